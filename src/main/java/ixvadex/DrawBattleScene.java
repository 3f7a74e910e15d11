/*
 * Draws the battle backdrop: four parallax image layers chosen by map index are tiled into an
 * off-screen buffer the size of the canvas, which is then copied to the screen. Animated sun
 * sprites follow on every map except the cave. Each frame, drawmap eases the camera toward the
 * target offsets in BattleStatic, adds a short shake when BattleStatic requests one, and writes
 * the result back into BattleStatic.i_mapmovex and i_mapmovey for other battle drawing. mapmove
 * rebuilds the buffer from those offsets, and drawbg and drawimg tile each layer across the screen
 * with wrap-around.
 */
package ixvadex;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.DrawFrame;
import tool.GameConfig;
import tool.ImageloadN;

import weather.sun;

public class DrawBattleScene {
    /**
     * Camera offsets including shake, copied from BattleStatic each frame, plus the per-axis shake
     * offsets.
     */
    int i_mapmovex = 0,i_mapmovey = 0, i_shockx = 0,i_shocky = 0;
    int i_mapindex = 0;
    String img_pic[];
    Image imgbg,imgbuffer;
    Graphics bufferG;
    /**
     * Random horizontal and vertical offsets for the four repeated copies of layer 3.
     */
    int randx[],randy[];
    final byte B_snow = 1, B_tree = 2, B_field = 3, B_cave = 4;
    /**
     * Eased camera position that chases BattleStatic.i_mapcurrentmovex and i_mapcurrentmovey.
     */
    int i_tempmapmovex = 0, i_tempmapmovey = 0;
    int animmapx = 0, animtime = 0;
    boolean b_animmap = false;
    String[] str_sun;
    sun[] _sun; 
    EffectObject[] sunimg;
    /**
     * The buffer must exist and Mapinit must load the images and offsets before mapmove draws the
     * first frame.
     */
    public DrawBattleScene(int mapindex) {
        i_mapindex = mapindex;
        imgbuffer = Image.createImage(GameCanvas.width, GameCanvas.height);
        bufferG = imgbuffer.getGraphics();
        Mapinit();
        mapmove();
    }
    public void paint(Graphics g) {
        drawmap(g);   
    }
    public void keyPressed(int keycode){
    }
    public void Mapinit() {
            // Snow images are the default for any index other than tree, field or cave; tree keeps
            // the snow far layer, and field borrows the tree far layer.
            String[] img_scence = new String[] { "/res/battle/bg/snow/0","/res/battle/bg/snow/1","/res/battle/bg/snow/2","/res/battle/bg/snow/3" };
            if(i_mapindex == B_tree){
                img_scence[1] = "/res/battle/bg/tree/1";
                img_scence[2] = "/res/battle/bg/tree/2";
                img_scence[3] = "/res/battle/bg/tree/3";
            }else if(i_mapindex == B_field){
                img_scence[0] = "/res/battle/bg/tree/0";
                img_scence[1] = "/res/battle/bg/field/1";
                img_scence[2] = "/res/battle/bg/field/2";
                img_scence[3] = "/res/battle/bg/field/3";
            }
            else if(i_mapindex == B_cave){
                img_scence[0] = "/res/battle/bg/cave/0";
                img_scence[1] = "/res/battle/bg/cave/1";
                img_scence[2] = "/res/battle/bg/cave/2";
                img_scence[3] = "/res/battle/bg/cave/3";
            }
            img_pic = new String[img_scence.length];
            int i;
            for(i = 0 ; i < img_scence.length ; i++){
                img_pic[i] = img_scence[i];
            }
            ImageloadN.addpicture(img_pic);
            randx = new int[4];
            randy = new int[4];
            // Base values passed to DrawFrame.getRandom for the layer 3 copies; field and cave use
            // different bases from tree and snow.
            int tempx = -50;
            int tempy = 40;
            if (i_mapindex == B_field || i_mapindex == B_cave) {
                tempy = -30;
                tempx = 0;
            }else if(i_mapindex == B_tree){
                tempy = -10;
            }
            for(i = 0 ; i < randx.length ; i++){
                randx[i] = DrawFrame.getRandom(tempx, 100);
            }
            for(i = 0 ; i < randy.length ; i++){
                // Odd-indexed copies sit 20 pixels lower, which staggers the row.
                randy[i] = i%2 * 20 + DrawFrame.getRandom(tempy, 10);
            }
            if(i_mapindex != B_cave){
                str_sun = new String[5];
                for(i = 0 ; i < 5 ; i++){
                    // Five sun animation frames; each sun picks its current frame through getindex
                    // when drawn.
                    str_sun[i] = "/res/load/" + i;
                }
                ImageloadN.addpicture(str_sun);
                _sun = new sun[3];
                sunimg = new EffectObject[_sun.length];
                for(i = 0 ; i < _sun.length; i++){
                    _sun[i] = new sun();
                    sunimg[i] = new EffectObject();
                    // Suns spread rightward from the screen centre by i * 87 / 2 pixels (43 for
                    // index 1, 87 for index 2) plus a random shift; any sun that would land at or
                    // past width - 43 is pinned there with a different vertical formula.
                    sunimg[i].i_x = (short)(GameCanvas.width / 2 + i * 87 / 2 + DrawFrame.getRandom(-40, 80));
                    if (sunimg[i].i_x < GameCanvas.width - 43) {
                        sunimg[i].i_y = (short)(i % 2 * -89 + DrawFrame.getRandom(-60, 40) + ImageloadN.getImage(str_sun[0]).getHeight());
                    } else {
                        sunimg[i].i_x = (short)(GameCanvas.width - 43);
                        sunimg[i].i_y = (short)(DrawFrame.getRandom(0, 40) - 89 + ImageloadN.getImage(str_sun[0]).getHeight());
                    }
                }
            }
    }
    private void drawmap(Graphics g){
        int temp;
        if(i_tempmapmovex != BattleStatic.i_mapcurrentmovex){
            // Each axis moves a fifth of the remaining distance, at least 1 pixel, and is clamped
            // so it never overshoots; going from 0 toward 100 it steps to 20, 36, 48 and so on.
            temp = Math.abs(BattleStatic.i_mapcurrentmovex - i_tempmapmovex) / 5;
            if(temp < 1)temp = 1;
            if(i_tempmapmovex > BattleStatic.i_mapcurrentmovex){
                i_tempmapmovex -= temp;
                if(i_tempmapmovex < BattleStatic.i_mapcurrentmovex)
                    i_tempmapmovex = BattleStatic.i_mapcurrentmovex;
            }else if(i_tempmapmovex < BattleStatic.i_mapcurrentmovex){
                i_tempmapmovex += temp;
                if(i_tempmapmovex > BattleStatic.i_mapcurrentmovex)
                    i_tempmapmovex = BattleStatic.i_mapcurrentmovex;
            }
        }           
        if(i_tempmapmovey != BattleStatic.i_mapcurrentmovey){
            temp = Math.abs(BattleStatic.i_mapcurrentmovey - i_tempmapmovey) / 5;
            if(temp < 1)temp = 1;
            if(i_tempmapmovey > BattleStatic.i_mapcurrentmovey){
                i_tempmapmovey -= temp;
                if(i_tempmapmovey < BattleStatic.i_mapcurrentmovey)
                    i_tempmapmovey = BattleStatic.i_mapcurrentmovey;
            }else if(i_tempmapmovey < BattleStatic.i_mapcurrentmovey){
                i_tempmapmovey += temp;
                if(i_tempmapmovey > BattleStatic.i_mapcurrentmovey)
                    i_tempmapmovey = BattleStatic.i_mapcurrentmovey;
            }
        }
        // Horizontal shake counts 0, 1, 2, then resets and counts one cycle; after three cycles it
        // clears B_shockx. Vertical shake runs the same way with negative offsets, and both axes
        // share i_shocktime.
        if(BattleStatic.B_shockx == 1){
            if(i_shockx > 1){
                i_shockx = 0;
                BattleStatic.i_shocktime++;
                if(BattleStatic.i_shocktime > 2){
                    BattleStatic.B_shockx = 0;
                    BattleStatic.i_shocktime = 0;
                }
            }else{
                i_shockx++;
            }
        }
        if(BattleStatic.B_shocky == 1){
            if(i_shocky < -1){
                i_shocky = 0;
                BattleStatic.i_shocktime++;
                if(BattleStatic.i_shocktime > 2){
                    BattleStatic.B_shocky = 0;
                    BattleStatic.i_shocktime = 0;
                }
            }else{
                i_shocky--;
            }
        }
        // The shaken offsets are published for other battle drawing, such as the message box, then
        // copied locally for mapmove.
        BattleStatic.i_mapmovex = i_tempmapmovex + i_shockx;
        BattleStatic.i_mapmovey = i_tempmapmovey + i_shocky;
        i_mapmovex = BattleStatic.i_mapmovex;
        i_mapmovey = BattleStatic.i_mapmovey;
        mapmove();
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        g.drawImage(imgbuffer, 0, 0, Graphics.TOP|Graphics.LEFT);
        if(i_mapindex != B_cave){
            for(int i = 0 ; i < _sun.length; i++){
                _sun[i].renderL(g, sunimg[i].i_x, sunimg[i].i_y, ImageloadN.getImage(str_sun[_sun[i].getindex()]));
            }
        }
    }
    private void mapmove(){
        // Sky fill, black for index 4 (cave); the clip then limits the layers to the area above
        // i_mapmovey + 200.
        int c = 0x8DD6F7;
        if(i_mapindex == 4)c = 0;
        bufferG.setColor(c);
        bufferG.fillRect(0,0, GameCanvas.width,GameCanvas.height);
        bufferG.setClip(0, 0, GameCanvas.width, BattleStatic.i_mapmovey + 200);
        // Layers draw back to front with rising scroll speed: layer 0 at a fifth of the offset,
        // layer 1 at a third, the layer 3 copies at half, and layer 2 at the full offset. Layers 1
        // to 3 are bottom-aligned to GameConfig.i_battlebottom.
        drawbg(bufferG,ImageloadN.getImage(img_pic[0]), i_mapmovex / 5, i_mapmovey,0,0,0);   
        drawbg(bufferG, ImageloadN.getImage(img_pic[1]), i_mapmovex / 3, i_mapmovey + 5,
                0, GameConfig.i_battlebottom - ImageloadN.getImage(img_pic[1]).getHeight(), i_mapindex == B_cave?randx[0]:0);
        for(int i = 0 ; i < randx.length ; i++){
            // Each layer 3 copy is shifted by one image width per index, and its tiles are spaced
            // one canvas width apart.
            drawbg(bufferG, ImageloadN.getImage(img_pic[3]), i_mapmovex / 2 + (ImageloadN.getImage(img_pic[3]).getWidth() * i), i_mapmovey,
                    randx[i], GameConfig.i_battlebottom - ImageloadN.getImage(img_pic[3]).getHeight() + 5 + randy[i],GameCanvas.width);
        }
        drawbg(bufferG,ImageloadN.getImage(img_pic[2]), i_mapmovex, i_mapmovey,0,GameConfig.i_battlebottom - ImageloadN.getImage(img_pic[2]).getHeight() + 5,0);
        bufferG.setClip(0, 0, GameCanvas.width, GameCanvas.height);
    }
    private int getrandx(int i){
        return i == 0 ? randx[0] : randx[i] + getrandx(i - 1);
    }
    private void drawbg(Graphics g,Image image,int _mapmovex,int _mapmovey,int _fixx,int _fixy,int gas){
        int tempx,tempy;
        int tempwidth = image.getWidth();
        // The tile step is image width plus gap, and width counts the tiles needed to span the
        // canvas, plus one.
        int width = GameCanvas.width / (tempwidth + gas) + 1;
        // The offset is wrapped into the range 0 to one full span (step times count). With a span
        // of 300, an offset of 700 becomes 100 - 300 = -200 and then 300 + -200 = 100; an offset
        // of -50 becomes 250.
        if (_mapmovex > (tempwidth + gas) * width)
            _mapmovex = ((_mapmovex) % ((tempwidth + gas) * width))
                    - (tempwidth + gas) * width;
        if (_mapmovex < 0)
            _mapmovex = ((tempwidth + gas) * width)
                    + ((_mapmovex) % ((tempwidth + gas) * width));
        // Each index draws one tile to the right of the wrapped offset and one a full span to its
        // left, so the screen stays covered on both sides of the seam.
        for (int i = 0; i <= width; ++i) {
            tempx = i_shockx + (_mapmovex) + (tempwidth + gas) * i + _fixx;
            tempy =  i_shocky + _mapmovey + _fixy;
            drawimg(g, image, tempx, tempy, tempwidth);
            tempx = (_mapmovex) - (tempwidth + gas) * width + i_shockx + (tempwidth + gas) * i + _fixx;
            drawimg(g, image, tempx, tempy, tempwidth);
        }
    }
    /**
     * Tiles lying more than one image width beyond either screen edge are skipped; drawing always
     * goes to the off-screen buffer.
     */
    private void drawimg(Graphics g,Image image,int tempx,int tempy,int width){
        if (tempx >= -width && tempx <= GameCanvas.width + width)
            bufferG.drawImage(image, tempx, tempy, Graphics.TOP | Graphics.LEFT);
    }
}
