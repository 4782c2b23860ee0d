/*
 * Checks that a text field and a text area load their text from a character property and write it
 * back on focus loss or, for the field, on an action event. Also checks that the PIV verifier
 * accepts only whole numbers from zero up.
 */
package com.zalrera.harn.util;

import static org.junit.jupiter.api.Assertions.*;

import com.zalrera.harn.character.CCharacter;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

import org.jdom.Element;
import org.junit.jupiter.api.Test;

class HMDataTextFieldTest {
    /**
     * Delivers a focus-lost event straight to each listener, so the store-on-blur path runs
     * without a focused window.
     */
    static void loseFocus(JComponent c) {
        FocusEvent e = new FocusEvent(c, FocusEvent.FOCUS_LOST);
        for (FocusListener l : c.getFocusListeners())
            l.focusLost(e);
    }

    @Test
    void fieldAndAreaLoadAndStoreTheCharacter() throws Exception {
        CCharacter c = new CCharacter(null, new Element("hmcharacter"));
        c.setProperty("name.#text", "Elsa");
        HMDataTextField name = new HMDataTextField(c, "name.#text", 10, null);
        HMDataTextArea notes = new HMDataTextArea(c, "notes.#text", 3, 20);
        assertEquals("Elsa", name.getText());
        // A path with nothing stored loads as an empty string, not null.
        assertEquals("", notes.getText());

        name.setText("Elsabet");
        loseFocus(name);
        assertEquals("Elsabet", c.getName());
        name.setText("Else");
        name.postActionEvent();
        assertEquals("Else", c.getName());
        notes.setText("Healer");
        loseFocus(notes);
        assertEquals("Healer", c.getNotes());
    }

    @Test
    void integerVerifierTakesWholeNumbersFromZero() throws Exception {
        // Built with no character, so only the verifier is exercised; an empty box fails here,
        // though the measurement field's verifier accepts one.
        HMDataTextField f = new HMDataTextField(null, "x", HMDataTextField.PIV);
        for (String ok : new String[] {"0", "12"}) {
            f.setText(ok);
            assertTrue(f.getInputVerifier().verify(f), ok);
        }
        for (String bad : new String[] {"", "-1", "1.5", "x"}) {
            f.setText(bad);
            assertFalse(f.getInputVerifier().verify(f), bad);
        }
    }
}
