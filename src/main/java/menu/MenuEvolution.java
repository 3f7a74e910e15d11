/*
 * Runs the fairy evolution screen. One fairy slot and five stone slots feed a confirm button,
 * which checks the fairy's level, experience and distinction against the stones inserted. It then
 * rolls a success chance from the fairy's temperament and the stones, and builds either a new
 * fairy or null. The inner FairyEvolution class plays a timed state machine driven by movement()
 * and paint(): circles close over the fairy, a progress bar fills, the circles reopen and a result
 * is shown. After that the screen resets and, on success, opens a status screen for the new fairy.
 * Two picker screens fill the fairy slot and the stone slots, and they move stones between the
 * role's inventory and the slots.
 */
package menu;

import engineModule.GameCanvas;

import game.data.Data_Fairy;
import game.data.FunctionItem;
import game.data.InformationStrip;
import game.data.Item;
import game.data.ItemInformation;
import game.sprite.Role;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import tool.DrawFrame;
import tool.GameConfig;
import tool.Picture;

import tools.MenuRect;
import tools.ToolMaths;

import ui.BackButton;
import ui.Button;

public class MenuEvolution extends BaseMenu {
 private FairyEvolution fairyEvolution;
 /**
  * Five stone slots; a slot whose item is null is empty, and each filled slot holds one stone
  * taken out of the role's inventory.
  */
 private FunctionItem[] eItem;
 private BackButton btnDefine;
 private Role role;

 /**
  * Hides the on-screen keyboard while this menu is open; close() turns it back on.
  */
 public MenuEvolution(Role role) {
  super(new MenuRect(GameCanvas.width >> 1, GameCanvas.height >> 1, 280, 160, 3), Picture.getImage("/res/rfont/25"));
  this.role = role;
  GameConfig.showKeyBoard = false;
 }

 protected void create() throws Exception {
  fairyEvolution = new FairyEvolution(this, dr.getLeftX() + 56, dr.getMiddleY());
  eItem = new FunctionItem[5];
  // Slots are spread evenly over the frame height minus 32. With height 160, rect is 128, so slots
  // sit 25 px apart, starting 60 px above the frame's middle.
  int rect = dr.getHeight() - 32;
  for (int i = 0; i < eItem.length; i++) {
   eItem[i] = new FunctionItem(dr.getMiddleX() - 10, dr.getMiddleY() - (rect >> 1) + (rect / eItem.length) * i + 4, 128);
  }
  btnDefine = new BackButton(Picture.getImage("/res/rfont/24"), Picture.getImage("/res/part/yf"), Picture.getImage("/res/part/bf"), dr.getLeftX() + dr.getWidth() - 72, dr.getTopY() + dr.getHeight(), 3);
 }

 protected void render(Graphics g) {
  fairyEvolution.paint(g);
  for (int i = 0; i < eItem.length; i++) {
   eItem[i].paint(g);
  }
  btnDefine.paint(g);
 }

 protected void movement() {
  fairyEvolution.movement();
 }

 /**
  * Only the first control hit is marked as pressed. pointerUp then acts only if the pointer is
  * still over a control that keyWish() reports as pressed, so a press dragged off a control does
  * nothing.
  */
 protected void pointerDown(int x, int y) {
  if (btnReturn.collideWish(x, y)) {
   btnReturn.onKey(true);
  } else if (btnDefine.collideWish(x, y)) {
   btnDefine.onKey(true);
  } else if (fairyEvolution.fairyRect.collideWish(x, y)) {
   fairyEvolution.fairyRect.onKey(true);
  } else {
   for (int i = 0; i < eItem.length; i++) {
    if (eItem[i].itemRect.collideWish(x, y)) {
     eItem[i].itemRect.onKey(true);
    } else if (eItem[i].btnDown.collideWish(x, y)) {
     eItem[i].btnDown.onKey(true);
    }
   }
  }
 }

