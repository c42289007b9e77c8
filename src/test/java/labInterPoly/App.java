package labInterPoly;

import cs015.labs.PaintShopSupport.PaintShop;
import javafx.scene.paint.Color;

/**
 * The example caller: a shop that keeps the chooser's colour and paints the clicked object in it.
 */
public class App extends PaintShop
{
	private Color color = Color.RED;

	public void setColor(Color c)
	{
		color = c;
	}

	public Color getColor()
	{
		return color;
	}

	public void paintCar(Car c)
	{
		c.paint(getColor());
	}

	public void paintFish(Fish f)
	{
		f.paint(getColor());
	}

	public void paintIncredibles(Incredibles i)
	{
		i.paint(getColor());
	}

	public static void main(String[] args)
	{
		// The shop comes first: the objects' static images read its drawing panel.
		App app = new App();
		app.add(new Car());
		app.add(new Incredibles());
		app.add(new Fish());
	}
}
