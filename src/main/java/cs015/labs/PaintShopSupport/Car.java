/*
 * Draws a background with four recolorable layers (roof, body, door, hood) on top, and recolors
 * each layer through its inner class, whose setColor converts a JavaFX color, stores it on the
 * matching layer and repaints the drawing panel. The layers are static and built from
 * PaintShop.dp, so every Car shares the same colors and a PaintShop must exist before this class
 * is first used. init passes a starting color to a paint(javafx.scene.paint.Color) method found by
 * reflection.
 */
package cs015.labs.PaintShopSupport;

import java.awt.Graphics2D;
import java.awt.Image;
import java.lang.reflect.Method;

import javafx.scene.paint.Color;

public class Car extends DisplayObject 
{
	static final Image car = ImageLoader.loadImage(PaintShop.dp.getClass(), "bg_car.gif");
	static final TransparentImage roof = new TransparentImage("roof_car.gif", PaintShop.dp, 400, 400);
	static final TransparentImage body = new TransparentImage("body_car.gif", PaintShop.dp, 400, 400);
	static final TransparentImage door = new TransparentImage("door_car.gif", PaintShop.dp, 400, 400);
	static final TransparentImage hood = new TransparentImage("hood_car.gif", PaintShop.dp, 400, 400);
	
	public Car()
	{ 
		super();
		layers.add(roof);
		layers.add(body);
		layers.add(door);
		layers.add(hood);
	}
	
	public String name()
	{
		return "Car";
	}
	
	private boolean init = false;
	public void init()
	{
		if (init) return;
		try
		{
			Class c = getClass();
			// Car itself declares only paint(Graphics2D), so this lookup succeeds only on a
			// subclass that adds paint(Color). Otherwise the message is printed and init stays
			// false, so the next preview tries again.
			Method paintMethod = c.getMethod("paint", new Class[] {Color.class});
			paintMethod.invoke(this, new Object[] {new Color(0.5450980392156862, 0.7803921568627451, 0.9921568627450981, 1)});
			init = true;		
		}
		catch(Exception e)
		{
			System.err.println("Your method must look like: public void paint(javafx.scene.paint.Color newColor)");
		}
	}
	
	public void paint(Graphics2D g2d)
	{
		g2d.drawImage(car, 0, 0, PaintShop.dp);
		roof.paint(g2d);
		body.paint(g2d);
		hood.paint(g2d);
		// Door is drawn last, so it covers the other layers where they overlap.
		door.paint(g2d);	
	}	
	
	public class Roof {
		public void setColor (Color c) {
			roof.color = convertToSwing(c);
			PaintShop.dp.repaint();
		}
	}
	
	public class Body {
		public void setColor (Color c) {
			body.color = convertToSwing(c);
			PaintShop.dp.repaint();
		}
	}
	
	public class Door {
		public void setColor (Color c) {
			door.color = convertToSwing(c);
			PaintShop.dp.repaint();
		}
	}
	
	public class Hood {
		public void setColor (Color c) {
			hood.color = convertToSwing(c);
			PaintShop.dp.repaint();
		}
	}
	
}
