package gov.nasa.giss.gui;

import javax.swing.tree.TreeModel;

/*
 * A tree model that also supplies column data for a tree table.
 */

public interface TreeTableModel extends TreeModel
{
/**
 * Returns the number of available columns.
 */
public int getColumnCount();

/**
 * Returns the name for column <code>column</code>.
 */
public String getColumnName(int column);

/**
 * Returns the type for column <code>column</code>.
 */
public Class getColumnClass(int column);

/**
 * Returns the alignment for column <code>column</code>.
 */
public int getColumnAlignment(int column);

/** 
 * Returns the value to be displayed for node <code>node</code>, column <code>column</code>.
 * 
 * @param node the object to which this value belongs, the base node
 * @param column column number to fill in.
 */
public Object getValueAt(Object node, int column);

/** 
 * Checks the <code>column</code> of the <code>node</code>. If this returns true, the column value
 * can be edited.
 * 
 * @param node the object value being edited, a base node
 * @param column column number to check.
 */
public boolean isCellEditable(Object node, int column);

/** 
 * Sets the value of <code>column</code> in <code>node</code> to <code>aValue</code>     
 * @param aValue   the new cell value
 * @param node     node value being edited
 * @param column   column showing value
 */
public void setValueAt(Object aValue, Object node, int column);

}
