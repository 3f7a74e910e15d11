/*
 * Reads the skill record at a one-based index from skill.png: a UTF name, eight shorts picked out
 * of a fixed layout with gaps skipped, then a UTF description. The getters expose the shorts by
 * position. Any exception closes the stream and leaves the later fields unset, so des stays empty
 * and data may be null.
 */
package game.data;

import java.io.DataInputStream;
import java.io.IOException;

import telderen.JLZH.main.GameActivity;

public class Skill {

	String des = "";
	private String name;
	short[] data;
	
	public Skill( int index ){
		DataInputStream dis = new DataInputStream(
				GameActivity.getInputStreamFromRaw("/res/skill.png"));
		try {
			long offset = (index-1)*4+(4);
			dis.skip(offset);
			int temp = dis.readInt();
			// As in Item, this lands at the stored value plus 4*(index-1).
			dis.skip(temp-8);
			this.name = dis.readUTF();
			this.data = new short[8];
			this.data[0] = dis.readShort();
			// The skips of 4, 8, 2 and 10 bytes pass over record fields that this class does not
			// keep, so data[i] is not the i-th short in the record.
			dis.skip(4);
			this.data[1] = dis.readShort();
			this.data[2] = dis.readShort();
			this.data[3] = dis.readShort();
			dis.skip(8);
			this.data[4] = dis.readShort();
			this.data[5] = dis.readShort();
			dis.skip(2);
			this.data[6] = dis.readShort();
			this.data[7] = dis.readShort();
			dis.skip(10);
			this.des =  dis.readUTF();
			dis.close();
		} catch (Exception e) {
			try {
				dis.close();
			} catch (IOException e1) {}
		}
	}
	public String skillname(){
		return this.name;		
	}
	public short skillNO() {
		return data[0];
	}
	public short skilllevel() {
		return data[1];
	}
	public short skilltype() {
		return data[2];
	}
	public short skillpro() {
		return data[3];
	}
	public short reqdistinction() {
		return data[4];
	}
	public short reqlevel() {
		return data[5];
	}
	public short homology() {
		return data[6];
	}
	public short power() {
		return data[7];
	}
	
	public String info() {
		return des;
	}

}
