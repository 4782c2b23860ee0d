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
     * A DataFlavor built from a Class uses the serialized-object MIME type with that class as the
     * representation.
     */
    public static final DataFlavor FLAVOR = 
	new DataFlavor(HMTreeTableNode.class,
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

}//class HMTreeTableNodeSelection
