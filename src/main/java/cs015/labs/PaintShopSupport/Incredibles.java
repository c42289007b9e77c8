/*
 * Shows a background with five recolorable figure layers. Each layer is reachable through an inner
 * class whose setColor converts a JavaFX color, stores it on the matching static layer and
 * repaints the drawing panel. The layers are static fields built from PaintShop.dp, so all
 * instances share their colors, and the frame must be created before this class is first used.
 * init calls a public paint(javafx.scene.paint.Color) found on the runtime class, passing red, and
 * stops doing anything once that call has succeeded.
 */
package cs015.labs.PaintShopSupport;

import java.awt.Graphics2D;
import java.awt.Image;
import java.lang.reflect.Method;

import javafx.scene.paint.Color;

public class Incredibles extends DisplayObject {
	
	static final Image inc = ImageLoader.loadImage(PaintShop.dp.getClass(), "bg_inc.gif");
	static final TransparentImage jack = new TransparentImage("jackjack_inc.gif", PaintShop.dp, 400, 400);
	static final TransparentImage violet = new TransparentImage("violet_inc.gif", PaintShop.dp, 400, 400);
	static final TransparentImage dash = new TransparentImage("dash_inc.gif", PaintShop.dp, 400, 400);
	static final TransparentImage mr = new TransparentImage("mrIncredible_inc.gif", PaintShop.dp, 400, 400);
	static final TransparentImage girl = new TransparentImage("elastigirl_inc.gif", PaintShop.dp, 400, 400);

	public Incredibles()
	{ 
		super();
		layers.add(jack);
		layers.add(violet);
		layers.add(dash);
		layers.add(mr);
		layers.add(girl);
	}
	
	public String name()
	{
		return "Incredibles";
	}

	/**
	 * Layers are drawn over the background in this fixed order, so later figures cover earlier
	 * ones where they overlap.
	 */
	public void paint(Graphics2D g2d)
	{
		g2d.drawImage(inc, 0, 0, PaintShop.dp);
		jack.paint(g2d);
		violet.paint(g2d);
		dash.paint(g2d);
		mr.paint(g2d);
		girl.paint(g2d);
	}
	
	private boolean init = false;
	public void init()
	{
		if (init) return;
		try
		{
			Class c = getClass();
			// If the method cannot be found or fails, init stays false, so a later preview retries
			// the call.
			Method paintMethod = c.getMethod("paint", new Class[] {Color.class});
			paintMethod.invoke(this, new Object[] {Color.RED});
			init = true;		
		}
		catch(Exception e)
		{
			System.err.println("Your method must look like: public void paint(javafx.scene.paint.Color newColor)");
		}
	}
	
	public class Violet {
		public void setColor (Color c) {
			violet.color = convertToSwing(c);
			PaintShop.dp.repaint();
		}
	}
	
	public class JackJack {
		public void setColor (Color c) {
			jack.color = convertToSwing(c);
			PaintShop.dp.repaint();
		}
	}
	
	public class ElastiGirl {
		public void setColor (Color c) {
			girl.color = convertToSwing(c);
			PaintShop.dp.repaint();
		}
	}
	
	public class MrIncredible {
		public void setColor (Color c) {
			mr.color = convertToSwing(c);
			PaintShop.dp.repaint();
		}
	}
	
	public class Dash {
		public void setColor (Color c) {
			dash.color = convertToSwing(c);
			PaintShop.dp.repaint();
		}
	}
}
