package com.solrevex.extension.concurrency.gui.helper;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.SwingUtilities;

/**
 * Helper MouseAdapter that fixes some behaviour from the default ones...
 *
 */
public abstract class ListMouseAdapter extends MouseAdapter {

	protected static final int NONE = -1;

	/**
	 * Returns the selected index from the reference given by {@link MouseEvent#getSource()}
	 * Only works for {@link javax.swing.JList}s.
	 *
	 * @param e
	 * 		the MouseEvent that created the 'selection'
	 * @return the selected index, or {@link #NONE} in case that's invalid
	 */
	public static int getSelectedIndex(MouseEvent e) {
		int selectedIndex = NONE;
		if (e.getSource() instanceof JList) {
			JList<?> list = (JList<?>) e.getSource();
			selectedIndex = list.locationToIndex(e.getPoint());
			// locationToIndex returns the nearest cell even for points below the last row. So for
			// the last index the point is checked against its bounds, and clicks in the empty area
			// give NONE.
			if (selectedIndex != NONE && list.getModel().getSize() - 1 == selectedIndex) {
				Point target = list.indexToLocation(selectedIndex);
				Rectangle targetBounds = list.getCellBounds(0, 0);
				targetBounds.translate(target.x, target.y);
				targetBounds = list.getCellBounds(selectedIndex, selectedIndex);
				if (!targetBounds.contains(e.getPoint())) {
					selectedIndex = NONE;
				}
			}
		}
		return selectedIndex;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Platforms differ on whether press or release carries the popup trigger, so both are
		// checked.
		if (e.isPopupTrigger()) {
			popupTrigger(e);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			popupTrigger(e);
		}
	}

	public abstract void popupTrigger(MouseEvent mouseEvent);

	@Override
	public void mouseClicked(MouseEvent e) {
		// Uses >= 2, so triple clicks also count as a double click.
		if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() >= 2) {
			doubleClick(e);
		}
	}

	public abstract void doubleClick(MouseEvent mouseEvent);
}
