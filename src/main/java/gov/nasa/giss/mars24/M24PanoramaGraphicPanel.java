/*
 * Draws a sky panorama for the current site: ground, a sky whose color follows the sun's zenith
 * angle, an optional bundled panorama image chosen by landerSiteID, a compass grid, and the paths
 * and positions of the sun and Earth over one sol centered on the timekeeper's time. The
 * horizontal axis is azimuth, rotated so centerAzimuth falls in the middle column, and the
 * vertical axis is zenith angle from 0 at the top to 180 at the bottom, both scaled by pixPerDeg.
 * setSize computes the layout fields that paintComponent reads, and paintComponent draws into an
 * offscreen buffer that it reuses for up to REFRESH_INTERVAL. Timekeeper and preference callbacks
 * zero lastUpdate so the next paint rebuilds, and preference changes first pass through
 * updateSetting to refresh the display modes.
 */
package gov.nasa.giss.mars24;

import gov.nasa.giss.graphics.NatCubic;
import gov.nasa.giss.prefs.GissPreferencesEvent;
import gov.nasa.giss.prefs.GissPreferencesListener;
import gov.nasa.giss.time.AbstractPlanetTime;
import gov.nasa.giss.time.MarsTime;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Registers itself with both the timekeeper and the preferences in the constructor, so time, site,
 * format and setting changes all end in a forced rebuild and repaint.
 */
public class M24PanoramaGraphicPanel extends JComponent implements GissPreferencesListener,M24TimekeeperListener {

    /* constants *************************************************************/

    private static final long REFRESH_INTERVAL = 15000;		//15 sec

    /**
     * Display modes for the sun and Earth, in rising order of detail: nothing, marker only, marker
     * plus one-sol path, and path plus hourly tick circles.
     */
    private static final int HIDE_POSITION = 1;
    private static final int SHOW_POSITION_ONLY = 2;
    private static final int SHOW_PLAIN_PATH = 3;
    private static final int SHOW_TICK_PATH = 4;

    private static final BasicStroke PATH_STROKE = new BasicStroke(1.25f);
    private static final BasicStroke SOLID_STROKE = new BasicStroke(1.0f);
    private static final float[] DASH_PATTERN = new float[] { 12,8,8,8 };
    /**
     * Dashes run 12 on, 8 off, 8 on, 8 off, started 4 units into the pattern; used for the
     * 45-degree grid lines.
     */
    private static final BasicStroke BROKEN_STROKE = new BasicStroke (1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 0f, DASH_PATTERN, 4f);

    /**
     * Time offsets in milliseconds, since they are added to getMillis() before setTime; HALF_SOL
     * is exactly 12 * MARS_HOUR, so a full sol is 24 of these hours.
     */
    private static final long MARS_HOUR = 3698968L;
    private static final long HALF_SOL = 44387616L;
    private static final long MAJOR_INTERVAL = MARS_HOUR;
    /**
     * Integer division gives 1232989 ms for MINOR_INTERVAL and 246597 ms for TINY_INTERVAL; both
     * are shorter than MAJOR_INTERVAL, which the path loops rely on.
     */
    private static final long MINOR_INTERVAL = MARS_HOUR/3;
    private static final long TINY_INTERVAL = MARS_HOUR/15;

    //Colors
    private static final Color GRID_COLOR_1 = Color.white;
    /**
     * Translucent white so grid lines don't hide a panorama image drawn underneath.
     */
    private static final Color GRID_COLOR_2 = new Color(255,255,255,0x66);
    private static final Color LABEL_COLOR = new Color(0xcc,0xff,0xcc,0xcc);
    private static final Color BACKGROUND = Color.black;
    private static final Color BORDER_COLOR = Color.gray;
    private static final Color NIGHTSKY_COLOR = Color.black;
    private static final Color DAYSKY_COLOR = new Color(0xee,0xaa,0x88);
    private static final Color GROUND_COLOR = new Color(0x99,0x33,0x00);
    private static final Color SUN_COLOR = Color.yellow;
    private static final Color SOLARPATH_COLOR = Color.white;
    private static final Color EARTH_COLOR = Color.blue;
    private static final Color EARTHPATH_COLOR = new Color(0x99,0x99,0xff);
    private static final Font PLAIN12 = new Font("Courier", Font.PLAIN, 12);
    private static final Font PLAIN16 = new Font("Courier", Font.PLAIN, 16);

