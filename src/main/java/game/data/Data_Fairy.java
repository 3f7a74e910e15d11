/*
 * Holds one fairy's profile and stats, read from two binary resource files: a profile record from
 * /res/npc.png (name, weapon name, dialog lines, description and the face_data shorts) and a stat
 * record from /res/elf.png (the data shorts). Each constructor picks a loader, and the full
 * loaders read the profile first, then use its unit value to choose and load the stat record.
 * Loading stats sets current life and power to their maximums and builds skillvec from the skill
 * slots. Getters and setters then read or clamp single slots, and the render methods draw a label
 * image with one of the text values beside it.
 */
package game.data;

import engineModule.GameCanvas;

import game.inter.CharcterConnect;
import game.inter.elfConnect;

import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import telderen.JLZH.main.GameActivity;

import tools.ShowText;

public class Data_Fairy implements elfConnect,CharcterConnect{
	/**
	 * Indexes into data. Full loads fill 32 or 36 slots; Elfweaponcollect fills only the first 12,
	 * so any index from F_jiehe upward is out of range after that load.
	 */
	public static byte
	        F_NO=0,
	        F_headNO=1,
	        F_bodyNO=2,
		    F_weaponNO=3,
		    F_exp=4,
	        F_distinction=5,//精灵座位
	        F_weapontype=6,
		    F_pro=7,
		    F_nortype=8,
		    F_life=9,
		    F_power=10, 
		    F_ability=11,
		    F_qizhi=12,
		    F_character=13,
		    F_jiehe=14,
		    F_manNO2=15,
		    F_pure=16,
		    F_attack=17,
		    F_stick=18,
		    F_magic=19,
		    F_recover=20,
		    F_shield=21,
		    F_skill1=22,
		    F_skill2=23,
		    F_skill3=24,
		    F_skill4=25,
		    F_skill5=26,
		    F_skill6=27,
		    F_skill7=28,
		    F_currentlife=29,
		    F_currentpower=30,
		    F_status=31;

		/**
		 * Indexes into face_data. Slots 15 to 18 exist only when the 19-short profile layout is
		 * read.
		 */
		public static byte
		    Face_type=0,
		    Face_friend=1,
		    Face_unit=2,
		    Face_npc1=3,
		    Face_npc2=4,
		    Face_npc3=5,
		    Face_AI=6,
		    Face_level=7,
		    Face_modify=8,
		    Face_mission1=9,
		    Face_mission2=10,
		    Face_mission3=11,
		    Face_mission4=12,
		    Face_mission5=13,
		    Face_NO=14,
		    Face_mission6=15,
		    FaceF_mission7=16,
		    F_=17,
		    Face_bodyimg=18;

		public short[] data;
		String name;
		String weaponname;

		/**
		 * Set only by Data_Face with type <= 0 and by Datafacejian; every other loader leaves it
		 * unset.
		 */
		String[] dialog;
		String des;
		short[] face_data;
		String dist[]={"下位","上位","王位"};
		String character[]={"王气","孤高","冷漠","无","可爱","善良","热情"};
		String weaponType[]={"圣剑","魔剑","圣枪","魔枪","圣杖","魔杖"};
		String[] ability={
				"无","御火","御冰","御雷","御水","御光","御暗","永恒",
				"神佑","活力 ","精力","复苏","防护","见切","同调","底力",
				"高昂","突击","鬼神","觉醒","钢铁","坚毅","御魔","嗜血"
		};
		/**
		 * One Skill per skill id, in slot order; it is rebuilt by initskill.
		 */
		Vector skillvec;

		/**
		 * Callers pass a 1-based record number, and the loaders take a 0-based index. Java picks
		 * this overload only when type is statically a byte. It loads the name, the weapon name
		 * and 12 stat shorts, so face_data and skillvec stay unset.
		 */
		public Data_Fairy(int no,byte type){
			Facecollect(no-1);
			Elfweaponcollect(type);
		}

		/**
		 * Chosen for an int type. It does a full profile and stat load, then starts favor at 50.
		 */
		public Data_Fairy(int no,int type){
			Data_Face(no-1,type);
			face_data[Face_friend]=50;
		}

