package com.solrevex.datatable;

/**
 * Stand-in for the SolreVex Studio host's data table. No process of the stand-in delivers one.
 */
public interface DataTable {
}
