package com.solrevex.operator;

/**
 * Stand-in for the SolreVex Studio host's result of a process: here a named text that an
 * operator delivers.
 */
public class ResultObject {

	private final String name;
	private final String text;

	public ResultObject(String name, String text) {
		this.name = name;
		this.text = text;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return text;
	}
}
