/*
 * Renders the panorama graphic offscreen and checks its colours. The sky band's main colour must
 * follow the sun's zenith angle, and the ground band stays a fixed brown, also after a resize. The
 * static helpers build the graphic, paint any component into an image on the event thread, count
 * pixels passing a colour test, and find a band's most frequent colour; the controls test reuses
 * them.
 */
package gov.nasa.giss.mars24;

import static org.junit.jupiter.api.Assertions.*;

import gov.nasa.giss.time.MarsTime;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.function.IntPredicate;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class M24PanoramaGraphicPanelTest {

    static final long T = 1700000000000L;

    /** A 720x360 graphic in an undisplayed window, so it can make its offscreen image. */
    static M24PanoramaGraphicPanel graphic () {
        M24PanoramaGraphicPanel p = new M24PanoramaGraphicPanel(new Dimension(720,360));
        JFrame f = new JFrame();
        // A null layout leaves the size to setSize, so the graphic is 720 by 360 whatever pack
        // chose.
        f.getContentPane().setLayout(null);
        f.getContentPane().add(p);
        f.pack();
        p.setSize(720,360);
        return p;
    }

    static BufferedImage draw (JComponent c) throws Exception {
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        // invokeAndWait paints on the event dispatch thread and waits, so the image is complete
        // when it is returned.
        SwingUtilities.invokeAndWait(() -> c.paint(img.getGraphics()));
        return img;
    }

    /** Counts pixels in x0..x1, y0..y1 whose colour passes the test. */
    static int count (BufferedImage img, int x0, int y0, int x1, int y1, IntPredicate rgb) {
        // Alpha is masked off, so the predicates see plain 0xRRGGBB values.
        int n = 0;
        for (int x = x0; x < x1; x++)
            for (int y = y0; y < y1; y++)
                if (rgb.test(img.getRGB(x,y) & 0xffffff)) n++;
        return n;
    }

    static int mostCommon (BufferedImage img, int y0, int y1) {
        HashMap<Integer,Integer> n = new HashMap<>();
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = y0; y < y1; y++) n.merge(img.getRGB(x,y) & 0xffffff, 1, Integer::sum);
        // The most frequent colour wins; on a tie, any one of the tied colours may come back.
        return n.entrySet().stream().max(HashMap.Entry.comparingByValue()).get().getKey();
    }

    @Test
    void skyIsShadedByTheSunsZenithAboveTheGround () throws Exception {
        M24Preferences prefs = M24Globals.getSettings();
        M24Timekeeper tk = M24Globals.getTimekeeper();
        prefs.set("marsTime_method", "merb");
        M24PanoramaGraphicPanel p = graphic();
        // Target zenith angles: fully lit, inside the twilight ramp, and dark.
        double[] want = { 45, 90.5, 120 };
        MarsTime m = new MarsTime();
        for (double z : want) {
            long t = T;
            double zen;
            // Steps time in 30 s increments until the angle is within 5 degrees, or within 0.3 for
            // 90.5, where the sky colour changes fastest.
            do {
                t += 30000;
                m.setTime(t);
                zen = m.getSolarZenithAngle(tk.getSiteLongitude(), tk.getSiteLatitude());
            } while (Math.abs(zen - z) > (z == 90.5 ? 0.3 : 5));
            tk.setMillis(t);
            // Brightness is 1 up to zenith 90, falls linearly to 0 at 91, and stays 0 beyond; at
            // exactly 90.5 it is 0.5, giving a sky of 0x775544.
            double dark = Math.min(1, Math.max(0, 91 - zen));
            Color sky = new Color((int)(0xee*dark), (int)(0xaa*dark), (int)(0x88*dark));
            BufferedImage img = draw(p);
            // Rows 40 to 175 sample sky and rows 185 to 355 sample ground, leaving a gap around
            // the horizon.
            assertEquals(sky.getRGB() & 0xffffff, mostCommon(img, 40, 175), "zenith "+zen);
            assertEquals(0x993300, mostCommon(img, 185, 355));
        }
    }

    @Test
    void redrawsAtOnceForANewSize () throws Exception {
        M24PanoramaGraphicPanel p = graphic();
        draw(p);
        // After the resize to 360 by 180, the next paint must already show ground filling rows 100
        // to 175.
        p.setSize(360,180);
        assertEquals(0x993300, mostCommon(draw(p), 100, 175), "ground fills the lower half");
    }
}