 protected void pointerUp(int x, int y) {
  if (btnReturn.collideWish(x, y) && btnReturn.keyWish()) {
   dr.close();
  } else if (btnDefine.collideWish(x, y) && btnDefine.keyWish() && !fairyEvolution.playWish) {
   if (fairyEvolution.fairy == null) {
    GameManage.loadModule(new MessageBox("请放入^ff00a1需要进化的精灵#", 192, 72));
   } else if (fairyEvolution.fairy.getLevel() != 9 || fairyEvolution.fairy.getExp() < 100) {
    GameManage.loadModule(new MessageBox("精灵^ff00a1等级经验#不足无法进化", 192, 72));
   } else if (fairyEvolution.fairy.getDistinction() == 1) {
    if (hasEvolutionItem(23) || hasEvolutionItem(33)) {
     // getEvolutionFairy returns null on a failed roll, and play() still runs the animation and
     // reports the failure.
     fairyEvolution.play(getEvolutionFairy(fairyEvolution.fairy));
    } else {
     GameManage.loadModule(new MessageBox("请先注入^ff00a1进化之石#", 192, 72));
    }
   } else if (fairyEvolution.fairy.getDistinction() == 2) {
    if (hasEvolutionItem(24) || hasEvolutionItem(33)) {
     fairyEvolution.play(getEvolutionFairy(fairyEvolution.fairy));
    } else {
     GameManage.loadModule(new MessageBox("请先注入^ff00a1进化之宝玉#", 192, 72));
    }
   } else if (fairyEvolution.fairy.getDistinction() == 3) {
    GameManage.loadModule(new MessageBox("^ff00a1王位精灵#不能进化", 192, 72));
   }
  } else if (fairyEvolution.fairyRect.collideWish(x, y) && fairyEvolution.fairyRect.keyWish()) {
   GameManage.loadModule(new SelectFairy(role));
  } else {
   // At most one slot action runs per release, hence the breaks.
   for (int i = 0; i < eItem.length; i++) {
    if (eItem[i].itemRect.collideWish(x, y) && eItem[i].itemRect.keyWish()) {
     GameManage.loadModule(new SelectEvolutionItem(role, eItem[i]));
     break;
    } else if (eItem[i].btnDown.collideWish(x, y) && eItem[i].btnDown.keyWish()) {
     // The down button gives the stone back to the inventory and empties the slot.
     role.getSP().addItem(eItem[i].item.id(), 1);
     eItem[i].remove();
     break;
    }
   }
   // Pressed flags are cleared on every slot, because a press on one slot may be released
   // somewhere else.
   for (int i = 0; i < eItem.length; i++) {
    eItem[i].itemRect.onKey(false);
    eItem[i].btnDown.onKey(false);
   }
  }
  // Every release clears these pressed flags, whatever branch ran.
  fairyEvolution.fairyRect.onKey(false);
  btnDefine.onKey(false);
  btnReturn.onKey(false);
 }

 protected void close() {
  GameConfig.showKeyBoard = true;
  GameManage.loadModule(null);
 }

 protected void clear() {
  for (int i = 0; i < eItem.length; i++) {
   // Stones go back to the inventory when the menu closes, unless an evolution is playing; then
   // they count as spent.
   if (eItem[i].item != null && !fairyEvolution.playWish) {
    role.getSP().addItem(eItem[i].item.id(), 1);
   }
  }
  role = null;
  fairyEvolution.released();
  fairyEvolution = null;
  for (int i = 0; i < eItem.length; i++) {
   eItem[i].released();
  }
  eItem = null;
  btnDefine = null;
  Picture.remove("/res/rfont/24");
  Picture.remove("/res/rfont/25");
  Picture.remove("/res/part/yf");
  Picture.remove("/res/part/bf");
 }

 /**
  * Runs after the result is shown. Slot items are dropped without being returned, so stones used
  * in an evolution attempt are consumed.
  */
 protected void reset() {
  fairyEvolution.reset();
  for (int i = 0; i < eItem.length; i++) {
   eItem[i].item = null;
  }
 }

 /**
  * Counts each stone kind in the slots and adds to temperament divided by distinction. For
  * example, temperament 60 and distinction 2 with one stone 24 and two stones 23 gives 30 + 4 + 4
  * = 38, and one stone 33 adds 100.
  */
 protected int successRate(Data_Fairy fairy) {
  int lower = 0, senior = 0, top = 0;
  for (int i = 0; i < eItem.length; i++) {
   if (eItem[i].item != null) {
    switch (eItem[i].item.id()) {
     case 23:
      lower++;
      break;
     case 24:
      senior++;
      break;
     case 33:
      top++;
      break;
    }
   }
  }
  // Integer division, so temperament 61 at distinction 2 still contributes 30.
  return fairy.getTemperament() / fairy.getDistinction() + top * 100 + senior * 4 + lower * 2;
 }

