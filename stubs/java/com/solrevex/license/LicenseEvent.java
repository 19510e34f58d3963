package com.solrevex.license;

/**
 * Stand-in for the SolreVex Studio host's licence event.
 */
public class LicenseEvent<S, C> {

	public enum LicenseEventType {
		ACTIVE_LICENSE_CHANGED, LICENSE_EXPIRED
	}

	private final LicenseEventType type;

	public LicenseEvent(LicenseEventType type) {
		this.type = type;
	}

	public LicenseEventType getType() {
		return type;
	}
}
