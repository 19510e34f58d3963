/*
 * Renders list cells as labels that paint a background only for selected or hovered rows, with a
 * third shade when a row is both. The background and opacity are set here, and then the abstract
 * hook fills in the cell content.
 */
package com.solrevex.extension.concurrency.gui.helper;

import com.solrevex.gui.look.Colors;
import com.solrevex.gui.tools.ListHoverHelper;
import com.solrevex.gui.tools.SwingTools;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Helper renderer to highlight hovered items, with a distinct color for hovered selected items.
 */
public abstract class HoverListRenderer extends JLabel implements ListCellRenderer<Object> {
	private static final long serialVersionUID = 1L;
	private static final Color SELECTED = Colors.TEXT_HIGHLIGHT_BACKGROUND;
	/**
	 * Both hover shades come from the selection colour through saturateColor: 0.8 for a plain
	 * hover and 1.2 for a hovered selected row.
	 */
	private static final Color HOVER = SwingTools.saturateColor(SELECTED, 0.8f);
	private static final Color HOVER_SELECTED = SwingTools.saturateColor(SELECTED, 1.2f);

	@Override
	public Component getListCellRendererComponent(JList<? extends Object> list, Object value, int index,
							       boolean isSelected, boolean cellHasFocus) {
		// The row counts as hovered when its index equals the index that ListHoverHelper reports
		// for this list.
		boolean isHovered = ListHoverHelper.index(list) == index;
		// A plain row stays transparent, so the list background shows through.
		setOpaque(isSelected || isHovered);
		if (isSelected && isHovered) {
			setBackground(HOVER_SELECTED);
		} else if (isSelected) {
			setBackground(SELECTED);
		} else if (isHovered) {
			setBackground(HOVER);
		} else {
			setBackground(list.getBackground());
		}
		// Subclasses get the hover flag and only set text and icon, because the background is
		// already chosen.
		return getListCellRendererComponentHighlighted(list, value, index, isSelected, cellHasFocus, isHovered);
	}

	public abstract Component getListCellRendererComponentHighlighted(JList<? extends Object> list, Object value, int index,
									  boolean isSelected, boolean cellHasFocus, boolean isHovered);
}
