/*
 * A splash module that shows each logo image centred on its background colour for 2000 ms. The
 * number of scenes equals the length of bgColor, and image i is read from /res/logo/logo<i>.png.
 * The constructor also restores the two saved flags in ActiveStatic. After the last scene it
 * switches to the sound-settings menu and starts the activation charge if the game was entered
 * before but never activated.
 */
package telderen.JLZH.main;

import engineModule.GameCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;
import main.SoundsetMenu;

public class Logo extends engineModule.Module
{
	private int defaultTime = 2000;
	private byte scene;
	private int[] bgColor = new int[] { 0xffffff, 0x000000 };
	private Image[] imgLogo;
	private long marktime;

	public Logo()
	{
		try
		{
			imgLogo = new Image[bgColor.length];

			for (int i = 0; i < imgLogo.length; i++)
			{
				imgLogo[i] = Image.createImage("/res/logo/logo" + i + ".png");
			}
		} catch (IOException ex)
		{
			ex.printStackTrace();
		}
		marktime = System.currentTimeMillis();
		ActiveStatic.hasIntoGame = ActiveStatic.loadHasIntoGame();
		ActiveStatic.hasActive = ActiveStatic.loadActiveState();
	}

	@Override
	public void paint(Graphics g)
	{
		g.setColor(bgColor[scene]);
		g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		g.drawImage(imgLogo[scene], GameCanvas.width >> 1, GameCanvas.height >> 1, Graphics.HCENTER | Graphics.VCENTER);
	}

	@Override
	public void run()
	{
		// Example: with marktime at t, the scene changes on the first tick after t + 2000 ms. The
		// timer then restarts for the next scene.
		if (System.currentTimeMillis() - defaultTime > marktime)
		{
			if (scene < bgColor.length - 1)
			{
				scene++;
				marktime = System.currentTimeMillis();
			} else
			{
				active();
			}
		}
	}

	private void active()
	{
		GameManage.changeDesk(new SoundsetMenu());
		// The charge is only requested when hasIntoGame is already true, so a run where the flag
		// is still false skips the prompt.
		if(!ActiveStatic.hasActive && ActiveStatic.hasIntoGame) ActiveStatic.sendActive();
	}
}
