/*
 * Holds the player's persistent state: a Vector of fairies, an item bag keyed by each item id's
 * decimal string, two equipment slots and byte stat fields. Equipping adds an item's bonuses to
 * those fields and removing subtracts them. firstFariyset and secondFairyset move the power bonus
 * on and off the first fairy's maximum, with tempFairyPower recording the amount applied. Task
 * values pack an index in bits 8 to 15 and a phase in the low byte.
 */
package game.sprite;

import game.data.Data_Fairy;
import game.data.Item;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import tool.GameConfig;

// 储存玩家信息
public class SPlayer{
   public byte life;
   public Vector getFairyvec(){
	   return Fairyset;
   }
   private Vector Fairyset;
   public int getFairyNum()//获得妖精数
   {
      return Fairyset.size();
   }
   public Data_Fairy getFairyset(int i){//获得某一妖精
      return ((Data_Fairy)Fairyset.elementAt(i));
   } 
   /**
    * Refuses only once the count already exceeds GameConfig.FairyMax; the new fairy is built as
    * Data_Fairy(index, 0).
    */
   public boolean addFairy(int index)//超过妖精上限
   {
      if(getFairyNum()>GameConfig.FairyMax)
      {
         return false;
      }else Fairyset.addElement(new Data_Fairy(index, 0));
         return true;
   }
   
   public boolean addFairy(Data_Fairy elf)
   {
      if(getFairyNum()>GameConfig.FairyMax)
      {
         return false;
      }else Fairyset.addElement(elf);
      return true;
   }
   /**
    * Counts fairies whose getDistinction is at least jibie; the byte result wraps past 127.
    */
   public byte searchFairy(int jibie){
       byte tp=0;
      	  Enumeration e = getFairyvec().elements();
          while (e.hasMoreElements()) {
           if(((Data_Fairy)e.nextElement()).getDistinction()>=jibie)tp++;
          }
      return tp;
   }
   /**
    * Removes only the first fairy whose Face_NO value matches; no match does nothing.
    */
   public void reduceFairy(int NumInSet){
       for(int i=0; i<getFairyNum(); i++){
           if(getFairyset(i).getFaceData(Data_Fairy.Face_NO)==NumInSet){
        	   getFairyvec().removeElementAt(i);
              break;
           }
         }
   }
   /**
    * Moves one fairy to the front, shifting those before it down: [A, B, C] with index 2 becomes
    * [C, A, B].
    */
   public void sortFirst(int index){
       Data_Fairy df=getFairyset(index);
       getFairyvec().removeElementAt(index);
       getFairyvec().insertElementAt(df,0);
   }
   /**
    * Refills the shared GameConfig.TFvec with the fairies at the given indices, in array order.
    */
   public void ThreeFairy(byte[] i){
	   if(GameConfig.TFvec==null)
		   GameConfig.TFvec=new Vector<Data_Fairy>();
	   GameConfig.TFvec.removeAllElements();
	   for(int k=0;k<i.length;k++)
		   GameConfig.TFvec.addElement(getFairyset(i[k]));
   }
   public int[] getskillnum(int i){
	   return getFairyset(i).getSkill();
   }
   public String[] getskillname(int i){
	   return getFairyset(i).getskillname();
   }
   public short[] getskillpro(int i){
	   return getFairyset(i).getskillpro();
   } 
	/**
	 * Needs a fairy at index 0. Without restart it swaps the old bonus for the new one: max 50,
	 * temp 0, power 5 gives 55; power 8 then gives 55-5+8 = 58 and temp 8. Restart re-adds temp
	 * without subtracting. Power is then clamped to the max.
	 */
	public void firstFariyset(boolean restart){
		if(tempFairyPower!=power|| restart)
		{
			if(!restart){
				getFairyset(0).setPowerMax(getFairyset(0).getPowerMax() - tempFairyPower);
				tempFairyPower = power;
			}
			getFairyset(0).setPowerMax(getFairyset(0).getPowerMax() + tempFairyPower);
			if(getFairyset(0).getPower()>getFairyset(0).getPowerMax())
				getFairyset(0).setPower(getFairyset(0).getPowerMax());
		}
	}
	
	/**
	 * Takes the applied bonus back off and clamps, but leaves tempFairyPower set, so a later
	 * firstFariyset(true) re-adds the same amount.
	 */
	public void secondFairyset(){
		if (tempFairyPower > 0){
			getFairyset(0).setPowerMax(getFairyset(0).getPowerMax() - tempFairyPower);
			if(getFairyset(0).getPower()>getFairyset(0).getPowerMax())
				getFairyset(0).setPower(getFairyset(0).getPowerMax());
		}
	}
	
