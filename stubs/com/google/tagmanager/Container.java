/*
 * Stand-in for Google Tag Manager v3's Container, which can't be had here: it is never filled
 * from a server, so every key reads as "" and it was never refreshed.
 */
package com.google.tagmanager;

public class Container {

	public void refresh() {
	}

	public String getString(String key) {
		return "";
	}

	public long getLastRefreshTime() {
		return 0;
	}
}
