package com.solrevex.tools;

/**
 * Stand-in for the SolreVex Studio host's settings: here each setting is a Java system property.
 */
public final class ParameterService {

	private ParameterService() {}

	/** @return the setting's value, or null when it is not set */
	public static String getParameterValue(String key) {
		return System.getProperty(key);
	}
}
