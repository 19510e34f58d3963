package com.solrevex;

import com.solrevex.repository.RepositoryLocation;

/**
 * Stand-in for the SolreVex Studio host's location of a process stored in the repository.
 */
public class RepositoryProcessLocation implements ProcessLocation {

	private final RepositoryLocation location;

	public RepositoryProcessLocation(RepositoryLocation location) {
		this.location = location;
	}

	@Override
	public String toString() {
		return location.toString();
	}
}