   public byte tempFairyPower;
   /**
    * For 271, the first taskNO entry, the index is 271>>>8 = 1 and the phase is 271&0xff = 15.
    */
   public byte getMissindex(int a){//返还MissthisIn的任务编号
      return (byte)((a>>>8)&0xff);
   }
   public byte getMissPhase(int a){//返还非Missthisin外的阶段 
      return (byte)(a&0xff);
   }
   public byte[] dienpc;
   public byte dienum;
   public byte power,tone,fire,water,thunder,ice,light,dark;   
   public short study;
   public int[] taskNO=new int[]{271, 527, 768, 1024, 1280, 1536};
   public int s_mapx=75,s_mapy=95;
   public byte s_dir;
   public byte walkmap;
   public byte Itemlimit=(byte)30;
   public String xuzhang="^81280F到房间外看看！#";
   public String benzhang="",waizhang1="",waizhang2="",waizhang3="";
   /**
    * Returns {id, amount} narrowed to bytes, so values outside -128..127 wrap, or null when the id
    * is not in the bag.
    */
   public byte[] searchItem2(int id) {
		byte[] data = null;
		if (item.containsKey(String.valueOf(id))) {
			Item i = (Item) item.get(String.valueOf(id));
			data = new byte[] { (byte) i.id(), (byte) i.amount() };
		}
		return data;
	}
   private Item[] equip;
   private Hashtable item;
   public int[] tasktype;
   public SPlayer(){
   Fairyset=new Vector();
   equip = new Item[2];
   item = new Hashtable();
   tasktype = new int[6];
   tasktype[0] = 0;
   tasktype[1] = 0;
   }
   public Item firstEquip() {
       return equip[0];
   }

   public Item secondEquip() {
       return equip[1];
   }

   public Hashtable getItemBag() {
       return item;
   }

   /**
    * Collects bag items of type 9, 10 or 11, in the Hashtable's enumeration order.
    */
   public Vector getEquipItem() {
       Vector v = new Vector();
       for (Enumeration e = item.elements(); e.hasMoreElements();) {
           Item i = ((Item) (e.nextElement()));
           if (equipItemWish(i))
               v.addElement(i);
       }

       return v;
   }

   public boolean equipItemWish(Item item) {
       boolean result;
       switch (item.type()) {
       case 9:
       case 10:
       case 11:
           result = true;
           break;

       default:
           result = false;
           break;
       }
       return result;
   }

   public boolean hasItem(Item _item) {
       return item.containsKey(String.valueOf(_item.id()));
   }

   public Item getItemFromBag(int id) {
       String _id = String.valueOf(id);
       return item.containsKey(_id) ? (Item) item.get(_id) : null;
   }
   
   /**
    * Merges into an existing entry when present; otherwise the new Item is stored under the string
    * of its own id().
    */
   public void addItem(int id, int num) {

       String Id = String.valueOf(id);
       if (item.containsKey(Id)) {
           Item i = (Item) item.get(Id);
           i.add(num);
       } else {
           Item i = new Item(id);
           i.add(num);
           item.put(String.valueOf(i.id()), i);
       }
   }
   
   /**
    * Drops the entry once its amount reaches zero or below; unknown ids are ignored.
    */
   public void cutItem(int id, int num) {
	   String Id = String.valueOf(id);
       if (item.containsKey(Id)) {
           Item i = (Item) item.get(Id);
           i.cut(num);
           if (i.amount() <= 0)
               item.remove(Id);
       }
   }
   
   public void deleteItem(int index) {
       if (item.containsKey(String.valueOf(index)))
           item.remove(String.valueOf(index));
   }
   
   /**
    * Any item already in the slot keeps its bonuses, so call itemRemove(index) first to keep the
    * stats balanced; byte sums wrap silently.
    */
   public void itemEquip(Item item, int index) {
       equip[index] = item;
       life+= equip[index].life();
       power += equip[index].mana();
       tone += equip[index].tone();
       fire += equip[index].fire();
       water += equip[index].water();
       thunder += equip[index].thunder();
       ice += equip[index].ice();
       light += equip[index].light();
       dark += equip[index].dark();
   }
   
   public void itemRemove(int index) {
       if (equip[index] != null) {
    	   life-= equip[index].life();
           power -= equip[index].mana();
           tone -= equip[index].tone();
           fire -= equip[index].fire();
           water -= equip[index].water();
           thunder -= equip[index].thunder();
           ice -= equip[index].ice();
           light -= equip[index].light();
           dark -= equip[index].dark();
           equip[index] = null;
       }
   }

   public Vector getDesignatedItem(int id[]) {
       Vector v = new Vector();
       for (int i = 0; i < id.length; i++)
           if (item.containsKey(String.valueOf(id[i])))
               v.addElement(item.get(String.valueOf(id[i])));

       return v;
   }
}