    /**
     * Resource paths resolved with getClass().getResource, so they are relative to this class's
     * package.
     */
    private static final String MERA_FNAME = "gfx/mera-panorama.png";
    private static final String MERB_FNAME = "gfx/merb-panorama.png";



    /* member variables ******************************************************/

    private M24Timekeeper timekeeper;
    private M24Preferences prefs;

    private int showSunHow = SHOW_TICK_PATH;
    private int showEarthHow = SHOW_TICK_PATH;
    /**
     * Azimuth in degrees shown in the middle column; updateSetting sets only 0, 90, 180 or 270,
     * and getAzimuthPixel and the label and image code handle just those four.
     */
    private int centerAzimuth = 0;

    /**
     * Time of the last full rebuild; zero forces the next paintComponent to rebuild regardless of
     * REFRESH_INTERVAL.
     */
    private long lastUpdate;
    /**
     * Created once at maxWidth by maxHeight and never resized, so the panel must not grow past the
     * Dimension passed to the constructor.
     */
    private Image offscreen;
    private Graphics2D og2d;
    private int maxWidth;
    private int maxHeight;
    private int pWidth;
    private int pHeight;
    /**
     * Largest 2:1 area that fits the panel, centered horizontally by xMargin; all layout fields
     * stay zero until a setSize overload runs.
     */
    private int useWidth;
    private int useHeight;
    private int xMargin;
    private int yMargin;
    private double pixPerDeg;
    private int pix90;
    private int pix180;
    private int pix270;
    private int pix360;

    /**
     * Scratch time reused for every sampled instant on the paths and ticks, then set back to the
     * current time before the markers are drawn.
     */
    private MarsTime txTime = new MarsTime();


    private Image meraImage = null;
    private Image merbImage = null;
    private Image panorama = null;

    /**
     * Static, so every instance shares them and the last one to handle a marsTime_ setting decides
     * which image all of them show.
     */
    private static boolean showMERA = false;
    private static boolean showMERB = false;


    private int fheight;
    private Font fontNotes;


    /* ***********************************************************************
     **************************************************************************/

    //constructor
    public M24PanoramaGraphicPanel (Dimension max) {
        timekeeper = M24Globals.getTimekeeper();
        prefs = M24Globals.getSettings();

        maxWidth = max.width;
        maxHeight = max.height;

        setOpaque(true);
        setMaximumSize(max);
        setBackground(BACKGROUND);

        timekeeper.addTimekeeperListener(this);
        prefs.addSettingsListener(this);
        updateSetting("all");

    }


    public void setSize (Dimension d) {
        // Delegates so both overloads recompute the same layout fields.
        setSize(d.width,d.height);
    }

    public void setSize (int w, int h) {
        super.setSize(w,h);

        pWidth = w;
        pHeight = h;

        // Note font size is a twentieth of the height, but never below 14 points.
        int theight = Math.max(18,pHeight/20);
        fheight = theight-4;
        fontNotes = new Font("Courier", Font.BOLD, fheight);

        //Our panorama image is 0 to 360 degrees exactly 2:1.
        //Keep the layout area at the same 2:1 ratio.

        useWidth = w;
        useHeight = h;

        // Example: 800x300 gives useHeight 300, useWidth 600, xMargin 100; 701x500 first gives
        // useHeight 350, then useWidth 700, so useWidth always ends up even and exactly twice
        // useHeight.
        if (useWidth < useHeight*2) {
            useHeight = useWidth/2;
        }
        if (useWidth > useHeight*2) {
            useWidth = useHeight*2;
        }

        xMargin = (pWidth-useWidth)/2;
        yMargin = 0;

        // With useWidth 720, pixPerDeg is 2 and pix90, pix180, pix270 are 180, 360, 540.
        pixPerDeg = (double)useWidth / 360;
        pix90 = (int)(pixPerDeg * 90);
        pix180 = (int)(pixPerDeg * 180);
        pix270 = (int)(pixPerDeg * 270);
        pix360 = useWidth;
        // Forces a rebuild since every cached pixel position is now stale.
        lastUpdate = 0;
    }


