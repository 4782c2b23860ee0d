package com.zalrera.harn.util;

import com.zalrera.harn.character.CCharacter;
import com.zalrera.xml.XDataElement;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/** Swing "ComboBox" implementation that is capable of supporting
    the HarnMaster Character and XData containers.
    <br>The <code>setSelectedIndex()</code> and <code>setSelectedItem()</code>
    routines are used during initialization and will not
    automagically update underlying container properties.
    <br>HMDataComboBox objects setup to not contain an option
    like "Not Set" will default to selecting index 0.
**/
public class HMDataComboBox extends JComboBox 
  implements ItemListener {

    Object parent;      //in order to support the harn classes
    String pname;       //name to be used as key

    /** Create combo box maintaining persistence in a property
        named by <code>propName</code>.
    **/
    public HMDataComboBox(Object owner, String propName, String[] items) {
	super(items);
	initCB(owner, propName, false);
    }

    public HMDataComboBox(Object owner, 
			  String propName, String[] items,
			  boolean addNotset) {
	super(items);
	initCB(owner, propName, addNotset);
    }

    private void initCB(Object owner, String propName, boolean addNotset){
	setOpaque(false);
	parent = owner;
	pname = propName;
	// The placeholder goes in before the stored value is read, so a null property lands on index
	// 0, "<not set>".
	if (addNotset) insertItemAt("<not set>", 0);
	Object value = null;
	if (parent instanceof CCharacter) 
	    value = ((CCharacter)parent).getProperty(pname);
	else if (parent instanceof XDataElement) 
	    value = ((XDataElement)parent).getProperty(pname);
	if (value != null) setSelectedItem(value);
	else if (getItemCount() > 0) setSelectedIndex(0);
	setMaximumSize(getPreferredSize());
	setAlignmentX(Component.LEFT_ALIGNMENT);
	// The listener is attached last, so the selection made while loading never writes back to the
	// owner; later selection changes do.
	addItemListener(this);
    }

    public void itemStateChanged(ItemEvent e){
	// Each change fires DESELECTED for the old item and SELECTED for the new one; only the new
	// selection is stored.
	if (e.getStateChange() != ItemEvent.SELECTED) return;
	String value = getSelectedItem().toString();
	// Choosing the placeholder stores null rather than the literal text.
	if (value.equals("<not set>")) value = null;
	if (parent instanceof CCharacter)
	    ((CCharacter)parent).setProperty(pname, value);
	else if (parent instanceof XDataElement)
	    ((XDataElement)parent).setProperty(pname, value);
    }

}//class HMDataComboBox
