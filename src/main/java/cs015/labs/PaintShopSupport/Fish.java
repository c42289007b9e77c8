/*
 * Shows a background with two recolorable fish layers, nemo and marlin, drawn in that order so
 * marlin covers nemo where they overlap. The inner classes Nemo and Marlin convert a JavaFX color
 * onto the shared static layer and repaint the panel. After its first success, init does nothing.
 * It reflectively calls a subclass's paint(javafx.scene.paint.Color) with red, and it tries again
 * on a later call if that method is missing.
 */
package cs015.labs.PaintShopSupport;

import java.awt.Graphics2D;
import java.awt.Image;
import java.lang.reflect.Method;

import javafx.scene.paint.Color;

public class Fish extends DisplayObject {
	
	static final Image bg = ImageLoader.loadImage(PaintShop.dp.getClass(), "bg_nemo.gif");
	static final TransparentImage nemo = new TransparentImage("nemo_nemo.gif", PaintShop.dp, 400, 400);
	static final TransparentImage marlin = new TransparentImage("marlin_nemo.gif", PaintShop.dp, 400, 400);
	
	public Fish()
	{ 
		super();
		layers.add(nemo);
		layers.add(marlin);
	}
	
	public String name()
	{
		return "Fish";
	}
	
	private boolean init = false;
	public void init()
	{
		if (init) return;
		try
		{
			Class c = getClass();
			Method paintMethod = c.getMethod("paint", new Class[] {Color.class});
			paintMethod.invoke(this, new Object[] {Color.RED});
			init = true;		
		}
		catch(Exception e)
		{
			System.err.println("Your method must look like: public void paint(javafx.scene.paint.Color newColor)");
		}
	}
	
	public void paint(Graphics2D g2d)
	{
		g2d.drawImage(bg, 0, 0, PaintShop.dp);
		nemo.paint(g2d);
		marlin.paint(g2d);
	}
	
	public class Nemo {
		public void setColor (Color c) {
			nemo.color = convertToSwing(c);
			PaintShop.dp.repaint();
		}
	}
	
	public class Marlin {
		public void setColor (Color c) {
			marlin.color = convertToSwing(c);
			PaintShop.dp.repaint();
		}
	}
}