    @Override
    public void paintComponent (Graphics g) {
        if (!isVisible()) return;

        //Limit update rate to reduce cpu load effects
        long now = System.currentTimeMillis();
        // Within the refresh interval the cached buffer is copied as is; if none exists yet,
        // control falls through and builds one.
        if (now - lastUpdate < REFRESH_INTERVAL) {
            if (offscreen != null) {
                g.drawImage(offscreen,0,0,this);
                return;
            }
        }

        if (offscreen == null) {
            offscreen = createImage(maxWidth,maxHeight);
        }

        // A fresh Graphics2D for each rebuild, released by dispose at the end of this method.
        og2d = (Graphics2D)offscreen.getGraphics();
        og2d.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        og2d.setColor(BACKGROUND);
        // Clears the whole buffer, margins included, so nothing from an earlier layout stays
        // visible.
        og2d.fillRect(0,0,maxWidth,maxHeight);
        
        og2d.setStroke(SOLID_STROKE);

        //Mars time object
        AbstractPlanetTime mTime = timekeeper.getTimeObject(4);

	    double lon = timekeeper.getSiteLongitude();
	    double lat = timekeeper.getSiteLatitude();

	    long millis = timekeeper.getMillis();
	    double zenith = mTime.getSolarZenithAngle(lon,lat);

        //Background ground
        og2d.setColor(GROUND_COLOR);
        og2d.fillRect(xMargin,yMargin,useWidth,useHeight);

        //Sun up or down in sky?
        if (zenith < 90) {
            //sun above simple horizon
            og2d.setColor(DAYSKY_COLOR);
        } else
        if (zenith > 91) {
            //sun more than 1 deg below horizon
            og2d.setColor(NIGHTSKY_COLOR);
        } else {
            //partial, twilight
            double howdark = 91-zenith;
            // For zenith between 90 and 91, howdark runs from 1 down to 0, fading the day color to
            // black; zenith 90.25 gives 0.75 of each component.
            og2d.setColor(new Color(
            	(int)(DAYSKY_COLOR.getRed()*(howdark)),
            	(int)(DAYSKY_COLOR.getGreen()*(howdark)),
            	(int)(DAYSKY_COLOR.getBlue()*(howdark))));
        }
        // pix90 equals half of useHeight, so only zenith 0 to 90 gets sky color and the ground
        // shows below the horizon.
        og2d.fillRect(xMargin,yMargin,useWidth,pix90);

        //Draw panorama image if we have one
        panorama = null;
        if (showMERA) {
        	if (meraImage == null) {
		        try {
		            // Loaded lazily once; any exception leaves the field null, so no image is
		            // drawn and loading is tried again on the next rebuild.
		            meraImage = new ImageIcon(getClass().getResource(MERA_FNAME)).getImage();
		        } catch (Exception exc) {}
            }
            panorama = meraImage;
       	} else
        if (showMERB) {
        	if (merbImage == null) {
		        try {
		            merbImage = new ImageIcon(getClass().getResource(MERB_FNAME)).getImage();
		        } catch (Exception exc) {}
           	}
            panorama = merbImage;
       	} else {
       		panorama = null;
       	}
       	
        if (panorama != null) {
	        int srcWidth = panorama.getWidth(this);
	        int srcHeight = panorama.getHeight(this);
	
	        int shiftSrc = 0;
	        int shiftDst = 0;
	        // The image is drawn unshifted when centerAzimuth is 180; for other centers the
	        // image's right-hand part is moved to the left of the layout area, rotating it like
	        // the azimuth offsets in getAzimuthPixel.
	        if (centerAzimuth == 0) {
	        	shiftSrc = srcWidth/2;
	        	shiftDst = useWidth/2;
	        } else
            if (centerAzimuth == 90) {
                // Centered on 90, the image's last quarter fills the first quarter of the layout
                // area, since getAzimuthPixel maps the image's three-quarter point to column 0.
                shiftSrc = srcWidth/4;
                shiftDst = useWidth/4;
            } else
            if (centerAzimuth == 180) {
                //no change
            } else
            if (centerAzimuth == 270) {
                shiftSrc = 3*srcWidth/4;
                shiftDst = 3*useWidth/4;
            }
	
	        if (shiftDst != 0) {
	        	// Two pieces: the image's right slice from srcWidth-shiftSrc to srcWidth fills the
	        	// left part up to shiftDst, and the rest fills from shiftDst to the right edge.
	        	og2d.drawImage(panorama,
	        		xMargin,  yMargin,  xMargin+shiftDst,       yMargin+useHeight,
	        		srcWidth - shiftSrc,    0,                  srcWidth,       srcHeight, this);
	        	og2d.drawImage(panorama,
	        		xMargin+shiftDst,  yMargin,   pWidth-xMargin,   yMargin+useHeight,
	        		0,       0,                srcWidth - shiftSrc,    srcHeight, this);
	        } else {
	        	og2d.drawImage(panorama,
	        		xMargin,  yMargin,  xMargin+useWidth,    yMargin+useHeight,
	        		0,        0,        srcWidth,   srcHeight, this);
	        }
        }

        //draw grid lines
		if (panorama == null) {
			og2d.setColor(GRID_COLOR_1);
		} else {
			og2d.setColor(GRID_COLOR_2);
		}

        // Horizontal lines at zenith 45, 90 and 135; the 90-degree horizon is solid, the others
        // dashed, and 0 is skipped because the border covers the top edge.
        for (int j=0; j<180; j += 45) {
        	if (j != 0) {
        		if ((j % 90) == 0) {
        			og2d.setStroke(SOLID_STROKE);
        		} else {
        			og2d.setStroke(BROKEN_STROKE);
        		}
	        	int y = (int)(j * pixPerDeg);
				og2d.drawLine(xMargin, yMargin+y, xMargin+useWidth-1, yMargin+y);
        	}
        }

        // Vertical lines every 45 degrees of azimuth, solid at quarter points and dashed between
        // them, skipping 0 where the border already lies.
        for (int i=0; i<360; i += 45) {
        	if (i != 0) {
        		if ((i % 90) == 0) {
        			og2d.setStroke(SOLID_STROKE);
        		} else {
        			og2d.setStroke(BROKEN_STROKE);
        		}
	        	int x = (int)(i * pixPerDeg);
				og2d.drawLine(xMargin+x, yMargin, xMargin+x, yMargin+useHeight-1);
        	}
        }

        //draw N S E W label text
        //we need to offset somethings when not centered on S
        og2d.setColor(LABEL_COLOR);
        og2d.setFont(PLAIN16);
        // Each compass letter sits 2 px right of its quarter line and 36 px down; the letter order
        // follows the same rotation as getAzimuthPixel.
        if (centerAzimuth==0) {
            og2d.drawString("S",xMargin+2,yMargin+36);
            og2d.drawString("W",xMargin+pix90+2,yMargin+36);
            og2d.drawString("N",xMargin+pix180+2,yMargin+36);
            og2d.drawString("E",xMargin+pix270+2,yMargin+36);
        } else
        if (centerAzimuth==90) {
            og2d.drawString("W",xMargin+2,yMargin+36);
            og2d.drawString("N",xMargin+pix90+2,yMargin+36);
            og2d.drawString("E",xMargin+pix180+2,yMargin+36);
            og2d.drawString("S",xMargin+pix270+2,yMargin+36);
        } else
        if (centerAzimuth==180) {
            og2d.drawString("N",xMargin+2,yMargin+36);
            og2d.drawString("E",xMargin+pix90+2,yMargin+36);
            og2d.drawString("S",xMargin+pix180+2,yMargin+36);
            og2d.drawString("W",xMargin+pix270+2,yMargin+36);
        } else
        if (centerAzimuth==270) {
            og2d.drawString("E",xMargin+2,yMargin+36);
            og2d.drawString("S",xMargin+pix90+2,yMargin+36);
            og2d.drawString("W",xMargin+pix180+2,yMargin+36);
            og2d.drawString("N",xMargin+pix270+2,yMargin+36);
        }
       
        //Draw path sequences if asked
        if (showSunHow==SHOW_PLAIN_PATH || showSunHow==SHOW_TICK_PATH) {
            og2d.setStroke(PATH_STROKE);
            NatCubic solarPath = new NatCubic();
            og2d.setColor(SOLARPATH_COLOR);
            // Starting from the middle column keeps the first sample from looking like a wrap,
            // since no column is more than about half the width from the middle.
            double lastaziPixel = pix180;

            long interval = MINOR_INTERVAL;
            boolean pathComplete = false;
            // k spans one sol centered on now; because every step is shorter than MAJOR_INTERVAL,
            // the first k past HALF_SOL is still inside the bound, so it is clamped to exactly
            // HALF_SOL, sampled, and the loop breaks.
            for (long k=-HALF_SOL; k<(HALF_SOL+MAJOR_INTERVAL); k += interval) {
            	if (k > HALF_SOL) {
            		k = HALF_SOL;
            		pathComplete = true;
            	}
           		txTime.setTime(millis+k);
                double aziPixel = getAzimuthPixel (txTime.getSolarAzimuthAngle(lon,lat));
                double zenPixel = txTime.getSolarZenithAngle(lon,lat)*pixPerDeg;
                // A jump of over half the width means the path crossed the left/right edge: with
                // useWidth 720, going from 710 to 5 gives 705 > 360, so the segment ending at 710
                // is painted and a new one starts at 5.
                if (Math.abs(aziPixel-lastaziPixel) > pix180) {
                	solarPath.paint(og2d);
                	solarPath = new NatCubic();
                	solarPath.addPoint(xMargin+aziPixel,yMargin+zenPixel);
                } else
                if (zenPixel < 2 || zenPixel > useHeight-2) {
                	solarPath.paint(og2d);
                	solarPath = new NatCubic();
                } else {
                    solarPath.addPoint(xMargin+aziPixel,yMargin+zenPixel);
                }
                if (pathComplete) break;
                lastaziPixel = aziPixel;
                //Use tiny steps along edges for height
                if (aziPixel < 40 || aziPixel > useWidth-40 || zenPixel < 20 || zenPixel > useHeight-20) {
                	interval = TINY_INTERVAL;
                } else {
                	interval = MINOR_INTERVAL;
                }
            }
            // Paints whatever segment is still open when the loop ends.
            solarPath.paint(og2d);
        }

        if (showEarthHow==SHOW_PLAIN_PATH || showEarthHow==SHOW_TICK_PATH) {
            og2d.setStroke(PATH_STROKE);
            NatCubic earthPath = new NatCubic();
            og2d.setColor(EARTHPATH_COLOR);
            double lastaziPixel = pix180;

            long interval = MINOR_INTERVAL;
            boolean pathComplete = false;
            for (long k=-HALF_SOL; k<(HALF_SOL+MAJOR_INTERVAL); k += interval) {
            	if (k > HALF_SOL) {
            		k = HALF_SOL;
            		pathComplete = true;
            	}
           		txTime.setTime(millis+k);
           		// The x of the returned point is used as azimuth and y as zenith angle in degrees,
           		// matching the sun path.
           		Point2D.Double eAngle = txTime.getEarthAngleAt(lon,lat);
                double aziPixel = getAzimuthPixel (eAngle.getX());
                double zenPixel = eAngle.getY()*pixPerDeg;
                if (Math.abs(aziPixel-lastaziPixel) > pix180) {
                	earthPath.paint(og2d);
                	earthPath = new NatCubic();
                	earthPath.addPoint(xMargin+aziPixel,yMargin+zenPixel);
                } else
                if (zenPixel < 2 || zenPixel > useHeight-2) {
                	earthPath.paint(og2d);
                	earthPath = new NatCubic();
                } else {
                    earthPath.addPoint(xMargin+aziPixel,yMargin+zenPixel);
                }
                if (pathComplete) break;
                lastaziPixel = aziPixel;
                //Use tiny steps along edges for height
                if (aziPixel < 40 || aziPixel > useWidth-40 || zenPixel < 20 || zenPixel > useHeight-20) {
                	interval = TINY_INTERVAL;
                } else {
                	interval = MINOR_INTERVAL;
                }
            }
            earthPath.paint(og2d);
        }

        //Draw tick marks on path lines, one every Mars hour
        //only show if tick marks were asked for
        if (showSunHow==SHOW_TICK_PATH || showEarthHow==SHOW_TICK_PATH) {
            // 24 samples at whole Mars hours from 12 hours before to 11 hours after now, k = 0
            // being the current time.
            for (long k=-12; k<12; k++) {
                txTime.setTime(millis + (k*MAJOR_INTERVAL));
                if (showSunHow==SHOW_TICK_PATH) {
                    double aziPixel = getAzimuthPixel (txTime.getSolarAzimuthAngle(lon,lat));
                    double zenPixel = txTime.getSolarZenithAngle(lon,lat)*pixPerDeg;
                    og2d.setColor(SOLARPATH_COLOR);
                    // A 4x4 outline circle centered on the sample point, hence the 2 px offset.
                    og2d.drawOval((int)(xMargin+aziPixel-2), (int)(yMargin+zenPixel-2), 4,4);
                }
                if (showEarthHow==SHOW_TICK_PATH) {
	           		Point2D.Double eAngle = txTime.getEarthAngleAt(lon,lat);
                    double zenPixel = eAngle.getY()*pixPerDeg;
	                double aziPixel = getAzimuthPixel (eAngle.getX());
                    og2d.setColor(EARTHPATH_COLOR);
                    og2d.drawOval((int)(xMargin+aziPixel-2), (int)(yMargin+zenPixel-2), 4,4);
                }
            }
        }

        //draw current bodies at end so top
        txTime.setTime(millis);
        // updateSetting never assigns HIDE_POSITION to showSunHow, so the sun marker is drawn in
        // every mode it sets.
        if (showSunHow != HIDE_POSITION) {
            double aziPixel = getAzimuthPixel (txTime.getSolarAzimuthAngle(lon,lat));
            double zenPixel = txTime.getSolarZenithAngle(lon,lat)*pixPerDeg;
            // Translating lets both discs be centered at the origin; the reverse translate
            // restores the transform for later drawing.
            og2d.translate(xMargin+aziPixel,yMargin+zenPixel);
            int radius = 4;
            og2d.setColor(SOLARPATH_COLOR);
            // A radius 4 white disc under a radius 3 yellow one leaves a 1 px white ring around
            // the sun.
            og2d.fillOval(-radius,-radius,radius*2,radius*2);
            radius--;
            og2d.setColor(SUN_COLOR);
            og2d.fillOval(-radius,-radius,radius*2,radius*2);
	        og2d.translate(-(xMargin+aziPixel),-(yMargin+zenPixel));
        }

        // Drawn after the sun, so Earth's marker stays visible where the two overlap.
        if (showEarthHow != HIDE_POSITION) {
       		Point2D.Double eAngle = txTime.getEarthAngleAt(lon,lat);
            double zenPixel = eAngle.getY()*pixPerDeg;
	        double aziPixel = getAzimuthPixel (eAngle.getX());
            og2d.translate(xMargin+aziPixel,yMargin+zenPixel);
            int radius = 3;
            og2d.setColor(EARTHPATH_COLOR);
            og2d.fillOval(-radius,-radius,radius*2,radius*2);
            radius--;
            og2d.setColor(EARTH_COLOR);
            og2d.fillOval(-radius,-radius,radius*2,radius*2);
	        og2d.translate(-(xMargin+aziPixel),-(yMargin+zenPixel));
        }

        //Draw frame border, just around image area
        og2d.setColor(BORDER_COLOR);
        // Outlines only the layout area; the side margins stay plain background.
        og2d.drawRect(xMargin,yMargin,useWidth-1,yMargin+useHeight-1);
        og2d.dispose();

        //save time last did a rebuild
        g.drawImage(offscreen,0,0,this);
        // Records the start time of this rebuild, not its end, for the refresh throttle.
        lastUpdate = now;
    }


