/*
 * Moves a sprite over a grid of 16-pixel map tiles, either on its own through npcwalk or from a
 * key code through playermove, which sets the direction and then reuses npcwalk. Each step first
 * checks the collision rectangle against the map edges in broad, then collidemap probes tiles
 * pixel by pixel and sets the speed to the furthest passable step, up to limitspeed. When
 * collision is on, collideV can only shrink that speed against the objects queued in
 * collideObjects, and then empties the queue, so those objects must be queued again before every
 * step. A zero speed from the map checks or from collideV stops the sprite and turns it.
 */
package game.sprite;

import engineModule.GameCanvas;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import map.DrawMap;
import map.Mapclass;

import tools.ToolMaths;

public class WalkMan extends Player{

	/**
	 * Turns object checks in npcwalk on or off; when off, each step drops whatever is queued
	 * without testing it.
	 */
	public void setccc(boolean is)
	{
		collidable=is;
	}
	public boolean getccc()
	{
		return collidable;
	}
	/**
	 * While true, npcwalk does nothing and playermove moves the sprite directly by its current
	 * speed.
	 */
	public void setdialog(boolean is)
	{
		dialog=is;//is it in dialog
	}
	public boolean getdialog(){
		return dialog;
	}
	/**
	 * Runs one walking step; for directions 0 to 3 the speed is worked out again from the map on
	 * each call, so it carries over from the last step only while dialog is set.
	 */
	public void npcwalk(Mapclass mc, int[][] mapArray,DrawMap dm) {//whether to walk
		if (!dialog)
		{
			setAct((byte)1);// default walking
			nextframe();// next frame
			broad(mc,mapArray,dm);//collision detection
			if (getSpeed()>0)
			{
				if (collidable)//yes collision detection
				{
					if(!collideObjects.isEmpty())
					{
						// Can lower the speed found by broad but never raise it.
						collideV(); // collisiondetection
						if (getSpeed()==0)//no walking
						{
							setAct((byte)0);//stop
							setnpcdir();// pick another direction
						}
					}
					else {
						// With collision on and nothing queued the speed drops to zero, but the
						// act stays 1, so move below runs with a zero step and the sprite does not
						// turn.
						setSpeed(0);//no walking
					}
				}
				else {
					collideObjects.removeAllElements();
				}
			}
			else {
				setAct((byte)0);//stop
				setnpcdir();// pick another direction
			}
			// Act is still 1 only if no branch above stopped the sprite.
			if(getAct()==1)//walking
			{
				move();
			}
		}
	}
    /**
     * Counts consecutive setnpcdir calls at which the position has not changed since the previous
     * call.
     */
    byte count = 0;
        /**
         * Last recorded position; both zero means not yet recorded, so a walker standing at the
         * origin records it again on every call.
         */
        int prevX = 0, prevY = 0;
        int currentX, currentY;
        /**
         * Set to 0 once the walker has failed to move for five turns in a row; nothing in this
         * class gives it any other value.
         */
        public byte wkman;
	/**
	 * Zeroes the speed when the collision rectangle lies within twice limitspeed of the map edge
	 * it is walking toward, otherwise lets collidemap set it; indices 2 and 3 of getcrect() are
	 * compared with mapW and mapH as right and bottom edges. Example: limitspeed 1, moving up with
	 * top edge 2 gives 2 - 2 = 0, not above 0, so the speed is 0. Up needs a result above 0, while
	 * left also accepts exactly 0.
	 */
	void broad(Mapclass mc, int[][] mapArray,DrawMap dm) {//check the right way and move
		switch (getDir())//way
		{
		case 0:// up
			if (getcrect()[1]-(getlimitspeed() * 2) > 0) {
				collidemap(mc, mapArray, dm);//collision detection 
			} else {
				setSpeed(0);
			}
			break;
		case 1:// down
			if (getcrect()[3]+(getlimitspeed() * 2) < dm.mapH) {
				collidemap(mc, mapArray, dm);//collision detection
			} else {
				setSpeed(0);
			}
			break;
		case 2:// left
			if (getcrect()[0]-(getlimitspeed() * 2)>= 0) {
				collidemap(mc, mapArray, dm);//collision detection
			} else {
				setSpeed(0);
			}
			break;
		case 3:// right
			if (getcrect()[2]+(getlimitspeed() * 2) < dm.mapW) {
				collidemap(mc, mapArray, dm);//collision detection
			} else {
				setSpeed(0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Called whenever the walker stops; besides turning it, it tracks whether it has moved since
	 * the previous call.
	 */
	void setnpcdir()//change to the other way
	{
            if (prevX == 0 && prevY == 0) {
            prevX = getX();
            prevY = getY();
        }

        currentX = getX();
        currentY = getY();


        if (prevX == currentX && prevY == currentY) {
            count ++;// Check whether the position is moving
        }
        else
        {
            prevX = currentX;
            prevY = currentY;
            count = 0;
        }


        // Five or more turns in a row at the same spot, for example when every direction it tries
        // is blocked, clear wkman.
        if (count >= 5) {
            wkman=0;
        }
            // Set here and never cleared in this class.
            ischangedir=true;
		switch (getDir()) {
        case 0:// up: turn left or right
        	setDir((byte)(ToolMaths.getRandom(2) + 2));
        break;
        case 1:// down: turn left or right
        	setDir((byte)(ToolMaths.getRandom(2) + 2));
        break;
        case 2:// left: turn up or down
        	setDir((byte)ToolMaths.getRandom(2));
        break;
        case 3:// right: turn up or down
        	setDir((byte)ToolMaths.getRandom(2));
        break;
        default:
        break;
		}
	}

	/**
	 * Applies the speed as a signed offset on one axis: up and left subtract it, down and right
	 * add it.
	 */
	public  void move()// walking to the direction
	{
		switch (getDir()) {
		case 0:// up
			setDir((byte)0);
			setAct((byte)1);
			moveY(-getSpeed());
			break;
		case 1:// down
			setDir((byte)1);
			setAct((byte)1);
			moveY(getSpeed());
			break;
		case 2:// left
			setDir((byte)2);
			setAct((byte)1);
			moveX(-getSpeed());
			break;
		case 3:// right
			setDir((byte)3);
			setAct((byte)1);
			moveX(getSpeed());
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the speed to the largest step from 1 to limitspeed whose probed tile is passable,
	 * moving the probe one pixel further each pass and turning pixels into tile indices with >> 4;
	 * the speed stays 0 if the first pixel is blocked. getrect() is used as x, y, width, height.
	 */
	public void collidemap(Mapclass mc, int[][] mapArray,DrawMap dm) {// check has any collision
		byte speed = 0;
		byte i = 0;
		byte walk = 1;
		byte limitspeed= (byte) getlimitspeed();
		switch (getDir()) {
		case 0:// up
		{
			i = 0;

			// tile row just above
			int pixelyT = (getrect()[1] - walk) >> 4;
			// tile column of the left edge
			int pixelxL = getrect()[0] >> 4;
			// tile column of the right edge
			int pixelxR = (getrect()[0] + getrect()[2]) >> 4;
			
			if (pixelyT < 0) {
				pixelyT = 0;
			}

			// Example, limitspeed 2 and top y 33: walk 1 probes row 32>>4=2; if passable the speed
			// is 1, and walk 2 probes row 31>>4=1; if that is also passable the speed becomes 2
			// and walk reaches 3, which ends the loop.
			while (i < limitspeed && canMoveVertically(pixelyT,pixelxL,pixelxR,mc,mapArray)) {

				speed = walk;
				walk++;
				if (walk == limitspeed + 1) {
					break;
				}
				pixelyT = (getrect()[1]-walk) >> 4;
				
				i++;
			}
			
			setSpeed(speed);
		}
			break;
		case 1:// down
		{
			i = 0;
			// tile row just below
			int pixely = (getrect()[1] + getrect()[3] + walk) >> 4;
			
			// tile column of the left edge
			int pixelxL = getrect()[0] >> 4;
			// tile column of the right edge
			int pixelxR = (getrect()[0] + getrect()[2]) >> 4;
			
			if (pixely > (dm.mapH >> 4) - 1) {
				pixely = (dm.mapH >> 4) - 1;
			}
			// Unlike the up case, a blocked probe does not end the loop; walk stays where it is,
			// so the remaining passes test the same tile again and the speed keeps the last
			// passable step.
			while (i < limitspeed) {
				if (canMoveVertically(pixely,pixelxL,pixelxR,mc,mapArray)){

					speed = walk;
					walk++;
					if (walk == limitspeed + 1) {
						break;
					}
					pixely = (getrect()[1] + getrect()[3] + walk) >> 4;
				}
				i++;
			}
			setSpeed(speed);
		}
			break;
		case 2:// left
		{
			i = 0;

			// tile column just left
			int pixelx = (getrect()[0] - walk) >> 4;
			// tile row of the bottom edge
			int pixelyB = (getrect()[1] + getrect()[3]) >> 4;
			// tile row of the top edge
			int pixelyT = getrect()[1] >> 4;

			if (pixelx < 0) {
				pixelx = 0;
			}
			while (i < limitspeed) {
				if (canMoveHorizontally(pixelyB,pixelyT,pixelx,mc,mapArray)) {

					speed = walk;
					walk++;
					if (walk == limitspeed + 1) {
						break;
					}
					pixelx = (getrect()[0] - walk) >> 4;

				}
				i++;
			}
			setSpeed(speed);
		}
			break;
		case 3:// right
		{
			i = 0;
			// tile column just right
			int pixelx = (getrect()[0] + getrect()[2] + walk) >> 4;
			// tile row of the bottom edge
			int pixelyB = (getrect()[1] + getrect()[3]) >> 4;
			// tile row of the top edge
			int pixelyT = getrect()[1] >> 4;

			if (pixelx > (dm.mapW >> 4) - 1) {
				pixelx = (dm.mapW >> 4) - 1;
			}

			while (i < limitspeed) {

				if (canMoveHorizontally(pixelyB,pixelyT,pixelx,mc,mapArray)) {

					speed = walk;
					walk++;
					if (walk == limitspeed + 1) {
						break;
					}
					pixelx = (getrect()[0] + getrect()[2] + walk) >> 4;

				}
				i++;
			}
			setSpeed(speed);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Tests tile column col at the sprite's top and bottom rows; indices past the map are pulled
	 * back to the last row or column, while lower bounds are not checked. Returns false (blocked)
	 * when a layer-1 lookup matches collideSearch argument 2, or when the tile fails the layer-1
	 * test with 3 and also the layer-0 test with 1.
	 */
	boolean canMoveHorizontally(int bottomRow, int topRow, int col, Mapclass mc,int[][] mapArray) {
		// clamp the tile indices to the map
		if (bottomRow > mapArray.length-1) {
			bottomRow = mapArray.length-1;
		}
		if (col > mapArray[0].length-1) {
			col = mapArray[0].length-1;
		}

		if (topRow >  mapArray.length-1) {
			topRow = mapArray.length-1;
		}
		// Equal tile values give identical lookups, so that tile is checked only once.
		if (mapArray[bottomRow][col] == mapArray[topRow][col]) {
			if (mc.collideSearch(Mapclass.getmaplayer(1,mapArray[bottomRow][col]),2)==true) {
				return false;
			}
			if (mc.collideSearch(Mapclass.getmaplayer(1,mapArray[bottomRow][col]),3)==false
					&&  mc.collideSearch(Mapclass.getmaplayer(0,mapArray[bottomRow][col]),1) == false) {
				return  false;
			}
		} else {
			// Different tiles: either one blocks through argument 2; the second test blocks when
			// at least one tile fails the layer-1 check with 3 and at least one, which may be the
			// other, fails the layer-0 check with 1.
			if (mc.collideSearch(Mapclass.getmaplayer(1,mapArray[bottomRow][col]),2)==true
					|| mc.collideSearch(Mapclass.getmaplayer(1,mapArray[topRow][col]),2)==true) {
				return false;
			}
			if ((mc.collideSearch(Mapclass.getmaplayer(1,mapArray[bottomRow][col]),3)==false 
					|| mc.collideSearch(Mapclass.getmaplayer(1,mapArray[topRow][col]),3)==false)
					&&( mc.collideSearch(Mapclass.getmaplayer(0,mapArray[bottomRow][col]),1)==false 
					|| mc.collideSearch(Mapclass.getmaplayer(0,mapArray[topRow][col]),1)==false)) {
				return false;
			}
		}
		return true;
	}// true: MOVE
	// false: HIT

	boolean canMoveVertically(int row, int leftCol, int rightCol, Mapclass mc, int[][] mapArray) {
		// clamp the tile indices to the map
		if (row > mapArray.length-1) {
			row = mapArray.length-1;
		}
		if (leftCol > mapArray[0].length-1) {
			leftCol = mapArray[0].length-1;
		}

		if (rightCol >  mapArray[0].length-1) {
			rightCol = mapArray[0].length-1;
		}
		// Same rules as canMoveHorizontally, applied to the left and right columns of a single
		// row.
		if (mapArray[row][leftCol] == mapArray[row][rightCol]) {
			if (mc.collideSearch(Mapclass.getmaplayer(1,mapArray[row][leftCol]),2)==true) {
				return false;
			}
			if (mc.collideSearch(Mapclass.getmaplayer(1,mapArray[row][leftCol]),3)==false 
					&& mc.collideSearch(Mapclass.getmaplayer(0,mapArray[row][leftCol]),1)==false) {
				return false;
			}
		} else {
			if (mc.collideSearch(Mapclass.getmaplayer(1,mapArray[row][leftCol]),2)
					|| mc.collideSearch(Mapclass.getmaplayer(1,mapArray[row][rightCol]),2)) {
				return false;
			}
			if ((mc.collideSearch(Mapclass.getmaplayer(1,mapArray[row][leftCol]),3)==false 
					|| mc.collideSearch(Mapclass.getmaplayer(1,mapArray[row][rightCol]),3)==false) 
					&& (mc.collideSearch(Mapclass.getmaplayer(0,mapArray[row][leftCol]),1)==false 
					|| mc.collideSearch(Mapclass.getmaplayer(0,mapArray[row][rightCol]),1)==false)) {
				return false;
			}
		}
		return true;
	}// true: MOVE
	// false: HIT

	Vector collideObjects = new Vector();

	/**
	 * Returns the queue itself, so other code can add the objects to test on the next npcwalk.
	 */
	public Vector collideV_s() {
		return collideObjects;
	}

	/**
	 * For each queued object, shortens the step one pixel at a time until the shifted collision
	 * rectangle no longer crosses the object's, calling stop() if it reaches zero. Example: speed
	 * 1 with an overlap one pixel ahead gives tempwalk 0, so the sprite stops and its speed is set
	 * to 0.
	 */
	void collideV()//check Is it the pre-scene object
	{
		Enumeration enumm = collideObjects.elements();
		while (enumm.hasMoreElements()) {
			ObjectV objv = (ObjectV) enumm.nextElement();
			byte speed = (byte) getSpeed();
			byte tempwalk = (byte) getSpeed();
			switch (getDir()) {
			case 0:// up
				// Up differs from the other directions: it tries at most limitspeed shrinks
				// instead of looping until the overlap clears.
				for (int i = 0; i < getlimitspeed(); i++) {
					if (ToolMaths.IsRectCrossing(objv.getcrect()[0], objv.getcrect()[1], objv.getcrect()[2], objv.getcrect()[3], 
							getcrect()[0], getcrect()[1] - tempwalk, getcrect()[2], getcrect()[3] - tempwalk)) {
						tempwalk--;
						if (tempwalk == 0) {
							stop();
							break;
						}
					}

				}
				speed = (byte) tempwalk;
				setSpeed(speed);
				break;
			case 1:// down
				while (ToolMaths.IsRectCrossing(objv.getcrect()[0], objv.getcrect()[1], objv.getcrect()[2], objv.getcrect()[3], 
						getcrect()[0], getcrect()[1] + tempwalk, getcrect()[2], getcrect()[3] + tempwalk)) {
					tempwalk--;
					if (tempwalk == 0) {
						stop();
						break;
					}
				}
				speed = (byte) tempwalk;
				setSpeed(speed);
				break;
			case 2:// left
				while (ToolMaths.IsRectCrossing(objv.getcrect()[0], objv.getcrect()[1], objv.getcrect()[2], objv.getcrect()[3], 
						getcrect()[0] - tempwalk, getcrect()[1], getcrect()[2] - tempwalk, getcrect()[3])) {
					tempwalk--;
					if (tempwalk == 0) {
						stop();
						break;
					}
				}

				speed = (byte) tempwalk;
				setSpeed(speed);
				break;
			case 3:// right
				while (ToolMaths.IsRectCrossing(objv.getcrect()[0], objv.getcrect()[1], objv.getcrect()[2], objv.getcrect()[3], 
						getcrect()[0] + tempwalk, getcrect()[1], getcrect()[2] + tempwalk, getcrect()[3])) {
					tempwalk--;
					if (tempwalk == 0) {
						stop();
						break;
					}
				}

				speed = (byte) tempwalk;
				setSpeed(speed);
				break;
			default:
				break;
			}

			// Stops at the first object that leaves the step below limitspeed, and later objects
			// are not tested; if the incoming speed was already below limitspeed, this ends the
			// loop after the first object.
			if (tempwalk != (byte) getlimitspeed()) {
				break;
			}

		}
		// Empties the queue even after an early break.
		collideObjects.removeAllElements();
	}

	/**
	 * Puts the animation back to frame 0 with act 0 and leaves the speed to the caller.
	 */
	void stop() {
		setAct((byte)0);
		setframe(0);
	}

	boolean collidable;
	public byte Emy_State;
        byte playerID,delay,time;
	boolean dialog;
	public boolean ischangedir;

	/**
	 * A new walker starts with limitspeed 1 and a direction taken from getRandom(4).
	 */
	public WalkMan(Image img,int pid) {
		super(img,pid);
		// With limitspeed 1, collidemap makes a single probe, so it sets the speed to 0 or 1.
		limitspeed = 1;
		setDir((byte)ToolMaths.getRandom(4));
	}

	/**
	 * Maps each of four key codes to a direction and walks through npcwalk; any other code only
	 * reaches keyPressedRepeat. While dialog is set, npcwalk does nothing, so the sprite moves by
	 * its existing speed with no map or object checks.
	 */
	public void playermove(int jni, Mapclass mc, int[][] mapArray, DrawMap dm) {
		GameCanvas.keyPressedRepeat(jni);
		switch (jni) {
		case (1):
			setDir((byte) 1);
			setAct((byte)1);
			npcwalk(mc,mapArray,dm);
			if (dialog) moveY(getSpeed());
			break;
		case (4):
			setDir((byte) 3);
			setAct((byte)1);
			npcwalk(mc,mapArray,dm);
			if (dialog) moveX(getSpeed());
			break;
		case (64):
			setDir((byte) 2);
			setAct((byte)1);
			npcwalk(mc,mapArray,dm);
			if (dialog) moveX(-getSpeed());
			break;
		case (256):
			setDir((byte) 0);
			setAct((byte)1);
			npcwalk(mc,mapArray,dm);
			if (dialog) moveY(-getSpeed());
			break;

		default:

			break;
		}
	}
}
