/*
 * A Swing panel of four drop-down menus sets the panorama's content, viewing direction, and how
 * the Sun's and Earth's paths are drawn, with an italic note below them. The constructor fills the
 * menus, lays them out, and only then attaches item listeners that write each new choice into the
 * shared preferences from M24Globals. setAll goes the other way, reading those preferences to
 * select menu items. Because the listeners are already attached, a selection that setAll changes
 * fires them and writes the value back into the preferences.
 */
package gov.nasa.giss.mars24;

import com.zalrera.gui.FGConstraint;
import com.zalrera.gui.FlexingGridLayout;

import gov.nasa.giss.gui.JMultiLineLabel;
import gov.nasa.giss.mapping.landmarks.LandmarkList;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class M24PanoramaControls extends JPanel
{
	/**
	 * setAll and the azimuth listener find the direction by substring, so each label must keep its
	 * lowercase direction word.
	 */
	private static final String LOOK_SOUTH_NAME = "Looking South";
	private static final String LOOK_NORTH_NAME = "Looking North";
	private static final String LOOK_EAST_NAME = "Looking East";
	private static final String LOOK_WEST_NAME = "Looking West";
	
	/**
	 * These labels are both the shown items and the stored sun and earth path values, which setAll
	 * selects by exact match.
	 */
	private static final String PATHVIEW_HIDE = "Hide";
	private static final String PATHVIEW_POSITION = "Position Only";
	private static final String PATHVIEW_PLAIN = "Plain Path";
	private static final String PATHVIEW_TICKS = "Path with Hour Ticks";

	/**
	 * Shared preferences object: setAll reads it and the four listeners write to it.
	 */
	private M24Preferences prefs;
	private M24Timekeeper timekeeper;
	@SuppressWarnings("unused")
	private M24PlotPanel plotDisplay;
	@SuppressWarnings("unused")
	private M24TimePanel timeDisplay;
	private LandmarkList landmarks;
	
	private JComboBox pathViewPartsMenu,pathViewAngleMenu, solPathMenu, earthPathMenu;
	
	public M24PanoramaControls (M24PlotPanel plotPanel, M24TimePanel timePanel)
	{
		super();
		prefs = M24Globals.getSettings();
		timekeeper = M24Globals.getTimekeeper();
		
		
		// Both panels are checked and stored but never read again in this class.
		if (plotPanel == null)
			throw new IllegalArgumentException("Plot panel cannot be null");
		plotDisplay = plotPanel;
		
		if (timePanel == null)
			throw new IllegalArgumentException("Time panel cannot be null");
		timeDisplay = timePanel;
		
		landmarks = M24Globals.getLandmarks();
		
		/** 
		 * THIS AREA ADDS THE CHOICES FOR GRAPHIC AND DATA
		 * DISPLAYS; THE LISTENERS THAT STORE THE CHOICES
		 * IN THE PREFS ARE ADDED AT THE END
		 */
		
		//Drop-down menu (combobox) for panorama content
		pathViewPartsMenu = new JComboBox();
		pathViewPartsMenu.addItem("Graphic and Data");
		pathViewPartsMenu.addItem("Graphic Only");
		pathViewPartsMenu.addItem("Data Only");
		// Capping the maximum at the preferred size keeps the box from stretching when its grid
		// cell gets more room.
		pathViewPartsMenu.setMaximumSize(pathViewPartsMenu.getPreferredSize());

		//Drop-down menu for view angle selection
		pathViewAngleMenu = new JComboBox();
		pathViewAngleMenu.addItem(LOOK_SOUTH_NAME);
		pathViewAngleMenu.addItem(LOOK_WEST_NAME);
		pathViewAngleMenu.addItem(LOOK_NORTH_NAME);
		pathViewAngleMenu.addItem(LOOK_EAST_NAME);
		pathViewAngleMenu.setMaximumSize(pathViewAngleMenu.getPreferredSize());
		
		//Dropdown menu for Sun path options over horizon
		solPathMenu = new JComboBox();
		// The Sun menu has no Hide item, unlike the Earth menu below, so its choices start at
		// Position Only.
		solPathMenu.addItem(PATHVIEW_POSITION);
		solPathMenu.addItem(PATHVIEW_PLAIN);
		solPathMenu.addItem(PATHVIEW_TICKS);
		solPathMenu.setMaximumSize(solPathMenu.getPreferredSize());
		
		//Dropdown menu for Earth path options over horizon
		earthPathMenu = new JComboBox();
		earthPathMenu.addItem(PATHVIEW_HIDE);
		earthPathMenu.addItem(PATHVIEW_POSITION);
		earthPathMenu.addItem(PATHVIEW_PLAIN);
		earthPathMenu.addItem(PATHVIEW_TICKS);
		earthPathMenu.setMaximumSize(earthPathMenu.getPreferredSize());

		JMultiLineLabel noteLabel = new JMultiLineLabel(
				"Note: Calculation of sunrise/set and earthrise/set times\n"
				+ "requires accurate specification of planetographic latitude\n"
				+ "and longitude in the 'Titan Time' controls tab, but may still be\n"
				+ "in error due to atmospheric refraction, local topography, etc.",
				SwingConstants.CENTER);
		// The note uses an italic font two points smaller than the label's default.
		noteLabel.setFont(noteLabel.getFont().deriveFont(Font.ITALIC, noteLabel.getFont().getSize() - 2));
		
		
		// Column 2 and row 7 get the large weights; no control sits alone in either, so the spare
		// space goes there rather than to the menus.
		FlexingGridLayout fgl = new FlexingGridLayout(new Dimension(3,8), 2, 2);
		fgl.setColumnWeight(2, 100f);
		fgl.setRowWeight(7, 100f);
		setLayout(fgl);
		setBorder(M24Globals.createPaddedTitleBorder("Panorama Options"));
						
		// Each Rectangle gives column, row, width and height; rows 1 and 5 hold 4-pixel struts as
		// spacers.
		add(new JLabel("Show: "),new FGConstraint(new Rectangle(0, 0, 1, 1), 0.0, 0.5));
		add(pathViewPartsMenu,new FGConstraint(new Rectangle(1, 0, 1, 1), 0.0, 0.5));
		add(Box.createVerticalStrut(4),new FGConstraint(new Rectangle(0, 1, 1, 1), 0.0, 0.5));
		add(new JLabel("Graphic Center: "),new FGConstraint(new Rectangle(0, 2, 1, 1), 0.0, 0.5));
		add(pathViewAngleMenu,new FGConstraint(new Rectangle(1, 2, 1, 1), 0.0, 0.5));
		add(new JLabel("Solar Path: "),new FGConstraint(new Rectangle(0, 3, 1, 1), 0.0, 0.5));
		add(solPathMenu,new FGConstraint(new Rectangle(1, 3, 1, 1), 0.0, 0.5));
		add(new JLabel("Earth Path: "),new FGConstraint(new Rectangle(0, 4, 1, 1), 0.0, 0.5));
		add(earthPathMenu,new FGConstraint(new Rectangle(1, 4, 1, 1), 0.0, 0.5));
		add(Box.createVerticalStrut(4),new FGConstraint(new Rectangle(0, 5, 1, 1), 0.0, 0.5));
		// The note spans all three columns.
		add(noteLabel,new FGConstraint(new Rectangle(0, 6, 3, 1), 0.5, 1.0));
		
		// Attached last, because adding the first item to an empty combo box selects it and fires
		// an event that would otherwise store that default.
		addListeners();
		
	}
			
	/** SET ALL METHOD TAKES THE VALUES FROM THE PREFERENCES TO SET
	 * THE SELECTIONS OF THE DROP-DOWN MENUS.
	 */
		
	public void setAll()
	{
		// Exact lowercase match: "Data Only" gives index 2 and "Graphic Only" gives index 1; any
		// other value gives index 0.
		String parts = prefs.getString("panorama_layout").toLowerCase();
		if( parts.equals("data only"))
			pathViewPartsMenu.setSelectedIndex(2);
		else if( parts.equals("graphic only"))
			pathViewPartsMenu.setSelectedIndex(1);
		else
			pathViewPartsMenu.setSelectedIndex(0);
		
		// Tested in the order north, east, west; for example "looking west" selects West, and text
		// with no direction word selects South.
		String look = prefs.getString("panorama_azimuth").toLowerCase();
		if(look.indexOf("north") > -1)
			pathViewAngleMenu.setSelectedItem(LOOK_NORTH_NAME);
		else if(look.indexOf("east") > -1)
			pathViewAngleMenu.setSelectedItem(LOOK_EAST_NAME);
		else if(look.indexOf("west") > -1)
			pathViewAngleMenu.setSelectedItem(LOOK_WEST_NAME);
		else
			pathViewAngleMenu.setSelectedItem(LOOK_SOUTH_NAME);
		
		// Stored strings go in unchanged; a value that matches no item leaves the current
		// selection as it is.
		solPathMenu.setSelectedItem(prefs.getString("panorama_markSun"));
		earthPathMenu.setSelectedItem(prefs.getString("panorama_markEarth"));
	}
	
	/**
	 * ADDLISTENERS METHOD ADDS A LISTENER TO EACH DROP DOWN MENU THAT
	 * STORES THE USER'S NEW SELECTION IN THE PREFERENCES VIA THE
	 * M24PREFERENCES METHODS.
	 */
	
	private void addListeners()
	{
		// Stores the shown text, which setAll lowercases and compares, so "Data Only" comes back
		// as index 2.
		pathViewPartsMenu.addItemListener( new ItemListener()
		{
			public void itemStateChanged(ItemEvent e) {
				// A combo box fires DESELECTED for the old item and SELECTED for the new one;
				// ignoring the first means the value is stored once.
				if( e.getStateChange() != ItemEvent.SELECTED) return;
				prefs.set("panorama_layout",(String)pathViewPartsMenu.getSelectedItem());
			}
		});
		
		pathViewAngleMenu.addItemListener( new ItemListener()
		{			
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() != ItemEvent.SELECTED) return;
				// Stores only the bare direction, for example "Looking East" becomes "east", which
				// setAll's substring test reads back.
				String look = ((String)pathViewAngleMenu.getSelectedItem()).toLowerCase();
				if(look.indexOf("north") > -1)
					prefs.set("panorama_azimuth","north");
				else if(look.indexOf("east") > -1)
					prefs.set("panorama_azimuth","east");
				else if(look.indexOf("south") > -1)
					prefs.set("panorama_azimuth","south");
				else if(look.indexOf("west") > -1)
					prefs.set("panorama_azimuth","west");
				else
					prefs.set("panorama_azimuth","south");
			}
		});
		

		solPathMenu.addItemListener( new ItemListener()
		{
			public void itemStateChanged(ItemEvent e) {
				if( e.getStateChange() != ItemEvent.SELECTED) return;
				// Stores the selected item itself, one of the path label strings, so setAll can
				// match it exactly.
				prefs.set("panorama_markSun",solPathMenu.getSelectedItem());
			}
			
		});
		
		earthPathMenu.addItemListener( new ItemListener()
		{
			public void itemStateChanged(ItemEvent e) {
				if( e.getStateChange() != ItemEvent.SELECTED) return;
				// Same as the Sun listener, but the stored value may also be Hide.
				prefs.set("panorama_markEarth",earthPathMenu.getSelectedItem());
			}
		});
		
	}
	
	
}
