/*
 * Static map object loaded from a numbered image and sized to it, with per-ID draw order and
 * collision boxes.
 */
package game.sprite;

import tools.Imageload;

public class RDD extends Sprite_Base {
	byte modifyY;
   public RDD(int no){
   String str="/res/map/" + no;
	if(no==74)modifyY=16;
      ImageBase = Imageload.loadImage(str); // 地图上的
      setWH(ImageBase);
   }
   @Override
   public int getyy(){
      return(ID==89||ID==75?getY():getMaxY());
   }
   /**
    * Corner boxes chosen by the ID from setID, not the constructor number; the default is the
    * bottom 16 rows, ending one pixel above the bottom edge.
    */
   @Override
   public int[] getcrect() {
	  int [] rect;
	  if(ID==88||ID==90)
	   rect = new int[]{getX(), getY() + 16, getX() + getWidth(), getY() + getHeight()-4 };
	  else if(ID==89)
	   rect = new int[] { getX()-1, getY(), getX() + getWidth(), getY() + getHeight()-3  };
	  else if(ID==83||ID==84||ID==86)
	   rect = new int[] { getX()-1, getY(), getX() + getWidth(), getY() + getHeight()-5  };
	  else if(ID==186)
		   rect = new int[] { getX(), getY()+6, getX() + getWidth(), getY() + getHeight()-1  };
	  else
	   rect = new int[] { getX(), getY() + getHeight()-16, getX() + getWidth(), getY() + getHeight()-1  };
	  return rect;
   }
   }
