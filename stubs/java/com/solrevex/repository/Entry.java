package com.solrevex.repository;

/**
 * Stand-in for the SolreVex Studio host's repository entry; a plain one is a folder.
 */
public class Entry {

	private final RepositoryLocation location;

	public Entry(RepositoryLocation location) {
		this.location = location;
	}

	public RepositoryLocation getLocation() {
		return location;
	}

	@Override
	public String toString() {
		return location.getName();
	}
}