    //Adjust for center, wrap around result
    private double getAzimuthPixel (double azim) {
        // Example with centerAzimuth 0 and pixPerDeg 2: azimuth 270 becomes 450, wraps to 90, and
        // returns 180 px, the column of the W label; the loops also bring negative angles into 0
        // to 360.
        double pixel = azim;
        if (centerAzimuth==0) {
            pixel += 180.0;
        } else
        if (centerAzimuth==90) {
            pixel += 90.0;
        } else
        if (centerAzimuth==180) {
            pixel += 0.0;
        } else
        if (centerAzimuth==270) {
            pixel += 270.0;
        }
        while (pixel >= 360) {
            pixel -= 360;
        }
        while (pixel < 0) {
            pixel += 360;
        }
        return pixel*pixPerDeg;
    }


    public void timeChanged (M24TimekeeperEvent e) {
        // Clearing lastUpdate makes the repaint rebuild instead of reusing the throttled buffer;
        // the other two callbacks do the same.
        lastUpdate = 0;
        repaint();
    }


    public void siteChanged (M24TimekeeperEvent e) {
        lastUpdate = 0;
        repaint();
    }


    public void formatChanged (M24TimekeeperEvent e) {
        lastUpdate = 0;
        repaint();
    }


    public void settingChanged (GissPreferencesEvent e) {
        // Only names containing panorama_ or marsTime_ have any effect; updateSetting ignores the
        // rest.
        updateSetting(e.getName());
    }


