package com.solrevex.repository;

import com.solrevex.tools.ParameterService;

import java.io.File;

/**
 * Stand-in for the SolreVex Studio host's repository location, of the form
 * <code>//Repository/path</code>. The stand-in has one repository, named {@link #REPOSITORY}: the
 * folder on disk named by the setting {@link #FOLDER_SETTING} (default: ./repository). A folder in
 * it is an {@link Entry}, a file a {@link ProcessEntry}.
 */
public class RepositoryLocation {

	public static final String REPOSITORY = "Repository";
	public static final String FOLDER_SETTING = "solrevex.repository.folder";

	private final String repository;
	private final String path;

	public RepositoryLocation(String location) throws MalformedRepositoryLocationException {
		int slash = location.indexOf('/', 2);
		if (!location.startsWith("//") || slash < 3) {
			throw new MalformedRepositoryLocationException("Not of the form //Repository/path: " + location);
		}
		repository = location.substring(2, slash);
		path = location.substring(slash + 1);
	}

	/** @return the folder on disk that holds the repository */
	public static File getRepositoryFolder() {
		String folder = ParameterService.getParameterValue(FOLDER_SETTING);
		return new File(folder != null ? folder : "repository");
	}

	/**
	 * @return the entry at this location, or null when nothing is there
	 * @throws RepositoryException
	 * 		when the location names another repository
	 */
	public Entry locateEntry() throws RepositoryException {
		if (!REPOSITORY.equals(repository)) {
			throw new RepositoryException("No repository named " + repository, null);
		}
		File file = new File(getRepositoryFolder(), path);
		if (!file.exists()) {
			return null;
		}
		return file.isDirectory() ? new Entry(this) : new ProcessEntry(this, file);
	}

	/** @return the last part of the path */
	public String getName() {
		return path.isEmpty() ? repository : path.substring(path.lastIndexOf('/') + 1);
	}

	@Override
	public String toString() {
		return "//" + repository + "/" + path;
	}
}
