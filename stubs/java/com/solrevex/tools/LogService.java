package com.solrevex.tools;

import java.util.logging.Logger;

/**
 * Stand-in for the SolreVex Studio host's log service: the host's root logger.
 */
public final class LogService {

	private LogService() {}

	public static Logger getRoot() {
		return Logger.getLogger("com.solrevex");
	}
}
