/*
 * Combines a text field for a value and a combo box for units in one horizontal row, and reports
 * activity from both as a single kind of event. Pressing Enter in the field, the field losing
 * focus, or any item state change in the combo box each calls fireAction. fireAction sends an
 * ActionEvent with this panel as its source to every ActionListener kept in this panel's own
 * listener list. Text entry is checked by a PositiveDoubleVerifier set on the field.
 */
package com.zalrera.gui;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EventListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;

/**
 *  This compound widget ties a numeric entry field and a drop-down
 *  combo box together.
 */
public class JMeasurementField extends JPanel
  implements SwingConstants, ActionListener, FocusListener, ItemListener
{
  private EventListenerList listenerList = new EventListenerList();
  private JTextField valueTF;
  private JComboBox unitsCB;
  private int hAlignment = LEFT;
  private int vAlignment = TOP;
  

  public JMeasurementField()
  {
    this(new JTextField(), new JComboBox());
  }


  public JMeasurementField(String value, String[] unitsArray)
  {
    this(new JTextField(value), new JComboBox(unitsArray));
  }


  public JMeasurementField(String value, int columns, String[] unitsArray)
  {
    this(new JTextField(value, columns), new JComboBox(unitsArray));
  }

  
  /**
   * The field's minimum and maximum are pinned to its preferred size at construction, so BoxLayout
   * will not stretch it. Both children are centered vertically, and a 2-pixel strut separates
   * them. Trailing glue takes any extra width, keeping the pair at the left edge.
   */
  public JMeasurementField(JTextField tf, JComboBox cb)
  {
    this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    valueTF = tf;
    unitsCB = cb;
    valueTF.setInputVerifier(new PositiveDoubleVerifier());
    valueTF.addActionListener(this);
    valueTF.addFocusListener(this);
    unitsCB.addItemListener(this);
    valueTF.setMinimumSize(valueTF.getPreferredSize());
    valueTF.setMaximumSize(valueTF.getPreferredSize());
    valueTF.setAlignmentY(CENTER_ALIGNMENT);
    unitsCB.setAlignmentY(CENTER_ALIGNMENT);
    add(valueTF);
    add(Box.createHorizontalStrut(2));
    add(unitsCB);
    add(Box.createHorizontalGlue());
  }


  public boolean isEnabled()
  {
    return super.isEnabled();
  }


  /**
   * Passes the state down to both children, since disabling a Swing container alone leaves its
   * children enabled.
   */
  public void setEnabled(boolean b)
  {
    super.setEnabled(b);
    valueTF.setEnabled(b);
    unitsCB.setEnabled(b);
  }


  public String getValue()
  {
    return valueTF.getText();
  }


  public void setValue(String s)
  {
    valueTF.setText(s);
  }


  public Font getValueFont()
  {
    return valueTF.getFont();
  }
  

  public void setValueFont(Font f)
  {
    valueTF.setFont(f);
  }


  public int getUnitsCount()
  {
    return unitsCB.getItemCount();
  }


  public int getUnitsIndex()
  {
    return unitsCB.getSelectedIndex();
  }


  public String getUnits()
  {
    // Casts the selection to String, so a combo box holding other item types throws
    // ClassCastException here. Returns null when nothing is selected.
    return (String)unitsCB.getSelectedItem();
  }


  public void setUnits(String item)
  {
    unitsCB.setSelectedItem(item);
  }


  public void addUnits(String item)
  {
    unitsCB.addItem(item);
  }


  public void insertUnitsAt(String item, int index)
  {
    unitsCB.insertItemAt(item, index);
  }


  public Font getUnitsFont()
  {
    return unitsCB.getFont();
  }
  

  public void setUnitsFont(Font f)
  {
    unitsCB.setFont(f);
  }


  public synchronized void addActionListener(ActionListener l)
  {
    listenerList.add(ActionListener.class, l);
  }


  public synchronized void removeActionListener(ActionListener l)
  {
    listenerList.remove(ActionListener.class, l);
  }
  
  
  /**
   * Builds one event with id 0 and a null command string, and shares it across all listeners in
   * the order getListeners returns them.
   */
  public void fireAction()
  {
    ActionEvent e = new ActionEvent(this, 0, null);

    EventListener[] listeners = listenerList.getListeners(ActionListener.class);
    for(int i=0; i<listeners.length; i++)
    {
      ((ActionListener)listeners[i]).actionPerformed(e);
    }
  }
  

  public void actionPerformed(ActionEvent e)
  {
    fireAction();
  }

  
  public void focusGained(FocusEvent e)
  {

  }


  /**
   * Fires even when the text is unchanged, so listeners must tolerate repeated notifications.
   */
  public void focusLost(FocusEvent e)
  {
    fireAction();
  }
  

  /**
   * A combo box reports both the deselection of the old item and the selection of the new one, so
   * one change of units can notify listeners twice.
   */
  public void itemStateChanged(ItemEvent e)
  {
    fireAction();
  }
};
