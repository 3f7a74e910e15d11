/*
 * Holds the player character's stats (name, level, stone, life, power, six element values, meili,
 * exp) and wraps an SPlayer that carries items, fairies, equipment, map position and bonus values.
 * Most getters return a base field plus the matching SPlayer bonus, while the getBase variants
 * return the field alone. The same class also serves as a stat holder for a battle fairy through
 * setelfvalue. Saving writes slot "game"+RmsID as two records: record 1 holds accumulated play
 * time and record 2 a DataOutputStream blob whose field order save, load and loadRmsTemp must read
 * identically. Random encounter category and terrain rate bonuses are chosen from
 * Mapclass.mapindex.
 */
package game.sprite;

import game.Function;
import game.data.Data_Fairy;
import game.data.Item;
import game.inter.CharcterConnect;
import game.inter.dataConnect;
import game.inter.elfConnect;
import game.inter.itemConnect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import map.Mapclass;

import tool.GameConfig;

import elreVo.Record;

import tools.ToolMaths;

public class Role  implements dataConnect,CharcterConnect{
	/**
	 * Created in the constructor. It supplies the bonus values that getLifeMax, getPowerMax,
	 * getTone and the element getters add, and it holds the fairy list, item bag, equipment and
	 * position.
	 */
	private SPlayer sp;
	
	/*
	 * **************************************
	 * 预留专用于记录主角的战斗背景
	 * **************************************
	 */
	byte mappic;
	/**
	 * RMS缓存的值
	 */
	public int getrmsstone(){ return rmsstone;}
	/**
	 * rmslevel, rmsstone and rmspretime are filled only by loadRmsTemp, so a save slot's level,
	 * stone and play time can be shown without a full load.
	 */
	public int getrmslevel(){ return rmslevel;}
	public long getrmspretime(){ return this.rmspretime;}
	int ID;
	/*名字*/
	String name;
	/*等级*/
	int level;
	/*贝壳*/
	int stone;
	/*
	 * 战斗外观的ID
	 */
	int bodyNO;
	/*
	 * 战斗头像
	 */
	int headNO;
	/**
	 * Backs getEventIndex, setEventIndex and gettask alike.
	 */
	int taskno;
	/**
	 * power is read only by geBasetPower; the live value is currentpower and the capacity is
	 * powermax.
	 */
	int power;/*魔力*/
	int powermax;
	/**
	 * Base maximum only; getLifeMax adds sp.life on top of it.
	 */
	int lifemax;/*Life。。。*/
	/*
	 * ****************************************
	 * 三围属性值
	 * ****************************************
	 */
	/*近战*/
	public short meili;
	/*
	 * ****************************************************
	 * 元素属性
	 * ****************************************************
	 */
	/*火*/
	public short fire;
	/*水*/
	public short water;
	/*雷*/
	public short thunder;
	/*冰*/
	public short ice;
	/*光*/
	public short light;
	/*暗*/
	public short dark;
	/*音律*/
	short tone;
	/**
	 * ability is returned unchanged by both getAbility and getBaseAbility, with no SPlayer bonus
	 * added.
	 */
	short ability;
	/*
	 * 储存改变的具体音律
	 */
	int modify;
	/**
	 * Cached array rebuilt by elf() whenever the fairy count differs from size.
	 */
	elfConnect[] elf;//精灵背包
	private byte speed;//移动速度 

	public boolean backhome;
	short expmax;
	/**
	 * Written and read as the last byte of the save blob.
	 */
	public byte yingji = 1;
	public byte xishu = 50;
	
	/*
	 * 地图上精灵的坐标
	 */
	int x,y;
	/*
	 * rms缓存的值
	 */
	int rmsstone,rmslevel;
	long rmspretime;

