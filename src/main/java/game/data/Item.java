/*
 * Loads one item record from the item.png resource, read as raw binary. The file starts with a
 * 4-byte header and a table of 4-byte offsets, and each record holds a UTF name, twenty shorts and
 * a UTF description. The one-argument constructor fills every field. The kind-based constructor
 * reads only the name and, for kind 10, one short into slot 2; other kinds leave data null.
 * Getters read slots by the index constants, add and cut keep the amount within 0..99, and the
 * itemConnect methods expose id, type and amount.
 */
package game.data;

import game.inter.itemConnect;

import java.io.DataInputStream;

import telderen.JLZH.main.GameActivity;

public class Item implements itemConnect{
	//屬性
	private final byte ITEM_ID		=	0;
	private final byte ITEM_TYPE	=	1;
	private final byte ITEM_ICON	=	2;
	private final byte ITEM_BUY		=	3;
	private final byte ITEM_SELL	=	4;
	private final byte ITEM_LIFE	=	5;
	private final byte ITEM_MANA	=	6;
	private final byte ITEM_TONE	=	7;
	private final byte ITEM_ABILITY	=	8;
	private final byte ITEM_WATER	=	9;
	private final byte ITEM_ICE		=	10;
	private final byte ITEM_THUNDER	=	11;
	private final byte ITEM_LIGHT	=	12;
	private final byte ITEM_DARK	=	13;
	private final byte ITEM_QUALITY	=	14;
	private final byte ITEM_FIRE	=	15;
	private final byte ITEM_LIMIT	=	16;//職業限定
	private final byte ITEM_OTHER	=	17;
	private final byte ITEM_AMOUNT	=	18;
	private final byte ITEM_STONEWISH	=	19;
	
	private String name;
	private short[] data;
	private String information;
	
	public Item ( byte kind,int index ){
		DataInputStream dis = new DataInputStream( GameActivity.getInputStreamFromRaw("/res/item.png") );
		// For index 1 this skips 4 bytes; for index 3 it skips 12.
		final long offset = (index-1)*4+(4);//前面是offset後面是檔頭
		try{
			dis.skip(offset);
			final int temp = dis.readInt();
			// After readInt the stream sits at offset+4, so this skip lands at the stored value
			// plus 4*(index-1). For index 2 it reads at byte 8, sits at 12 and skips to value+4.
			dis.skip(temp-8);
			this.name = dis.readUTF();
			//是否是寶石屬性要作紀錄
			if(kind==10){
				data = new short[3];
				dis.skip(4);
				this.data[2]= dis.readShort();
			}
		}catch ( Exception ex ){
			// A read failure is only printed, so fields read before it keep their values and later
			// ones stay unset.
			ex.printStackTrace();
		}finally{
			try{ dis.close(); }catch ( Exception ex ){ ex.printStackTrace(); }
		}
	}
	
	public Item ( final int itemIndex ){
		final int index = itemIndex-1;
		DataInputStream dis = new DataInputStream(
				GameActivity.getInputStreamFromRaw("/res/item.png"));
		try{
			dis.skip(index*4+(4));//前面是offset後面是檔頭
			final int temp = dis.readInt();
			dis.skip(temp-8);
			this.name = dis.readUTF();
			// Twenty shorts in the fixed slot order given by the ITEM_ constants, followed
			// directly by the description.
			this.data = new short[20];
			for ( byte i =0; i < this.data.length; i++ ){
				this.data[i] = dis.readShort();
			}
			this.information = dis.readUTF();
		}catch ( Exception ex ){
			ex.printStackTrace();
		}finally{
			try{ dis.close(); }catch ( Exception ex ){ ex.printStackTrace(); }
		}
	}
	
	public void add( int n ){
		// Caps at 99: an amount of 95 plus 10 gives min(99, 105) = 99.
		this.data[ITEM_AMOUNT] = (short)( Math.min( 99 , this.data[ITEM_AMOUNT]+n ) );
	}
	public void cut( int n ){
		// Floors at 0: an amount of 3 minus 5 gives 0.
		this.data[ITEM_AMOUNT] = (short)( Math.max( 0 , this.data[ITEM_AMOUNT]-n ) );
	}
	
	public String name(){
		return this.name;
	}
	
	public String information(){
		return this.information;
	}
	
	public short id(){
		return this.data[ITEM_ID];
	}
	
	public short type(){
		return this.data[ITEM_TYPE];
	}
	
	public short icon() {
		// The stored icon number is one-based; subtracting 1 gives the zero-based cell that
		// ItemInformation multiplies by 15 to find the icon in its strip.
		return (short)( this.data[ITEM_ICON]-1 );
	}
	
	public short buy(){
		return this.data[ITEM_BUY];
	}
	
	public short sell(){
		return this.data[ITEM_SELL];
	}
	
	public short life(){
		return this.data[ITEM_LIFE];
	}
	
	public short mana(){
		return this.data[ITEM_MANA];
	}
	
	public short tone(){
		return this.data[ITEM_TONE];
	}
	
	public short ability(){
		return this.data[ITEM_ABILITY];
	}
	
	public short water(){
		return this.data[ITEM_WATER];
	}
	
	public short ice(){
		return this.data[ITEM_ICE];
	}
	
	public short thunder(){
		return this.data[ITEM_THUNDER];
	}
	
	public short light(){
		return this.data[ITEM_LIGHT];
	}
	
	public short dark(){
		return this.data[ITEM_DARK];
	}
	
	public short fire(){
		return this.data[ITEM_FIRE];
	}
	
	public short quality(){
		return this.data[ITEM_QUALITY];
	}
	
	public short limit(){
		return this.data[ITEM_LIMIT];
	}
	
	public short amount(){
		return this.data[ITEM_AMOUNT];
	}
	
	public short stoneWish(){
		return this.data[ITEM_STONEWISH];
	}
	
	public short other(){
		return this.data[ITEM_OTHER];
	}
	
	public short[] getStatusArray(){
		// Life, mana, tone and ability, in that order.
		return new short[]{this.data[5],this.data[6],this.data[7],this.data[8]};
	}
	
	public short[] getElementStatusArray(){
		// Element order is water, ice, thunder, fire, light, dark, so fire from slot 15 comes
		// before light and dark from slots 12 and 13.
		return new short[]{this.data[9],this.data[10],this.data[11],this.data[15],this.data[12],this.data[13]};
	}
	
	@Override
	public int getIndex() {
		// The short id is widened to int.
		return this.id();
	}
	@Override
	public int getType() {
		return this.type();
	}
	@Override
	public int getNumber() {
		return this.amount();
	}
	
}
