/*
 * Plays one background MIDI track at a time through static state shared by all callers. playMusic
 * stops and closes the current player and builds a new one from a class-path resource. It then
 * prefetches the player, sets its loop count and volume, and starts it unless sound was switched
 * off with soundOFF. Volume is kept as 0 to 100 and saved under "musicVol". The saved value is
 * read back once, on the first load that finds it.
 */
package belroVel;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import elreVo.Record;

public class Media {
	private static boolean closeMusic;
	private static boolean isLoad;
	private static Player music;
	private static String playMusicName;
	private static VolumeControl volumeContol;
	/**
	 * Current music volume, 0 to 100; it stays at 100 until setVolume or a saved value changes it.
	 */
	private static byte opMusic;
	static {
		opMusic = 100;
	}

	
	public static final void setVolume(int vol) {
		// Clamps the input to 0 to 100 so the byte cast cannot wrap; for example 150 becomes 100
		// and -5 becomes 0.
		if (vol >= 100) {
			opMusic = 100;
		} else if (vol <= 0) {
			opMusic = 0;
		} else {
			opMusic = (byte) vol;
		}

		if (volumeContol != null) {
			volumeContol.setLevel(opMusic);
		}
		Record.saveDate("musicVol", opMusic, 1);
	}

	public final static byte getVolume() {
		return opMusic;
	}

	public static final boolean getState() {
		return music.getState() == Player.STARTED;
	}

	public static final void soundON() {
		closeMusic = false;
		start();
	}

	public static final void soundOFF() {
		closeMusic = true;
		pause();
	}

	public static final boolean getSoundState() {
		return !closeMusic;
	}

	public static final void pause() {
		if (music != null)
			try {
				if (music.getState() != Player.PREFETCHED) {
					music.stop();
				}
			} catch (Exception e) {

			}
	}

	public static final void start() {
		if (music != null)
			try {

				if (!closeMusic) {
					if (music.getState() != Player.STARTED) {
						music.start();
					}

				}

			} catch (Exception e) {

			}
	}

	/**
	 * 播放游戏音乐（每次只能播放一种音乐的接口）
	 * 播放前会停止并释放当前的音乐
	 * @param playMusic 音乐资源名称
	 * @param loopCount 播放次数（-1表示无限次数）
	 */
	public static final void playMusic(String playMusic,int loopCount) {
		try {			
			stopMusic();
			// loadMusic returns null on failure; prefetch on that null then throws, the catch
			// swallows it, and nothing plays while music stays null.
			music = loadMusic(playMusic);
			playMusicName = playMusic;
			music.prefetch();
			music.setLoopCount(loopCount);
			volumeContol.setLevel(opMusic);
			start();
			
		} catch (Throwable e) {

		}
	}
		
	/**
	 * 停止播放并释放游戏的背景音乐
	 */
	public final static void stopMusic() {
		if (music != null)
			try {
				if(music.getState()==Player.STARTED){
					music.stop();
					music.deallocate();					
				}
				music.close();
				music = null;				
			} catch (Throwable e) {

			}
	}
	
	/**
	 * 建立音乐播放器
	 * 
	 * @param path 音乐资源路径
	 * @return 播放器，失败时为null
	 */
	private static final Player loadMusic(String path) {
		Player _music;
		try {
			_music = Manager.createPlayer("".getClass().getResourceAsStream(
					path), "audio/midi");
			_music.realize();
			volumeContol = (VolumeControl) _music
					.getControl("VolumeControl");

			// The saved volume is read only once per run; later loads keep the in-memory value
			// that setVolume maintains.
			if (!isLoad) {
				if (Record.getRmsState("musicVol")) {
					opMusic = Record.loadDate("musicVol", opMusic, 1);
					isLoad = true;
				}
			}
		} catch (Throwable e) {
			_music = null;
		}
		return _music;
	}

	public static final String getPlayName() {
		return playMusicName;
	}

}
