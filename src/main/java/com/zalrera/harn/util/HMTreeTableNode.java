package com.zalrera.harn.util;

/** A general purpose tree node.
    <br>This class is abstract because the routines
    <code>getName()</code>, <code>getNotes()</code>.
    <code>getChildCount()</code>, <code>getChildren()</code>,
    <code>add(HMTreeTableNode child)</code>,
    <code>insert(HMTreeTableNode child, int index)</code>,
    <code>remove(int index)</code>, and <code>clone()</code> need
    to be operative for the program to work within
    reasonable specifications.
**/
public abstract class HMTreeTableNode implements Cloneable {

    // Members

    /** Simple counter used to generate unique ids for nodes.
    **/
    private static int nodeCount = 0;

    /** An id for the node - assumed unique within the scope of 
	the application.
    **/
    protected int nodeID;

    /** A reference to this object's parent--be nice and update
	as necessary when changing the tree data.
    **/
    protected HMTreeTableNode parentTTNode;


    // Constructors

    /** Base constructor.
	<br>Updates the ID counter.
	<br>The parent starts out as <code>null</code>.
    **/
    public HMTreeTableNode(){
	// Ids start at 1 and rise by one per node constructed.
	nodeID = ++nodeCount;
    }//constructor


    // Methods

    public int getNodeID(){
	return nodeID;
    }

    public HMTreeTableNode getParent(){
	return parentTTNode;
    }

    public void setParent(HMTreeTableNode newParent){
	parentTTNode = newParent;
    }

    /** Create a list of nodes from the root of the
	tree down to this node.
	<br>This member simply calls <code>getPathToRoot()</code>.
    **/
    public HMTreeTableNode[] getPath() {
	// A node with no parent gets a one-element path holding itself.
	return getPathToRoot(this,  0);
    }//getPath()

    /** Create a list of nodes from the root of the tree
	down to <code>node</code>.
	<br><code>depth</code> is the number of nodes already
	visited below <code>node</code>.
	<br>This is recursive and may be a bit heavy...
    **/
    public HMTreeTableNode[] getPathToRoot(HMTreeTableNode node, int depth) {
	HMTreeTableNode[] retNodes;
	// A null node at depth 0 means the argument itself was null, so there is no path.
	if (node == null) {
	    if (depth == 0)
		return null;
	    else
		retNodes = new HMTreeTableNode[depth];
	} else {
	    // Each recursion level counts one more node. For root A, child B and grandchild C, the
	    // array has length 3 and A, B, C are stored at 3-3=0, 3-2=1 and 3-1=2 as the calls return.
	    depth++;
	    // A cycle in the parent links recurses until the stack overflows.
	    retNodes = getPathToRoot(node.getParent(), depth);
	    retNodes[retNodes.length - depth] = node;
	}
	return retNodes;
    }//getPathToRoot()

    /** Root of the tree this node belongs to, or this node
	if no path could be built.
    **/
    public HMTreeTableNode getRoot() {
	// Never null here, since this node is always on its own path.
	HMTreeTableNode ptr[] = getPath();
	if (ptr != null && ptr.length != 0)
	    return ptr[0];
	else
	    return this;
    }//getRoot()

    /** Check to see whether the argument node lies on the path
	from this node to the root.
	<br>Returns <i>true</i> if the argument is identical to
	this node or is <code>null</code>.
	<br>Is a bit heavy, having to grab the entire path
	from this node to the root, but allows for a more general
	search.
    **/
    public boolean isNodeAncestor(HMTreeTableNode anotherNode) {
	// null counts as an ancestor of every node.
	if (anotherNode == this || anotherNode == null){
	    return true;
	}
	HMTreeTableNode ptr[] = getPath();
	if (ptr == null) return false;
	for (int i=0; i<ptr.length; i++){
	    if (anotherNode == ptr[i]) return true;
	}
	return false;
    }//isNodeAncestor()

    /** Simple method that returns this node's "representative text".
    **/
    public String toString(){ return getName(); }


    // Implement me!

    /** Implement this method in a way that the returned
	string attempts to represent the node.
    **/
    public abstract String getName();

    /** Contents of the "Notes" field for this node.
    **/
    public abstract String getNotes();

    /** Number of children belonging to this node.
    **/
    public abstract int getChildCount();

    /** Child objects themselves.  In the form of an array
	of objects.
    **/
    public abstract Object[] getChildren();

    /** Add <i>child</i> to the receiver's children.
	<br>Must invoke <code>child.setParent(this)</code>.
    **/
    public abstract void add(HMTreeTableNode child) throws IllegalStateException;

    /** Add <i>child</i> to the receiver's children at
	<i>index</i>.
	<br>Must invoke <code>child.setParent(this)</code>.
    **/
    public abstract void insert(HMTreeTableNode child, int index) 
      throws IndexOutOfBoundsException,
      IllegalArgumentException,
      IllegalStateException;
    
    /** Remove the child from the receiver at <i>index</i>.
	<br>Must invoke <code>child.setParent(null)</code> of the
	removed child.
    **/
    public abstract HMTreeTableNode remove(int index) 
      throws IndexOutOfBoundsException,
      IllegalStateException;

    /** Warning: this must perform a shallow clone if there
	are any class objects which have not been defined as
	immutable and shareable.
    **/
    public abstract Object clone();

}//class HMTreeTableNode
