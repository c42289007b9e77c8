/*
 * Paints all five parts, JackJack, Violet, Dash, MrIncredible and ElastiGirl, in the given colour.
 */
package labInterPoly;

import javafx.scene.paint.Color;

public class Incredibles extends cs015.labs.PaintShopSupport.Incredibles implements Paintable
{
	public void paint(Color c)
	{
		new JackJack().setColor(c);
		new Violet().setColor(c);
		new Dash().setColor(c);
		new MrIncredible().setColor(c);
		new ElastiGirl().setColor(c);
	}
}
