/*
 * Runs a Swing frame with a 400 by 400 drawing panel, a row of radio buttons and a color chooser.
 * add gives each display object a button, and selecting one makes it the current object, runs its
 * init and repaints. A click on an opaque pixel of the current object goes to paintCar,
 * paintIncredibles or paintComputer. Each first tries a subclass's paintObject, then falls back to
 * a type-specific overload found by reflection, and exits if neither exists. Chooser changes go to
 * setColor, which does nothing here, so any effect comes from an override. The static dp, shop and
 * currentObject link the frame, listeners and display objects.
 */
package cs015.labs.PaintShopSupport;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import javafx.scene.paint.Color;

import javax.swing.ButtonGroup;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PaintShop extends JFrame
{
	/**
	 * Created in the constructor before the content pane, since the MainPanel layout adds it and
	 * the display objects' static images are loaded through it.
	 */
	static DrawingPanel dp;
	public static PaintShop shop;
	private static JColorChooser colorChooser;
	private JPanel northPanel;
	private ButtonGroup bg;
	/**
	 * Set by preview and read by the drawing panel for painting, hit-testing clicks and choosing
	 * the cursor. It is null until an object is previewed.
	 */
	static DisplayObject currentObject;
	public static final int BACKGROUND = 0xffffff;
	
	/**
	 * Called by the color chooser listener with each new color. Here it does nothing and getColor
	 * always returns black, so any effect comes from an override.
	 */
	public void setColor (Color c){};
	public Color getColor () {return Color.BLACK;};
	
	/**
	 * Searches public methods for paintObject whose first parameter is labInterPoly.Paintable,
	 * then casts and calls it. Returns true once that call is made, printing what it throws; any
	 * reflection or cast failure gives false.
	 */
	private boolean checkPaint(DisplayObject obj) {
		Class myClass = getClass();
		Method[] methods = myClass.getMethods();
		boolean found = false;
		for (int i=0; i<methods.length; i++) {
			String methodString = methods[i].getName();
			if (methodString == "paintObject") {
				Class[] parameterTypes = methods[i].getParameterTypes();
				if (parameterTypes[0].getName() == "labInterPoly.Paintable") {
					found = true;
					break;
				}
			}
		}
		if (!found) return false;
		
		try
		{
			Class newType = Class.forName("labInterPoly.Paintable");
			Class[] parameterTypes = { newType };
			Object[] arguments = { newType.cast(obj) };

			Method pObject = myClass.getMethod("paintObject", parameterTypes );
			pObject.invoke(this, arguments);
			return true;
		}
		catch(InvocationTargetException e)
		{
			e.getCause().printStackTrace();
			return true;
		}
		catch(Exception e)
		{
		}
		return false;
	}

	
	/**
	 * The search runs on the runtime class and this method takes this package's Car, so only a
	 * subclass overload whose parameter is labInterPoly.Car matches. Without one the program
	 * prints a message and exits.
	 */
	public void paintCar(Car c) {
		if (checkPaint(c)) return; 
		//If this runs the default method is not needed if not, then it will be detected as such another way later on.
		//******************************************** Detects if Default method exists or not*********************************
		Class myClass = getClass();
		Method[] methods = myClass.getMethods();
		boolean found = false;
		for (int i=0; i<methods.length; i++) {
			String methodString = methods[i].getName();
			if (methodString == "paintCar") {
				Class[] parameterTypes = methods[i].getParameterTypes();
				if (parameterTypes[0].getName() == "labInterPoly.Car") {
					found = true;
					break;
				}
			}
		}
		if (!found) {
			System.out.println("Your paintshop doesn't know how to paint a car!");
			System.out.println("Please define a paintCar method");
			System.exit(0);
		}
		//*********************************************************************************************************************
		
		try
		{
			Class newType = Class.forName("labInterPoly.Car");
			Class[] parameterTypes = { newType };
			// The cast fails when c is not a labInterPoly.Car. That exception, like one thrown by
			// paintCar, is printed and the click has no effect.
			Object[] arguments = { newType.cast(c) };

			// getMethod needs the exact parameter type, so this resolves the labInterPoly.Car
			// overload rather than this method itself.
			Method pCar = myClass.getMethod("paintCar", parameterTypes );
			pCar.invoke(this, arguments);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Same steps as paintCar, with paintIncredibles(labInterPoly.Incredibles) as the fallback
	 * overload.
	 */
	public void paintIncredibles(Incredibles d) {
		if (checkPaint(d)) return; 
		//If this runs the default method is not needed if not, then it will be detected as such another way later on.
		//******************************************** Detects if Default method exists or not*********************************
		Class myClass = getClass();
		Method[] methods = myClass.getMethods();
		boolean found = false;
		for (int i=0; i<methods.length; i++) {
			String methodString = methods[i].getName();
			if (methodString == "paintIncredibles") {
				Class[] parameterTypes = methods[i].getParameterTypes();
				if (parameterTypes[0].getName() == "labInterPoly.Incredibles") {
					found = true;
					break;
				}
			}
		}
		if (!found) {
			System.out.println("Your paintshop doesn't know how to paint the Incredibles!");
			System.out.println("Please define a paintIncredibles method");
			System.exit(0);
		}
		//*********************************************************************************************************************
		
		try
		{
			Class newType = Class.forName("labInterPoly.Incredibles");
			Class[] parameterTypes = { newType };
			Object[] arguments = { newType.cast(d) };

			Method pIncredibles = myClass.getMethod("paintIncredibles", parameterTypes );
			pIncredibles.invoke(this, arguments);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Same steps as paintCar, but the fallback it looks up and invokes is
	 * paintFish(labInterPoly.Fish), not a method with this name.
	 */
	public void paintComputer(Fish c) {
		if (checkPaint(c)) return; 
		//If this runs the default method is not needed if not, then it will be detected as such another way later on.
		//******************************************** Detects if Default method exists or not*********************************
		Class myClass = getClass();
		Method[] methods = myClass.getMethods();
		boolean found = false;
		for (int i=0; i<methods.length; i++) {
			String methodString = methods[i].getName();
			if (methodString == "paintFish") {
				Class[] parameterTypes = methods[i].getParameterTypes();
				if (parameterTypes[0].getName() == "labInterPoly.Fish") {
					found = true;
					break;
				}
			}
		}
		if (!found) {
			System.out.println("Your paintshop doesn't know how to paint a Fish!");
			System.out.println("Please define a paintFish method");
			System.exit(0);
		}
		//*********************************************************************************************************************
		
		try
		{
			Class newType = Class.forName("labInterPoly.Fish");
			Class[] parameterTypes = { newType };
			Object[] arguments = { newType.cast(c) };

			Method pFish = myClass.getMethod("paintFish", parameterTypes );
			pFish.invoke(this, arguments);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public PaintShop()
	{
		super("Paint Shop!");
		dp = new DrawingPanel();
		setResizable(false);
		setSize(500, 500);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// MainPanel creates northPanel and bg, which add needs along with objects below, so add
		// works only after this constructor returns.
		setContentPane(new MainPanel(this));
		setVisible(true);
		shop = this;
		objects = new Vector<DisplayObject>();
		pack();
	}
	
	private Vector<DisplayObject> objects;
	
	/**
	 * An object whose name matches one already added is ignored. The first object added gets its
	 * button selected and is previewed at once, so it shows without a click.
	 */
	public void add (DisplayObject o)
	{
		for (int i=0; i<objects.size(); i++)
			if (objects.get(i).name() == o.name())
				return;
		objects.add(o);
		JRadioButton newButton = new JRadioButton(o.name());
		bg.add(newButton);
		northPanel.add(newButton);
		newButton.addActionListener(new RadioButtonListener(o));
		if (objects.size() == 1) {
			newButton.setSelected(true);
			preview(o);
		}
		dp.repaint();
		pack();
	}
	
	private class RadioButtonListener implements ActionListener
	{
		private DisplayObject obj;
		
		public RadioButtonListener(DisplayObject o)
		{
			obj = o;
		}
		
		public void actionPerformed(ActionEvent e)
		{
			preview(obj);
		}
	}
	
	/**
	 * init runs on every selection, but each shown object's init returns early after its first
	 * success, so its starting color is applied once.
	 */
	protected void preview(DisplayObject o)
	{
		currentObject = o;
		o.init();
		dp.repaint();
	}
	
	/**
	 * Puts the drawing panel in the center, the button row at the top, and a color chooser with an
	 * empty preview area at the bottom in a fixed 400 by 300 panel.
	 */
	private class MainPanel extends JPanel
	{
		private PaintShop shop;
		public MainPanel(PaintShop parentShop)
		{
			super(null, true);
			shop = parentShop;
			setLayout(new BorderLayout());
			add(dp, BorderLayout.CENTER);
			northPanel = new JPanel();
			bg = new ButtonGroup();
			add(northPanel, BorderLayout.NORTH);
			
			colorChooser = new JColorChooser();
			colorChooser.setPreviewPanel(new JPanel());
			JPanel colorPanel = new JPanel();
			colorPanel.add(colorChooser);
			Dimension d = new Dimension(400,300);
			
			colorPanel.setSize(d);
			colorPanel.setPreferredSize(d);
			colorPanel.setMaximumSize(d);
			colorPanel.setMinimumSize(d);
			
			colorChooser.setColor((int)Color.RED.getRed()*255, (int)Color.RED.getGreen()*255, (int)Color.RED.getBlue()*255);
			colorChooser.getSelectionModel().addChangeListener(new ColorChangeListener());
			add(colorPanel, BorderLayout.SOUTH);
		}
		
		/**
		 * Each change is converted from 0–255 channels to 0.0–1.0 (255 gives 1.0, 51 gives 0.2)
		 * with full opacity, then passed to the parent frame's setColor.
		 */
		private class ColorChangeListener implements ChangeListener {
			public void stateChanged(ChangeEvent e) {
				java.awt.Color jColor = colorChooser.getColor();

				//Convertion from Swing Color to FX Color
				double jfxRed = (double)jColor.getRed()/255;
				double jfxGreen = (double)jColor.getGreen()/255;
				double jfxBlue = (double)jColor.getBlue()/255;
				Color jfxColor = new Color(jfxRed, jfxGreen, jfxBlue, 1.0);
				shop.setColor(jfxColor);
			}
		}
	}
	
	/**
	 * Fixed 400 by 400 panel matching the layer images. It reads the static currentObject and shop
	 * rather than holding references of its own.
	 */
	public static class DrawingPanel extends JPanel
	{
		private Cursor BRUSH_CURSOR;
		private Image cursorImage;
		
		public DrawingPanel()
		{
			super(null, true);
			setSize(400, 400);
			setPreferredSize(new Dimension(400, 400));
			setMinimumSize(new Dimension(400, 400));
			setMaximumSize(new Dimension(400, 400));
			setBackground(java.awt.Color.white);
			
			cursorImage = ImageLoader.loadImage(getClass(), "plain_brush_copy.png");
	        // The point (5, 25) of the brush image is the cursor's hotspot, the spot taken as the
	        // mouse position.
	        BRUSH_CURSOR = Toolkit.getDefaultToolkit().createCustomCursor(cursorImage, new Point(5, 25), "BrushCursor");
			
	        addMouseListener(new MouseAdapter()
			{	
				public void mouseClicked (MouseEvent me)
				{
					// Clicks with no object selected, or on a pixel that is transparent in every
					// layer, do nothing. Otherwise the object's runtime type picks which paint
					// method the frame runs.
					if (currentObject != null && currentObject.contains(me.getX(), me.getY()))
					{
						if (currentObject instanceof Car)
							shop.paintCar ((Car)currentObject);
						if (currentObject instanceof Incredibles)
							shop.paintIncredibles((Incredibles)currentObject);
						if (currentObject instanceof Fish) {
							shop.paintComputer((Fish)currentObject);
						}
					}
				}
			});
	        addMouseMotionListener(new dpMotionListener());
		}
		
		private class dpMotionListener implements MouseMotionListener
		{

			public void mouseDragged(MouseEvent me) {}

			/**
			 * Uses the same opacity test as a click, so the brush cursor appears exactly where a
			 * click takes effect.
			 */
			public void mouseMoved(MouseEvent me) {
				if (currentObject != null && currentObject.contains(me.getX(), me.getY())) {
					setCursor(BRUSH_CURSOR);
				}
				else {
					setCursor(Cursor.getDefaultCursor());
				}
			}
			
		}
		
		/**
		 * With no object selected, the panel is filled pixel by pixel with BACKGROUND and the
		 * method returns. Otherwise the current object draws its background and layers.
		 */
		public void paint (Graphics g)
		{
			super.paint(g);
			if (currentObject == null)
			{
				BufferedImage image = (BufferedImage)PaintShop.dp.createImage(400, 400);
			    for (int x=0; x<400; x++)
			    {
			    	for (int y=0; y<400; y++)
			    	{
			      		image.setRGB(x, y, PaintShop.BACKGROUND);
			    	}
			    }
			    g.drawImage(image, 0, 0, 400, 400, null);
				return;
			}
			
			currentObject.paint((Graphics2D)g);
		}
	}
}
