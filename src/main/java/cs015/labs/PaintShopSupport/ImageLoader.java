package cs015.labs.PaintShopSupport;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public class ImageLoader
{
	/**
	 * Reads the resource filename that sits beside class c. ImageIO returns it fully loaded, so it
	 * can be drawn or made into a cursor at once.
	 */
	public static Image loadImage(Class c, String filename)
	{
		try
		{
			return ImageIO.read(c.getResource(filename));
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(filename, e);
		}
	}

	/**
	 * Draws the image beside c's class into a new BufferedImage of the given size and type.
	 */
	public static BufferedImage createBufferedImage(Component c, String filename, int width, int height, int type)
	{
		BufferedImage image = new BufferedImage(width, height, type);
		Graphics2D g = image.createGraphics();
		g.drawImage(loadImage(c.getClass(), filename), 0, 0, c);
		g.dispose();
		return image;
	}
}
