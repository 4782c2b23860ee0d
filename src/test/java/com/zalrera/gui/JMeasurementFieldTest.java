/*
 * Checks that a measurement field joining a text box and a unit combo box reports changes from
 * either part through one action listener.
 */
package com.zalrera.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class JMeasurementFieldTest
{
  @Test
  void firesActionOnEnterAndOnUnitChange()
  {
    JTextField tf = new JTextField("72", 5);
    JComboBox cb = new JComboBox(new String[]{"in", "cm"});
    JMeasurementField mf = new JMeasurementField(tf, cb);
    List seen = new ArrayList();
    mf.addActionListener(e -> seen.add(mf.getValue() + " " + mf.getUnits()));

    tf.setText("180");
    tf.postActionEvent();
    assertEquals(List.of("180 in"), seen);

    cb.setSelectedIndex(1);
    // A unit change may fire more than once, so only the count and the last value read back are
    // checked.
    assertTrue(seen.size() > 1);
    assertEquals("180 cm", seen.get(seen.size() - 1));
  }
}
