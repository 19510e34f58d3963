package com.solrevex.operator;

/**
 * Stand-in for the SolreVex Studio host's error that a user's process or input causes.
 */
public class UserError extends Exception {

	private static final long serialVersionUID = 1L;

	public UserError(String message) {
		super(message);
	}
}