    private void updateSetting (String pname) {
        // A null or "all" name runs each handled setting once, as the constructor does to load
        // initial values.
        if (pname == null || pname.equals("all")) {
            updateSetting("marsTime_method");
            updateSetting("panorama_azimuth");
            updateSetting("panorama_markSun");
            updateSetting("panorama_markEarth");
            return;
        }

        if (pname.indexOf("panorama_") == -1 && pname.indexOf("marsTime_") == -1) return;

        if (pname.equals("panorama_azimuth")) {
            String look = prefs.getString("panorama_azimuth").toLowerCase();
            // Substring tests on lowercase text in fixed order, so a value containing both north
            // and east centers on 0; a value matching none falls back to 180.
            if (look.indexOf("north") > -1) centerAzimuth = 0; else
            if (look.indexOf("east") > -1) centerAzimuth = 90; else
            if (look.indexOf("south") > -1) centerAzimuth = 180; else
            if (look.indexOf("west") > -1) centerAzimuth = 270; else
            centerAzimuth = 180;
        } else
        if (pname.equals("panorama_markSun")) {
            String how = prefs.getString("panorama_markSun").toLowerCase();
            // tick is tested before path, so a value containing both selects the tick mode;
            // nothing here yields HIDE_POSITION for the sun.
            if (how.indexOf("tick") > -1) {
                showSunHow = SHOW_TICK_PATH;
            } else
            if (how.indexOf("path") > -1) {
                showSunHow = SHOW_PLAIN_PATH;
            } else {
                showSunHow = SHOW_POSITION_ONLY;
            }
        } else
        if (pname.equals("panorama_markEarth")) {
            String how = prefs.getString("panorama_markEarth").toLowerCase();
            if (how.indexOf("tick") > -1) {
                showEarthHow = SHOW_TICK_PATH;
            } else
            if (how.indexOf("path") > -1) {
                showEarthHow = SHOW_PLAIN_PATH;
            } else
            if (how.indexOf("hide") > -1) {
                showEarthHow = HIDE_POSITION;
            } else {
                showEarthHow = SHOW_POSITION_ONLY;
            }
        } else 
        if (pname.indexOf("marsTime_") > -1) {
            String s = landerSiteID();
            if (s == null) {
                showMERA = false;
                showMERB = false;
            } else
            if (s.equals("MERA")) {
                showMERA = true;
                showMERB = false;
            } else
            if (s.equals("MERB")) {
                showMERA = false;
                showMERB = true;
            } else {
            	showMERA = false;
            	showMERB = false;
            }
        }

        // Reached for every name that passes the filter, even one matching no branch, so each such
        // change forces a rebuild.
        lastUpdate = 0;
        repaint();
    }


    private String landerSiteID() {
        // mera_merb is checked in this first branch, so it selects MERA even though it also names
        // the other site.
        if (prefs.getString("marsTime_method").toLowerCase().equals("mera") ||
            prefs.getString("marsTime_method").toLowerCase().equals("mera_merb") ||
            (
                prefs.getString("marsTime_method").toLowerCase().equals("local") &&
                prefs.getString("marsTime_spotType").toLowerCase().indexOf("landmark") > -1 &&
                prefs.getString("marsTime_spotLandmark").toLowerCase().indexOf("mer-a") > -1
            )
        ) {
            return "MERA";
        } else
        if (prefs.getString("marsTime_method").toLowerCase().equals("merb") ||
            (
                prefs.getString("marsTime_method").toLowerCase().equals("local") &&
                prefs.getString("marsTime_spotType").toLowerCase().indexOf("landmark") > -1 &&
                prefs.getString("marsTime_spotLandmark").toLowerCase().indexOf("mer-b") > -1
            )
        ) {
            return "MERB";
        } else {
            return null;
        }
    }


} /* end M24PanoramaGraphicPanel */