		/**
		 * The level and grade are applied during the load, and exp then starts at 30.
		 */
		public Data_Fairy(int no,int type,int lv,int jibie){
			D_Face(no-1,type,lv,jibie);
			data[this.F_exp]=30;
		}

		/**
		 * Loads only the profile strings, not the face_data or data arrays.
		 */
		public Data_Fairy(int NO,boolean jian){ 

			Datafacejian(NO-1,jian);
		}

		/**
		 * Rebuilds a fairy from saved arrays rather than from the resource files.
		 */
		public Data_Fairy(short[] fdata,short[] weaponData,String[] name){
			Rms_Face(fdata,name);
			Rms_Elfweapon(weaponData);
		}
		public void Data_Face(int no,int type){
			DataInputStream ds=new DataInputStream(GameActivity.getInputStreamFromRaw("/res/npc.png"));
			try{

				face_data=null;
				// The int for record no sits at byte no*4+4. For no=2, the stream skips 12, reads
				// bytes 12 to 15, then skips size+16, so the record starts at byte size+32, that
				// is size+16*no.
				ds.skip(no*4+4);

				int size=ds.readInt();
				ds.skip(no*12+size-8);
				// Both layouts begin with 38 bytes of shorts. A positive type keeps only the first
				// 15 shorts, skips the last 8 bytes, and reads the five dialog lines without
				// keeping them.
				if(type>0){
					face_data=new short[15];
					for(byte i=0;i<15;i++){
						face_data[i]=ds.readShort();
					}
					ds.skip(8);
					name=ds.readUTF();
					weaponname=ds.readUTF();
					for(int i=0;i<5;i++){
						ds.readUTF();
					}
					des=ds.readUTF();
				}
				else{
					face_data=new short[19];
					for(byte i=0;i<19;i++){
						face_data[i]=ds.readShort();
					}
					name=ds.readUTF();
					weaponname=ds.readUTF();
					dialog=new String[5];
					for(int i=0;i<5;i++){
						dialog[i]=ds.readUTF();
					}
					des=ds.readUTF();
				}
			}catch(Exception e){System.out.println(e.toString());}finally{try{ds.close();}catch(Exception e){}}
			// A positive type replaces the stored unit, so it chooses the stat record; otherwise
			// the unit stored in the file does.
			if(type>0){
				face_data[this.Face_unit]=(short)type;
				this.Elfweapon(face_data[this.Face_unit]);}
			else{
				this.Elfweapon(face_data[this.Face_unit]);
			}
		}

		/**
		 * Here the int read at no*4+4 is an absolute offset. For type 2 (no=1) the stream skips 8,
		 * reads bytes 8 to 11, then skips size-12, and lands exactly at byte size.
		 */
		void Elfweapon(int type){
			int no=type-1;
			DataInputStream ds=new DataInputStream(GameActivity.getInputStreamFromRaw("/res/elf.png"));
			try{
				ds.skip(no*4+4);
				int size=ds.readInt();
				ds.skip((size-(no*4+8)));
				data=new short[32];
				for(byte i=0;i<32;i++)
					data[i]=ds.readShort();
			}catch(Exception e){System.out.println(e.toString());}finally{try{ds.close();}catch(Exception e){}}
			// A fresh load always starts at full life and full power.
			data[this.F_currentlife]=data[this.F_life];
			data[this.F_currentpower]= data[this.F_power];
			initskill();
		}

		/**
		 * Replaces any earlier list instead of appending to it.
		 */
		void initskill(){
			int[] s = this.getSkill();
			skillvec = new Vector();
			this.addskill(s);
		}
		public void addskill(int[] sk){
			int len=sk.length;
			for(int i=0;i<len;i++){
				this.skillvec.addElement(new Skill(sk[i]));
			}
		}

		public int getTalkNO(){
			return face_data[this.Face_NO];
		}

		/**
		 * Returns null for an index past the end. A negative index makes Vector throw.
		 */
		public Skill getskillset(int no){
			if(no>skillvec.size()-1)
				return null;
			return (Skill)skillvec.elementAt(no);
		}

