package com.solrevex.core.license;

import com.solrevex.license.LicenseManagerListener;

/**
 * Stand-in for the SolreVex Studio host's licence manager. The stand-in's licence never changes,
 * so it sends no licence events to the listeners it is given.
 */
public enum ProductConstraintManager {

	INSTANCE;

	public void registerLicenseManagerListener(LicenseManagerListener listener) {
		// no licence event ever happens here
	}
}