	/**
	 * The cast keeps only the low byte, so 200 is stored as -56.
	 */
	public void setspeed(int index){
		this.speed = (byte)index;
	}
	public byte getspeed(){
		return this.speed;
	}
	/*
	 * 战斗背景
	 */
	public void setBattleBack(int index){
		this.mappic = (byte)index;
	}
	public byte getBattleBack(){
		return this.mappic;
	}
	/**
	 * 用于新游戏
	 */
	void setmanvalue(){
		// The maxima are set before setLife because setLife caps at getLifeMax; with lifemax still
		// 0, life would be capped to sp.life alone.
		this.name = "???";
		this.setStone(0);
		level = 1;
		this.setPowerMax(100);
		this.setLifeMax(100);
		this.setLife(100);
		water = 5;
		ice = 5;
		thunder = 5;
		light = 5;
		dark = 5;
		fire = 5;
		meili = 50;
	}
	/**
	 * 提供btl精灵使用的赋值
	 *
	 */
	public void setelfvalue(int index){
		// value1 copies the stats, then value2 copies the talk image number, both from the same
		// fairy index.
		value1(index);
		value2(index);
	}
	public void value1(int index){
		// Maxima are set before current values so that setLife and setPower cap against the new
		// maxima. Each value is scaled by the fairy's rate as a percent, truncated by integer
		// division: life 205 at rate 110 gives 225.
		name = this.getSP().getFairyset(index).getName();
		bodyNO = this.getSP().getFairyset(index).getData(Data_Fairy.F_bodyNO);
		headNO = this.getSP().getFairyset(index).getData(Data_Fairy.F_headNO);
		this.setLifeMax(this.getSP().getFairyset(index).getLife()*
										this.getSP().getFairyset(index).getRate()/100);
		this.setPowerMax(this.getSP().getFairyset(index).getPower()*
											this.getSP().getFairyset(index).getRate()/100);
		this.setLife(this.getSP().getFairyset(index).getLife()*
											this.getSP().getFairyset(index).getRate()/100);
		this.setPower(this.getSP().getFairyset(index).getPower()*
											this.getSP().getFairyset(index).getRate()/100);
	}
	private void value2(int index){
		// Kept as a byte; larger talk numbers wrap.
		talkImgNO = (byte)this.getSP().getFairyset(index).getTalkNO();
	}
	/**
	 * 主角的初始值定义
	 *
	 */
	public Role(int type){
		// An SPlayer is always created. Only type 0 gets starter values; other types keep zeroed
		// fields until load or setelfvalue fills them.
		sp = new SPlayer();
		if(type==0){	//新人物
			setmanvalue();	
		}
	}
	public void setID(int id){
		ID = id;
	}
	public int getID(){
		return ID;
	}
	public void setname(String newName){
		name = null;
		name = newName;
	}
	@Override
	public String getName() {
		return this.name;
	}
	@Override
	public int getLevel() {
		return this.level;
	}
	public void setLevel(int lev) {
		this.level = lev;
	}
	/*
	 * 经验值
	 */
	public int exp;
	@Override
	public int getExp(){
		return this.exp;
	}
	/**
	 * 对于主角的本身无意义
	 */
	public short getExpmax(){
		return 100;
	}
	/*
	 * (non-Javadoc)
	 * @see dataConnect#getLifeMax()
	 */
	@Override
	public int getLifeMax(){
		// With lifemax 100 and sp.life 20 this returns 120.
		return this.lifemax+this.sp.life;
	}
	public void setLifeMax(int value){
		this.lifemax = value;
	}
	public void addlifemax(int val){
		this.lifemax += val;
	}
	/*
	 * 主角的当前生命值
	 */
	int currentlife;
	@Override
	public int getLife() {
		return this.currentlife;
	}
	public int getBaseLifemax(){return this.lifemax;}
	public void reducelife(int val){
		// There is no floor at zero, and the result is truncated to short.
		this.currentlife = (short)(this.currentlife-val);
	}
	@Override
	public void addLife(int val) {
		// The sum is truncated to short and then capped: current 90, max 120, +50 gives 140, which
		// is capped to 120.
		this.currentlife = (short)(this.currentlife+val);
		if(this.currentlife>this.getLifeMax())
			this.currentlife = this.getLifeMax();
	}
	@Override
	public void addPower(int n) {
	}
	@Override
	public int getStone() {
		return this.stone;
	}
	/**
	 * Unlike setStone, there is no clamp here, so a negative val can take stone below zero.
	 */
	public void addStone(int val) {
		this.stone+=val;
	}
	@Override
	public int getMeili() {
		return this.meili;
	}
	/**
	 * 减少力量，瞬间变化
	 */
	public void reduceMeili(int val){
		// meili is floored at 0: 30 minus 50 gives 0.
		this.meili-=val;
		if(this.meili<0) 
		this.meili = 0;
	}
	@Override
	public int getTone() {
		// getTone adds sp.tone; addTone and getBaseTone touch only the base value.
		return this.tone+this.sp.tone;
	}
	public int getBaseTone(){
		return tone;
	}
	public void addTone(int val) {
		this.tone+=val;
	}
	/*
	 * 主角的当前魔力值
	 */
	int currentpower;
	@Override
	public int getPower() {
		return this.currentpower;
	}
	/**
	 * Returns the power field, not the current power.
	 */
	public int geBasetPower(){return this.power;}
	@Override
	public int getPowerMax(){
		return this.powermax+this.sp.power;
	}
	void setPowerMax(int value){
		this.powermax = value;
	}
	