		public Vector getskillvec(){
			return skillvec;
		}
		public short getData(int index){return data[index];}
		public short getFaceData(int index){
			return face_data[index];
		}
		public String getDes(){return des;}
		
		/**
		 * F_ability must lie in 0..23, the positions in the ability table.
		 */
		public String getabilitystr(){
			int value=getAbility();
			String str=ability[value];
			return str;
		}
		public String getcharacterstr(){
			String s;
			// Only the codes 50, 70, 90, 100, 110, 120 and 130 have their own entries. Any other
			// code gets the same entry as 100.
			switch(this.getCharacter()){
			case 50:
				s=this.character[0];
				break;
			case 70:
				s=this.character[1];
				break;
			case 90:
				s=this.character[2];
				break;
			case 100:
				s=this.character[3];
				break;
			case 110:
				s=this.character[4];
				break;
			case 120:
				s=this.character[5];
				break;
			case 130:
				s=this.character[6];
				break;
			default:
				s=this.character[3];
			}
			return s;
		}
		public void setDistinction(int lev){
			data[F_distinction]=(short) lev;
		}
		public void setLevel(int lev){
			face_data[Face_level]=(short) lev;
		}
		public int WeaponType(){
			int value=data[this.F_weapontype];
			return value;
		}
		public String getDistinctions(){
			int value=getDistinction();
			// F_distinction is 1-based: 1 to 3 map to table positions 0 to 2.
			String str=dist[value-1];
			return str;
		}
		public short getElfType(){
			return face_data[this.Face_type];
		}
		public void setElfType(int no){
			face_data[this.Face_type]=(short) no;
		}
		public void setData(int index,int values){
			data[index]=(short)values;
		}
		public void setFData(int index,int values){
			face_data[index]=(short)values;
		}
		public String getsingleDialog(int conv){
			return getDialog()[conv];
		}
		public String[] getskillname(){
			String[] skillname=new String[skillvec.size()];
			int i=0;
			Enumeration em=skillvec.elements();
			while(em.hasMoreElements()){
				Skill skill=(Skill)em.nextElement();
				skillname[i]=skill.skillname();
				i++;
			}
			return skillname;
		}
		public short[] getskillpro(){
			short skillpro[]=new short[skillvec.size()];
			int i=0;
			Enumeration em=skillvec.elements();
			while(em.hasMoreElements()){
				Skill skill=(Skill)em.nextElement();
				skillpro[i]=skill.skillpro();
				i++;
			}
			return skillpro;
		}
		public int getAI() {
			return face_data[this.Face_AI];
		}

		public int getAbility() {
			return data[this.F_ability];
		}

		public int getAmalgamation() {
			return data[this.F_jiehe];
		}

		public int getAttack() {
			return data[this.F_attack];
		}

		public int getAttribute() {
			return data[this.F_pro];
		}

		public int getBodyImg() {
			return data[this.F_bodyNO];
		}

		public int getCharacter() {
			return data[this.F_character];
		}

		public String[] getDialog() {
			return dialog;
		}

		public int getDistinction() {
			return data[this.F_distinction];
		}

		public int getExp() {
			return data[this.F_exp];
		}

		public int getFavor() {
			return face_data[this.Face_friend];
		}

		public int getHeadImg() {
			return data[this.F_headNO];
		}

		public int getLevel() {
			return face_data[this.Face_level];
		}

		public int getLife() {
			return data[this.F_currentlife];
		}

		public int getLifeMax() {
			return data[this.F_life];
		}

		public int getMagic() {
			return data[this.F_magic];
		}

		public String getName() {
			return name;
		}

		public int getPower() {
			return data[this.F_currentpower];
		}

		public int getPowerMax() {
			return data[this.F_power];
		}

		public int getPuncture() {
			return data[this.F_stick];
		}

		public int getPure() {
			return data[this.F_pure];
		}

		/**
		 * A stored 0 is replaced by 100 and written back, so the first read also changes
		 * face_data.
		 */
		public int getRate() {
			if(face_data[this.Face_modify]==0)
				face_data[this.Face_modify]=100;
			return face_data[this.Face_modify];
		}
		public int getRecovery() {
			return data[this.F_recover];
		}

