/*
 * Paints both parts, Nemo and Marlin, in the given colour.
 */
package labInterPoly;

import javafx.scene.paint.Color;

public class Fish extends cs015.labs.PaintShopSupport.Fish implements Paintable
{
	public void paint(Color c)
	{
		new Nemo().setColor(c);
		new Marlin().setColor(c);
	}
}
