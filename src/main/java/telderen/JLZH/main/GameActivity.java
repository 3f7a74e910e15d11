package telderen.JLZH.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.util.DisplayMetrics;

import java.io.InputStream;

import cover.Cover;

import engineModule.GameCanvas;
import engineModule.MainMIDlet;
import engineModule.Manage;

import tool.GameConfig;

/**
 * The launcher Activity: it shows the GameView and runs the game's MIDlet, whose pause and resume follow the
 * Activity's.
 */
public class GameActivity extends Activity {
	public static GameActivity activity;
	public static GameView gameView;
	/** Real screen size in pixels, landscape; GameView's statics read it, so it is set before GameView loads. */
	public static int REAL_WIDTH;
	public static int REAL_HEIGHT;
	public static String testString = "";

	private static MainMIDlet midlet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		REAL_WIDTH = Math.max(dm.widthPixels, dm.heightPixels);
		REAL_HEIGHT = Math.min(dm.widthPixels, dm.heightPixels);
		gameView = new GameView(this);
		setContentView(gameView);
		if (midlet == null) {
			midlet = new MainMIDlet();
		} else {
			gameView.setGraphics(MainMIDlet.getCanvas());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		midlet.callStartApp();
	}

	@Override
	protected void onPause() {
		super.onPause();
		midlet.callPauseApp();
	}

	/** Opens name's raw resource by its base name: "/res/npc.png" gives R.raw.npc. */
	public static InputStream getInputStreamFromRaw(String name) {
		String base = name.substring(name.lastIndexOf('/') + 1, name.lastIndexOf('.'));
		try {
			return activity.getResources().openRawResource(R.raw.class.getField(base).getInt(null));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void gotoURL(String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** Ends the game. */
	public static void exit() {
		GameCanvas.stop();
		midlet.callDestroyApp(true);
		activity.finish();
		Process.killProcess(Process.myPid());
	}

	/** What the key-only back menu offers, by touch: back to the title, quit, or cancel. */
	public static void backmenu() {
		new AlertDialog.Builder(activity).setItems(new String[] { "返回标题", "退出游戏", "取消" },
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							Manage.changeDesk(new Cover());
						} else if (which == 1) {
							exit();
						}
					}
				}).setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						// Cancel, Back or a touch outside gives the screen back, as the side menu's close entry does.
						GameConfig.showKeyBoard = true;
					}
				}).show();
	}
}
