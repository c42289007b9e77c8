/*
 * Tests the paint-shop window by building shops on the Swing thread, adding labInterPoly objects
 * and sending synthetic mouse events straight to the shared drawing panel PaintShop.dp. Results
 * are read from static state: PaintShop.currentObject, the static part fields such as
 * Car.roof.color, and pixels taken from render. Because that state outlives each test, close
 * disposes every shop that open made and clears currentObject. The tests of missing or failing
 * caller methods capture System.err, and one runs main in a child JVM.
 */
package cs015.labs.PaintShopSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javafx.scene.paint.Color;

import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import labInterPoly.App;
import labInterPoly.Paintable;

import org.junit.After;
import org.junit.Test;

/**
 * Drives the library through the example caller in labInterPoly, on the Swing thread.
 */
public class PaintShopTest
{
	/**
	 * The colour the tests expect car parts to have before anything paints them.
	 */
	private static final java.awt.Color LIGHT_BLUE = new java.awt.Color(139, 199, 253);
	private static final java.awt.Color BLUE = java.awt.Color.BLUE;

	/**
	 * Every shop built by open, so that close can dispose it.
	 */
	private final List<PaintShop> shops = new ArrayList<PaintShop>();

	/** A caller that paints every object through one paintObject(Paintable). */
	public static class PaintableShop extends PaintShop
	{
		/**
		 * The last object passed to paintObject, checked by paintingThroughPaintable.
		 */
		Paintable painted;

		public void paintObject(Paintable p)
		{
			painted = p;
		}
	}

	/** A caller whose paintObject fails, beside the example's own paintCar and paintFish. */
	public static class FailingShop extends App
	{
		public void paintObject(Paintable p)
		{
			throw new IllegalStateException("paintObject failed");
		}
	}

	/**
	 * Without clearing the static currentObject, the next test would start with this test's object
	 * still current.
	 */
	@After
	public void close() throws Exception
	{
		onEdt(() -> {
			for (PaintShop shop : shops)
				shop.dispose();
			PaintShop.currentObject = null;
		});
	}

	@Test
	public void openingTheShop() throws Exception
	{
		PaintShop shop = open(App::new);
		assertEquals("Paint Shop!", shop.getTitle());
		assertTrue(shop.isShowing());
		// The layout is expected to put the drawing panel in the centre, radio buttons in the
		// north and the colour chooser in the south.
		assertSame(PaintShop.dp, part(shop, BorderLayout.CENTER));
		assertTrue(part(shop, BorderLayout.NORTH) instanceof JPanel);
		assertTrue(chooser(shop) instanceof JColorChooser);
		BufferedImage image = render();
		// Samples every 7th pixel. The mask drops the alpha byte that getRGB adds, so an opaque
		// pixel 0xff000000 | rgb compares as rgb.
		for (int x = 0; x < 400; x += 7)
			for (int y = 0; y < 400; y += 7)
				assertEquals(PaintShop.BACKGROUND, image.getRGB(x, y) & 0xffffff);
	}

	@Test
	public void addingObjects() throws Exception
	{
		App shop = open(App::new);
		Car car = new labInterPoly.Car();
		onEdt(() -> {
			shop.add(car);
			// Three adds are expected to give two buttons, so a second Car adds no button.
			shop.add(new labInterPoly.Car());
			shop.add(new labInterPoly.Fish());
		});
		List<JRadioButton> buttons = buttons(shop);
		assertEquals(2, buttons.size());
		assertEquals("Car", buttons.get(0).getText());
		assertEquals("Fish", buttons.get(1).getText());
		assertTrue(buttons.get(0).isSelected());
		// The first object added is expected to become current and its button selected.
		assertSame(car, PaintShop.currentObject);
		assertEquals(LIGHT_BLUE, Car.roof.color);
		assertEquals(LIGHT_BLUE, Car.door.color);
		assertEquals(LIGHT_BLUE.getRGB(), render().getRGB(200, 130));
	}

	@Test
	public void switchingObjects() throws Exception
	{
		App shop = open(App::new);
		Car car = new labInterPoly.Car();
		Incredibles incredibles = new labInterPoly.Incredibles();
		onEdt(() -> {
			shop.add(car);
			shop.add(incredibles);
			// Clicking the second button is expected to make incredibles current.
			buttons(shop).get(1).doClick();
		});
		assertSame(incredibles, PaintShop.currentObject);
		assertEquals(java.awt.Color.RED, Incredibles.dash.color);
		onEdt(() -> {
			// The roof is coloured while the car is not current; after switching back it stays
			// blue, because the colours live in static fields.
			car.new Roof().setColor(Color.BLUE);
			buttons(shop).get(0).doClick();
		});
		assertSame(car, PaintShop.currentObject);
		assertEquals(BLUE, Car.roof.color);
		assertEquals(LIGHT_BLUE, Car.hood.color);
	}

