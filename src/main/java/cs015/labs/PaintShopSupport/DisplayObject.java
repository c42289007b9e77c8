/*
 * Base for pictures built from TransparentImage layers: subclasses fill layers, and contains
 * reports a hit when any layer is opaque at the point.
 */
package cs015.labs.PaintShopSupport;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Vector;

public abstract class DisplayObject 
{
	public abstract String name();

	public abstract void init();
	
	protected Vector<TransparentImage> layers;
	
	public DisplayObject ()
	{
		layers = new Vector<TransparentImage>();
	}
	
	public final boolean contains(int x, int y)
	{
		for (int i=0; i<layers.size(); i++)
			if (layers.elementAt(i).contains(x, y))
				return true;
		return false;
	}
	
	public abstract void paint(Graphics2D g2d);
	
	//Converts a JavaFx Color to a Java Swing Color
	public Color convertToSwing (javafx.scene.paint.Color c) {
		int swingRed = (int)(c.getRed()*255);
		int swingGreen = (int)(c.getGreen()*255);
		int swingBlue = (int)(c.getBlue()*255);
			
		return new Color(swingRed, swingGreen, swingBlue);
	}
}