	public int getAbility() {
		return this.ability;
	}
	public int getBaseAbility(){
		return this.ability;
	}
	@Override
	public int getFire() {
		// Each element getter returns the base short plus the SPlayer bonus; the matching add
		// method changes only the base.
		return this.fire+this.sp.fire;
	}
	public int getBaseFire(){return this.fire;}
	public void addFire(int val) {
		this.fire+=val;
	}
	@Override
	public int getWater() {
		return this.water+this.sp.water;
	}
	public int getBaseWater(){return this.water;}
	public void addWater(int val) {
		this.water+=val;
	}
	@Override
	public int getThunder() {
		return this.thunder+this.sp.thunder;
	}
	public int getBaseThunder(){return this.thunder;}
	public void addThunder(int val) {
		this.thunder+=val;
	}
	@Override
	public int getIce() {
		return this.ice+this.sp.ice;
	}
	public int getBaseIce(){return this.ice;}
	public void addIce(int val) {
		this.ice+=val;
	}
	@Override
	public int getLight() {
		return this.light+this.sp.light;
	}
	public int getBaseLight(){return this.light;}
	public void addLight(int val) {
		this.light+=val;
	}
	@Override
	public int getDark() {
		return this.dark+this.sp.dark;
	}
	public int getBaseDark(){return this.dark;}
	public void addDark(int val) {
		this.dark+=val;
	}
	@Override
	public boolean addElf(elfConnect fairy) {
		// Everything below runs only if SPlayer accepted the fairy. It maintains two stored
		// parallel arrays, "face" and "weapon", where one index forms one pair of talk number and
		// data slot 0.
		if(this.sp.addFairy((Data_Fairy)fairy)){
			// 记录已获得精灵的面部与武器编号
			boolean no = true;
			// When the record exists, both arrays are reloaded from storage, replacing the
			// in-memory copies, so the duplicate check runs against the saved list.
			if(Record.getRmsState("weapon")){
				face = (byte[])Record.loadDate("face", face, 1);
				weapon = (byte[])Record.loadDate("weapon", weapon, 1);
			}
			if(weapon!=null)
			{
				// Searches backwards for a pair that matches at the same index in both arrays.
				for(int i=weapon.length-1;i>=0;i--)
				{
					if(face[i]==(byte)((Data_Fairy)fairy).getTalkNO()&&
							weapon[i]==(byte)((Data_Fairy)fairy).getData(0))
					{
						no = false;break;
					}
				}
				if(no)
				{
					// Both arrays grow by one and are saved together so their lengths stay equal.
					face = (byte[])ToolMaths.expandArray(face, 1);
					face[face.length-1] = (byte)((Data_Fairy)fairy).getTalkNO();//面部
					weapon = (byte[])ToolMaths.expandArray(weapon, 1);
					weapon[weapon.length-1] = (byte)((Data_Fairy)fairy).getData(0);
					Record.saveDate("face", face, 1);
					Record.saveDate("weapon", weapon, 1);
				}
			}else{
				// When no list exists yet, it starts with this single pair and stores it.
				face = new byte[1];
				weapon = new byte[1];
				face[0] = (byte)((Data_Fairy)fairy).getTalkNO();//面部
				weapon[0] = (byte)((Data_Fairy)fairy).getData(0);
				Record.saveDate("face", face, 1);
				Record.saveDate("weapon", weapon, 1);
				face = (byte[])Record.loadDate("face", face, 1);
			}
			// Returns true whenever the fairy was added, whether or not its pair was new.
			return true;
		}
		else 
			return false;
	}
	/**
	 * 精灵主要信息，在table使用
	 *
	 */
	byte[] face,weapon;
	byte size;
	byte talkImgNO;
	@Override
	public boolean addItem(itemConnect item) {
		// Always adds exactly one of the item and always reports true.
		this.sp.addItem(item.getIndex(),1);
		return true;
	}
	/**
	 * Forces the next elf() to rebuild, except when the fairy count is 0, since size then already
	 * matches and the previous array is returned.
	 */
	public void resetsize(){
		this.size = 0;
	}
	@Override
	public elfConnect[] elf(){
		// The array is rebuilt only when the count changes, so a fairy swapped in without changing
		// the count stays invisible until resetsize is called. size is a byte, so counts above 127
		// wrap.
		if(size!=this.sp.getFairyNum()){
			size = (byte)this.sp.getFairyNum();
			if(elf!=null){
				// Clears the old slots before the array is replaced.
				for(int i=0;i<elf.length;i++){
					elf[i] = null;
				}
				elf = null;
				elf = new elfConnect[size];
				this.sp.getFairyvec().copyInto(elf);
			}else{
				elf = new elfConnect[size];
				this.sp.getFairyvec().copyInto(elf);
			}
		}
		return elf;
	}
	@Override
	public itemConnect[] item(){
		// An empty bag yields null rather than an empty array, so callers must check for null.
		if(!this.sp.getItemBag().isEmpty()){
			Vector v = new Vector();
			Enumeration e = this.sp.getItemBag().elements();
			while(e.hasMoreElements()){
				v.addElement(e.nextElement());
			}
			itemConnect[] item = new itemConnect[v.size()];
			v.copyInto(item);
			return item;
		}
		return null;
	}
	@Override
	public boolean removeElf(int index) {
		boolean success=false;
		// Succeeds only for an index below the fairy count; otherwise nothing is removed and false
		// is returned.
		if(this.getSP().getFairyvec().size()>=index+1){
			this.getSP().getFairyvec().removeElementAt(index);
			success = true;
		}
		return success;
	}
	@Override
	public boolean removeItem(int index) {
		// Cuts one of the item at index and returns false in every case.
		this.sp.cutItem(index,1);
		return false;
	}
	/**
	 * 记录经验值的变化
	 */
	public int bakexp;
	@Override
	public boolean setExp(int number) {
		// bakexp records every call, including zero or negative values, but only a positive number
		// is added. The cast to short wraps large gains: 70000 adds 4464.
		this.bakexp = number;
		if(number>0){
			exp += (short)number;
		}
		return true;
	}
	/**
	 * 升级时扣除经验
	 * @return 等级未满99时返回true
	 */
	public boolean liveup(){
		boolean isliveup;
		// Below level 99, 100 exp is spent with a floor of 0 (130 becomes 30). At 99 or above, exp
		// is only capped at 100.
		if(this.level < 99){
			isliveup = true;
			this.exp = (short)Math.max(0, this.exp-100);
		}
		else{
			isliveup = false;
			this.exp = Math.min(100, this.exp);
		}
		return isliveup;
	}
	/**
	 * 最近一次经验变化值
	 * @return
	 */
	public int getexpbak(){
		return this.bakexp;
	}
	/**
	 * 减少经验的提示数值归零
	 */
	public void expbak(){
		this.bakexp = 0;
	}
	@Override
	public boolean setLife(int number) {
		// Capped at getLifeMax, which includes sp.life; unlike setPower, there is no lower bound.
		if(number > getLifeMax()) // 新生命> MAX
		{
			currentlife = getLifeMax();
		}
		else
			currentlife = number;
		return true;
	}
	@Override
	public boolean setPower(int number) {
		if(number > getPowerMax()) // 新魔力> MAX
		{
			currentpower = getPowerMax();
		}
		else if(number < 0) // 魔力<0
		{
			currentpower = 0;
		}
		else
			currentpower = number;
		return true;
	}
	@Override
	public boolean setStone(int number) {
		// Zero or negative input stores 0.
		if(number <= 0)
			stone = 0;
		else
			stone = number;
		return true;
	}
	
