/*
 * Checks that the shared timekeeper follows the Mars time settings: the site moves to the chosen
 * landmark or lander, listeners hear one site change per setting change, and the panorama graphic
 * redraws the Sun and the lander image to match. The settings are global, so each test sets all
 * the settings it uses.
 */
package gov.nasa.giss.mars24;

import static gov.nasa.giss.mars24.M24PanoramaGraphicPanelTest.*;
import static org.junit.jupiter.api.Assertions.*;

import gov.nasa.giss.mapping.landmarks.Landmark;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class M24TimekeeperTest {

    M24Preferences prefs = M24Globals.getSettings();
    M24Timekeeper tk = M24Globals.getTimekeeper();

    /**
     * Compares the site's longitude and latitude with those of the landmark that has this code.
     */
    void assertSite (String code) {
        Landmark l = M24Globals.getLandmarks().findByCode(code);
        assertEquals(l.getLongitude(), tk.getSiteLongitude(), code);
        assertEquals(l.getLatitude(), tk.getSiteLatitude(), code);
    }

    /** Mean position of the Sun marker's yellow pixels. */
    static double[] sun (BufferedImage img) {
        // Yellow here means red and green above 200 and blue below 100, over the 720 by 360 area.
        // The assertion stops an empty count before the division by n.
        double x = 0, y = 0, n = 0;
        for (int i = 0; i < 720; i++)
            for (int j = 0; j < 360; j++) {
                int c = img.getRGB(i,j);
                if ((c>>16 & 255) > 200 && (c>>8 & 255) > 200 && (c & 255) < 100) { x += i; y += j; n++; }
            }
        assertTrue(n > 0, "Sun marker drawn");
        return new double[] { x/n, y/n };
    }

    @Test
    void spotLandmarkMovesTheSiteAndTheSun () throws Exception {
        int[] moves = new int[1];
        tk.addTimekeeperListener(new M24TimekeeperListener() {
            public void timeChanged (M24TimekeeperEvent e) {}
            public void siteChanged (M24TimekeeperEvent e) { moves[0]++; }
            public void formatChanged (M24TimekeeperEvent e) {}
        });
        prefs.set("marsTime_method", "local");
        prefs.set("marsTime_spotType", "landmark");
        prefs.set("marsTime_spotLandmark", "Viking 1 Lander");
        tk.setMillis(1720000000000L);
        M24PanoramaGraphicPanel p = graphic();
        assertSite("VL1");
        double[] before = sun(draw(p));

        // Resets the count after setup, so only the switch to the second lander is counted.
        moves[0] = 0;
        prefs.set("marsTime_spotLandmark", "Viking 2 Lander");
        assertSite("VL2");
        assertEquals(1, moves[0]);
        double[] after = sun(draw(p));
        // The centre of the Sun marker must move more than 20 pixels when the site changes.
        assertTrue(Math.hypot(after[0]-before[0], after[1]-before[1]) > 20);
    }

    @Test
    void methodPicksTheLanderSiteAndImage () throws Exception {
        tk.setMillis(1720000000000L);
        M24PanoramaGraphicPanel p = graphic();
        // method, spot type, landmark; site code; MER image drawn (the grid shows through it)
        String[][] cases = {
            { "local", "landmark", "Mars Pathfinder", "MPF", "no" },
            { "mera", "landmark", "Mars Pathfinder", "MERA", "yes" },
            { "merb", "landmark", "Mars Pathfinder", "MERB", "yes" },
            { "mera_merb", "landmark", "Mars Pathfinder", "MERA", "yes" },
            { "local", "landmark", "MER-B Opportunity", "MERB", "yes" },
            { "local", "coordinates", "Viking 1 Lander", "MERB", "no" },
        };
        // The method is set last, so it overrides the landmark. The coordinates row leaves the
        // site where the row before put it, so the order of the rows matters.
        for (String[] k : cases) {
            prefs.set("marsTime_spotType", k[1]);
            prefs.set("marsTime_spotLandmark", k[2]);
            prefs.set("marsTime_method", k[0]);
            assertSite(k[3]);
            int white = count(draw(p), 180,0,181,360, c -> c == 0xffffff);
            // More than 300 white pixels in the strip means the grid shows, so no image covers it.
            assertEquals(k[4].equals("no"), white > 300, String.join(",", k));
        }
    }
}
