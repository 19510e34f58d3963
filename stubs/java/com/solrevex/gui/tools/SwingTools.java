package com.solrevex.gui.tools;

import com.solrevex.tools.I18N;

import java.awt.Color;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Stand-in for the SolreVex Studio host's Swing helpers. The stand-in ships no icons.
 */
public final class SwingTools {

	private static final String CUT = "[...]";

	private SwingTools() {}

	/** @return the icon of the host's icon folder, or null when it is absent */
	public static ImageIcon createIcon(String name) {
		URL url = SwingTools.class.getResource("/com/solrevex/resources/icons/" + name);
		return url != null ? new ImageIcon(url) : null;
	}

	/** @return the colour with its saturation multiplied by the factor (at most 1) */
	public static Color saturateColor(Color color, float factor) {
		float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
		return Color.getHSBColor(hsb[0], Math.min(1f, hsb[1] * factor), hsb[2]);
	}

	/** @return the text, or when it is longer its first head and last tail characters around "[...]" */
	public static String stripString(String text, int head, int tail) {
		if (text.length() <= head + CUT.length() + tail) {
			return text;
		}
		return text.substring(0, head) + CUT + text.substring(text.length() - tail);
	}

	/**
	 * Asks the question <code>gui.dialog.confirm.KEY.message</code>.
	 *
	 * @return the {@link JOptionPane} answer
	 */
	public static int showConfirmDialog(String key, int mode) {
		return JOptionPane.showConfirmDialog(null, I18N.getGUIMessage("gui.dialog.confirm." + key + ".message"),
				I18N.getGUIMessage("gui.dialog.confirm." + key + ".title"), mode);
	}

	/** @return a panel with the message and icon named by the two GUI text keys */
	public static JPanel createNotificationPanel(String iconKey, String messageKey) {
		JPanel panel = new JPanel();
		panel.add(new JLabel(I18N.getGUIMessage(messageKey), createIcon(I18N.getGUIMessage(iconKey)), JLabel.LEADING));
		return panel;
	}
}
