package com.solrevex.gui.tools;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Stand-in for the SolreVex Studio host's notification: a small window in a corner of its owner
 * that goes away after a while.
 */
public final class NotificationPopup {

	/** where the popup stands in its owner */
	public enum PopupLocation {
		LOWER_RIGHT
	}

	private NotificationPopup() {}

	/** Shows the content for the given milliseconds, offset from the owner's corner. */
	public static void showFadingPopup(JComponent content, Component owner, PopupLocation location, int delay,
			int xOffset, int yOffset) {
		JWindow window = new JWindow(SwingUtilities.getWindowAncestor(owner));
		window.add(content);
		window.pack();
		Point corner = owner.getLocationOnScreen();
		window.setLocation(corner.x + owner.getWidth() - window.getWidth() - xOffset,
				corner.y + owner.getHeight() - window.getHeight() - yOffset);
		window.setVisible(true);
		Timer timer = new Timer(delay, e -> window.dispose());
		timer.setRepeats(false);
		timer.start();
	}
}
