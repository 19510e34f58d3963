package com.solrevex.gui.tools.components;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Stand-in for the SolreVex Studio host's cover of a view: the view's background, as opaque as
 * alpha says, with an icon and a message in its middle.
 */
public class TransparentGlassPanePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public TransparentGlassPanePanel(ImageIcon icon, String message, Color background, float alpha) {
		super(new GridBagLayout());
		setOpaque(false);
		setBackground(new Color(background.getRed(), background.getGreen(), background.getBlue(), Math.round(alpha * 255)));
		add(new JLabel(message, icon, JLabel.CENTER));
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		super.paintComponent(g);
	}
}
