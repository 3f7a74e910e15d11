/*
 * Base for map objects. Map sets x and y to the screen position, with y at the bottom edge, and z
 * to the draw depth; ObjectManage keeps key and active.
 */
package mapModule;

import javax.microedition.lcdui.Graphics;

/**该类实现地图的物品的基本属性
 * 
 *
 */
public abstract class ObjectParent
{
	public int x, y, z;
	String key;
	boolean active;
	final void setActive(final boolean state){
		active = state;
	}
	/**获取物品本身的宽度
	 */
	public abstract int getWidth();
	/**获取物品本身的高度
	 */
	public abstract int getHeight();
	
	/**该方法为此物品与該物品或其他的碰撞计算
	 * 
	 * @param obj -其他的物品
	 */
	public abstract boolean objectCol(ObjectParent obj);
	
	public abstract Object getKey();
	
	public abstract void paint(final Graphics g,final int x,final int y);
	
	public abstract void run();
}
