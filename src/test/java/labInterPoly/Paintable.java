/*
 * Declares the single paint(Color) call through which an object is coloured.
 */
package labInterPoly;

import javafx.scene.paint.Color;

public interface Paintable
{
	public void paint(Color c);
}
