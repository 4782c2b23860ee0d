/*
 * Checks a two-button plus/minus control. Each click reaches the panel's listeners with its own
 * command and event id, and each button keeps its own enabled flag apart from the panel's.
 */
package com.zalrera.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class JPlusMinusTest {
	private static List clickBoth(JPlusMinus pm) {
		List seen = new ArrayList();
		// Records the command and id together, as in plus2000, so one string checks both.
		pm.addActionListener(e -> seen.add(e.getActionCommand() + e.getID()));
		for (Component c : pm.getComponents())
			if (c instanceof JButton)
				((JButton)c).doClick();
		return seen;
	}

	@Test
	void buttonsFirePlusAndMinus() {
		assertEquals(List.of("plus2000", "minus2001"), clickBoth(new JPlusMinus("count")));
	}

	@Test
	void panelEnablingKeepsEachButtonsOwnFlag() {
		JPlusMinus pm = new JPlusMinus();
		pm.setIconEnabled(JPlusMinus.PLUS, false);
		assertEquals(List.of("minus2001"), clickBoth(pm));

		pm = new JPlusMinus();
		pm.setIconEnabled(JPlusMinus.PLUS, false);
		// Turning the panel off and on again must not re-enable the plus button, which was
		// switched off on its own.
		pm.setEnabled(false);
		pm.setEnabled(true);
		assertFalse(pm.isIconEnabled(JPlusMinus.PLUS));
		assertEquals(List.of("minus2001"), clickBoth(pm));

		pm.setEnabled(false);
		assertEquals(List.of(), clickBoth(pm));
	}
}
