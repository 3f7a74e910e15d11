/*
 * Draws a burst of white squares thrown out from one point. Each particle gets a random angle,
 * size and starting speed, moves by its speed on every paint, and then slows by one. Particles
 * whose speed has dropped to 2 or below are removed during paint, so getParcnum falls to zero once
 * the burst has faded.
 */
package menu;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import melviRa.Triangle;

import tools.ToolMaths;

/*
 * 从一点向四周散开的粒子
 */
public class Parc {
	
	byte[] unittype = new byte[]{2,3,4};
	int num =0;
	Vector vec;
	public Parc(int num,int x, int y) {
		this.num = num;
		vec = new Vector();
		for (int i = 0; i < num; i++) {
			int degree = ToolMaths.getRandom(360);
			vec.addElement(new Pos(x,y,degree));
			
		}
	}
	public int getParcnum() {
		return vec.size();
	}
	
	public void paint(Graphics g) {
		if (vec != null) {
			g.setColor(0xffffff);
			for (int i = 0; i < vec.size(); i++) {
				Pos p = (Pos) vec.elementAt(i);
				p.paint(g);
				if (p.startspeed <= 2) {
					// After removing an element during iteration, i is stepped back so the
					// particle that slides into this slot is not skipped.
					vec.removeElementAt(i);
					i--;
				}
			}
		}
	}
	class Pos {
		
		int degree;
		int x,y;
		int type;
		int startspeed;
		public Pos(int x, int y, int degree) {
			this.degree = degree;
			this.x = x;
			this.y = y;
			this.type = ToolMaths.getRandom(3);
			// Type 0, 1 and 2 draw squares of 2, 3 and 4 px, and the smaller squares start faster:
			// base speeds are 12, 9 and 6, each plus getRandom(10).
			switch (type) {
			case 0:
				startspeed = ToolMaths.getRandom(10) + 12;
				break;
			case 1:
				startspeed = ToolMaths.getRandom(10) + 9;
				break;
			case 2:
				startspeed = ToolMaths.getRandom(10) + 6;
				break;
			}
		}
		public void paint(Graphics g) {
			x += Triangle.cos(degree, startspeed);
			y += Triangle.sin(degree, startspeed);
			g.fillRect(x, y, unittype[type], unittype[type]);
			startspeed--;
		}
	}

	
}
