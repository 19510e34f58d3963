package com.solrevex.gui.tools.logging;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Stand-in for the SolreVex Studio host's log viewer: the entries of the chosen log model, each
 * in its colour. Choosing a model, or Refresh, pulls its entries anew.
 */
public class LogViewer extends JPanel {

	private static final long serialVersionUID = 1L;

	private final LogSelectionModel selectionModel = new LogSelectionModel();
	private final JList<LogEntry> entries = new JList<>();

	public LogViewer() {
		super(new BorderLayout());
		JPanel top = new JPanel(new BorderLayout());
		top.add(new JComboBox<>(selectionModel), BorderLayout.CENTER);
		JButton refresh = new JButton("Refresh");
		refresh.addActionListener(e -> showSelected());
		top.add(refresh, BorderLayout.EAST);
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(entries), BorderLayout.CENTER);
		entries.setCellRenderer(new DefaultListCellRenderer() {

			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				LogEntry entry = (LogEntry) value;
				super.getListCellRendererComponent(list, entry.getMessage(), index, isSelected, cellHasFocus);
				if (entry.getColor() != null) {
					setForeground(entry.getColor());
				}
				return this;
			}
		});
		selectionModel.addListDataListener(new ListDataListener() {

			@Override
			public void intervalAdded(ListDataEvent e) {}

			@Override
			public void intervalRemoved(ListDataEvent e) {}

			@Override
			public void contentsChanged(ListDataEvent e) {
				showSelected();
			}
		});
	}

	public LogSelectionModel getLogSelectionModel() {
		return selectionModel;
	}

	private void showSelected() {
		AbstractPullLogModel model = (AbstractPullLogModel) selectionModel.getSelectedItem();
		if (model != null) {
			model.updateEntries(null);
			entries.setListData(model.getLogEntries().toArray(new LogEntry[0]));
		}
	}
}
