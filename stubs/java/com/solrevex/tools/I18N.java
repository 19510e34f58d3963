package com.solrevex.tools;

import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SolreVex Studio host's GUI texts: the bundles that extensions register. The
 * stand-in ships no texts of its own; a missing key gives the key.
 */
public final class I18N {

	private static final List<ResourceBundle> GUI_BUNDLES = new CopyOnWriteArrayList<>();

	private I18N() {}

	/** Adds an extension's GUI texts. */
	public static void registerGUIBundle(ResourceBundle bundle) {
		GUI_BUNDLES.add(bundle);
	}

	/** @return the text of the key, with the arguments filled in, or the key when no bundle has it */
	public static String getGUIMessage(String key, Object... arguments) {
		for (ResourceBundle bundle : GUI_BUNDLES) {
			if (bundle.containsKey(key)) {
				String text = bundle.getString(key);
				return arguments.length == 0 ? text : MessageFormat.format(text, arguments);
			}
		}
		return key;
	}
}
