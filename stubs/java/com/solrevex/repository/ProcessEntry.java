package com.solrevex.repository;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the SolreVex Studio host's repository entry of a process: a file of the
 * repository folder that holds the process's XML.
 */
public class ProcessEntry extends Entry {

	private final File file;

	public ProcessEntry(RepositoryLocation location, File file) {
		super(location);
		this.file = file;
	}

	/** @return the XML of the process */
	public String retrieveXML() throws RepositoryException {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RepositoryException("Cannot read " + getLocation(), e);
		}
	}
}
