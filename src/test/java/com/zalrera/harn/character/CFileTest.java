/*
 * Checks that a group file loads into a tree of groups and characters, shows in a tree-table model
 * with one row per node, and writes back the XML it was read from. The model's insert and remove
 * calls move nodes and send tree events. Cloning copies the whole tree, bad input is refused, and
 * a drag selection carries the node itself.
 */
package com.zalrera.harn.character;

import static org.junit.jupiter.api.Assertions.*;

import com.zalrera.harn.util.HMTreeTableNodeSelection;
import com.zalrera.xml.CommonParser;
import com.zalrera.xml.XParseException;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CFileTest {
    static File groupFile() throws Exception {
        // Reads group.xml from the test resources next to this class, and the resource must sit on
        // disk because its URL is turned into a File.
        return new File(CFileTest.class.getResource("group.xml").toURI());
    }

    /**
     * Collects the node's value in each column, from left to right.
     */
    static List row(CTreeTableModel model, Object node) {
        List values = new ArrayList();
        for (int i = 0; i < model.getColumnCount(); i++)
            values.add(model.getValueAt(node, i));
        return values;
    }

    @Test
    void opensShowsAndWritesBackAGroupFile() throws Exception {
        CFile file = new CFile(groupFile());
        CTreeTableModel model = new CTreeTableModel(file);
        assertTrue(model.isRoot(model.getRoot()));
        // The fixture holds a group, Guards, with Bran in it and then the character Elsa; the
        // group is not a leaf, but the character is.
        assertEquals(2, model.getChildCount(file));
        Object guards = model.getChild(file, 0);
        Object elsa = model.getChild(file, 1);
        assertFalse(model.isLeaf(guards));
        assertTrue(model.isLeaf(elsa));
        assertEquals(List.of("Name", "Species", "Sex", "Occupation"), List.of(model.getColumnName(0),
                model.getColumnName(1), model.getColumnName(2), model.getColumnName(3)));
        // A group row fills only the name column, and the other columns are empty strings.
        assertEquals(List.of("Guards", "", "", ""), row(model, guards));
        assertEquals(List.of("Bran", "human", "male", "Soldier"), row(model, model.getChild(guards, 0)));
        assertEquals(List.of("Elsa", "sindarin", "female", "Physician"), row(model, elsa));
        assertEquals(1, model.getIndexOfChild(file, elsa));

        // Compact format trims whitespace on both sides, so only content is compared, not the
        // file's layout.
        XMLOutputter out = new XMLOutputter(Format.getCompactFormat());
        assertEquals(out.outputString(CommonParser.parseDocument(groupFile()).getRootElement()),
                out.outputString(file.getElement()));
    }

    @Test
    void modelMovesNodesWithEvents() throws Exception {
        CFile file = new CFile(groupFile());
        CTreeTableModel model = new CTreeTableModel(file);
        List seen = new ArrayList();
        model.addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) {}
            public void treeStructureChanged(TreeModelEvent e) {}
            public void treeNodesInserted(TreeModelEvent e) {
                seen.add("in " + e.getTreePath().getLastPathComponent() + " " + e.getChildIndices()[0] + " " + List.of(e.getChildren()));
            }
            public void treeNodesRemoved(TreeModelEvent e) {
                seen.add("out " + e.getTreePath().getLastPathComponent() + " " + e.getChildIndices()[0] + " " + List.of(e.getChildren()));
            }
        });
        CGroup guards = (CGroup)file.get(0);
        CCharacter elsa = (CCharacter)file.get(1);

        // Removing Elsa clears her parent, and the second removal finds no parent and sends no
        // event, as the event list below shows.
        model.removeNodeFromParent(elsa);
        assertNull(elsa.getParent());
        model.removeNodeFromParent(elsa);
        model.insertNodeInto(elsa, guards, 1);
        // Putting Guards under Elsa, a character, is refused without an event or an exception, and
        // the file keeps one child.
        model.insertNodeInto(guards, elsa, 0);
        // Each event names the parent, the child index and the moved node, and the file's node
        // prints as Party.
        assertEquals(List.of("out Party 1 [Elsa]", "in Guards 1 [Elsa]"), seen);
        assertArrayEquals(new Object[] {file, guards, elsa}, elsa.getPath());
        assertEquals(1, file.getChildCount());
    }

    @Test
    void groupsCloneDeeplyAndRefuseBadInput(@TempDir Path dir) throws Exception {
        CFile file = new CFile(groupFile());
        CGroup copy = (CGroup)file.clone();
        CCharacter elsa = (CCharacter)copy.get(1);
        // name.#text addresses the text of the name element, and changing it in the copy leaves
        // the original Elsa unchanged.
        elsa.setProperty("name.#text", "Else");
        assertEquals("Elsa", ((CCharacter)file.get(1)).getName());
        assertSame(copy, elsa.getParent());
        assertEquals("Bran", ((CGroup)copy.get(0)).getChildren()[0].toString());
        // The copy has two children, so index 3 is past the end, and a null child is refused
        // outright.
        assertThrows(IndexOutOfBoundsException.class, () -> copy.insert(new CGroup("x"), 3));
        assertThrows(IllegalArgumentException.class, () -> copy.add(null));

        Path bad = dir.resolve("bad.xml");
        // A file whose root is a single character rather than a group is refused on open.
        Files.writeString(bad, "<hmcharacter><name>A</name></hmcharacter>");
        assertThrows(XParseException.class, () -> new CFile(bad.toFile()));
    }

    @Test
    void dragCarriesTheNodeItself() throws Exception {
        CFile file = new CFile(groupFile());
        HMTreeTableNodeSelection sel = new HMTreeTableNodeSelection(file);
        // The transfer data is the same node object, not a copy, and only FLAVOR is supported.
        assertSame(file, sel.getTransferData(HMTreeTableNodeSelection.FLAVOR));
        assertThrows(UnsupportedFlavorException.class, () -> sel.getTransferData(DataFlavor.stringFlavor));
    }
}
