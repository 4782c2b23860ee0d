package com.zalrera.harn.util;

import com.zalrera.harn.character.CCharacter;
import com.zalrera.xml.XDataElement;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextArea;

/** Swing "TextArea" implementation that is capable of supporting
    the HarnMaster Character and XData containers.
    <br>Text is line-wrapped at word boundaries.
**/
@SuppressWarnings("serial")
public class HMDataTextArea extends JTextArea 
  implements FocusListener {

    private Object parent;      //in order to support the harn classes
    private String pname;       //name to be used as key

    /** Create text area maintaining persistence in a property
	named by <code>propName</code>, sized to <code>rows</code>
	and <code>columns</code>.
    **/
    public HMDataTextArea(Object owner, String propName, int rows, int columns){
	this(owner, propName);
	setRows(rows);
	setColumns(columns);
	// The maximum size is recomputed because rows and columns change the preferred size set by the
	// other constructor.
	setMaximumSize(getPreferredSize());
    }

    /** Create text area maintaining persistence in a property
	named by <code>propName</code>.
    **/
    public HMDataTextArea(Object owner, String propName){
	super("");
	setOpaque(false);
	parent = owner;
	pname = propName;
	setName(pname);
	if (parent instanceof CCharacter){
	    // A null property leaves the area empty.
	    if (((CCharacter)parent).getProperty(pname) != null){
		setText(((CCharacter)parent).getProperty(pname).toString());
	    }
	} else if (parent instanceof XDataElement){
	    if (((XDataElement)parent).getProperty(pname) != null){
		setText(((XDataElement)parent).getProperty(pname).toString());
	    }
	}
	setLineWrap(true);
	setWrapStyleWord(true);
	// setText leaves the caret at the end of the text; moving it to 0 keeps the start of long text
	// in view.
	setCaretPosition(0);  //reset the caret location
	setAlignmentX(Component.LEFT_ALIGNMENT);
	// Measured after the text and wrapping are set, so the maximum reflects the loaded content.
	setMaximumSize(getPreferredSize());
	addFocusListener(this);
    }

    public void focusGained(FocusEvent e){}

    /**
     * A text area fires no action event, so focus loss is the only point where the text is stored;
     * empty text is stored as "" rather than null.
     */
    public void focusLost(FocusEvent e){
	if (parent instanceof CCharacter){
	    ((CCharacter)parent).setProperty(pname, getText());
	} else if (parent instanceof XDataElement){
	    ((XDataElement)parent).setProperty(pname, getText());
	}
    }

}//class HMDataTextArea
