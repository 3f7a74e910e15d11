/*
 * Shows the game by painting it through a J2ME-style Graphics into a fixed 480x320 RGB_565 bitmap,
 * then scaling that bitmap to the real screen with a matrix. onDraw and onTouchEvent both call
 * into the Canvas set through setGraphics, so it must be set before the view draws or is touched.
 * Touch coordinates are forwarded in raw screen pixels, and getCoefficientX/Y map them back to
 * logical ones.
 */
package telderen.JLZH.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GameView extends View {
	public static final int WIDTH = 480;
	public static final int HEIGHT = 320;
	
	/**
	 * Computed once when the class loads, so GameActivity.REAL_WIDTH and REAL_HEIGHT must already
	 * hold the screen size by then.
	 */
	public static float coefficientCol = GameActivity.REAL_WIDTH / (WIDTH * 1.0F);
	public static float coefficientRow = GameActivity.REAL_HEIGHT / (HEIGHT * 1.0F);
	
	public PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Matrix matrix;
	public Graphics g;
	private Bitmap bitmap;
	public Canvas canvas;

	public GameView(Context context) {
		super(context);
		bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.RGB_565);
		g = new Graphics(bitmap);
		matrix = new Matrix();
		matrix.postScale(GameActivity.REAL_WIDTH * 1.0F / WIDTH, GameActivity.REAL_HEIGHT * 1.0F / HEIGHT);
	}

	public Canvas getGraphics() {
		return canvas;
	}
	
	public void setGraphics(Canvas _canvas) {
		canvas = _canvas;
	}
	
	public int getCoefficientX(int x) {
		// Example: a 960 px wide screen gives coefficientCol = 2.0, so screen x = 300 maps to
		// logical x = 150.
		return (int)(x / coefficientCol);
	}
	
	public int getCoefficientY(int y) {
		return (int)(y / coefficientRow);
	}

	@Override
	public void onDraw(android.graphics.Canvas c) {
		super.onDraw(c);
		c.setDrawFilter(pfd);
		c.drawColor(0xffffffff);
		// The game paints into the off-screen bitmap first. The debug string is overlaid at the
		// top-left (anchor 20 = TOP | LEFT), and only then is the bitmap scaled onto the view.
		canvas.paint(g);
		g.setColor(0x00ff0000);
		g.drawString(GameActivity.testString, 0, 0, 20);
		c.drawBitmap(bitmap, matrix, g.getPaint());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key event is consumed here and none is passed on.
		return true;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		int x = (int)(event.getX());
		int y = (int)(event.getY());
		
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			canvas.pointerPressed(x, y);
			break;
		case MotionEvent.ACTION_UP:
			canvas.pointerReleased(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			canvas.pointerDragged(x, y);
			break;
		}
		return true;
	}
	
}
