/*
 * Launches the panorama window through main and checks the showing frame: the plot panel's graphic
 * is at least 720 pixels wide, the time panel's label follows the shared timekeeper, and the
 * controls show the Earth path setting stored before launch.
 */
package gov.nasa.giss.mars24;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class M24PanoramaTest {

    /**
     * Depth-first search that returns the first component of type k, testing each child before its
     * own children, or null if none matches.
     */
    static <T> T find (Container c, Class<T> k) {
        for (Component x : c.getComponents()) {
            if (k.isInstance(x)) return k.cast(x);
            T t = x instanceof Container ? find((Container)x, k) : null;
            if (t != null) return t;
        }
        return null;
    }

    @Test
    void windowOpensWithItsThreePartsShowingStoredSettings () throws Exception {
        M24Globals.getSettings().set("panorama_markEarth", "Position Only");
        M24Panorama.main(new String[0]);
        // Queues an empty task behind the window's setup on the event thread, so the frame is
        // showing before it is looked up.
        SwingUtilities.invokeAndWait(() -> {});
        Frame f = null;
        for (Frame k : Frame.getFrames()) if (k.isShowing()) f = k;
        try {
            M24PlotPanel plot = find(f, M24PlotPanel.class);
            assertTrue(plot.getComponent(0).getWidth() >= 720, "graphic sized by the plot panel");
            M24Globals.getTimekeeper().setMillis(1720000000000L);
            assertEquals("Earth: 2024-07-03 09:46:40 UTC", find(find(f, M24TimePanel.class), JLabel.class).getText());
            M24PanoramaControls controls = find(f, M24PanoramaControls.class);
            // the Earth Path menu, after three labels and menus and a strut
            assertEquals("Position Only", ((JComboBox)controls.getComponent(8)).getSelectedItem());
        } finally {
            f.dispose();
        }
    }
}
