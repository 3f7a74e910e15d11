/*
 * Shows the role's fairies as a scrollable list in a centred 320x192 frame, under three headings
 * for name, rank-level and favour. create adds one FairyStatus row for each fairy reported by
 * role.getSP(), marks the first row as the lead, then places the rows. Choosing a row opens
 * MenuFairyInformation with that row, the role and this screen's own options vector, so that
 * screen can reorder or remove rows in place. Closing folds the module, runFinally turns the
 * on-screen keyboard flag back on, and clear drops the heading images from the Picture cache.
 */
package menu;

import engineModule.GameCanvas;

import game.data.Data_Fairy;
import game.sprite.Role;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import tool.DrawFrame;
import tool.GameConfig;
import tool.Picture;

import tools.MenuRect;

/**
 *   精灵菜单
 */
public class MenuFairy extends BaseItemScreen{
    
    private Image titleName;

    private Image titleLevel;

    private Image titleFeel;

    private Role role;
    
    public MenuFairy(Role role){
        super(new MenuRect(GameCanvas.width >>1, GameCanvas.height >> 1, 320, 192, 3),
                Picture.getImage("/res/rfont/3"), 28);
        this.role = role;

        // Visible rows are the frame height less 32 px of heading space, divided by the row
        // spacing; for example, a height of 192 and a spacing of 28 gives (192 - 32) / 28 = 5
        // rows.
        setViewOptionLimit((dr.getHeight() - 32) / optionDelay);
    }

    protected void create() throws Exception{
        super.create();

        //标题
        titleName = Picture.getImage("/res/bfont/0");
        titleLevel = Picture.getImage("/res/bfont/6");
        titleFeel = Picture.getImage("/res/bfont/9");

        
        // Rows are appended in getFairyset(i) order, so a row's index in the options vector
        // matches the fairy's index; MenuFairyInformation depends on this when it calls sortFirst.
        for(int i = 0; i < role.getSP().getFairyNum(); i++){
            // Each row is 72 px narrower than the frame, which is 248 px for a 320-wide frame, and
            // 24 px tall.
            append(new FairyStatus(role.getSP().getFairyset(i), dr.getWidth() - 72, 24));
        }

        //将首个精灵加上阵标示
        if(!getOptions().isEmpty()){
            ((FairyStatus)getOptions().firstElement()).equip(true);
        }

        // Rows start 24 px in from the left and 40 px down, just below the heading band drawn
        // around topY + 24.
        setOptionPosition(dr.getLeftX() + 24, dr.getTopY() + 40);
    }
    
    protected void render(Graphics g){
        super.render(g);

        //绘制标题
        g.setColor(0x81280f);
        // Draws a two-pixel rule at topY + 23 and topY + 24, cut into four segments that leave a
        // 20 px gap each side of the three heading centres at 1/5, 1/2 and 4/5 of the width; for a
        // frame 320 wide these centres are 64, 160 and 256 px from the left edge.
        for(int i = 0; i < 2; i++){
            g.drawLine(dr.getLeftX() + 24, dr.getTopY() + 23 + i, 
                    dr.getLeftX() + dr.getWidth() / 5 - 20, dr.getTopY() + 23 + i);
            g.drawLine(dr.getLeftX() + dr.getWidth() / 5 + 20, dr.getTopY() + 23 + i, 
                    dr.getMiddleX() - 20, dr.getTopY() + 23 + i);
            g.drawLine(dr.getMiddleX() + 20, dr.getTopY() + 23 + i, 
                    dr.getLeftX() + dr.getWidth() * 4 / 5 - 20, dr.getTopY() + 23 + i);
            g.drawLine(dr.getLeftX() + dr.getWidth() * 4 / 5 + 20, dr.getTopY() + 23 + i, 
                    dr.getLeftX() + dr.getWidth() - 24, dr.getTopY() + 23 + i);
        }
        // Anchor 3 is HCENTER | VCENTER in MIDP, so each heading is centred on its gap in the
        // rule.
        g.drawImage(titleName, dr.getLeftX() + dr.getWidth() / 5, dr.getTopY() + 24, 3);
        g.drawImage(titleLevel, dr.getMiddleX(), dr.getTopY() + 24, 3);
        g.drawImage(titleFeel, dr.getLeftX() + dr.getWidth() * 4 / 5, dr.getTopY() + 24, 3);
    }
    
