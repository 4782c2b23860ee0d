/*
 * Presents a tree of HMTreeTableNode objects as a four-column tree-table: name, species, sex and
 * occupation. Structure queries (child count, child lookup, child index) all go through the node's
 * own children array. getValueAt reads the last three columns as property keys, but only from
 * CCharacter nodes. insertNodeInto and removeNodeFromParent change the nodes first and then send
 * TreeModelEvents to the listeners registered in listenerList. The three static column arrays are
 * indexed by the same column number, so they must stay the same length and in the same order.
 */
package com.zalrera.harn.character;

import com.zalrera.harn.util.HMTreeTableNode;

import gov.nasa.giss.gui.TreeTableModel;

import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

public class CTreeTableModel
    implements TreeTableModel
{

    /**
     * A model built this way has a null root, so getRoot returns null.
     */
    public CTreeTableModel()
    {
        listenerList = new EventListenerList();
        root = null;
    }

    public CTreeTableModel(CFile file)
    {
        listenerList = new EventListenerList();
        root = file;
    }

    public Object getRoot()
    {
        return root;
    }

    public int getChildCount(Object parent)
    {
        // A null children array counts as zero children, so callers never see a null.
        Object children[] = getChildren(parent);
        return children == null ? 0 : children.length;
    }

    protected Object[] getChildren(Object node)
    {
        // Every node passed to the model must be an HMTreeTableNode, or this cast throws
        // ClassCastException.
        return ((HMTreeTableNode)node).getChildren();
    }

    public Object getChild(Object parent, int index)
    {
        // Unlike getChildCount, this has no null guard, and an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return getChildren(parent)[index];
    }

    public int getColumnCount()
    {
        // COL_NAMES sets the column count, so COL_CLASSES and COL_ALIGNMENTS need at least as many
        // entries.
        return COL_NAMES.length;
    }

    public String getColumnName(int column)
    {
        return COL_NAMES[column];
    }

    public Class getColumnClass(int column)
    {
        // Column 0 reports TreeTableModel.class rather than String.class; in the tree-table
        // convention that class marks the column drawn as the tree.
        return COL_CLASSES[column];
    }

    public int getColumnAlignment(int column)
    {
        return COL_ALIGNMENTS[column];
    }

    /**
     * This is a linear scan by equals, and it refetches the children on each pass. For children
     * [a, b, c] and child b it returns 1; a child that is not found gives -1.
     */
    public int getIndexOfChild(Object parent, Object child)
    {
        for(int i = 0; i < getChildCount(parent); i++)
        {
            if(getChild(parent, i).equals(child))
                return i;
        }
        return -1;
    }

    /**
     * A null node gives an empty string. Column 0 gives the name of any node. Columns 1 to 3 give
     * a CCharacter property and an empty string for other nodes. Any exception, including a failed
     * String cast, gives null, as does any column outside 0 to 3.
     */
    public Object getValueAt(Object node, int column)
    {
        if(node == null)
            return "";
        HMTreeTableNode ttNode = (HMTreeTableNode)node;
        try
        {
            switch(column)
            {
            case 0:
                return ttNode.getName();

            case 1:
                if(ttNode instanceof CCharacter)
                    return (String)((CCharacter)ttNode).getProperty("physicalProfile.species.value");
                else
                    return "";

            case 2:
                if(ttNode instanceof CCharacter)
                    return (String)((CCharacter)ttNode).getProperty("physicalProfile.sex.value");
                else
                    return "";

            case 3:
                if(ttNode instanceof CCharacter)
                    return (String)((CCharacter)ttNode).getProperty("occupation.#text");
                else
                    return "";
            }
        }
        catch(Exception e)
        {
            return null;
        }
        return null;
    }

    public boolean isLeaf(Object node)
    {
        // Leaf status depends on type alone: only CCharacter nodes are leaves, so any other node
        // is shown as expandable even when it has no children.
        if(node == null)
            return false;
        else
            return node instanceof CCharacter;
    }

    public boolean isRoot(Object node)
    {
        if(node == null)
            return false;
        // This tests whether the node is a CFile; it does not compare it with the root field.
        return node instanceof CFile;
    }

    public boolean isCellEditable(Object node, int column)
    {
        if(node == null)
            return false;
        // Only the name column reports itself editable, and only for a non-null node.
        return column == 0;
    }

    public void setValueAt(Object aValue, Object object, int column)
    {
    }

    public void valueForPathChanged(TreePath treepath, Object obj)
    {
    }

    public void insertNodeInto(HMTreeTableNode ttChild, HMTreeTableNode ttParent, int index)
    {
        try
        {
            // The node is inserted first and the parent link set afterwards. If insert throws, the
            // link stays unset, no event goes out, and the exception is only printed.
            ttParent.insert(ttChild, index);
            ttChild.setParent(ttParent);
            // The event carries the parent's path together with the single inserted index and
            // child.
            fireTreeNodesInserted(this, ttParent.getPath(), new int[] {
                index
            }, new Object[] {
                ttChild
            });
        }
        catch(Exception exc)
        {
            System.out.println("CTreeTableModel.insertIntoNode : " + exc.toString());
        }
    }

    public void removeNodeFromParent(HMTreeTableNode ttChild)
    {
        HMTreeTableNode ttParent = ttChild.getParent();
        // A node with no parent is ignored, and no event is sent.
        if(ttParent == null)
            return;
        // The index is looked up before removal, because the removed event must report the child's
        // old position.
        int index = getIndexOfChild(ttParent, ttChild);
        try
        {
            ttParent.remove(index);
            fireTreeNodesRemoved(this, ttParent.getPath(), new int[] {
                index
            }, new Object[] {
                ttChild
            });
        }
        catch(Exception exc)
        {
            System.out.println("CTreeTableModel.removeNodeFromParent : " + exc.toString());
        }
    }

    public void addTreeModelListener(TreeModelListener l)
    {
        listenerList.add(TreeModelListener.class, l);
    }

    public void removeTreeModelListener(TreeModelListener l)
    {
        listenerList.remove(TreeModelListener.class, l);
    }

    protected void fireTreeNodesChanged(Object source, Object path[], int childIndices[], Object children[])
    {
        Object listeners[] = listenerList.getListenerList();
        TreeModelEvent e = null;
        // EventListenerList stores flat pairs of class and listener, so the loop steps by two from
        // the end and notifies listeners in reverse order of registration. The event is built only
        // when the first matching listener is found, and that one instance is then shared by all
        // listeners.
        for(int i = listeners.length - 2; i >= 0; i -= 2)
            if(listeners[i] == TreeModelListener.class)
            {
                if(e == null)
                    e = new TreeModelEvent(source, path, childIndices, children);
                ((TreeModelListener)listeners[i + 1]).treeNodesChanged(e);
            }

    }

    protected void fireTreeNodesInserted(Object source, Object path[], int childIndices[], Object children[])
    {
        Object listeners[] = listenerList.getListenerList();
        TreeModelEvent e = null;
        // This uses the same reverse pair walk and lazily shared event as fireTreeNodesChanged,
        // but calls treeNodesInserted.
        for(int i = listeners.length - 2; i >= 0; i -= 2)
            if(listeners[i] == TreeModelListener.class)
            {
                if(e == null)
                    e = new TreeModelEvent(source, path, childIndices, children);
                ((TreeModelListener)listeners[i + 1]).treeNodesInserted(e);
            }

    }

    protected void fireTreeNodesRemoved(Object source, Object path[], int childIndices[], Object children[])
    {
        Object listeners[] = listenerList.getListenerList();
        TreeModelEvent e = null;
        // This uses the same pair walk, but calls treeNodesRemoved.
        for(int i = listeners.length - 2; i >= 0; i -= 2)
            if(listeners[i] == TreeModelListener.class)
            {
                if(e == null)
                    e = new TreeModelEvent(source, path, childIndices, children);
                ((TreeModelListener)listeners[i + 1]).treeNodesRemoved(e);
            }

    }

    protected void fireTreeStructureChanged(Object source, Object path[], int childIndices[], Object children[])
    {
        Object listeners[] = listenerList.getListenerList();
        TreeModelEvent e = null;
        // This uses the same pair walk, but calls treeStructureChanged.
        for(int i = listeners.length - 2; i >= 0; i -= 2)
            if(listeners[i] == TreeModelListener.class)
            {
                if(e == null)
                    e = new TreeModelEvent(source, path, childIndices, children);
                ((TreeModelListener)listeners[i + 1]).treeStructureChanged(e);
            }

    }

    private EventListenerList listenerList;
    private Object root;
    private static final String COL_NAMES[] = {
        "Name", "Species", "Sex", "Occupation"
    };
    private static final Class COL_CLASSES[] = {
        TreeTableModel.class, String.class, String.class, String.class
    };
    private static final int COL_ALIGNMENTS[] = {
        SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.LEFT
    };
}
