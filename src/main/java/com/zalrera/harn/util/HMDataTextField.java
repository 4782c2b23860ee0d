package com.zalrera.harn.util;

import com.zalrera.gui.PositiveIntegerVerifier;
import com.zalrera.harn.character.CCharacter;
import com.zalrera.xml.XDataElement;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.InputVerifier;
import javax.swing.JTextField;

/** Swing "TextField" implementation that is capable of supporting
    the HarnMaster Character and XData containers.
**/
@SuppressWarnings("serial")
public class HMDataTextField extends JTextField 
  implements ActionListener, FocusListener {

    /**
     * Shared instance callers can pass as the verifier argument.
     */
    public static final PositiveIntegerVerifier PIV = new PositiveIntegerVerifier();

    private Object parent;      //in order to support the harn classes
    private String pname;       //name to be used as key

    /** Create text field maintaining persistence in a property
	named by <code>propName</code> in <code>owner</code>.
	<br>Will default maximum size to the preferred size.
    **/
    public HMDataTextField(Object owner, String propName, InputVerifier verifier){
	super("");
	tfInit(owner, propName, verifier);
    }

    /** Create text field maintaining persistence in a property
	named by <code>propName</code> in <code>owner</code>.
	<br>Preferred width governed by the <code>size</code> columns.
	<br>Will default maximum size to the preferred size.
    **/
    public HMDataTextField(Object owner, 
			   String propName, int size, 
			   InputVerifier verifier){

	super("", size);
	tfInit(owner, propName, verifier);
    }

    private void tfInit(Object owner, 
			String propName, InputVerifier verifier){
	parent = owner;
	pname = propName;
	// The component name equals the property key.
	setName(pname);
	setAlignmentX(Component.LEFT_ALIGNMENT);
	if (parent instanceof CCharacter){
	    if (((CCharacter)parent).getProperty(pname) != null){
		setText(((CCharacter)parent).getProperty(pname).toString());
	    }
	} else if (parent instanceof XDataElement){
	    if (((XDataElement)parent).getProperty(pname) != null){
		setText(((XDataElement)parent).getProperty(pname).toString());
	    }
	}
	// Measured after the stored text is loaded; with zero columns the width follows that text.
	setMaximumSize(getPreferredSize());
	addFocusListener(this);
	addActionListener(this);
	// A null verifier leaves input unchecked; otherwise the verifier decides whether focus may
	// leave the field.
	if (verifier != null) setInputVerifier(verifier);
    }

    /**
     * Enter commits the current text without leaving the field; the input verifier is not
     * consulted on this path.
     */
    public void actionPerformed(ActionEvent e){
	if (parent instanceof CCharacter){
	    ((CCharacter)parent).setProperty(pname, getText());
	} else if (parent instanceof XDataElement){
	    ((XDataElement)parent).setProperty(pname, getText());
	}
    }

    public void focusGained(FocusEvent e){}

    public void focusLost(FocusEvent e){
	if (parent instanceof CCharacter){
	    ((CCharacter)parent).setProperty(pname, getText());
	} else if (parent instanceof XDataElement){
	    ((XDataElement)parent).setProperty(pname, getText());
	}
    }

}//class