	@Test
	public void choosingAColor() throws Exception
	{
		App shop = open(App::new);
		onEdt(() -> ((JColorChooser)chooser(shop)).setColor(new java.awt.Color(51, 102, 255)));
		// The chooser's awt colour is expected to reach setColor as the equal JavaFX colour.
		assertEquals(Color.rgb(51, 102, 255), shop.getColor());
	}

	@Test
	public void paintingByClick() throws Exception
	{
		App shop = open(App::new);
		Car car = new labInterPoly.Car();
		Fish fish = new labInterPoly.Fish();
		Incredibles incredibles = new labInterPoly.Incredibles();
		onEdt(() -> {
			shop.add(car);
			shop.add(fish);
			shop.add(incredibles);
			shop.setColor(Color.BLUE);
		});
		// (10, 10) is off the car, so nothing is painted.
		click(10, 10);
		assertEquals(LIGHT_BLUE, Car.roof.color);
		// One click on the car paints all of its parts through paintCar, so the hood turns blue as
		// well as the roof.
		click(200, 130);
		assertEquals(BLUE, Car.roof.color);
		assertEquals(BLUE, Car.hood.color);

		// preview makes the fish current, so the next click reaches it.
		onEdt(() -> shop.preview(fish));
		click(100, 200);
		assertEquals(BLUE, Fish.marlin.color);

		onEdt(() -> shop.preview(incredibles));
		click(50, 330);
		assertEquals(BLUE, Incredibles.girl.color);
	}

	@Test
	public void paintingThroughPaintable() throws Exception
	{
		PaintableShop shop = open(PaintableShop::new);
		Fish fish = new labInterPoly.Fish();
		onEdt(() -> shop.add(fish));
		// PaintableShop has no paintCar, paintFish or paintIncredibles, so the click is expected
		// to go to paintObject.
		click(100, 200);
		assertSame(fish, shop.painted);
	}

	@Test
	public void partColorsAndHitTesting() throws Exception
	{
		open(App::new);
		labInterPoly.Car car = new labInterPoly.Car();
		onEdt(() -> {
			car.paint(Color.WHITE);
			// Each component is expected to be scaled by 255 and truncated: 0.5 * 255 = 127.5
			// gives 127, and 0.25 * 255 = 63.75 gives 63.
			car.new Door().setColor(Color.color(0.5, 0.25, 1.0));
			// Set directly, without add, so render draws this car.
			PaintShop.currentObject = car;
		});
		java.awt.Color door = new java.awt.Color(127, 63, 255);
		assertEquals(door, Car.door.color);
		assertEquals(java.awt.Color.WHITE, Car.body.color);
		BufferedImage image = render();
		assertEquals(door.getRGB(), image.getRGB(200, 200));
		assertEquals(0xffffff, image.getRGB(200, 300) & 0xffffff);

		// Points off every part, at negative x or at y = 400, must not hit.
		assertTrue(car.contains(200, 200));
		assertTrue(car.contains(300, 190));
		assertFalse(car.contains(300, 170));
		assertFalse(car.contains(-1, 200));
		assertFalse(car.contains(200, 400));
	}

	@Test
	public void brushCursorOverAPart() throws Exception
	{
		App shop = open(App::new);
		onEdt(() -> shop.add(new labInterPoly.Car()));
		mouse(MouseEvent.MOUSE_MOVED, 200, 130);
		// Over a part the panel is expected to show a cursor named BrushCursor; off the parts it
		// shows the default cursor.
		assertEquals("BrushCursor", PaintShop.dp.getCursor().getName());
		mouse(MouseEvent.MOUSE_MOVED, 10, 10);
		assertSame(Cursor.getDefaultCursor(), PaintShop.dp.getCursor());
	}

