package com.zalrera.harn.character;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Transferable that carries one tree-table node under the single FLAVOR.
 */
public class CTreeTableNodeSelection
    implements Transferable
{

    public CTreeTableNodeSelection(CTreeTableNode node)
    {
        tData = node;
    }

    public DataFlavor[] getTransferDataFlavors()
    {
        // Returns the shared static array itself.
        return supportedFlavors;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        if(flavor.equals(FLAVOR))
            return true;
        else
            return false;
    }

    public Object getTransferData(DataFlavor flavor)
        throws UnsupportedFlavorException
    {
        // Hands over the node reference itself.
        if(flavor.equals(FLAVOR))
            return tData;
        else
            throw new UnsupportedFlavorException(flavor);
    }

    static Class class$(String x0)
    {
        try
        {
            return Class.forName(x0);
        }
        catch(ClassNotFoundException x1)
        {
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }

    public static final DataFlavor FLAVOR = new DataFlavor(CTreeTableNodeSelection.treeTableNodeClass == null ? (CTreeTableNodeSelection.treeTableNodeClass = class$("com.zalrera.harn.character.CTreeTableNode")) : CTreeTableNodeSelection.treeTableNodeClass, "H\342rnAide TreeTable Node");
    protected static DataFlavor supportedFlavors[];
    private Object tData;
    static Class treeTableNodeClass;

    /**
     * Static initializers run in textual order, so FLAVOR is already set here. Placed above it,
     * this array would hold null.
     */
    static 
    {
        DataFlavor flavors[] = new DataFlavor[1];
        flavors[0] = FLAVOR;
        supportedFlavors = flavors;
    }
}
