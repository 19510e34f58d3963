package com.solrevex.gui.dnd;

import com.solrevex.repository.RepositoryLocation;

import java.util.List;

/**
 * Stand-in for the SolreVex Studio host's list of dragged repository locations.
 */
public class RepositoryLocationList {

	private final List<RepositoryLocation> locations;

	public RepositoryLocationList(List<RepositoryLocation> locations) {
		this.locations = locations;
	}

	public List<RepositoryLocation> getAll() {
		return locations;
	}
}
