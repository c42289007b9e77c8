/*
 * Paints all four car parts, Roof, Body, Door and Hood, in one colour.
 */
package labInterPoly;

import javafx.scene.paint.Color;

public class Car extends cs015.labs.PaintShopSupport.Car implements Paintable
{
	public void paint(Color c)
	{
		new Roof().setColor(c);
		new Body().setColor(c);
		new Door().setColor(c);
		new Hood().setColor(c);
	}
}
