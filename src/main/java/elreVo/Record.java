/*
 * Keeps each value in its own private app file, named from the store name and record number,
 * written through DataOutputStream and read back through DataInputStream. Each saveDate overload
 * replaces the whole file with one value, a byte array going after its length. The loadDate of the
 * same type must read it back, since another type reads other bytes or runs short. Every I/O
 * failure is printed and swallowed, so a failed or short read also returns the value passed in.
 * getRmsState only checks that some record of the name exists.
 */
package elreVo;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import telderen.JLZH.main.GameActivity;

/**
 * 存档: named record stores kept in the app's private files, one file "rms_<name>_<record>" per
 * record (records count from 1). loadDate returns the default when nothing is stored.
 */
public class Record {

	/**
	 * For name "hero" and record 2 this gives "rms_hero_2".
	 */
	private static String fileName(String name, int record) {
		return "rms_" + name + "_" + record;
	}

	/**
	 * 该存档是否已保存
	 */
	public static boolean getRmsState(String name) {
		String[] files = GameActivity.activity.fileList();
		for (int i = 0; i < files.length; i++) {
			// The trailing underscore keeps a store named "a" from matching the files of a store
			// named "ab".
			if (files[i].startsWith("rms_" + name + "_"))
				return true;
		}
		return false;
	}

	/**
	 * MODE_PRIVATE truncates an existing file, so a save never leaves old bytes behind.
	 */
	private static DataOutputStream openOut(String name, int record) throws IOException {
		return new DataOutputStream(GameActivity.activity.openFileOutput(
				fileName(name, record), Context.MODE_PRIVATE));
	}

	private static DataInputStream openIn(String name, int record) throws IOException {
		return new DataInputStream(GameActivity.activity.openFileInput(fileName(name, record)));
	}

	public static void saveDate(String name, byte[] data, int record) {
		try {
			DataOutputStream dos = openOut(name, record);
			try {
				// The length prefix lets loadDate size the array before reading the bytes.
				dos.writeInt(data.length);
				dos.write(data);
			} finally {
				// The stream closes even when a write fails; the IOException still reaches the
				// catch below.
				dos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void saveDate(String name, long data, int record) {
		try {
			DataOutputStream dos = openOut(name, record);
			try {
				dos.writeLong(data);
			} finally {
				dos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void saveDate(String name, int data, int record) {
		try {
			DataOutputStream dos = openOut(name, record);
			try {
				dos.writeInt(data);
			} finally {
				dos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void saveDate(String name, byte data, int record) {
		try {
			DataOutputStream dos = openOut(name, record);
			try {
				dos.writeByte(data);
			} finally {
				dos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static byte[] loadDate(String name, byte[] data, int record) {
		try {
			DataInputStream dis = openIn(name, record);
			try {
				// If the file holds fewer bytes than its prefix says, readFully throws
				// EOFException before the assignment, so the caller's array comes back.
				byte[] b = new byte[dis.readInt()];
				dis.readFully(b);
				data = b;
			} finally {
				dis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	public static long loadDate(String name, long data, int record) {
		try {
			DataInputStream dis = openIn(name, record);
			try {
				// A file saved by the int overload holds 4 bytes, so readLong hits the end and the
				// passed default is returned.
				data = dis.readLong();
			} finally {
				dis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	public static int loadDate(String name, int data, int record) {
		try {
			DataInputStream dis = openIn(name, record);
			try {
				data = dis.readInt();
			} finally {
				dis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	public static byte loadDate(String name, byte data, int record) {
		try {
			DataInputStream dis = openIn(name, record);
			try {
				data = dis.readByte();
			} finally {
				dis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}
}
