package com.solrevex.gui;

import com.solrevex.datatable.DataTable;
import com.solrevex.operator.ResultObject;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

/**
 * Stand-in for the SolreVex Studio host's results display: a tab for each result shown, the
 * newest in front.
 */
public class ResultDisplay extends JTabbedPane {

	private static final long serialVersionUID = 1L;

	public void showResult(ResultObject result) {
		addResultTab(result.getName(), result);
	}

	public void addDataTable(DataTable table) {
		addResultTab("Data", table);
	}

	private void addResultTab(String name, Object result) {
		JTextArea text = new JTextArea(String.valueOf(result));
		text.setEditable(false);
		Component tab = new JScrollPane(text);
		addTab(name, tab);
		setSelectedComponent(tab);
	}
}