 protected Data_Fairy getEvolutionFairy(Data_Fairy fairy) {
  int rate = successRate(fairy), faceIndex, bodyID;
  Data_Fairy fairy1;
  // A roll of getRandom(100) + 1 is compared against the rate; a higher rate passes more rolls.
  if (ToolMaths.getRandom(100) + 1 <= rate) {
   // One specific fairy name always becomes the fixed fairy (2, 7) instead of using the table.
   if (fairy.getName().equals("莉莉丝")) {
    fairy1 = new Data_Fairy(2, 7);
   } else {
    // candidate body ids, indexed by current distinction and attribute
    byte[][][] body = new byte[][][]{{{10, 16}, {11, 17}, {9, 18}, {13, 14}, {12, 15}, {8, 19}}, {{1}, {2}, {3}, {4}, {5}, {6}}};
    faceIndex = fairy.getFaceData(Data_Fairy.Face_NO);
    // The row is picked by distinction minus 1 and the column by attribute minus 1, then a random
    // entry is taken. Distinction 1 with attribute 3 picks 9 or 18; distinction 2 with attribute 3
    // always gives 3. The face number of the old fairy is kept.
    bodyID = body[fairy.getDistinction() - 1][fairy.getAttribute() - 1][ToolMaths.getRandom(body[fairy.getDistinction() - 1][fairy.getAttribute() - 1].length)];
    fairy1 = new Data_Fairy(faceIndex, bodyID);
   }
  } else {
   fairy1 = null;
  }
  return fairy1;
 }

 /**
  * Returns true if any slot holds a stone with this id.
  */
 protected boolean hasEvolutionItem(int itemID) {
  for (int i = 0; i < eItem.length; i++) {
   if (eItem[i].item != null && eItem[i].item.id() == itemID) {
    return true;
   }
  }
  return false;
 }

 /**
  * Draws the fairy slot and runs the evolution animation. States go in order MOVE, MERGER,
  * EVOLUTION, LEAVE and REPORT, and movement() advances them one step per call while playWish is
  * set.
  */
 private class FairyEvolution {
  private final byte STATE_MOVE = 0;
  private final byte STATE_MERGER = 1;
  private final byte STATE_EVOLUTION = 2;
  private final byte STATE_LEAVE = 3;
  private final byte STATE_REPORT = 4;
  public Button fairyRect;
  private Data_Fairy fairy;
  private Image fairyPicture;
  private Image magicCircle;
  private Image progressbar;
  private Image progressbarfull;
  private Image progressWord;
  private Parc parc;
  private Image evolutionSuccessWord, evolutionFailWord;
  private byte state;
  private boolean playWish;
  private Data_Fairy finallyFairy;
  /**
   * Clip widths, one per frame, used to reveal the progress caption a little at a time; pointFrame
   * loops over them.
   */
  private int[] pointDelay = new int[]{0x33, 0x33, 0x33, 0x33, 0x33, 0x3e, 0x3e, 0x3e, 0x3e, 0x3e, 0x47, 0x47, 0x47, 0x47, 0x47, 0x52, 0x52, 0x52, 0x52, 0x52};
  private int pointFrame,
          progressbarWidth, magicFrame, magicCircleY1, magicCircleY2, clipHeight;
  private long reportTime;
  private MenuEvolution menuEvolution;

  public FairyEvolution(MenuEvolution menuEvolution, int x, int y) {
   this.menuEvolution = menuEvolution;
   fairyRect = new Button(Picture.getImage("/res/part/fp1"), x, y, 3);
   magicCircle = Picture.getImage("/res/part/magicZ");
   progressbar = Picture.getImage("/res/part/bar");
   progressbarfull = Picture.getImage("/res/part/fullbar");
   progressWord = Picture.getImage("/res/part/jin");
   parc = new Parc(50, fairyRect.getMiddleX(), fairyRect.getMiddleY());
   evolutionSuccessWord = Picture.getImage("/res/part/evolutionSuccess");
   evolutionFailWord = Picture.getImage("/res/part/evolutionFail");
  }

