package com.zalrera.gui;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 * Special panel component with plus/minus icons.
 */
public class JPlusMinus extends JPanel {
	public final static int X_AXIS = BoxLayout.X_AXIS;
	public final static int Y_AXIS = BoxLayout.Y_AXIS;

	// Icon IDs
	public final static int PLUS = 2000;
	public final static int MINUS = 2001;

	/**
	 * Shared by every instance and loaded by the first constructor call; only plusIcon is tested,
	 * so all three must be assigned together.
	 */
	private static ImageIcon plusIcon;
	private static ImageIcon minusIcon;
	private static Insets noMargin;

	private Action plusAction;
	private Action minusAction;
	private boolean plusEnabled = true;
	private boolean minusEnabled = true;

	private EventListenerList listenerList = new EventListenerList();

	/**
	* Left-right plus-minus with no extra text.
	*/
	public JPlusMinus() {
		this(X_AXIS, 2, null);
	}

	/**
	* Left-right plus-minus with text.
	*/
	public JPlusMinus(String text) {
		this(X_AXIS, 2, text);
	}

	private JPlusMinus(int axis, int gap) {
		this(axis, gap, null);
	}

	/**
	 * gap is the strut size between the buttons and the label; text is shown only on the X axis
	 * and is ignored on the Y axis.
	 */
	private JPlusMinus(int axis, int gap, String text) {
		super();

		setLayout(new BoxLayout(this, axis));

		// Load the shared icons and margin if not loaded yet
		if (plusIcon == null) {
			plusIcon = new ImageIcon(JPlusMinus.class.getResource("gfx/plusbutton.png"));
			minusIcon = new ImageIcon(JPlusMinus.class.getResource("gfx/minusbutton.png"));
			noMargin = new Insets(0, 0, 0, 0);
		}

		// Create actions for the buttons
		plusAction = new PlusAction(this);
		minusAction = new MinusAction(this);

		// Create the buttons
		JButton plusButton = new JButton();
		// setAction copies the action's name and icon onto the button, so the icon and the null
		// text must be set after it or the button shows "Add" and no icon.
		plusButton.setAction(plusAction);
		plusButton.setIcon(plusIcon);
		plusButton.setText(null);
		plusButton.setRolloverEnabled(true);
		plusButton.setMargin(noMargin);
		plusButton.setBorderPainted(false);
		plusButton.setContentAreaFilled(false);

		JButton minusButton = new JButton();
		minusButton.setAction(minusAction);
		minusButton.setIcon(minusIcon);
		minusButton.setText(null);
		minusButton.setRolloverEnabled(true);
		minusButton.setMargin(noMargin);
		minusButton.setBorderPainted(false);
		minusButton.setContentAreaFilled(false);

		// Add the buttons and filler alternative by axis
		if (axis == Y_AXIS) {
			add(Box.createVerticalGlue());
			add(plusButton);
			add(Box.createVerticalStrut(gap));
			add(minusButton);
			add(Box.createVerticalGlue());
		} else {
			add(Box.createHorizontalGlue());
			add(plusButton);
			add(Box.createHorizontalStrut(gap));
			if (text != null) {
				add(new JLabel(text));
				add(Box.createHorizontalStrut(gap));
			}
			add(minusButton);
			add(Box.createHorizontalGlue());
		}
	}

	/**
	* Returns if all buttons are enabled.
	*/
	public boolean isEnabled() {
		return super.isEnabled();
	}

	/**
	* Sets if all buttons should be enabled. This call does not
	* change the individual enabled status flags for the individual
	* buttons so use isIconEnabled() to determine the latter.
	*/
	public void setEnabled(boolean e) {
		// Disabling the panel overrides the per-button flags; re-enabling restores each button to
		// its own stored flag.
		super.setEnabled(e);
		if (e) {
			plusAction.setEnabled(plusEnabled);
			minusAction.setEnabled(minusEnabled);
		} else {
			plusAction.setEnabled(false);
			minusAction.setEnabled(false);
		}
	}

	/**
	* Returns if an individual button is enabled.
	*/
	public boolean isIconEnabled(int id) {
		if (id != PLUS && id != MINUS)
			throw new IllegalArgumentException("Invalid icon ID.");
		
		if (id == PLUS) {
			return plusEnabled;
		} else if (id == MINUS) {
			return minusEnabled;
		}
		return false;
	}

	/**
	* Enables/disables an individual button.
	*/
	public void setIconEnabled(int id, boolean e) {
		if (id != PLUS && id != MINUS)
			throw new IllegalArgumentException("Invalid icon ID.");
		
		// The flag is stored and also pushed straight to the action, without checking whether the
		// whole panel is enabled.
		if (id == PLUS) {
			plusEnabled = e;
			plusAction.setEnabled(plusEnabled);
		} else if (id == MINUS) {
			minusEnabled = e;
			minusAction.setEnabled(minusEnabled);
		}
	}

	public synchronized void addActionListener(ActionListener l) {
		listenerList.add(ActionListener.class, l);
	}

	public synchronized void removeActionListener(ActionListener l) {
		listenerList.remove(ActionListener.class, l);
	}

	/**
	 * Listeners receive the panel as source, the icon ID as event id and "plus" or "minus" as the
	 * command, never the button's own event.
	 */
	private void fireAction(int type) {
		// Get event from appropriate button
		ActionEvent e;
		if (type == PLUS) {
			e = new ActionEvent(this, PLUS, "plus");
		} else if (type == MINUS) {
			e = new ActionEvent(this, MINUS, "minus");
		} else {
			throw new IllegalArgumentException("Invalid icon ID.");
		}
		
		// Send event to listeners
		EventListener[] listeners = listenerList.getListeners(ActionListener.class);
		for (int i=0; i<listeners.length; i++) {
			((ActionListener)listeners[i]).actionPerformed(e);
		}
	}

	/**
	 * The action name is used only as the Action's name; the button hides it with setText(null).
	 */
	static class PlusAction extends AbstractAction {
		private final JPlusMinus owner;

		PlusAction(JPlusMinus owner) {
			super ("Add");
			this.owner = owner;
		}

		public void actionPerformed(ActionEvent e) {
			owner.fireAction(PLUS);
		}
	}

	static class MinusAction extends AbstractAction {
		private final JPlusMinus owner;

		MinusAction(JPlusMinus owner) {
			super ("Subtract");
			this.owner = owner;
		}

		public void actionPerformed(ActionEvent e) {
			owner.fireAction(MINUS);
		}
	}
}
