/*
 * Stand-in for Google Tag Manager v3's ContainerOpener, which can't be had here: with no remote
 * container to fetch, the container opened is always an empty one.
 */
package com.google.tagmanager;

public class ContainerOpener {

	public enum OpenType { PREFER_NON_DEFAULT, PREFER_FRESH }

	public interface ContainerFuture {
		Container get();
	}

	public static ContainerFuture openContainer(TagManager tagManager, String containerId,
			OpenType openType, Long timeoutMillis) {
		return new ContainerFuture() {
			public Container get() {
				return new Container();
			}
		};
	}
}