	public SPlayer getSP(){return this.sp;}
	@Override
	public int getVisualize() {
		return this.bodyNO;
	}
	@Override
	public int getHead() {
		return this.headNO;
	}
	public byte getTalkImgNO(){return this.talkImgNO;}
	@Override
	public itemConnect[] equip() {
		// Present equipment is packed from index 0. With only the second item it sits in slot 0
		// and slot 1 is null; with none the result is null.
		itemConnect[] equip = new itemConnect[2];
		Vector e = new Vector();
		if(this.sp.firstEquip()!=null)
			e.addElement(this.sp.firstEquip());
		if(this.sp.secondEquip()!=null)
			e.addElement(this.sp.secondEquip());
		if(e.size()>0) 
			e.copyInto(equip);
		else
			equip = null;
		return equip;
	}
	@Override
	public int getEventIndex() {
		return taskno;
	}
	public void setEventIndex(int index) {
		this.taskno = index;
	}	
	public int gettask(){return this.taskno;}
	/*
	 * --------------------------------------------------
	 * 地形修正系统，根据地图编号修改相应精灵的攻击力
	 * 此处用于在地图中发生随机战斗后，生成敌方的数据时
	 * 给予类型加成
	 * （地图编号，地图元素属性）
	 * --------------------------------------------------
	 */
	public void modify(Data_Fairy df){
		// Sets the fairy's rate percent when the current map and the fairy's attribute match a
		// listed pair. Every other combination leaves the rate unchanged; value1 later applies the
		// rate to life and power.
		switch(Mapclass.mapindex){
		case 8:/*水有加成*/
		case 9:
		case 10:
		case 13:
		case 14:
		case 18:
		case 19:
		case 20:
		case 23:
			switch(df.getAttribute()){/*地图上1，6类型*/
			case 1:case 6:
			df.setRate(110);
			break;
			}
			break;
		case 11:/*火有加成*/
		case 12:
		case 21:
		case 22:
			switch(df.getAttribute()){
			case 3:case 4:
				df.setRate(120);
				break;
			}
			break;
		case 16:/*风有加成*/
		case 17:
		case 27:
			switch(df.getAttribute()){
			case 5:
				df.setRate(130);
				break;
			}
			break;
		case 24:/*地有加成*/
		case 25:
		case 26:
			switch(df.getAttribute()){
			case 2:
				df.setRate(140);
				break;
			}
			break;
		}
	}
	