	@Test
	public void incompleteCallerCode() throws Exception
	{
		App shop = open(App::new);
		// A plain support Car is not Paintable. Each preview is expected to print the hint once,
		// and splitting with -1 counts occurrences as pieces minus one.
		Car plain = new Car();
		String err = stderr(() -> {
			shop.preview(plain);
			shop.preview(plain);
		});
		assertEquals(2, err.split("Your method must look like", -1).length - 1);

		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// The same classpath lets the child run main here; merging stderr into stdout gives one
		// stream to read.
		Process child = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), getClass().getName())
			.redirectErrorStream(true).start();
		// Reading until end of stream before waitFor keeps the child from blocking on a full pipe.
		String out = new String(child.getInputStream().readAllBytes());
		assertTrue(child.waitFor(60, TimeUnit.SECONDS));
		// main ends with System.exit(1), so an exit value of 0 shows that the shop stopped the VM
		// itself.
		assertEquals(out, 0, child.exitValue());
		assertTrue(out, out.contains("Please define a paintCar method"));
	}

	@Test
	public void failingCallerCode() throws Exception
	{
		FailingShop shop = open(FailingShop::new);
		labInterPoly.Fish fish = new labInterPoly.Fish();
		String err = stderr(() -> {
			fish.paint(Color.WHITE);
			// paintObject throws, and the test expects the failure to be printed rather than
			// thrown, with the marlin left white.
			shop.paintComputer(fish);
			shop.paintCar(new Car());
			shop.paintComputer(new Fish());
			shop.paintIncredibles(new Incredibles());
		});
		assertTrue(err, err.contains("paintObject failed"));
		assertEquals(java.awt.Color.WHITE, Fish.marlin.color);
		// The three calls given plain support objects are each expected to print one
		// ClassCastException.
		assertEquals(err, 3, err.split("ClassCastException", -1).length - 1);
	}

	/** The child JVM of incompleteCallerCode: a shop with no paintCar exits when a car is painted. */
	public static void main(String[] args)
	{
		// The base PaintShop defines no paintCar. The exit(1) after the call is reached only if
		// paintCar returns.
		PaintShop shop = new PaintShop();
		Car car = new labInterPoly.Car();
		shop.add(car);
		shop.paintCar(car);
		System.exit(1);
	}

	/**
	 * The list carries the shop out of the lambda, which cannot assign a local.
	 */
	private <T extends PaintShop> T open(Supplier<T> make) throws Exception
	{
		List<T> made = new ArrayList<T>();
		onEdt(() -> made.add(make.get()));
		shops.add(made.get(0));
		return made.get(0);
	}

	private static void onEdt(Runnable r) throws Exception
	{
		// invokeAndWait blocks until r finishes, so the assertions after it see its effects; an
		// exception thrown in r comes back wrapped in an InvocationTargetException.
		SwingUtilities.invokeAndWait(r);
	}

	/** Runs r on the Swing thread and returns what it printed to System.err. */
	private static String stderr(Runnable r) throws Exception
	{
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream old = System.err;
		// Autoflush sends each line into the buffer; finally restores the old stream even if r
		// throws.
		System.setErr(new PrintStream(err, true));
		try
		{
			onEdt(r);
		}
		finally
		{
			System.setErr(old);
		}
		return err.toString();
	}

	private static Component part(PaintShop shop, String where)
	{
		Container main = shop.getContentPane();
		// Assumes the content pane uses BorderLayout; otherwise the cast throws.
		return ((BorderLayout)main.getLayout()).getLayoutComponent(main, where);
	}

	private static Component chooser(PaintShop shop)
	{
		return ((Container)part(shop, BorderLayout.SOUTH)).getComponent(0);
	}

	private static List<JRadioButton> buttons(PaintShop shop)
	{
		List<JRadioButton> buttons = new ArrayList<JRadioButton>();
		// Casts each north child, so any child that is not a radio button throws.
		for (Component c : ((Container)part(shop, BorderLayout.NORTH)).getComponents())
			buttons.add((JRadioButton)c);
		return buttons;
	}

	private static void click(int x, int y) throws Exception
	{
		mouse(MouseEvent.MOUSE_CLICKED, x, y);
	}

	private static void mouse(int id, int x, int y) throws Exception
	{
		// The arguments give time 0, no modifiers, the point, a click count of 1 and no popup. The
		// event goes straight to dp, with no real input.
		onEdt(() -> PaintShop.dp.dispatchEvent(new MouseEvent(PaintShop.dp, id, 0, 0, x, y, 1, false)));
	}

	private static BufferedImage render() throws Exception
	{
		// An opaque 400 by 400 image; dp paints into it off screen.
		BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		onEdt(() -> PaintShop.dp.paint(image.createGraphics()));
		return image;
	}
}
