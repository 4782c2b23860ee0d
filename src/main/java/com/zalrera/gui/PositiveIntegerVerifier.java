/*
 * Passes only a text field holding an int of zero or more, so empty text fails here.
 */
package com.zalrera.gui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Verifier that checks for non-negative integer strings.
 */
public class PositiveIntegerVerifier extends InputVerifier {
	public boolean verify(JComponent in) {
		if (in instanceof JTextField) {
			JTextField tf = (JTextField)in;
			try {
				// Values beyond int range, such as "3000000000", throw and so fail.
				int intval = Integer.parseInt(tf.getText());
				return intval >= 0;
			} catch (Exception ignore) {}
		}
		return false;
	}
}
