/*
 * Reads the record at a one-based index from rate.png into public fields: a UTF name and thirteen
 * shorts. If an IOException occurs, the stream is closed and the fields may stay null.
 */
package game.data;

import java.io.DataInputStream;
import java.io.IOException;

import telderen.JLZH.main.GameActivity;

public class RadItem {
	public String Rad_name;
	public short[] Rad_item;
	
	public RadItem ( final int index ){
		final int i = index-1;
		DataInputStream dis = new DataInputStream(
				GameActivity.getInputStreamFromRaw("/res/rate.png"));
		try {
			dis.skip(i*4+4);
			final int temp = dis.readInt();
			// Leaves the position at the stored value plus 2*i; index 3 (i = 2) lands at value+4.
			dis.skip( temp - (i*2) - 8 );
			this.Rad_name = dis.readUTF();
			this.Rad_item = new short[13];
			for ( byte j=0;j < this.Rad_item.length; j++ ){
				this.Rad_item[j] = dis.readShort();
			}
			dis.close();
		} catch (IOException e) {
			try {
				dis.close();
			} catch (IOException e1) {
			}
		}
	}
}
