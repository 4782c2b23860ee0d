/*
 * Wraps one CTreeTableNode as a Transferable for data transfer, and offers only FLAVOR. For that
 * flavor it hands back the wrapped node reference itself.
 */
package com.zalrera.harn.character;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public class CTreeTableNodeSelection
    implements Transferable
{

    public CTreeTableNodeSelection(CTreeTableNode node)
    {
        tData = node;
    }

    public DataFlavor[] getTransferDataFlavors()
    {
        return supportedFlavors;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        // Only an equal flavor is accepted, and every other flavor reports false.
        if(flavor.equals(FLAVOR))
            return true;
        else
            return false;
    }

    public Object getTransferData(DataFlavor flavor)
        throws UnsupportedFlavorException
    {
        if(flavor.equals(FLAVOR))
            return tData;
        else
            throw new UnsupportedFlavorException(flavor);
    }

    /**
     * DataFlavor(Class, String) creates a serialized-object flavor whose representation class is
     * CTreeTableNode; the string is only the name shown to users.
     */
    public static final DataFlavor FLAVOR = new DataFlavor(CTreeTableNode.class, "H\342rnAide TreeTable Node");
    protected static DataFlavor supportedFlavors[] = {
        FLAVOR
    };
    private Object tData;
}
