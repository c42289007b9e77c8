/*
 * Holds a layer mask loaded as an ARGB image and draws it as a flat silhouette in color. The mask
 * is recolored into a separate copy on every paint, so a new color shows at the next repaint, and
 * the copy is drawn at (x, y). contains reports whether the mask is opaque at a point.
 */
package cs015.labs.PaintShopSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class TransparentImage
{
	public Color color;
	public int x, y;
	private BufferedImage image;
	private BufferedImage copy;
	private Component c;
	private int width;
	private int height;

	public TransparentImage(String filename, Component c, int width, int height)
	{
		image = ImageLoader.createBufferedImage(c, filename, width, height, BufferedImage.TYPE_INT_ARGB);
		this.c = c;
		this.width = width;
		this.height = height;
		color = Color.blue;
		y = 0;
		x = 0;
		//Initialize the copy BufferedImage
		copy = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	}

	public void paint(Graphics2D g2d)
	{
		combineImage();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(color);
		g2d.drawImage(copy, x, y, c);
	}
	
    private void combineImage() {
    	for (int i=0; i<width; i++) {
    		for (int j=0; j<height; j++) {
    			// Only pixels that are not fully transparent are written in copy; the rest stay
    			// transparent.
    			int alpha = image.getRGB(i,j)>>>24;

    			if (alpha != 0) {
    				if (copy != null) {
    					if (color != null) {
    						copy.setRGB(i,j,color.getRGB());
    					}
    				}
    			}
    		}
    	}
    }

	public boolean contains(int x, int y)
	{
		try
		{
			// A point outside the mask makes getRGB throw. The catch turns that into false.
			int alpha = image.getRGB(x,y)>>>24;
			if (alpha != 0)
				return true;
		}
		catch(Exception e)
		{
		}
		return false;
	}
}