  /**
   * While idle, one circle and the chosen fairy with its name are drawn. While playing, the state
   * picks what is drawn; MOVE uses the default branch.
   */
  public void paint(Graphics g) {
   fairyRect.paint(g);
   if (playWish) {
    switch (state) {
     case STATE_MERGER:
     case STATE_LEAVE:
      drawMagicClcle(g, fairyRect.getMiddleX() - 25, fairyRect.getTopY() + fairyRect.getHeight() - 24 + magicCircleY1, false);
      // The fairy shows only inside a band 48 - 2 * clipHeight high whose top moves down by
      // clipHeight. At 12 the band is 24 px; at 24 the fairy is hidden completely.
      g.setClip(0, fairyRect.getTopY() + fairyRect.getHeight() - 64 + clipHeight, GameCanvas.width, 48 - clipHeight * 2);
      g.drawImage(fairyPicture, fairyRect.getMiddleX(), fairyRect.getTopY() + fairyRect.getHeight() - 16, 33);
      g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
      drawMagicClcle(g, fairyRect.getMiddleX() - 25, fairyRect.getTopY() + fairyRect.getHeight() - 24 + magicCircleY2, true);
      break;
     case STATE_EVOLUTION:
      int x = GameCanvas.width >> 1;
      int y = GameCanvas.height - 24;
      drawMagicClcle(g, fairyRect.getMiddleX() - 25, fairyRect.getTopY() + fairyRect.getHeight() - 24 + magicCircleY1, false);
      g.drawImage(progressbar, x, y, Graphics.BOTTOM | Graphics.HCENTER);
      // Reveals the full bar from its left edge up to progressbarWidth, drawn over the empty bar.
      g.setClip(x - (progressbar.getWidth() >> 1), 0, progressbarWidth, GameCanvas.height);
      g.drawImage(progressbarfull, x, y, Graphics.BOTTOM | Graphics.HCENTER);
      // The caption is clipped to the width for the current pointFrame, so it seems to type itself
      // out in a loop.
      g.setClip(x - (progressWord.getWidth() >> 1) + 8, 0, pointDelay[pointFrame], GameCanvas.height);
      g.drawImage(progressWord, x + 8, y, Graphics.BOTTOM | Graphics.HCENTER);
      g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
      drawMagicClcle(g, fairyRect.getMiddleX() - 25, fairyRect.getTopY() + fairyRect.getHeight() - 24 + magicCircleY2, true);
      break;
     // The result caption depends on whether the roll produced a fairy. fairyPicture already shows
     // the new fairy on success, because it was swapped during EVOLUTION.
     case STATE_REPORT:
      if (finallyFairy == null) {
       g.drawImage(evolutionFailWord, fairyRect.getMiddleX(), fairyRect.getTopY() + fairyRect.getHeight() + 4, Graphics.TOP | Graphics.HCENTER);
      } else {
       g.drawImage(evolutionSuccessWord, fairyRect.getMiddleX(), fairyRect.getTopY() + fairyRect.getHeight() + 4, Graphics.TOP | Graphics.HCENTER);
      }
      drawMagicClcle(g, fairyRect.getMiddleX() - 25, fairyRect.getTopY() + fairyRect.getHeight() - 24 + magicCircleY1, false);
      g.drawImage(fairyPicture, fairyRect.getMiddleX(), fairyRect.getTopY() + fairyRect.getHeight() - 16, 33);
      parc.paint(g);
      break;
     default:
      drawMagicClcle(g, fairyRect.getMiddleX() - 25, fairyRect.getTopY() + fairyRect.getHeight() - 24 + magicCircleY1, false);
      g.drawImage(fairyPicture, fairyRect.getMiddleX(), fairyRect.getTopY() + fairyRect.getHeight() - 16, 33);
      drawMagicClcle(g, fairyRect.getMiddleX() - 25, fairyRect.getTopY() + fairyRect.getHeight() - 24 + magicCircleY2, true);
      break;
    }
   } else {
    // Idle state: one still circle, plus the fairy and its name only when a fairy has been chosen.
    drawMagicClcle(g, fairyRect.getMiddleX() - 25, fairyRect.getTopY() + fairyRect.getHeight() - 24, false);
    if (fairy != null) {
     g.drawImage(fairyPicture, fairyRect.getMiddleX(), fairyRect.getTopY() + fairyRect.getHeight() - 16, 33);
     DrawFrame.drawDoubleString(g, fairy.getName(), fairyRect.getMiddleX(), fairyRect.getTopY() + fairyRect.getHeight() + 6, Graphics.TOP | Graphics.HCENTER, 0x81280F, 0xffffff);
    }
   }
  }