	/**设置随机战斗精灵的类型*/
	public int getelf(){
		// Returns a category 0..5 for a random encounter. Maps not listed fall through with 0.
		int ec = 0;//enemy category
		switch(Mapclass.mapindex){
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 15:
			//地图id,2-7，15:无属性地图
				//无属性地图遇到类型均等
				ec = ToolMaths.getRandom(120)/20;
				break;
			case 8:
			case 9:
			case 10:
			case 13:
			case 14:
			case 18:
			case 19:
			case 20:
			case 23:
		//地图id,b.8-10，13-14，18-23：水属性地图
				int irandomRate = ToolMaths.getRandom(120);
				// Thresholds are cumulative upper bounds: a roll of 50 fails the checks at 24 and
				// 42 but passes the check at 60, giving category 2.
				if(irandomRate <= 24){
					ec = 0;
					break;
				}
				if(irandomRate <= 42){
					ec = 1;
					break;
				}
				if(irandomRate <= 60){
					ec = 2;
					break;
				}
				if(irandomRate <= 78){
					ec = 3;
					break;
				}
				if(irandomRate <= 96){
					ec = 4;
					break;
				}else{
					ec = 5;
					break;
				}
			case 11:
			case 12:
			case 21:
			case 22:
			//地图id,c.11-12，21-22：火属性地图
				int irandomRate2 = ToolMaths.getRandom(120);
				// Category 2 gets the wide band 33..72, which holds 40 values.
				if(irandomRate2 <= 16){
					ec = 0;
					break;
				}
				if(irandomRate2 <= 32){
					ec = 1;
					break;
				}
				if(irandomRate2 <= 72){
					ec = 2;
					break;
				}
				if(irandomRate2 <= 88){
					ec = 3;
					break;
				}
				if(irandomRate2 <= 104){
					ec = 4;
					break;
				}else{
					ec = 5;
					break;
				}
			
			case 16:
			case 17:
			case 27:
			//地图id,d.16-17，27：风属性地图
				int irandomRate3 = ToolMaths.getRandom(120);
				// Category 4 gets the wide band 69..104, which holds 36 values.
				if(irandomRate3 <= 17){
					ec = 0;
					break;
				}
				if(irandomRate3 <= 34){
					ec = 1;
					break;
				}
				if(irandomRate3 <= 51){
					ec = 2;
					break;
				}
				if(irandomRate3 <= 68){
					ec = 3;
					break;
				}
				if(irandomRate3 <= 104){
					ec = 4;
					break;
				}else{
					ec = 5;
					break;
				}
			case 24:
			case 25:
			case 26:
			//地图id,24-26：地属性地图
				int irandomRate4 = ToolMaths.getRandom(120);
				// Uses the same thresholds as the maps in the previous case.
				if(irandomRate4 <= 17){
					ec = 0;
					break;
				}
				if(irandomRate4 <= 34){
					ec = 1;
					break;
				}
				if(irandomRate4 <= 51){
					ec = 2;
					break;
				}
				if(irandomRate4 <= 68){
					ec = 3;
					break;
				}
				if(irandomRate4 <= 104){
					ec = 4;
					break;
				}else{
					ec = 5;
					break;
				}
				
		}
		return ec;
	}
	
