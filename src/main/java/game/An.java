/*
 * Plays short scripted moves for a player, an elf and a role, advancing one tick on each Cam call.
 * Each script is a byte array of (value, ticks) pairs, and getAn steps through it using the shared
 * count and mark fields. Cam uses its state code to choose the script and the facing or movement
 * to apply. Cam returns true on the tick a script finishes; getAn then increments the role's
 * taskNO[0] when a role is passed.
 */
package game;

import game.sprite.Player;
import game.sprite.Role;

import tool.GameConfig;

public class An {
    public static boolean iskey;
	byte[] dir={1,25,
			   2,25,
			   3,25,
			   1,25,
	};
	/**
	 * count holds the ticks spent in the current pair and mark holds the pair index. Every script
	 * shares them, and they reset only when a script finishes, so a new script must start from
	 * zero.
	 */
	byte count,mark,markrole,dongstep;
	byte[]move={0,5,
				-2,5,
				0,3,
				-2,5,};
	byte[]moveli={
			0,5,
			-2,28		
	};
	byte[]moverole={
			0,5,
			-2,28,
			-2,20,
			-2,8			
	};
	byte[]moveroledir={
			0,0,
			2,0			
	};
	byte[]moveli10={
			-2,15,
			0,1			
	};
	byte[]movelidir10={
			2,3			
	};
	byte[]movestory={
			1,35			
	};
	byte[]storydir={
			1,18,
			2,18,
			3,18,
			1,18	
	};
	byte[]movestory2={
			1,20,
			2,2			
	};
	byte[]storydir2={
			1,1,
				
	};
	public boolean Cam(	Player player,int state,Role role,Player elf)
	{
		switch(state){
		case 0x101:
		       player.setDir(dir[mark*2]);
			    if(getAn(dir,role))
			    {
			    	return true;
			    }
			    // Reached on every unfinished tick; a finished tick returns before this line.
			    GameConfig.taskindex=0;
			    break;
		case 0x102:
			    if(player.getDir()==2 ){
			    	// An elf x below 5 (or of 0 in the other branches) marks the elf as not yet
			    	// placed, so it is put beside the player once before it moves.
			    	if(elf.getX()<5)
			    	{
			    		elf.setX(player.getX() -20);
			    		elf.setY(player.getY());
			    	}
			    	elf.setDir((byte)3);
			    	elf.moveX(move[mark*2]);
			    	elf.nextframe();
			    	if(getAn(move,role))
			    	{
			    		return true;
			    	}
			    }
			    else{
			    	if(elf.getX()==0)
			    	{
			    		elf.setX(player.getX() );
			    		elf.setY(player.getY()+25);
			    	}
			    	elf.setDir((byte)0);
			    	elf.moveY(-move[mark*2]);
			    	elf.nextframe();
			    	if(getAn(move,role))
			    	{
			    		return true;
			    	}
			    }
			    GameConfig.taskindex=0;
			
			    break;
		case 0x103:
			if(elf.getX()==0){
				elf.setX(91);
				elf.setY(128);
				player.setX(112);
				player.setY(144);
				
			}
			
			// mark runs up to 3 through moverole's four pairs, but moveli has only two pairs, so
			// the elf walks for marks 0 and 1 and then stands.
			if(mark>1){
				elf.setframe(0);
			}
			else{
			    elf.setDir((byte)0);
			   elf.moveY(moveli[mark*2]);
			   elf.nextframe();
			}
			if(player!=null){
				// moveroledir and the other direction arrays without tick counts are indexed by
				// mark directly, not by mark*2.
				player.setDir(moveroledir[mark]);
				switch(mark)
				{
				case 0:
				case 1:
				case 3:
					player.moveY(moverole[mark*2]);
					
					break;
				case 2:
					player.moveX(moverole[mark*2]);
					break;
				}
				player.nextframe();
			}
			if(getAn(moverole,role)){
				player.setframe(0);
				elf.setframe(0);
				role.getSP().s_mapx=player.getX()+20;
				role.getSP().s_mapy=player.getY()+30;
				return true;
			}
			break;			

		case 0x10a:
			if(elf.getX()==0){
				elf.setX(player.getX());
				elf.setY(player.getY());
			}
			   elf.setDir(movelidir10[mark]);
			   elf.moveX(moveli10[mark*2]);
			   elf.nextframe();
				if(getAn(moveli10,role)){
					player.setDir((byte)2);
					elf.setframe(0);
					return true;
				}
				break;
			
		case 0x901:
			// Runs in two phases. In phase 0 the player walks along y through movestory; count and
			// mark are then reset. In phase 1 the player turns through storydir's facings. Passing
			// null leaves taskNO unchanged.
			if(dongstep==0)
			{
				player.setDir((byte)1);
				player.nextframe();
				player.moveY(movestory[mark*2]);
				if(getAn(movestory,null)){
					player.setframe(0);
					dongstep=1;
					count=0;
					mark=0;
				}
				break;
			}
			if(dongstep==1){
				player.setDir(storydir[mark*2]);
				if(getAn(storydir,null)){
					return true;
				}
			}
			break;
		case 0x902:
			if(player!=null){
				player.setDir(storydir2[mark]);
				switch(mark)
				{
				case 0:
					player.moveY(movestory2[mark*2]);
					
					break;
				case 1:
					
					player.moveY(-movestory2[mark*2]);
					break;
				}
				player.nextframe();
			}
			if(getAn(movestory2,null)){
				player.setframe(0);
				return true;
			}

		}

		
		return false;
	}
	// steps through (value, duration) pairs; true once the last pair has run out
	boolean getAn(byte[]an,Role role)
	{
		if(count<an[mark*2+1])
		{
			count++;
			return false;
		}
		if( mark<an.length /2 -1){
			mark++;
		    count=0;
		    return false;
		}
		
		if(role!=null)role.getSP().taskNO[0]++;
		count=0;
		mark=0;
		return true;
	}
}
