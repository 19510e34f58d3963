package com.solrevex.gui.dnd;

import com.solrevex.repository.RepositoryLocation;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Arrays;

/**
 * Stand-in for the SolreVex Studio host's dragged objects, here repository locations only: one
 * location goes as a {@link RepositoryLocation}, several as a {@link RepositoryLocationList}.
 */
public class TransferableOperator implements Transferable {

	public static final DataFlavor LOCAL_TRANSFERRED_REPOSITORY_LOCATION_FLAVOR = new DataFlavor(
			DataFlavor.javaJVMLocalObjectMimeType + ";class=" + RepositoryLocation.class.getName(), "repository location");
	public static final DataFlavor LOCAL_TRANSFERRED_REPOSITORY_LOCATION_LIST_FLAVOR = new DataFlavor(
			DataFlavor.javaJVMLocalObjectMimeType + ";class=" + RepositoryLocationList.class.getName(), "repository locations");

	private final RepositoryLocation[] locations;

	public TransferableOperator(RepositoryLocation[] locations) {
		this.locations = locations;
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { locations.length == 1 ? LOCAL_TRANSFERRED_REPOSITORY_LOCATION_FLAVOR
				: LOCAL_TRANSFERRED_REPOSITORY_LOCATION_LIST_FLAVOR };
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return getTransferDataFlavors()[0].equals(flavor);
	}

	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		return locations.length == 1 ? locations[0] : new RepositoryLocationList(Arrays.asList(locations));
	}
}