  public void movement() {
   if (playWish) {
    switch (state) {
     case STATE_MOVE:
      // MOVE: the upper circle rises one pixel per tick until it is 48 px up.
      if (magicCircleY2 > -48) {
       magicCircleY2--;
      } else {
       state = STATE_MERGER;
      }
      break;
     case STATE_MERGER:
      // MERGER: both circles move to -24 and the band shrinks to nothing, so the fairy is hidden
      // after 24 ticks at most.
      if (magicCircleY1 == -24 && magicCircleY2 == -24 && clipHeight == 24) {
       state = STATE_EVOLUTION;
      } else {
       if (magicCircleY1 > -24) {
        magicCircleY1--;
       }
       if (magicCircleY2 < -24) {
        magicCircleY2++;
       }
       if (clipHeight < 24) {
        clipHeight++;
       }
      }
      break;
     case STATE_EVOLUTION:
      // The bar grows 2 px per tick. When it is full the fairy picture is swapped on success, and
      // the old body image is freed first.
      if (progressbarWidth < progressbar.getWidth()) {
       progressbarWidth += 2;
      } else {
       state = STATE_LEAVE;
       if (finallyFairy != null) {
        Picture.remove("/res/battle/role/role" + fairy.getBodyImg() + "/0");
        append(finallyFairy);
       }
      }
      // pointFrame wraps to 0 after the last entry of pointDelay.
      if (pointFrame < pointDelay.length - 1) {
       pointFrame++;
      } else {
       pointFrame = 0;
      }
      break;
     case STATE_LEAVE:
      // LEAVE undoes MERGER: circles go back to 0 and -48 and the band reopens, then the report
      // time is stored.
      if (magicCircleY1 == 0 && magicCircleY2 == -48 && clipHeight == 0) {
       state = STATE_REPORT;
       reportTime = System.currentTimeMillis();
      } else {
       if (magicCircleY1 < 0) {
        magicCircleY1++;
       }
       if (magicCircleY2 > -48) {
        magicCircleY2--;
       }
       if (clipHeight > 0) {
        clipHeight--;
       }
      }
      break;
     case STATE_REPORT:
      // The report stays at least 2500 ms and until every particle in parc is gone. Then the menu
      // resets, and on success the new fairy's status screen opens.
      if (parc.vec.isEmpty() && System.currentTimeMillis() - reportTime > 2500) {
       if (finallyFairy == null) {
        menuEvolution.reset();
       } else {
        menuEvolution.reset();
        GameManage.loadModule(new FinallyFairyStatus(finallyFairy));
       }
       playWish = false;
       break;
      }
      break;
    }
   }
   // magicFrame cycles 0, 1, 2, 3 on every tick, even when idle.
   if (magicFrame > 2) {
    magicFrame = 0;
   } else {
    magicFrame++;
   }
  }

  /**
   * Puts a fairy in the slot and loads its body image; used by the picker and, on success, for the
   * new fairy.
   */
  public void append(Data_Fairy fairy) {
   this.fairy = fairy;
   fairyPicture = Picture.getImage("/res/battle/role/role" + fairy.getBodyImg() + "/0");
  }

  public void released() {
   fairyRect = null;
   fairy = null;
   fairyPicture = null;
   progressbar = null;
   progressbarfull = null;
   progressWord = null;
   parc = null;
   evolutionSuccessWord = null;
   evolutionFailWord = null;
   Picture.remove("/res/part/evolutionSuccess");
   Picture.remove("/res/part/evolutionFail");
   Picture.remove("/res/part/bar");
   Picture.remove("/res/part/fullbar");
   Picture.remove("/res/part/fp1");
   Picture.remove("/res/part/magicZ");
   Picture.remove("/res/part/jin");
  }

  /**
   * Starts the animation. Failure clears the fairy's experience; success swaps the old fairy,
   * found by its face number, for the new one in the role's set.
   */
  public void play(Data_Fairy f) {
   playWish = true;
   finallyFairy = f;
   if (finallyFairy == null) {
    fairy.setexp(0);
   } else {
    role.getSP().reduceFairy(fairy.getFaceData(Data_Fairy.Face_NO));
    role.getSP().addFairy(finallyFairy);
   }
  }