	/**存储关卡**/
	public void  getpretaketime(){
		// Reads the unsuffixed "game" record, and only if it exists.
		if(Record.getRmsState("game")){
			GameConfig.pretaketime = (Long)Record.loadDate("game",GameConfig.pretaketime,1);
		}
	}
	public void save(int RmsID)throws IOException{
		// index starts at 1, so play time lands in record 1 and the blob in record 2, which is
		// where load and loadRmsTemp read them.
		int i=0,j=0,index=1;
		// Only the time elapsed since the last start is added, and starttime is reset so the next
		// save does not count this interval twice.
		GameConfig.taketime = System.currentTimeMillis() - GameConfig.starttime;
		GameConfig.starttime = System.currentTimeMillis();
		// 存储game数据
		GameConfig.pretaketime += GameConfig.taketime;
		Record.saveDate("game"+RmsID, (GameConfig.pretaketime), index++);
		
		// Every write below must match load's reads in order and type.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.writeUTF(this.name);
		dos.writeInt(this.getLevel());
		dos.writeInt(this.getStone());
	
		dos.writeByte(Mapclass.mapindex);
		dos.writeInt(this.sp.s_mapx);
		dos.writeInt(this.sp.s_mapy);
		dos.writeByte(this.sp.s_dir);//所在位置和方向
		
		// The SPlayer bonuses are stored as single bytes, so any value outside the byte range is
		// truncated.
		dos.writeByte(this.sp.life);	dos.writeByte(this.sp.power);
		dos.writeByte(this.sp.fire);
		dos.writeByte(this.sp.water);
		dos.writeByte(this.sp.thunder);
		dos.writeByte(this.sp.ice);
		dos.writeByte(this.sp.light);
		dos.writeByte(this.sp.dark);
		dos.writeInt(this.currentlife);
		dos.writeInt(this.lifemax);
		dos.writeShort(this.fire);
		dos.writeShort(this.water);
		dos.writeShort(this.thunder);
		dos.writeShort(this.ice);
		dos.writeShort(this.light);
		dos.writeShort(this.dark);
		dos.writeShort(this.meili);
		dos.writeInt(this.getExp());//卡片三围属性
		for(i=0;i<6;i++)
			dos.writeInt(this.sp.taskNO[i]);
		//背包数据
		Vector v = new Vector();
		Enumeration e = this.sp.getItemBag().elements();
		while(e.hasMoreElements()){
			v.addElement(e.nextElement());
		}
		// Items are stored as a count followed by id and amount pairs.
		Item[] item = new Item[v.size()];
		v.copyInto(item);
		dos.writeInt(item.length);
		for(i=0;i<item.length;i++){
			dos.writeInt(item[i].id());
			dos.writeInt(item[i].amount());
		}
		//装备信息
		if(this.sp.firstEquip()==null)
			dos.writeByte(0);
		else{
			// Each equipment slot is a flag byte, with 1 followed by the item id and 0 alone.
			dos.writeByte(1);
			dos.writeInt(this.sp.firstEquip().id());
		}
		if(this.sp.secondEquip()==null)
			dos.writeByte(0);
		else{
			dos.writeByte(1);
			dos.writeInt(this.sp.secondEquip().id());
		}
		//精灵三围值
		int elfnum = this.sp.getFairyNum();
		dos.writeInt(elfnum);
		// Each fairy is written as 15 face shorts, 32 data shorts, a name and a weapon name.
		for(i=0;i<elfnum;i++){
			for(j=0;j<15;j++){
				dos.writeShort(this.sp.getFairyset(i).getFaceData(j));
			}
			for(j=0;j<32;j++){
				dos.writeShort(this.sp.getFairyset(i).getData(j));
			}
			dos.writeUTF(this.sp.getFairyset(i).getName());
			dos.writeUTF(this.sp.getFairyset(i).getWeaponName());
		}
		
		//整理仓库数据map属性
		byte boxmap = (byte)BoxS.s_BoxP.length ,boxnum = (byte)BoxS.s_BoxP[0].length;
		dos.writeByte(boxmap);dos.writeByte(boxnum);
		for(i=0;i<boxmap;i++)
			for(j=0;j<boxnum;j++)
				dos.writeByte(BoxS.s_BoxP[i][j]);
		//精灵光环储存数据
		byte len = 0;
		// Only the keys are stored, as a count byte and strings; load re-adds each key with value
		// 1.
		if(!Function.gethash().isEmpty()){
			len = (byte)Function.gethash().size();
			dos.writeByte(len);
			Enumeration keys = Function.gethash().keys();
			while(keys.hasMoreElements()){
				String key = (String)keys.nextElement();
				dos.writeUTF(key);
			}
		}else
			dos.writeByte(len);
		//剧本使用符:研梦术
		dos.writeShort(this.getSP().study);
		dos.writeByte(this.sp.dienum);
		int len2 = 0;
		// A null dienpc is written as length 0.
		if(this.sp.dienpc!=null)
			len2 = this.sp.dienpc.length;
		dos.writeInt(len2);
		for(i=0;i<len2;i++)
			dos.writeByte(this.sp.dienpc[i]);
		dos.writeUTF(this.sp.xuzhang);
		dos.writeUTF(this.sp.benzhang);
		dos.writeUTF(this.sp.waizhang1);
		dos.writeUTF(this.sp.waizhang2);
		dos.writeUTF(this.sp.waizhang3);
		dos.writeByte(this.sp.walkmap);
		dos.writeByte(this.yingji);
		
		//写入
		byte[] savedata = baos.toByteArray();
		Record.saveDate("game"+RmsID, savedata, index++);
		dos.close();
		baos.close();
		
	}
	/**
	 * 存储平衡设计系数
	 * @param savedata
	 * @param RmsID
	 */
	public void savePing(byte[] savedata,int RmsID){
		int index = 1;
		// Slots 1 and 2 get a preset play time; any other id keeps the current pretaketime. The
		// blob is stored as record 2, exactly as save does.
		if(RmsID == 1)GameConfig.pretaketime = Long.parseLong("54700000");
		else if(RmsID == 2)GameConfig.pretaketime = Long.parseLong("37700000");
		Record.saveDate("game"+RmsID, (GameConfig.pretaketime), index++);
		Record.saveDate("game"+RmsID, (savedata), index++);
	}
	
