/*
 * Plays one background track at a time through an Android MediaPlayer, choosing it by matching the
 * current track name against the fields of the generated raw resource class. setPlayName stores
 * the name in memory and in a private file that getPlayName reads back. playMusic turns the
 * in-memory name into a resource name and starts a fresh player, and stopMusic releases it. start,
 * pause and setVolume act on the current player, so playMusic must have created one first.
 */
package elreVo;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

import telderen.JLZH.main.GameActivity;
import telderen.JLZH.main.R;

/**
 * 播放音乐
 */

public class Media {

	private static AudioManager mAudioManager;
	private static MediaPlayer player;
	private static String playMusicName = "";
	public static boolean musicWish;

	/**
	 * 
	 * 读取保存的音乐名
	 * 
	 * @return 保存的音乐名, 读取失败时返回空字符串
	 * 
	 */
	public static final String getPlayName() {
		String name = "";
		try {
			InputStream ostream = GameActivity.activity
					.openFileInput("musicname");
			DataInputStream dis = new DataInputStream(ostream);
			try {
				name = dis.readUTF();
			} finally {
				dis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return name;
	}

	/**
	 * 
	 * 存档当前音乐名
	 * 
	 */
	public static final void setPlayName(String path) {
		playMusicName = path;
		try {
			OutputStream ostream = GameActivity.activity.openFileOutput(
					"musicname", Context.MODE_PRIVATE);
			DataOutputStream dos = new DataOutputStream(ostream);
			try {
				dos.writeUTF(playMusicName);
			} finally {
				dos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 播放当前音乐, loop为1时不循环
	 * 
	 */
	public static final void playMusic(int loop) {
		try {
			stopMusic();
			// Reflection over R.raw maps a base name to its resource id; for example, a saved path
			// "bgm/title.ogg" becomes "title" and matches the field of that name.
			Field[] f = R.raw.class.getFields();
			String temp = getBasePath(playMusicName);
			for (Field fi : f) {
				if (fi.getName().equals(temp)) {
					player = MediaPlayer.create(GameActivity.activity,
                            fi.getInt(temp));
					break;
				}
			}
			// When no field matched, player is still null from stopMusic, so this throws, the
			// exception is caught, and the null check below returns before start.
			player.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (player == null)
			return;
		player.start();
		// A loop value of 1 plays the track once; any other value makes it repeat.
		if (loop == 1)
			player.setLooping(false);
		else
			player.setLooping(true);
	}

	public static final void soundOFF() {
		// Level 0 gives the player a volume of 0 on both channels.
		setVolume(0);
	}

	public static final void soundON() {
		// Level 5 sets the player to half volume, 0.5 on both channels.
		setVolume(5);
	}

	/**
	 * 
	 * 恢复播放暂停的音乐
	 * 
	 */
	public static final void start() {
		player.start();
	}

	/**
	 * 
	 * 暂停播放音乐
	 * 
	 */
	public static final void pause() {
		player.pause();
	}

	/**
	 * 
	 * 停止播放音乐
	 * 
	 */
	public static final void stopMusic() {
		// Does nothing when no player exists; otherwise it releases the player and clears the
		// field so the next playMusic builds a new one.
		if (player != null) {
			player.stop();
			player.reset();
			player.release();
			player = null;
		}
	}

	/**
	 * 
	 * 设置音量
	 * 
	 */
	public static int setVolume(int lev) {
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		if (mAudioManager == null)
			mAudioManager = (AudioManager) GameActivity.activity
					.getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The player volume is the level in tenths from 0 to 1. The returned value is tenths of the
		// stream maximum with integer division, e.g. a maximum of 15 at level 5 gives 7.
		player.setVolume(lev / 10f, lev / 10f);
		return maxVolume * lev / 10;
	}

	/**
	 * 
	 * 提取文件名(不含路径和扩展名)
	 * 
	 */
	private static String getBasePath(String path) {
		// For a path with no slash, lastIndexOf gives -1, so start becomes 0 and the whole name
		// before the dot is kept; a name with no dot returns null, which matches no field.
		int start = path.lastIndexOf('/') + 1;
		int end = path.lastIndexOf('.');
		if (start == -1 || end == -1) {
			return null;
		}
		return path.substring(start, end);
	}

	public static boolean musicWish() {
		return musicWish;
	}
}
