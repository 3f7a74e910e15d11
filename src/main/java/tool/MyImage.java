/*
 * Pairs a loaded Image with a byte holder count: construction counts one, add and cut change it,
 * alive checks it, and sameWish compares identity.
 */
package tool;

import javax.microedition.lcdui.Image;

class MyImage
{
	private Image image;
	private byte count;

	public MyImage(Image image)
	{
		this.image = image;
		add();
	}
	public Image getImage()
	{

		return this.image;
	}

	public boolean alive()
	{
		return count > 0;
	}

	public void add()
	{
		count++;
	}

	public void cut()
	{
		count--;
	}

	public boolean sameWish(Image img)
	{
		if(img == null) return false;
		return image == img;
	}
}
