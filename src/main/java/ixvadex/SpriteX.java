package ixvadex;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import telderen.JLZH.main.GameActivity;

/**
 * A data-driven sprite: frames are cuts from one sheet image, played in each action's sequence.
 * The data (raw resource named by the path's base name, big-endian) is: byte action count; per
 * action: byte frame count, per frame a byte cut count and per cut the shorts sx, sy, w, h, dx, dy
 * and a byte Sprite transform; then byte sequence length and that many frame indices. A cut is
 * drawn with its top-left at (x+dx, y+dy), the cuts of a frame in order.
 */
public class SpriteX {
	Image img;
	short[][][][] frames;//动作-帧-切块-{sx,sy,w,h,dx,dy,trans}
	byte[][] sequence;//动作的帧序列
	int i_action;
	int i_sequenceframe;
	public SpriteX(String _path,Image _img){
		img=_img;
		try{
			DataInputStream dis=new DataInputStream(GameActivity.getInputStreamFromRaw(_path));
			int actions=dis.readByte();
			frames=new short[actions][][][];
			sequence=new byte[actions][];
			for(int i=0;i<actions;i++){
				frames[i]=new short[dis.readByte()][][];
				for(int j=0;j<frames[i].length;j++){
					frames[i][j]=new short[dis.readByte()][7];
					for(int k=0;k<frames[i][j].length;k++){
						for(int l=0;l<6;l++)
							frames[i][j][k][l]=dis.readShort();
						frames[i][j][k][6]=dis.readByte();
					}
				}
				sequence[i]=new byte[dis.readByte()];
				dis.readFully(sequence[i]);
			}
			dis.close();
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	/** 切换动作, 从序列开头播放 */
	public void setAction(int _action){
		i_action=_action;
		i_sequenceframe=0;
	}
	/** 序列后退一帧, 到开头后回到末尾 */
	public void prevFrame(){
		i_sequenceframe--;
		if(i_sequenceframe<0)
			i_sequenceframe=sequence[i_action].length-1;
	}
	public int getSequenceFrame(){
		return i_sequenceframe;
	}
	public void paint(Graphics g,int _x,int _y){
		short[][] cut=frames[i_action][sequence[i_action][i_sequenceframe]];
		for(int i=0;i<cut.length;i++)
			g.drawRegion(img, cut[i][0], cut[i][1], cut[i][2], cut[i][3], cut[i][6],
					_x+cut[i][4], _y+cut[i][5], Graphics.TOP|Graphics.LEFT);
	}
}
