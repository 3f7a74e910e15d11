/*
 * Resets the role and global state for a new game. It sets the role's name and the restart flag,
 * clears map and function state and the boxes, seeds the six task slots, and empties the study and
 * chapter fields. If carried-over vectors exist, their fairies are added and their name and stats
 * are restored. Each vector is then emptied and nulled so it applies once.
 */
package cover;

import game.Function;
import game.data.Data_Fairy;
import game.sprite.BoxS;
import game.sprite.Role;

import map.Mapclass;

import tool.GameConfig;

public class Reset {

	public void datareset(Role role) {
		role.setname("狄金斯");
		GameConfig.restart=5;
		Mapclass.Reset();
		Function.objclear();
		Function.resetHash();//清空Hashtabel对象
		GameConfig.taskindex=0;
		BoxS.initBox();
		// Slot 0 starts at 0x101, and each later slot i at (i+1) in the high byte, from 0x200 up
		// to 0x600.
		role.getSP().taskNO[0]=0x101;
		role.getSP().taskNO[1]=0x200;
		role.getSP().taskNO[2]=0x300;
		role.getSP().taskNO[3]=0x400;
		role.getSP().taskNO[4]=0x500;
		role.getSP().taskNO[5]=0x600;
		role.getSP().walkmap=0;
		role.getSP().dienpc=null;
		role.getSP().dienum=0;
		role.getSP().study=0;
		
		role.getSP().xuzhang="到房间外看看！";
		role.getSP().benzhang="";
		role.getSP().waizhang1="";
		role.getSP().waizhang2="";
		role.getSP().waizhang3="";
		
		

// Elements must be Data_Fairy; a cast failure would abort the rest of the reset.
if(GameConfig.TFvec!=null && GameConfig.TFvec.size()>0){	
	for (int i = 0; i < GameConfig.TFvec.size(); i++) {
		role.getSP().addFairy((Data_Fairy)GameConfig.TFvec.elementAt(i));
	}
	GameConfig.TFvec.removeAllElements();
	GameConfig.TFvec=null;
 }
		
		
if(GameConfig.TRvec!=null && GameConfig.TRvec.size()>0){
		
		// Expected layout: element 0 is the name String, and element 1 is an int array of at least
		// 11 stats. Its order is max life, life, the six element values, meili, exp and level.
		role.setname((String)GameConfig.TRvec.elementAt(0));
		
		int[] stats=(int[])GameConfig.TRvec.elementAt(1);
		
		role.setLifeMax(stats[0]);
		role.setLife(stats[1]);
		
		role.water =(short) stats[2];
		role.ice =(short) stats[3];
		role.thunder =(short) stats[4];
		role.light =(short) stats[5];
		role.dark=(short) stats[6];
		role.fire =(short) stats[7];
		role.meili =(short) stats[8];
		role.exp =(short) stats[9];
		role.setLevel(stats[10]);
		
		GameConfig.TRvec.removeAllElements();
		GameConfig.TRvec=null;
}
		
	}

}
