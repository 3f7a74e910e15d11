/*
 * Loads a grid map of 16-pixel tiles from a stream whose first byte flags which optional sections
 * follow, then draws the visible window of it each frame. The tile sheet is cut into 16x16 images,
 * each wrapped as a static or animated tile, and the map and overlay grids hold 1-based tile
 * numbers where 0 means empty. While painting, cells of the object grid become ObjectParent
 * instances through the shared ObjectManage and are queued there for its own paint. Collision
 * queries turn pixel coordinates into cells by shifting right by 4.
 */
package mapModule;

import engineModule.GameCanvas;

import torleNia.Brush;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import jalteRen.GameDataInputStream;

/**
 * 地图模块
 */
public class Map
{
	//标记绘图时间
	private long markTime;
	//背景图片有无标识
	private final byte BG_IMAGE = 1;
	//物品数据有无标识
	private final byte OBJECT_DATA = 2;
	//碰撞数据有无标识
	private final byte COL_DATA = 4;
	//动态地图数据有无标识
	private final byte DYNAMIC_DATA = 8;
	//动画播放延时
	private int delay = 100;
	//地图绘图标识
	private byte type;
	//地图数据数组
	private byte[][] mapData;
	//重叠层数组
	private byte[][] pileData;
	//地图中物品地图数据数组
	private byte[][] objectData;
	//碰撞层数组
	private byte[][] colData;
	//背景图片
	private Image bgImage;
	//地图区域
	private int areax, areay;
	//图片绘图对象数组
	private formConnect[] fc;
	//动画绘制对象数组
	private formConnect[] dc;
	//物品管理类
	private ObjectManage oManage;
	
	/**构造子
	 * 
	 * @param is-地图数据流
	 */
	public Map(final InputStream is,final ObjectManage om) throws IOException
		{
		//动画绘制对象缓冲区
		Vector dcv;
		dcv = null;
		/**创建数据流并读取数据*/
		//创建数据流
		final GameDataInputStream dis = new GameDataInputStream(is);
		//读取绘图标识
		type = dis.readByte();
		//地图图片
		final byte[] imageArray = dis.readByteArray();
		//切割图片
		final Image[] bufImg = Brush.clipImage(Image.createImage(imageArray,
				0, imageArray.length), 16, 16);
		//地图数据
		mapData = dis.readPlanarByteArray();
		//重叠层数据
		pileData = dis.readPlanarByteArray();
		//动画图片数据
		byte[][] dynamic = null;
		//若标识为动画
		if ((type & DYNAMIC_DATA) > 0)
			{
			//读取动画数据
				dynamic = dis.readPlanarByteArray();
			}
		//物品地图数据
		if ((type & OBJECT_DATA) > 0)
			{
				// The optional sections are read in a fixed stream order: animation, objects,
				// collisions, then background image. Reading them in another order would misparse
				// the stream.
				objectData = dis.readPlanarByteArray();
			}
		//碰撞数据
		if ((type & COL_DATA) > 0)
			{
				colData = dis.readPlanarByteArray();
			}
		//读取背景图片数据—如果有的话
		if ((type & BG_IMAGE) > 0)
			{
				final byte[] bgArray = dis.readByteArray();
				bgImage = Image.createImage(bgArray, 0, bgArray.length);
			}
		//计算出地图区域
		areax = mapData[0].length * 16 - GameCanvas.width;
		// These are the largest scroll offsets. For example, 40 columns on a 176-pixel-wide screen
		// give 40*16-176 = 464.
		areay = mapData.length * 16 - GameCanvas.height;
		//创建绘图对向数组
		fc = new formConnect[bufImg.length];
		//初始化动画绘图对象
		if (dynamic != null)
			{
			dcv = new Vector();
			for (int i = 0; i < dynamic.length; i++)
				{
				final Image[] temp = new Image[dynamic[i].length];
				for (int j = 0; j < dynamic[i].length; j++)
					{
					// Each row of the animation data lists the 1-based tile numbers of its frames.
					// The & 0xff reads the byte as 1..255, and the minus 1 gives the index into
					// the tile sheet.
					temp[j] = bufImg[(dynamic[i][j] & 0xff) - 1];
					}
				// Only the slot of the first frame's tile is replaced. Cells using that tile
				// number animate, while the other frame tiles stay drawable as static tiles.
				fc[(dynamic[i][0] & 0xff) - 1] = new dynamicForm(temp);
				dcv.addElement(fc[(dynamic[i][0] & 0xff) - 1]);
				}
			dc = new formConnect[dcv.size()];
			dcv.copyInto(dc);
			}
		//初始化绘图对象
		for (int i = 0; i < bufImg.length; i++)
			{
			// Slots not claimed by an animation become single-image tiles, so every slot is filled
			// before painting.
			if (fc[i] == null)
				{
				fc[i] = new staticForm(bufImg[i]);
				}
			}
		

		//物品管理初始化
		oManage = om;
		}

