/*
 * Shows multi-line text by building the label as HTML inside one aligned div.
 */
package gov.nasa.giss.gui;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/*
 * A label that shows one line for each "\n" in its text, each line aligned
 * as SwingConstants LEFT, CENTER or RIGHT asks.
 */

public class JMultiLineLabel extends JLabel
{
public JMultiLineLabel(String text, int alignment)
	{
	// The ampersand is escaped first so the &lt; made next is not escaped again. Any alignment
	// other than CENTER or RIGHT gives left.
	super("<html><div align=" + (alignment == SwingConstants.CENTER ? "center" :
		alignment == SwingConstants.RIGHT ? "right" : "left") + ">"
		+ text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>")
		+ "</div></html>", alignment);
	}
}
