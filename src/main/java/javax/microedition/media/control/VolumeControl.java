package javax.microedition.media.control;

/** MIDP VolumeControl: the level of a Player's sound, 0 (silent) to 100 (full). */
public interface VolumeControl {

	int setLevel(int level);
}