  /**
   * True only when not playing while the state is still REPORT.
   */
  public boolean over() {
   return !playWish && state == STATE_REPORT;
  }

  /**
   * Expects fairy to be set, since it frees that fairy's body image. It brings every animation
   * value back to idle and rebuilds the particle effect.
   */
  public void reset() {
   Picture.remove("/res/battle/role/role" + fairy.getBodyImg() + "/0");
   fairy = null;
   state = 0;
   playWish = false;
   pointFrame = 0;
   progressbarWidth = 0;
   magicFrame = 0;

   magicCircleY1 = 0;
   magicCircleY2 = 0;

   clipHeight = 0;

   parc = new Parc(50, fairyRect.getMiddleX(), fairyRect.getMiddleY());
  }

  /**
   * The sheet is shown through a 51 x 17 window, one cell per magicFrame. The normal direction
   * starts 153 px (three cells) left and steps right, so frame 0 shows the fourth cell; the
   * inverse runs the other way.
   */
  private void drawMagicClcle(Graphics g, int x, int y, boolean inverseWish) {
   g.setClip(x, y, 51, 17);
   if (inverseWish) {
    g.drawImage(magicCircle, x - magicFrame * 51, y, Graphics.TOP | Graphics.LEFT);
   } else {
    g.drawImage(magicCircle, x - 153 + magicFrame * 51, y, Graphics.TOP | Graphics.LEFT);
   }
   g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
  }
 }

 /**
  * Lists the role's fairies. Choosing one puts it in the outer menu's fairy slot and closes the
  * list.
  */
 private class SelectFairy extends BaseItemScreen {
  private InformationStrip strip;
  private Role role;

  public SelectFairy(Role role) {
   super(new MenuRect(GameCanvas.width >> 1, GameCanvas.height >> 1, 240, 144, 3), null, 28);
   this.role = role;
  }

  protected void create() throws Exception {
   super.create();
   for (int i = 0; i < role.getSP().getFairyNum(); i++) {
    append(new FairyStatus(role.getSP().getFairyset(i), dr.getWidth() - 104, 24));
   }
   // Visible rows equal the usable height, frame height minus 32, divided by the row spacing.
   setViewOptionLimit((dr.getHeight() - 32) / optionDelay);
   setOptionPosition(dr.getLeftX() + 24, dr.getTopY() + 16);
   strip = new InformationStrip("请选择需要进化的精灵", dr.getMiddleX() - 160, GameCanvas.height - 16, 320);
  }

  protected void render(Graphics g) {
   super.render(g);
   strip.paint(g);
  }

  protected void movement() {
   super.movement();
   strip.movement();
  }

  protected void close() {
   GameManage.loadModule(null);
  }

  protected void clear() {
   super.clear();
   role = null;
   strip.released();
   strip = null;
  }

  protected void selectdItem(BaseOption option) {
   MenuEvolution.this.fairyEvolution.append(((FairyStatus) option).getFairy());
   dr.close();
  }

  /**
   * One row in the fairy list: attribute icon, name, and distinction-level drawn as digits.
   */
  private class FairyStatus extends BaseOption {
   private Data_Fairy fairy;
   private int w, h;
   private Image number;
   private Image attribute;

   public FairyStatus(Data_Fairy fairy, int w, int h) {
    this.fairy = fairy;
    this.w = w;
    this.h = h;
    number = Picture.getImage("/res/part/num");
    attribute = Picture.getImage(GameConfig.attributePath(fairy.getAttribute()));
   }

   public void paint(Graphics g) {
    int _y = y + (h >> 1);
    g.drawImage(attribute, x, _y, 6);
    // The name colour changes while the row is pressed.
    if (keyWish()) {
     DrawFrame.drawDoubleString(g, fairy.getName(), x + 28, _y - (GameCanvas.fontHeight >> 1), Graphics.TOP | Graphics.LEFT, 0x689AFF, 0xffffff);
    } else {
     DrawFrame.drawDoubleString(g, fairy.getName(), x + 28, _y - (GameCanvas.fontHeight >> 1), Graphics.TOP | Graphics.LEFT, 0x972C10, 0xffffff);
    }
    // Draws text such as "2-9", meaning distinction 2 at level 9, with the number image.
    DrawFrame.drawNumber(g, number, 8, 11, x + w, _y, 8, 2, new StringBuilder(String.valueOf(fairy.getDistinction())).append("-").append(fairy.getLevel()).toString(), Graphics.VCENTER | Graphics.HCENTER);
   }

