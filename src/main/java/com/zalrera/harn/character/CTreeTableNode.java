/*
 * Abstract base for tree nodes, holding an upward parent link and an id taken from a static
 * counter. Path, root and ancestor queries all walk the parent links through getPathToRoot.
 * Subclasses supply the name, the notes, the children and cloning, and insertion and removal.
 */
package com.zalrera.harn.character;

public abstract class CTreeTableNode
    implements Cloneable
{

    public int getNodeID()
    {
        return nodeID;
    }

    public CTreeTableNode getParent()
    {
        return parentTTNode;
    }

    public void setParent(CTreeTableNode newParent)
    {
        parentTTNode = newParent;
    }

    public CTreeTableNode[] getPath()
    {
        return getPathToRoot(this, 0);
    }

    /**
     * Each call adds one to depth and recurses to the parent. Past the top it allocates an array
     * of length depth, and each frame fills its own slot at length minus depth while unwinding.
     * For R, A, B with B the deepest, the array has length 3: R goes to 3-3=0, A to 3-2=1 and B to
     * 3-1=2, giving [R, A, B]. A null node at depth 0 returns null.
     */
    public CTreeTableNode[] getPathToRoot(CTreeTableNode aNode, int depth)
    {
        if(aNode == null)
        {
            if(depth == 0)
                return null;
        } else
        {
            depth++;
            CTreeTableNode retNodes[] = getPathToRoot(aNode.getParent(), depth);
            retNodes[retNodes.length - depth] = aNode;
            return retNodes;
        }
        return new CTreeTableNode[depth];
    }

    public CTreeTableNode getRoot()
    {
        // The path always starts at the topmost ancestor, so path[0] is the root.
        CTreeTableNode path[] = getPath();
        if(path != null && path.length != 0)
            return path[0];
        else
            return this;
    }

    public boolean isNodeAncestor(CTreeTableNode anotherNode)
    {
        if(anotherNode == this)
            return true;
        if(anotherNode == null)
            return true;
        // The path runs from the root down to this node itself, so any node on that chain matches.
        CTreeTableNode path[] = getPath();
        if(path == null)
            return false;
        for(int i = 0; i < path.length; i++)
        {
            if(anotherNode == path[i])
                return true;
        }

        return false;
    }

    public String toString()
    {
        return getName();
    }

    public abstract Object clone();

    public abstract String getName();

    public abstract String getNotes();

    public abstract int getChildCount();

    protected abstract Object[] getChildren();

    public abstract void add(CTreeTableNode node)
        throws IllegalStateException;

    public abstract void insert(CTreeTableNode node, int index)
        throws IndexOutOfBoundsException, IllegalArgumentException, IllegalStateException;

    public abstract CTreeTableNode remove(int index)
        throws IndexOutOfBoundsException, IllegalStateException;

    private static int nodeCount = 0;
    /**
     * Each new instance takes the next counter value, starting at 1.
     */
    protected int nodeID = ++nodeCount;
    protected CTreeTableNode parentTTNode;

}
