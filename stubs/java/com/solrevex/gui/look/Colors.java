package com.solrevex.gui.look;

import java.awt.Color;

/**
 * Stand-in for the SolreVex Studio host's colours of its look.
 */
public final class Colors {

	public static final Color TEXT_HIGHLIGHT_BACKGROUND = new Color(200, 220, 245);

	private Colors() {}
}
