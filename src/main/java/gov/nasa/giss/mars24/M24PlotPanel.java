/*
 * Hosts the panorama with no layout manager, so doLayout sizes it directly.
 */
package gov.nasa.giss.mars24;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Holds the panorama graphic and sizes it through setSize, where the graphic lays itself out, up
 * to the maximum size of its offscreen image.
 */
public class M24PlotPanel extends JPanel {

    private static final Dimension MAX_SIZE = new Dimension(1440,720);

    private M24PanoramaGraphicPanel panorama;


    public M24PlotPanel () {
        super(null);
        panorama = new M24PanoramaGraphicPanel(MAX_SIZE);
        add(panorama);
        setPreferredSize(new Dimension(720,360));
    }


    @Override
    public void doLayout () {
        // Clamped to the maximum: a 2000 by 800 panel gives a 1440 by 720 graphic at the top-left,
        // with the rest left empty.
        panorama.setSize(Math.min(getWidth(), MAX_SIZE.width), Math.min(getHeight(), MAX_SIZE.height));
    }


} /* end M24PlotPanel */
