/*
 * Drives the panorama controls against a plot panel. It checks that each menu choice is saved to
 * preferences and shows at once in the drawn graphic, and that setAll copies stored settings into
 * the menus. The fields are built per test instance, and the constructor collects the combo boxes
 * and packs the plot into an undisplayed frame so it can draw. Drawing and pixel counting reuse
 * the static helpers of the graphic panel test.
 */
package gov.nasa.giss.mars24;

import static gov.nasa.giss.mars24.M24PanoramaGraphicPanelTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class M24PanoramaControlsTest {

    /**
     * Comes from a global accessor, so values set here may outlast a test; each test sets every
     * key it checks.
     */
    M24Preferences prefs = M24Globals.getSettings();
    M24PlotPanel plot = new M24PlotPanel();
    M24PanoramaControls controls = new M24PanoramaControls(plot, new M24TimePanel());
    /** Show, Graphic Center, Solar Path, Earth Path */
    ArrayList<JComboBox> menus = new ArrayList<>();

    M24PanoramaControlsTest () {
        // Menu order follows component order, which menus.get(1) to get(3) rely on.
        for (Component c : controls.getComponents())
            if (c instanceof JComboBox) menus.add((JComboBox)c);
        JFrame f = new JFrame();
        f.add(plot);
        f.pack();
    }

    /** Green-tinted pixels of the compass letter drawn 2 px right of column x. */
    static boolean[] letter (BufferedImage img, int x) {
        boolean[] m = new boolean[16*22];
        for (int i = 0; i < m.length; i++) {
            // Samples a 16 by 22 block from row 18, starting at column x+1; index i gives column i
            // % 16 and row i / 16.
            int rgb = img.getRGB(x+1+i%16, 18+i/16);
            int r = rgb>>16 & 255, g = rgb>>8 & 255, b = rgb & 255;
            // A pixel counts as green when green beats both red and blue by more than 20.
            m[i] = g > r+20 && g > b+20;
        }
        return m;
    }

    @Test
    void choicesAreStoredAndRedrawnAtOnce () throws Exception {
        prefs.set("marsTime_method", "local");
        prefs.set("marsTime_spotType", "landmark");
        prefs.set("marsTime_spotLandmark", "Viking 1 Lander");
        prefs.set("panorama_azimuth", "south");
        prefs.set("panorama_markSun", "Path with Hour Ticks");
        prefs.set("panorama_markEarth", "Path with Hour Ticks");
        controls.setAll();
        // A fixed time makes the sun and Earth positions, and so the drawn pixels, the same on
        // every run.
        M24Globals.getTimekeeper().setMillis(1720000000000L);
        // The graphic is the plot's first child component.
        M24PanoramaGraphicPanel p = (M24PanoramaGraphicPanel)plot.getComponent(0);
        BufferedImage south = draw(p);

        menus.get(1).setSelectedItem("Looking North");
        assertEquals("north", prefs.getString("panorama_azimuth"));
        BufferedImage north = draw(p);
        // The letters at the left edge and at the centre must differ, or the swap checks below
        // would pass trivially.
        assertFalse(java.util.Arrays.equals(letter(south,0), letter(south,360)));
        assertArrayEquals(letter(south,0), letter(north,360), "N moves to the centre");
        assertArrayEquals(letter(south,360), letter(north,0), "S moves to the left edge");

        menus.get(3).setSelectedItem("Hide");
        assertEquals("Hide", prefs.getString("panorama_markEarth"));
        BufferedImage hidden = draw(p);
        // Pixels with blue more than 50 above red stand for the Earth marker and path; there must
        // be some before hiding and none after.
        assertTrue(count(north, 0,0,720,360, c -> (c&255) > (c>>16)+50) > 0);
        assertEquals(0, count(hidden, 0,0,720,360, c -> (c&255) > (c>>16)+50), "no Earth marker nor path");

        menus.get(2).setSelectedItem("Plain Path");
        assertEquals("Plain Path", prefs.getString("panorama_markSun"));
        // Near-white pixels, every channel at 0xF0 or more, are counted before and after dropping
        // the hour ticks, and the plain path must leave fewer.
        int ticked = count(hidden, 0,0,720,360, c -> (c&0xf0f0f0) == 0xf0f0f0);
        int plain = count(draw(p), 0,0,720,360, c -> (c&0xf0f0f0) == 0xf0f0f0);
        assertTrue(plain < ticked, plain+" white pixels, with ticks "+ticked);
    }

    @Test
    void setAllShowsStoredSettings () {
        prefs.set("panorama_layout", "Data Only");
        prefs.set("panorama_azimuth", "west");
        prefs.set("panorama_markSun", "Position Only");
        prefs.set("panorama_markEarth", "Plain Path");
        // setAll reads every panorama key, and the menus show display labels, such as Looking West
        // for a stored west.
        controls.setAll();
        assertEquals("Data Only", menus.get(0).getSelectedItem());
        assertEquals("Looking West", menus.get(1).getSelectedItem());
        assertEquals("Position Only", menus.get(2).getSelectedItem());
        assertEquals("Plain Path", menus.get(3).getSelectedItem());
    }
}
