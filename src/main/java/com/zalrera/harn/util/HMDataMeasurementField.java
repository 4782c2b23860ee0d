/*
 * Combines a positive-number text field and a units combo box into one horizontal panel, each
 * bound to its own owner property named by the base name plus ".value" or ".units". The two short
 * constructors build those parts and pass them to the full constructor, which lays them out; the
 * accessors and setEnabled then delegate to the stored parts, which do their own writing back to
 * the owner.
 */
package com.zalrera.harn.util;

import com.zalrera.gui.PositiveDoubleVerifier;

import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/** Capable of displaying/retaining values with units, specifically
    weight and length designations.
**/
@SuppressWarnings("serial")
public class HMDataMeasurementField 
    extends JPanel implements SwingConstants {

    /**
     * One verifier instance is shared by every value field these constructors build.
     */
    private static final PositiveDoubleVerifier PDV = new PositiveDoubleVerifier();

    private JTextField valueTF;
    private JComboBox unitsCB;
    private int hAlignment;
    private int vAlignment;

    private Object parent;
    private String pname;

    public HMDataMeasurementField(Object owner, 
		    String pName, 
		    String[] units) {
	
	this(owner, pName, 
	     new HMDataTextField(owner, pName+".value", PDV),
	     new HMDataComboBox(owner, pName+".units", units));
    }

    public HMDataMeasurementField(Object owner, 
				  String pName, 
				  int columns,
				  String[] units) {
	
	this(owner, pName,
	     new HMDataTextField(owner, pName+".value", columns, PDV),
	     new HMDataComboBox(owner, pName+".units", units));
    }

    /** Given two components, create the DataMeasurement field.
	Does not specifically require that the components be actual
	instances of <code>HMDataComboBox</code> and <code>HMDataTextField</code>,
	but these classes are strongly recommended (as well as assuming the
	property names follow norm).
    **/
    public HMDataMeasurementField(Object owner, 
				  String pName, 
				  HMDataTextField value, 
				  HMDataComboBox units) {

	super();
	hAlignment = LEFT;
	vAlignment = TOP;
	setOpaque(false);
	parent = owner;
	pname = pName;

	//Setup layout of component pieces
	setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
	valueTF = value;
	unitsCB = units;
	// Pinning minimum and maximum to the preferred size keeps BoxLayout from stretching or
	// squeezing the number field; the trailing glue takes up spare width so both parts stay left.
	valueTF.setMinimumSize(valueTF.getPreferredSize());
	valueTF.setMaximumSize(valueTF.getPreferredSize());
	// Both parts use centre Y alignment so they line up on one row despite different heights.
	valueTF.setAlignmentY(CENTER_ALIGNMENT);
	unitsCB.setAlignmentY(CENTER_ALIGNMENT);
	add(valueTF);
	add(Box.createHorizontalStrut(2));
	add(unitsCB);
	add(Box.createHorizontalGlue());
    }

    public boolean isEnabled(){ return super.isEnabled(); }

    /**
     * Disabling the panel alone leaves its children active, so each part is switched too.
     */
    public void setEnabled(boolean enabled){
	super.setEnabled(enabled);
	valueTF.setEnabled(enabled);
	unitsCB.setEnabled(enabled);
    }

    //###Value Field Accessor routines###

    public String getValue(){ return valueTF.getText(); }

    /**
     * Only changes the text; the owner property is written when the field loses focus or fires an
     * action.
     */
    public void setValue(String s){ valueTF.setText(s); }

    public Font getValueFont(){
	return valueTF.getFont();
    }

    public void setValueFont(Font font){
	valueTF.setFont(font);
    }

    //###Units ComboBox Accessor routines###

    public int getUnitsCount(){
	return unitsCB.getItemCount();
    }

    public int getUnitsIndex(){
	// Returns -1 when nothing is selected.
	return unitsCB.getSelectedIndex();
    }

    public String getUnits(){
	return (String)unitsCB.getSelectedItem();
    }

    public void setUnits(String units){
	// Selecting a listed item fires the combo box's item listener, which writes the new units to
	// the owner at once.
	unitsCB.setSelectedItem(units);
    }

    public void addUnits(String units){
	unitsCB.addItem(units);
    }

    public void insertUnitsAt(String units, int index){
	unitsCB.insertItemAt(units, index);
    }

    public Font getUnitsFont(){
	return unitsCB.getFont();
    }

    public void setUnitsFont(Font font){
	unitsCB.setFont(font);
    }

}//class