	public void load(int RmsID)throws IOException{
		int i,j,k,index=1;
		// Reads record 1 for play time, then parses record 2 in save's order.
		GameConfig.pretaketime = (Long)Record.loadDate("game"+RmsID, GameConfig.pretaketime, index++);
		byte[] savedata = null;
		savedata= (byte[])Record.loadDate("game"+RmsID,savedata,index++);
		
		ByteArrayInputStream bais = new ByteArrayInputStream(savedata);
		DataInputStream dis = new DataInputStream(bais);
		this.name =	dis.readUTF();	
		this.level = dis.readInt();
		this.stone = dis.readInt();
		
		Mapclass.mapindex = dis.readByte();

		this.sp.s_mapx = dis.readInt();
		this.sp.s_mapy = dis.readInt();
		this.sp.s_dir = dis.readByte();
		
		this.sp.life = dis.readByte();		this.sp.power = dis.readByte();
		// tempFairyPower starts equal to the loaded power bonus.
		this.sp.tempFairyPower = this.sp.power;
		
		this.sp.fire = dis.readByte();
		this.sp.water = dis.readByte();
		this.sp.thunder = dis.readByte();
		this.sp.ice = dis.readByte();
		this.sp.light = dis.readByte();
		this.sp.dark = dis.readByte();
		
		this.currentlife = dis.readInt();
		this.lifemax = dis.readInt();
		this.fire = dis.readShort();
		this.water = dis.readShort();
		this.thunder = dis.readShort();
		this.ice = dis.readShort();
		this.light = dis.readShort();
		this.dark = dis.readShort();
		this.meili = dis.readShort();
		this.exp = dis.readInt();
		
		for(i=0;i<6;i++)
			this.sp.taskNO[i] = dis.readInt();
		//背包数据
		int itemnum = dis.readInt();
		for(i=0;i<itemnum;i++){
			int index1 = dis.readInt();
			int number = dis.readInt();
			this.sp.addItem(index1,number);
		}
		byte flag = dis.readByte();
		if(flag==1){
			int item = dis.readInt();
			this.sp.itemEquip(new Item(item),0);
		}
		flag = dis.readByte();
		if(flag==1){
			int item = dis.readInt();
			this.sp.itemEquip(new Item(item),1);
		}
		//精灵三围值
		int elfnum = dis.readInt();
		// Fairies are appended to the existing list, so loading into a Role that already holds
		// fairies keeps the old ones too.
		for(i=0;i<elfnum;i++){
			short[] face = new short[15];
			for(j=0;j<15;j++)
				face[j] = dis.readShort();
			short[] values = new short[32];
			for(k=0;k<32;k++)
				values[k] = dis.readShort();
			String[] name = new String[2];
			name[0] = dis.readUTF();
			name[1] = dis.readUTF();
			this.sp.getFairyvec().addElement(new Data_Fairy(face,values,name));
		}
		//整理仓库数据map属性
		byte boxmap = dis.readByte(),boxnum = dis.readByte();
		// A 27 by 5 grid is allocated only when none exists; an existing grid is overwritten cell
		// by cell.
		if(BoxS.s_BoxP == null)
		BoxS.s_BoxP = new byte[27][5];
		for(i=0;i<boxmap;i++)
			for(j=0;j<boxnum;j++){
				byte temp = dis.readByte();
				BoxS.s_BoxP[i][j] = temp;
			}
		//地图光环数据,注意，在暂存读取数据时，应该调换此句前后位置。
		byte Funnum = dis.readByte();
		// Map info is cleared before the saved keys are re-added.
		Function.objclear();
		for(i=0;i<Funnum;i++){
			String info = dis.readUTF();
			Function.addMapInfo(info,1);
		}
		//剧本使用符:研梦术
		this.getSP().study = dis.readShort();
		this.sp.dienum = dis.readByte();
		int len = dis.readInt();
		// A new array is created only for a non-zero length; with 0, the previous dienpc is left
		// in place.
		if(len!=0){
		this.sp.dienpc = null;
		this.sp.dienpc = new byte[len];
		}
		for(i=0;i<len;i++)
			this.sp.dienpc[i] = dis.readByte();
		this.sp.xuzhang = dis.readUTF();
		this.sp.benzhang = dis.readUTF();
		this.sp.waizhang1 = dis.readUTF();
		this.sp.waizhang2 = dis.readUTF();
		this.sp.waizhang3 = dis.readUTF();
		this.sp.walkmap = dis.readByte();
		this.yingji = dis.readByte();

		dis.close();
		bais.close();
	}
	/**
	 * 暂读RMS当前数据
	 */
	public boolean loadRmsTemp(int RmsID)throws IOException{
		int index=1;
		boolean isdid;
		// A missing slot returns false and changes nothing.
		if(!Record.getRmsState("game"+RmsID)){
			isdid = false;
		}else{
		// Only play time, name, level and stone are read. Note that the name is written straight
		// into this.name.
		this.rmspretime = (Long)Record.loadDate("game"+RmsID, GameConfig.pretaketime, index++);
		byte[] savedata = null;
		savedata= (byte[])Record.loadDate("game"+RmsID,savedata,index++);
		
		ByteArrayInputStream bais = new ByteArrayInputStream(savedata);
		DataInputStream dis = new DataInputStream(bais);
		this.name =	dis.readUTF();
		this.rmslevel = dis.readInt();
		this.rmsstone = dis.readInt();
		isdid = true;
		}
		return isdid;
	}
	/**
	 * 战斗记录值
	 * @param code
	 * @return
	 */
	public int getval(int code){
		// Codes not listed, including 4, give 10.
		int val = 10;
		switch(code){
			case 1:val = 5;break;
			case 2:val = 7;break;
			case 3:val = 9;break;
			case 5:val = 11;break;
			case 6:val = 12;break;
			case 7:val = 13;break;
		}
		return val;
	}
	public int getX(){
		return this.x;
	}
	public int getY(){
		return this.y;
	}
	public void setX(int xx){
		this.x = xx;
	}
	public void setY(int yy){
		this.y = yy;
	}
	/**
	 * 主角生命值回满
	 */
	public void cover1(){
		this.setLife(getLifeMax());
	}
	/**
	 * 精灵生命值与魔力至少为1，type为1时回满
	 * @param type
	 */
	public void cover(int type){
		// Each fairy's life and power are raised to at least 1, and type 1 restores both to the
		// fairy's maxima.
		if(!this.getSP().getFairyvec().isEmpty()){
		for(int i=0;i<this.getSP().getFairyNum();i++){
				//血量
				if(this.getSP().getFairyset(i).getLife()<=0)
					this.getSP().getFairyset(i).setLife(1);
				//攻击力
				if(this.getSP().getFairyset(i).getPower()<=0)
					this.getSP().getFairyset(i).setPower(1);
				if(type==1){
					this.getSP().getFairyset(i).setLife(this.getSP().getFairyset(i).getLifeMax());
					this.getSP().getFairyset(i).setPower(this.getSP().getFairyset(i).getPowerMax());		
				}
		}
		}
	}
	@Override
	public void addMeiLi(int number) {
		this.meili+=number;
	}
	/**
	 * 把角色数据提供给管理系统
	 */
	public void addRole(){
		// Appends two elements per call: the name, then 11 ints in the order base life max, life,
		// water, ice, thunder, light, dark, fire, meili, exp, level.
		if(GameConfig.TRvec==null)
			GameConfig.TRvec = new Vector<>();
		int[] tempval = new int[]{this.getBaseLifemax(), this.getLife(), this.water,
				this.ice,this.thunder, this.light, this.dark, this.fire, this.meili,this.exp,this.level};
		GameConfig.TRvec.addElement(this.name);
		GameConfig.TRvec.addElement(tempval);
	}
}