		public int getShield() {
			return data[this.F_shield];
		}

		/**
		 * Counts consecutive positive ids from F_skill1 and stops at the first id that is 0 or
		 * below. With slots {5,9,0,4,...} the result is {5,9}, and the 4 is ignored.
		 */
		public int[] getSkill() {
			int len=0;
			int i;
			for(i = this.F_skill1;i <= F_skill7;i++){
				if(data[i]>0)
					len++;
				else
					break;
			}
			int[] skill=new int[len];
			for(i = this.F_skill1;i < this.F_skill1+len;i++)
				skill[i-this.F_skill1]=data[i];
			return skill;
		}

		public int getState() {
			return data[this.F_status];
		}

		public int getTemperament() {
			return data[this.F_qizhi];
		}

		public int getWeaponImg() {
			return data[this.F_weaponNO];
		}

		public String getWeaponName() {
			return weaponname;
		}
		
		public String getWeaponType() {
			// Weapon type codes are 1-based, from 1 to 6.
			return weaponType[data[this.F_weapontype]-1];
		}

		/**
		 * Adds only a positive amount. The return value is always true.
		 */
		public boolean setExp(int number) {
			if(number>0)
				data[this.F_exp]+=(short)number;
			return true;
		}
		/**
		 * Below level 9 this spends 100 exp and returns true; it does not change the level itself.
		 * At level 9 or higher it caps exp at 100 and returns false.
		 */
		public boolean liveup(){
			if(this.getLevel()<9)
			{data[this.F_exp]-=100;
			return true;}
			else{if(data[this.F_exp]>=100) data[this.F_exp]=100;
				 return false;}
		}
		public void setexp(int e){
			data[this.F_exp]=(short)e;
		}
		/**
		 * After the clamp to 0..99 the range check always passes, so the method always returns
		 * true.
		 */
		public boolean setFavor(int number) {
			if(number>99) number=99;
			if(number<0)number=0;
			if(number>=0&&number<100){
				face_data[this.Face_friend]=(short)number;
				return true;
			}
			else
				return false;
		}

		/**
		 * Clamps to 0..F_life. With a maximum of 80, a call with 120 stores 80 and a call with -5
		 * stores 0.
		 */
		public boolean setLife(int number) {
			number=number>data[this.F_life]?data[this.F_life]:number;
			data[this.F_currentlife]=(short)Math.max(0, number);
			
			return true;
		}

		public void setLifeMax(int number) {
			data[this.F_life]=(short)number;
		}

		/**
		 * Uses the same clamp as setLife, limited by F_power.
		 */
		public boolean setPower(int number) {
			number=number>data[this.F_power]?data[this.F_power]:number;
			number=number<0?0:number;
			data[this.F_currentpower]=(short)Math.max(0, number);
			return true;
		}

		public void setPowerMax(int number) {
			data[this.F_power]=(short)number;

		}

		public boolean setState(int number) {
			data[this.F_status]=(short)number;
			return true;
		}
		public void setRate(int i){
			face_data[this.Face_modify]=(short)i;
		}
		/**
		 * Reads only when type > 0, using the 15-short layout. It then forces the level and unit
		 * and loads the stat record with the given grade.
		 */
		public void D_Face(int no,int type,int lev,int jibie){
			DataInputStream ds=new DataInputStream(GameActivity.getInputStreamFromRaw("/res/npc.png"));
			try{
				ds.skip(no*4+4);

				int size=ds.readInt();
				ds.skip(no*12+size-8);
				if(type>0){
					face_data=new short[15];
					for(byte i=0;i<15;i++){
						face_data[i]=ds.readShort();
					             System.out.println(i+"w"+face_data[i]);}
					ds.skip(8);
					name=ds.readUTF();
					weaponname=ds.readUTF();
					ds.readUTF();
					ds.readUTF();
					ds.readUTF();
					ds.readUTF();
					ds.readUTF();
					des=ds.readUTF();
				}
			}catch(Exception e){System.out.println(e.toString());}finally{try{ds.close();}catch(Exception e){}}
			face_data[this.Face_level]=(short)lev;
			face_data[this.Face_unit]=(short)type;
			this.Elfweapon(face_data[this.Face_unit],jibie);
		}

