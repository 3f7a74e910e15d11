/*
 * Keeps a table of sound-effect MIDI players keyed by caller-chosen names; addVoice loads and
 * prefetches each player once, and play restarts it. One volume, 0 to 100, applies to every player
 * in the table. setVolume pushes it to each player and saves it under "voiceVol", and the first
 * player loaded reads the saved value back once. Adding under an existing key closes the player it
 * replaces; removeVoice and removeAll stop, deallocate and close players before dropping them.
 */
package belroVel;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import elreVo.Record;

public class Voice {
	private static boolean isLoad;
	/**
	 * Shared effect volume, 0 to 100, which loadMusic applies to each new player.
	 */
	private static byte opMusic;
	// 保存音效的容器
	private static Hashtable musicHash;
	static {
		musicHash = new Hashtable();
		opMusic = 100;
	}

	public static final void setVolume(int vol) {
		// Clamps the input to 0 to 100; for example 120 becomes 100.
		if (vol >= 100) {
			opMusic = 100;
		} else if (vol < 0) {
			opMusic = 0;
		} else {
			opMusic = (byte) vol;
		}
		if (musicHash != null) {
			VolumeControl volumeContol;
			Player music;
			Enumeration enu = musicHash.elements();
			while (enu.hasMoreElements()) {
				music = (Player) enu.nextElement();
				volumeContol = (VolumeControl) music.getControl("VolumeControl");
				volumeContol.setLevel(opMusic);
			}
			Record.saveDate("voiceVol", opMusic, 1);
		}
	}

	public static final byte getVolume() {
		return opMusic;
	}

	/**
	 * 播放丰富的游戏音效
	 * 
	 * @param keyType
	 *            音效对应的键
	 */
	public static final void play(String keyType) {
		// A key with no player returns null and is ignored; a player that is already started keeps
		// running rather than restarting.
		Player music = (Player) musicHash.get(keyType);
		if (music != null)
			try {				
				if (music.getState() != Player.STARTED) {
					music.start();
				}
			} catch (Exception e) {

			}
	}

	/**
	 * 给音效容器添加一条音效
	 * 
	 * @param voice
	 * @param keyType
	 * @param count
	 */
	public static final void addVoice(String voice, String keyType, int count) {
		Player music = loadMusic(voice);
		try {			
			music.prefetch();
			music.setLoopCount(count);
			// put returns the player previously stored under this key, and that player is closed
			// so its resources are released once it is replaced.
			Player old = (Player) musicHash.put(keyType, music);
			if (old != null && old != music) {
				old.close();
			}
		} catch (Throwable e) {

		}
	}

	/**
	 * 清除所有音效
	 */
	public static final void removeAll() {
		Player music;
		Enumeration enu = musicHash.elements();
		while (enu.hasMoreElements()) {
			music = (Player) enu.nextElement();
			try {
				music.stop();
				music.deallocate();
				music.close();
			} catch (Throwable e) {

			}
		}
		musicHash = null;
		System.gc();
		musicHash = new Hashtable();
	}

	/**
	 * 清除一个音效
	 * 
	 * @param voice
	 */
	public static final void removeVoice(String voice) {

		Player music = (Player) musicHash.remove(voice);
		try {
			music.stop();
			music.deallocate();
			music.close();
		} catch (Throwable e) {

		}
		System.gc();
	}

	/**
	 * 根据音效名称建立音效播放器
	 * 
	 * @param path 音效资源路径
	 * @return 播放器，失败时为null
	 */
	private static final Player loadMusic(String path) {
		Player _music;
		try {
			_music = Manager.createPlayer("".getClass().getResourceAsStream(
					path), "audio/midi");
			_music.realize();
			
			VolumeControl volumeContol;
			volumeContol = (VolumeControl) _music
					.getControl("VolumeControl");
			if (!isLoad) {
				if (Record.getRmsState("voiceVol")) {
					opMusic = Record.loadDate("voiceVol", opMusic, 1);
					isLoad = true;
				}
			}
			// Each new player starts at the current shared volume, after any saved value has been
			// loaded above.
			volumeContol.setLevel(opMusic);
		} catch (Throwable e) {
			_music = null;
		}
		return _music;
	}

	/**
	 * 音效是否在播放
	 * 
	 * @param path
	 *            音效id
	 * @return
	 */
	public static final boolean getState(String path) {
		Player music = (Player) musicHash.get(path);
		return music.getState() == Player.STARTED;
	}
}