    protected void close(){
        GameManage.foldModule(null);
    }
    
    protected void runFinally(){
        GameConfig.showKeyBoard = true;
    }
    
    protected void selectdItem(BaseOption option){
        // The shared options vector is passed on, so equip flags and removals made on the detail
        // screen show up in this list.
        GameManage.loadModule(new MenuFairyInformation((FairyStatus)option, role, getOptions()));
    }
    
    protected void clear(){
        super.clear();
        role = null;
        titleName = null;
        titleLevel = null;
        titleFeel = null;
        
        Picture.remove("/res/bfont/0");
        Picture.remove("/res/bfont/6");
        Picture.remove("/res/bfont/9");
    }
    
    /**
     * One list row bound to one fairy's data; equipWish marks the lead fairy and is changed only
     * through equip().
     */
    class FairyStatus extends BaseOption{
        
        private boolean equipWish;
        
        /**
         *   当前显示的精灵
         */
        private Data_Fairy fairy;
        
        private int w;
        
        private int h;
        
        private Image number;
        
        private Image attribute;
        
        /**
         *   上阵标示
         */
        private Image fIcon;
        
        public FairyStatus(Data_Fairy f, int width, int height){
            fairy = f;
            w = width;
            h = height;
            number = Picture.getImage("/res/part/num");
            attribute = Picture.getImage(GameConfig.attributePath(f.getAttribute()));
            fIcon = Picture.getImage("/res/item/f");
        }
        
        public void paint(Graphics g){
            // rowY is the row's vertical centre, and every part of the row is aligned to it.
            int rowY = y + (h >> 1);
            //元素属性
            g.drawImage(attribute, x, rowY, Graphics.LEFT | Graphics.VCENTER);
            //精灵名字
            if(keyWish()){
                // Top-aligning at rowY minus half the font height centres the name vertically; the
                // name is drawn in blue while keyWish() is true and in dark red otherwise.
                DrawFrame.drawDoubleString(g, fairy.getName(), x + 28, rowY - (GameCanvas.fontHeight >> 1), 
                        Graphics.TOP | Graphics.LEFT, 0x689aff, 0xffffff);
            }else{
                DrawFrame.drawDoubleString(g, fairy.getName(), x + 28, rowY - (GameCanvas.fontHeight >> 1), 
                        Graphics.TOP | Graphics.LEFT, 0x972c10, 0xffffff);
            }
            //等阶
            DrawFrame.drawNumber(g, number, 8, 11, x + 144, rowY, 8, 2, 
                    fairy.getDistinction() + "-" + fairy.getLevel(), Graphics.HCENTER | Graphics.VCENTER);
            //亲密度
            DrawFrame.drawNumber(g, number, 8, 11, x + w, rowY, 8, 2, 
                    String.valueOf(fairy.getFavor()), Graphics.RIGHT | Graphics.VCENTER);
            
            //上阵标示
            if(equipWish){
                // The lead marker sits 10 px past the row's right edge, which is outside the area
                // that collideWish tests.
                g.drawImage(fIcon, x + w + 10, rowY, Graphics.LEFT | Graphics.VCENTER);
            }
        }
        
        public Data_Fairy getFairy(){
            return fairy;
        }
        
        public void equip(boolean b){
            equipWish = b;
        }
        
        public boolean equipWish(){
            return equipWish;
        }
        
        /**
         * The comparisons are strict, so a point exactly on the row's border does not count as a
         * hit.
         */
        public boolean collideWish(int x, int y){
            return x > this.x && x < this.x + w && y > this.y && y < this.y + h;
        }
        
        public void released(){
            // The attribute image path is rebuilt from the fairy, so this must run before fairy is
            // set to null two lines below.
            Picture.remove(GameConfig.attributePath(fairy.getAttribute()));
            Picture.remove("/res/part/num");
            Picture.remove("/res/item/f");
            fairy = null;
            number = null;
        }
    }
}