		/**
		 * Reads 36 shorts, not 32. Slots 32 to 35 have no F_ name. The grade then overwrites
		 * F_distinction.
		 */
		void Elfweapon(int type,int jibie){
			int no=type-1;
			DataInputStream ds=new DataInputStream(GameActivity.getInputStreamFromRaw("/res/elf.png"));
			try{
				ds.skip(no*4+4);
				int size=ds.readInt();
				ds.skip((size-(no*4+8)));
				data=new short[36];
				for(byte i=0;i<36;i++)                       
					data[i]=ds.readShort();
	
				data[this.F_distinction]=(short)jibie;
			}catch(Exception e){System.out.println(e.toString());}finally{try{ds.close();}catch(Exception e){}}
			data[this.F_currentlife]=data[this.F_life];
			data[this.F_currentpower]= data[this.F_power];
			initskill();
		}

	/**
	 * fdata needs at least 15 entries. name[0] is the fairy name and name[1] the weapon name.
	 */
	public void Rms_Face(short[] fdata,String[] name){

		face_data=new short[15];
		for(byte i=0;i<15;i++){
			face_data[i]=fdata[i];
		}
		this.name=name[0];
		this.weaponname=name[1];
	    	
	}

	/**
	 * Current life and power are taken from the saved array and not reset to their maximums.
	 */
	void Rms_Elfweapon(short[] weaponData){

		data=new short[32];
		for(byte i=0;i<32;i++)
			data[i]=weaponData[i];
		initskill();
	}
		/**
		 * Always returns 0.
		 */
		@Override
		public int getRank() {
			int rank=0;
			return rank;
		}
		/**
		 * Lands on the profile record as Data_Face does, then skips its 38-byte block of shorts to
		 * reach the strings.
		 */
		void Datafacejian(int no,boolean jian){
			DataInputStream ds=new DataInputStream(GameActivity.getInputStreamFromRaw("/res/npc.png"));
			try{
				ds.skip(no*4+4);
				int size=ds.readInt();
				ds.skip(no*12+size-8);
				ds.skip(38);
				name=ds.readUTF();
				weaponname=ds.readUTF();
				dialog=new String[5];
				for(int i=0;i<dialog.length;i++){
					if(i<3){
						if(jian)
						dialog[i]=ds.readUTF();
						else
						ds.readUTF();
					}else
					dialog[i]=ds.readUTF();
				}
				des=ds.readUTF();
				System.out.println(","+(dialog==null));
			}catch(Exception e){System.out.println(e.toString());}finally{try{ds.close();}catch(Exception e){}}
		}
//头，加载名字
public void Facecollect(int no){
	// Reads only the name and weapon name, skipping the 38-byte block of shorts.
	DataInputStream ds=new DataInputStream(GameActivity.getInputStreamFromRaw("/res/npc.png"));
	long r=no*4+4;
	try{
		ds.skip(r);
		int size=ds.readInt();
		ds.skip(no*12+size-8);
		ds.skip(38);
		name=ds.readUTF();
		weaponname=ds.readUTF();
	}catch(Exception e){System.out.println(e.toString());}finally{try{ds.close();}catch(Exception e){}}
}
//身体加载武器
void Elfweaponcollect(int type){
	int no=type-1;
	DataInputStream ds=new DataInputStream(GameActivity.getInputStreamFromRaw("/res/elf.png"));
	try{
		ds.skip(no*4+4);
		int size=ds.readInt();
		ds.skip((size-(no*4+8)));
		// Only slots F_NO through F_character are loaded.
		data=new short[12];
		for(byte i=0;i<12;i++)
			data[i]=ds.readShort();
	}catch(Exception e){System.out.println(e.toString());}finally{try{ds.close();}catch(Exception e){}}
}
	/**
	 * Anchor 6 (LEFT|VCENTER) centres the label image vertically on y. The text starts one font
	 * width past the image's right edge, half a font height above y, so it is centred on the same
	 * line.
	 */
	public void rendername(Graphics g,Image imgname,int x,int y){
		g.drawImage(imgname, x, y, 6);
		g.drawString(getName(), imgname.getWidth()+x+GameCanvas.fontWidth, y-(GameCanvas.fontHeight>>1), 0);
	}
	public void weap(Graphics g,Image imgwean,int x,int y){
		g.drawImage(imgwean, x, y, 6);
		g.drawString(getWeaponName(), imgwean.getWidth()+x+GameCanvas.fontWidth, y-(GameCanvas.fontHeight>>1), 0);
	}
	/**
	 * The pro image goes four font widths past the label image and is centred vertically on y.
	 */
	public void weapType(Graphics g,Image weapType,Image pro,int x,int y){
		g.drawImage(weapType, x, y, 6);
		
		g.drawString(getWeaponType(), weapType.getWidth()+x+GameCanvas.fontWidth, y-(GameCanvas.fontHeight>>1), 0);
		g.drawImage(pro, weapType.getWidth()+x+(GameCanvas.fontWidth<<2),y-(pro.getHeight()>>1), 0);
	}
	public void renderAbily(Graphics g,Image imgname,int x,int y){
		g.drawImage(imgname, x, y, 6);
		g.drawString(getabilitystr(), imgname.getWidth()+x+GameCanvas.fontWidth, y-(GameCanvas.fontHeight>>1), 0);
	}
	/**
	 * Anchor 3 (HCENTER|VCENTER) centres the body image on (x, y).
	 */
	public void renderBody(Graphics g,Image img,int x,int y){
		g.drawImage(img, x, y, 3);
	}
	public void setcollecthead(int no){
		setData(F_headNO, no);
	}
	
