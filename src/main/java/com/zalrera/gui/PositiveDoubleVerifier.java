/*
 * Passes a text field whose text is empty or is a decimal number of zero or more.
 */
package com.zalrera.gui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Verifier that checks for empty or non-negative decimal number strings.
 */
public class PositiveDoubleVerifier extends InputVerifier {
	public boolean verify(JComponent in) {
		if (in instanceof JTextField) {
			JTextField tf = (JTextField)in;

			if (tf.getText().length() == 0) {
				return true;
			}

			// A text that fails to parse falls through to false, so "abc" fails while "2.5"
			// passes.
			try {
				double dval = Double.parseDouble(tf.getText());
				return dval >= 0;
			} catch (Exception ignore) {}
		}
		return false;
	}
}
