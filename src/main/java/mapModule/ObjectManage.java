/*
 * Keeps the map's objects in a list sorted ascending by z, plus a table from "kind_px_py" keys to
 * instances so a cell keeps the same object across frames. Map.paint re-adds visible objects each
 * frame, which marks them active. paint then draws the active ones in z order, clears their flag,
 * and drops any not re-added since the previous paint. maxLengthx and maxLengthy record the
 * largest object size seen.
 */
package mapModule;

import engineModule.GameCanvas;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 地图上物品的管理类
 */
public class ObjectManage
{
	//地图上物品的管理列表
	private Vector activeList = new Vector();
	//物品的键值表
	private Hashtable indexTable = new Hashtable();
	//地图物品创建类
	private ObjectCreate oCreate;
	//地图的最大物品宽度与高度
	int maxLengthx, maxLengthy;
	
	public ObjectManage(final ObjectCreate oc)
		{
		oCreate = oc;
		}

	public void paint(final Graphics g)
		{
		// The loop works on a snapshot, so removing from activeList inside it is allowed.
		final ObjectParent[] drawList = new ObjectParent[activeList.size()];
		activeList.copyInto(drawList);
		for (int i = 0; i < drawList.length; i++)
			{
			if (drawList[i].active)
				{
				// The object is drawn if its left edge is on screen with its bottom above the
				// screen foot, or if part of its width reaches past the left edge with its top
				// above the foot.
				if (drawList[i].x >= 0 && drawList[i].y <= GameCanvas.height ||
						drawList[i].getWidth() >= -drawList[i].x && drawList[i].y - drawList[i].getHeight() <= GameCanvas.height)
					{
					drawList[i].run();
					drawList[i].paint(g, drawList[i].x, drawList[i].y);
					// Clearing the flag means the object must be added again before the next
					// paint, or that paint removes it.
					drawList[i].setActive(false);
					}
				else
					{
					drawList[i].setActive(false);
					}
				}
			else
				{
				activeList.removeElement(drawList[i]);
				if (drawList[i].key != null)
					{
					indexTable.remove(drawList[i].key);
					}
				}
			}
		}
	
	public final void addObject( final ObjectParent oc){
		oc.setActive(true);
		if(!activeList.contains(oc))
		{
			ObjectParent[] op = new ObjectParent[activeList.size()];
			activeList.copyInto(op); 
			if(activeList.size()>0)
			{
				// Inserts after any objects with an equal z, so lower z is drawn first and ties
				// keep their arrival order.
				activeList.insertElementAt(oc,getIndex(op,oc.z,1)
					);
			}
			else
			{
			activeList.addElement(oc);
			}
		}
		if (oc.key!= null && !indexTable.contains(oc.key))
		{
			indexTable.put(oc.key, oc);
		}
	}

	
	public final void addActiveObject( final ObjectParent oc)
	{
		// Removing first makes addObject insert again, re-sorting by a changed z.
		activeList.removeElement(oc);
		addObject(oc);
	}
	
	ObjectParent getObjectConnect(final int index,final int px,final int py)
	{
		ObjectParent oc;
		// For example, kind 3 at cell (5,7) gives the key "3_5_7".
		final String key = new StringBuffer().append(String.valueOf(index))
		.append('_').append(String.valueOf(px))
		.append('_').append(String.valueOf(py))
		.toString();
		if(indexTable.containsKey(key))
		{
			oc = (ObjectParent)indexTable.get(key);
		}
		else
		{
		oc = oCreate.createObjectConnect(index);
		// Only newly created objects widen the recorded maximum size.
		maxLengthx = oc.getWidth()>maxLengthx?oc.getWidth():maxLengthx;
		maxLengthy = oc.getHeight()>maxLengthy?oc.getHeight():maxLengthy;
		oc.key = key;
		}
		return oc;
	 }
	

	
	public boolean getObjectCol(final ObjectParent incol){
		boolean colFlag = false;
		// The loop does not stop at the first hit, so objectCol runs on every listed object.
		for(final Enumeration enu = activeList.elements();enu.hasMoreElements();){
			final ObjectParent oc = (ObjectParent)enu.nextElement();
			if (oc.objectCol(incol)){
			colFlag = true;
			}
		}
		return colFlag;
	}
	
	public void setDefaultLength(final int width,final int height)
		{
		maxLengthx = width;
		maxLengthy = height;
		}
	
	
	private int getIndex(ObjectParent[] array, int val, int _addion)
	{
		int addion = _addion;
		int i;
		// This is a binary search on the middle element. For z values [2,5,5,9] and val 5, index 2
		// matches and the next value 9 is greater, giving 2+1 = 3, after the last 5. For val 1 it
		// narrows to [2], where index 0 and 1<2 give addion-1 = 0.
		int index = array.length>>1;
		if ((val == array[index].z)&&((index+1 == array.length)||((index+1 != array.length)&&(val < array[index+1].z)))) {
			i = index+addion;
		} else if (index == 0){
			i = (val<array[index].z)?addion-1:addion;
		} else if (val >= array[index].z) {
			ObjectParent[] temp = new ObjectParent[(array.length-index)];
			System.arraycopy(array,index,temp,0,array.length-index);
			addion += index;
			i = getIndex(temp,val,addion);
		} else {
			ObjectParent[] temp = new ObjectParent[index];
			System.arraycopy(array,0,temp,0,index);
			i = getIndex(temp,val,addion);
		}
		return i;
	}
	
}
