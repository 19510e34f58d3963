package com.solrevex.gui.tools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

/**
 * Stand-in for the SolreVex Studio host's helper that tracks the row of a list under the mouse.
 */
public final class ListHoverHelper {

	private static final String HOVER_INDEX = "hoverIndex";

	private ListHoverHelper() {}

	/** Tracks the hovered row of the list from now on. */
	public static void install(JList<?> list) {
		MouseAdapter tracker = new MouseAdapter() {

			@Override
			public void mouseMoved(MouseEvent e) {
				setIndex(list, list.locationToIndex(e.getPoint()));
			}

			@Override
			public void mouseExited(MouseEvent e) {
				setIndex(list, -1);
			}
		};
		list.addMouseListener(tracker);
		list.addMouseMotionListener(tracker);
	}

	private static void setIndex(JList<?> list, int index) {
		if (index != index(list)) {
			list.putClientProperty(HOVER_INDEX, index);
			list.repaint();
		}
	}

	/** @return the hovered row, or -1 */
	public static int index(JList<?> list) {
		Object index = list.getClientProperty(HOVER_INDEX);
		return index != null ? (Integer) index : -1;
	}
}
