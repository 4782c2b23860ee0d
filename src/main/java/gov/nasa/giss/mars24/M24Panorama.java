/*
 * Builds the program's window on the Swing event thread. The plot and time panels are made first,
 * then the controls that take both. The time panel and controls sit side by side under the plot.
 */
package gov.nasa.giss.mars24;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Starts the program: one window with the panorama graphic, the time readout and the panorama
 * options, showing the stored settings.
 */
public class M24Panorama {

    public static void main (String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run () {
                M24PlotPanel plotPanel = new M24PlotPanel();
                M24TimePanel timePanel = new M24TimePanel();
                M24PanoramaControls controls = new M24PanoramaControls(plotPanel, timePanel);
                // Runs before pack and setVisible, so whatever it changes in the panels is in
                // place before the window is sized and shown.
                controls.setAll();

                JPanel bottom = new JPanel(new BorderLayout());
                bottom.add(timePanel, BorderLayout.WEST);
                bottom.add(controls, BorderLayout.CENTER);

                JFrame frame = new JFrame("Mars Sky Panorama");
                // Closing the window ends the program.
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.add(plotPanel, BorderLayout.CENTER);
                frame.add(bottom, BorderLayout.SOUTH);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

} /* end M24Panorama */