	public void collectNO(Graphics g,int x,int y){
		// Shows the head image number as text.
		ShowText.drawString(g, String.valueOf(getHeadImg()), x, y, 0, 16777215, 8464399);
	}
	public void addLife(int n)
	{
		// Caps at F_life but sets no lower bound. With current 70 and maximum 80, adding 20 gives
		// 80.
		data[F_currentlife]= (short)Math.min(data[F_currentlife] + n, data[F_life]);	
	}
	public void addPower(int n)
	{
		data[F_currentpower]= (short)Math.min(data[F_currentpower] + n, data[F_power]);	
	}
	/**
	 * The compound add narrows to short, and the result is then clamped to 0..100. For example,
	 * 95+10 gives 105, which is stored as 100.
	 */
	public void addTemperament(int n) {
		data[this.F_qizhi]+=n;
		if(data[this.F_qizhi]>100)
			data[this.F_qizhi]=100;
		else if(data[this.F_qizhi]<0)
			data[this.F_qizhi]=0;
	}
	/**
	 * Clamped to 0..100, as in addTemperament.
	 */
	public void addAmalgamation(int n) {
		data[this.F_jiehe]+=n;
		if(data[this.F_jiehe]>100)
			data[this.F_jiehe]=100;
		else if(data[this.F_jiehe]<0)
			data[this.F_jiehe]=0;
	}
	/**
	 * Clamped to 0..100.
	 */
	public void addPure(int n) {
		data[this.F_pure]+=n;
		if(data[this.F_pure]>100)
			data[this.F_pure]=100;
		else if(data[this.F_pure]<0)
			data[this.F_pure]=0;
	}
	/**
	 * Clamped to 0..100.
	 */
	public void addAttack(int n) {
		data[this.F_attack]+=n;
		if(data[this.F_attack]>100)
			data[this.F_attack]=100;
		else if(data[this.F_attack]<0)
			data[this.F_attack]=0;
	}
	/**
	 * Clamped to 0..100.
	 */
	public void addStick(int n) {
		data[this.F_stick]+=n;
		if(data[this.F_stick]>100)
			data[this.F_stick]=100;
		else if(data[this.F_stick]<0)
			data[this.F_stick]=0;
	}
	/**
	 * Clamped to 0..100.
	 */
	public void addMagic(int n) {
		data[this.F_magic]+=n;
		if(data[this.F_magic]>100)
			data[this.F_magic]=100;
		else if(data[this.F_magic]<0)
			data[this.F_magic]=0;
	}


	
}
