package com.solrevex;

/**
 * Stand-in for the SolreVex Studio host's place that a process is stored at; its text is the
 * location.
 */
public interface ProcessLocation {
}
