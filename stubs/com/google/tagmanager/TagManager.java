/*
 * Stand-in for Google Tag Manager v3, which can't be had here: there is no remote container.
 */
package com.google.tagmanager;

import android.content.Context;

public class TagManager {

	private static TagManager instance;

	public static TagManager getInstance(Context context) {
		if (instance == null) {
			instance = new TagManager();
		}
		return instance;
	}
}
