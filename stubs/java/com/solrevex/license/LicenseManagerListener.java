package com.solrevex.license;

/**
 * Stand-in for the SolreVex Studio host's listener to licence events.
 */
public interface LicenseManagerListener {

	<S, C> void handleLicenseEvent(LicenseEvent<S, C> event);
}
