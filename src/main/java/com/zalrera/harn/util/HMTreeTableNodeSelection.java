package com.zalrera.harn.util;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/** Implement the required transferability for the 
    <code>HMTreeTableNode</code> class to be used in
    Drag-and-Drop actions.
**/
public class HMTreeTableNodeSelection implements Transferable {

    /**
     * treeNodeClass is still null when this initializer runs, so the class is always looked up by
     * name. A DataFlavor built from a Class uses the serialized-object MIME type with that class
     * as the representation.
     */
    public static final DataFlavor FLAVOR = 
	new DataFlavor(HMTreeTableNodeSelection.treeNodeClass == null ?
		       (HMTreeTableNodeSelection.treeNodeClass = classForName("com.zalrera.harn.util.HMTreeTableNode")) :
		       HMTreeTableNodeSelection.treeNodeClass,
		       "H\u00e2rnAide TreeTable Node");

    protected static DataFlavor [] supportedFlavors = 
    { FLAVOR };

    private Object tData;

    public HMTreeTableNodeSelection(HMTreeTableNode node){
	tData = node;
    }

    public DataFlavor[] getTransferDataFlavors(){
	return supportedFlavors;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor){
	if (flavor.equals(FLAVOR)){
	    return true;
	}
	return false;
    }

    public Object getTransferData(DataFlavor flavor)
	throws UnsupportedFlavorException {
	
	if (flavor.equals(FLAVOR)){
	    // Hands back the same node object given to the constructor.
	    return tData;
	} else {
	    throw new UnsupportedFlavorException(flavor);
	}
    }

    static Class treeNodeClass;

    /**
     * Turns the checked ClassNotFoundException into an Error so the lookup can run inside a static
     * field initializer.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}//class HMTreeTableNodeSelection
