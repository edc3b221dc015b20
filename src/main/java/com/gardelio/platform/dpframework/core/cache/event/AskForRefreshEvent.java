/*
 * Spring event asking listeners to refresh cache items, grouped as an integer item type mapped to
 * a set of item keys.
 */
package com.gardelio.platform.dpframework.core.cache.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.springframework.context.ApplicationEvent;

public class AskForRefreshEvent extends ApplicationEvent {

	protected Map<Integer, Set<String>> refreshItems = new LinkedHashMap<Integer, Set<String>>();

	public AskForRefreshEvent(Object source) {
		super(source);
	}

	public Map<Integer, Set<String>> getRefreshItems() {
		return refreshItems;
	}

	/**
	 * Keeps insertion order, and a repeated item type replaces its earlier key set instead of
	 * merging with it.
	 */
	public void addRefreshItems(Integer itemType, Set<String> itemKeys) {
		refreshItems.put(itemType, itemKeys);
	}

}