	/**地图绘制方法
	 * 
	 * @param x-起点x坐标
	 * @param y-起点y坐标
	 */
	public void paint(final Graphics g, int x, int y)
		{
		//越界处理
		if (x < 0)
			{
			x = 0;
			}
		// Clamp the camera so the window stays inside the map.
		if (x > areax)
			{
			x = areax;
			}
		if (y < 0)
			{
			y = 0;
			}
		if (y > areay)
			{
			y = areay;
			}
		//计算出绘图长度与宽度(格）
		final int lengthx = GameCanvas.width / 16 -( (16 - (x & 0xf)) / 16);
		final int lengthy = GameCanvas.height / 16 -( (16 - (y & 0xf)) / 16);
		//计算出绘图起始点
		int startx, starty;
		startx = (x - oManage.maxLengthx) < 0 ? 0 - (x >> 4)
				: ((x - oManage.maxLengthx) >> 4) - (x >> 4);
		starty = (oManage.maxLengthy + y) > areay ? (areay - y) >> 4
				: oManage.maxLengthy >> 4;
		//绘制背景图片
		if (bgImage != null)
			{
			// Gives the number of background copies across. With a width of 176, an image 64 wide
			// and an offset of 5, this is 2 plus 1 because 181%64=53, giving 3. Only the sub-tile
			// offset is applied, so the background shifts within a 16-pixel cycle.
			final int fx = GameCanvas.width / bgImage.getWidth()
					+ ((GameCanvas.width + (x & 0xf)) % bgImage.getWidth() > 0 ? 1 : 0);
			final int fy = GameCanvas.height / bgImage.getHeight()
					+ ((GameCanvas.height + (y & 0xf)) % bgImage.getHeight() > 0 ? 1 : 0);
			for (int j = 0; j < fy; j++)
				{
				for (int i = 0; i < fx; i++)
					{
					g.drawImage(bgImage, bgImage.getWidth() * i - (x & 0xf),
							bgImage.getHeight() * j - (y & 0xf), Graphics.TOP | Graphics.LEFT);
					}
				}
			}
		for (int i = 0; i <= lengthy; i++)
			{
			for (int j = 0; j <= lengthx; j++)
				{
				// px and py are the grid cell; lx and ly are its top-left pixel on screen.
				final int px = j + (x >> 4);
				final int py = i + (y >> 4);
				final int lx = j * 16 - (x & 0xf);
				final int ly = i * 16 - (y & 0xf);
				//开始绘图
				if ((i <= lengthy) && (j >= 0))
					{
					if (mapData[py][px] != 0)
						{
						fc[(mapData[py][px] & 0xff) - 1].paint(g, lx, ly);
						}
					// The overlay layer is drawn after the base layer so it covers it.
					if (pileData[py][px] != 0)
						{
						fc[(pileData[py][px] & 0xff) - 1].paint(g, lx, ly);
						}
					}
				// Objects are looked up by kind and cell, so the same instance returns on later
				// frames. The bottom edge goes in y and the top in z, which ObjectManage sorts by.
				if (objectData != null && objectData[py][px] != 0)
					{
					final ObjectParent oc = oManage
							.getObjectConnect(objectData[py][px] & 0xff, px,
									py);
					oc.x = lx;
					oc.y = ly + 16;
					oc.z = ly;
					oManage.addObject(oc);
				
					}
				}
			}
		//动画驱动
		if ((type & DYNAMIC_DATA) > 0
				&& System.currentTimeMillis() - markTime > delay)
			{
			// Every animated tile advances one frame, then the timer restarts. markTime starts at
			// 0, so the first paint advances.
			for (int i = 0; i < dc.length; i++)
				{
					dc[i].run();
				}
			markTime = System.currentTimeMillis();
			return;
			}
		}
	
	/**此种方法只会适应于x坐标为4x,width为16x的情况
	 * 获得指定长度的横向碰撞点信息
	 * @param x- 原点x坐标
	 * @param y- 原点y坐标
	 * @param width-点的数量
	 */
	public byte[] getHLineCol(int x, int y, int width)
		{
		// Addition binds before the shift, so the count is ((x&15)+width)>>4. For x=36 and
		// width=32 this is 36>>4 = 2 cells, starting at column 2.
		final byte[] type = new byte[(x & 0xf) + width >> 4];
		for(int i = 0;i<type.length;i++){
			type[i] = colData[y >> 4][(x >> 4) + i];
		}
		return type;
		}

	/**此方法只会适应于y坐标为4x,height为16x的情况
	 * 获得指定长度的纵向碰撞点信息
	 * @param x -原点x坐标
	 * @param y -原点y坐标
	 * @param Height -点的数量
	 */
	public byte[] getVLineCol(final int x, final int y,final int Height)
		{
		// Same as above along a column: for y=36 and Height=32, two cells starting at row 2.
		final byte[] type =new byte[(y & 0xf) + Height >> 4];
		for(int i = 0;i<type.length;i++){
			type[i] = colData[(y >> 4) + i][x >> 4];
				 }
		return type;
		}

	
	/**获得指定点的碰撞信息
	 * 
	 * @param x-x坐标
	 * @param y-y坐标
	 */
	public byte getPointCol(final int x, final int y)
		{
		return colData[y >> 4][x >> 4];
		}
	
	//图块绘制接口
	private interface formConnect
	{
		/**
		 * paint draws at a screen pixel; run advances one animation step.
		 */
		public void paint(Graphics g, int x, int y);
		public void run();
	}

	private class staticForm implements formConnect
	{
		private Image img;
		private staticForm(final Image image){
			img = image;
		}
		public void paint(final Graphics g, final int x, final int y)
			{
				g.drawImage(img, x, y, Graphics.TOP | Graphics.LEFT);
		}

		/**
		 * A single image has no frames to advance.
		 */
		public void run()
			{

			}

	}
	
	private class dynamicForm implements formConnect{
		private int index;
		private Image[] img;
		private dynamicForm(final Image[] image){
			img = image;
		}
		public void paint(final Graphics g, final int x, final int y)
			{
			g.drawImage(img[index], x, y, Graphics.TOP | Graphics.LEFT);
		}
		
		public void run()
			{
				// The index wraps to frame 0 after the last frame.
				index++;
				index %= img.length;
			}
		
	}
}