   public Data_Fairy getFairy() {
    return fairy;
   }

   /**
    * Edges are excluded, so a touch exactly on the row border misses.
    */
   public boolean collideWish(int x, int y) {
    return x > this.x && x < this.x + w && y > this.y && y < this.y + h;
   }

   @Override
   public void released() {
    Picture.remove(GameConfig.attributePath(fairy.getAttribute()));
    Picture.remove("/res/part/num");
    fairy = null;
    number = null;
   }
  }
 }

 /**
  * Lists inventory stones with ids 23, 24 and 33 for one slot.
  */
 private class SelectEvolutionItem extends BaseItemScreen {
  private InformationStrip strip;
  private Role role;
  private FunctionItem eItem;

  public SelectEvolutionItem(Role role, FunctionItem eItem) {
   super(new MenuRect(GameCanvas.width >> 1, GameCanvas.height >> 1, 240, 120, 3), null, 28);
   this.role = role;
   this.eItem = eItem;
  }

  protected void create() throws Exception {
   super.create();
   Vector stone = role.getSP().getDesignatedItem(new int[]{23, 24, 33});
   for (int i = 0; i < stone.size(); i++) {
    append(new ItemInformation((Item) stone.elementAt(i), dr.getWidth() - 72, optionDelay, 176));
   }
   setViewOptionLimit((dr.getHeight() - 32) / optionDelay);
   setOptionPosition(dr.getLeftX() + 24, dr.getTopY() + 16);
   strip = new InformationStrip("请选择需要注入的石头", dr.getMiddleX() - 160, GameCanvas.height - 16, 320);
  }

  protected void close() {
   GameManage.loadModule(null);
  }

  protected void render(Graphics g) {
   super.render(g);
   strip.paint(g);
  }

  protected void movement() {
   super.movement();
   strip.movement();
  }

  /**
   * A stone already in the slot goes back to the inventory first, then one of the chosen stone is
   * taken out. The inventory total stays balanced.
   */
  protected void selectdItem(BaseOption option) {
   Item i;
   if (eItem.item != null) {
    role.getSP().addItem(eItem.item.id(), 1);
   }
   i = ((ItemInformation) option).getItem();
   eItem.append(i);
   role.getSP().cutItem(i.id(), 1);
   dr.close();
  }

  protected void clear() {
   super.clear();
   role = null;
   eItem = null;
  }
 }

 /**
  * Shows the evolved fairy's status with its picture standing on an animated circle.
  */
 private class FinallyFairyStatus extends FairyStatusScreen {
  private Button frame;
  private Image fairyPicture;
  private Image magicCircle;
  private int magicFrame;
  private int paintX, paintY;

  public FinallyFairyStatus(Data_Fairy fairy) {
   super(fairy);
  }

  protected void create() throws Exception {
   super.create();
   frame = new Button(Picture.getImage("/res/part/fp1"), dr.getLeftX(), dr.getTopY(), 24);
   fairyPicture = Picture.getImage("/res/battle/role/role" + fairy.getBodyImg() + "/0");
   magicCircle = Picture.getImage("/res/part/magicZ");
   paintX = frame.getMiddleX();
   paintY = frame.getTopY() + frame.getHeight() - 24;
  }

  protected void render(Graphics g) {
   super.render(g);
   frame.paint(g);
   // Same 51 px cell window as drawMagicClcle, stepping in the inverse direction.
   g.setClip(paintX - 25, paintY, 51, 17);
   g.drawImage(magicCircle, paintX - 25 - magicFrame * 51, paintY, Graphics.TOP | Graphics.LEFT);
   g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
   g.drawImage(fairyPicture, paintX, paintY + 8, Graphics.BOTTOM | Graphics.HCENTER);
  }

  protected void movement() {
   super.movement();
   // Cycles the circle frame through 0 to 3, one step per tick.
   if (magicFrame > 2) {
    magicFrame = 0;
   } else {
    magicFrame++;
   }
  }
 }
}
