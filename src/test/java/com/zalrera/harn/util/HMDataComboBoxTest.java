/*
 * Checks two data-bound widgets against a character built on an empty hmcharacter element. One is
 * a combo box that mirrors one property path; the other is a measurement field that edits the
 * value and units children of an element.
 */
package com.zalrera.harn.util;

import static org.junit.jupiter.api.Assertions.*;

import com.zalrera.harn.character.CCharacter;
import com.zalrera.xml.XDataElement;

import javax.swing.JTextField;

import org.jdom.Element;
import org.junit.jupiter.api.Test;

class HMDataComboBoxTest {
    static final String[] SEXES = {"male", "female"};

    @Test
    void selectionIsStoredAndNotSetStoresNull() throws Exception {
        CCharacter c = new CCharacter(null, new Element("hmcharacter"));
        c.setProperty("physicalProfile.sex.value", "female");
        // With the final argument true, index 0 is a not-set choice: selecting it clears the
        // property to null rather than storing a string.
        HMDataComboBox sex = new HMDataComboBox(c, "physicalProfile.sex.value", SEXES, true);
        assertEquals("female", sex.getSelectedItem());
        sex.setSelectedItem("male");
        assertEquals("male", c.getProperty("physicalProfile.sex.value"));
        sex.setSelectedIndex(0);
        assertNull(c.getProperty("physicalProfile.sex.value"));
    }

    @Test
    void measurementFieldStoresValueAndUnitsOfAnElement() throws Exception {
        CCharacter c = new CCharacter(null, new Element("hmcharacter"));
        c.setProperty("physicalProfile.height.value", "64");
        XDataElement body = (XDataElement)c.getProperty("physicalProfile");
        HMDataMeasurementField height = new HMDataMeasurementField(body, "height", 4, new String[] {"in", "cm"});
        assertEquals("64", height.getValue());
        // With no units stored, the field shows the first unit, in, yet writes nothing to the
        // element until setUnits is called.
        assertEquals("in", height.getUnits());
        assertNull(body.getProperty("height.units"));
        height.setUnits("cm");
        assertEquals("cm", body.getProperty("height.units"));

        // Child 0 of the measurement field is its text box, and an action event commits the typed
        // text to height.value.
        JTextField value = (JTextField)height.getComponent(0);
        value.setText("1.5");
        value.postActionEvent();
        assertEquals("1.5", body.getProperty("height.value"));
        // This verifier accepts decimals and an empty box but rejects negative numbers.
        assertTrue(value.getInputVerifier().verify(value));
        value.setText("");
        assertTrue(value.getInputVerifier().verify(value));
        value.setText("-2");
        assertFalse(value.getInputVerifier().verify(value));
    }
}
