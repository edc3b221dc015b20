/*
 * Plain event object carrying the CacheItemManager that refreshed and the refreshed items keyed by
 * name; ItemReflashedListener implementations receive it through onItemReflashed.
 */
package com.gardelio.platform.dpframework.core.cache.event;

import com.gardelio.platform.dpframework.core.cache.core.CacheItemManager;

import java.util.Map;
import java.util.TreeMap;

/**
 * <p>
 * 组建刷新事件，任何CIM都触发本事件
 * </p>
 */
public class ItemReflashedEvent {
	private Map<String, Object> items;
	private CacheItemManager source;
	
	public ItemReflashedEvent( CacheItemManager source) {
		this.source = source;
		// The TreeMap keeps items sorted by key and rejects a null key, so the three-argument
		// constructor throws when given a null key.
		this.items = new TreeMap<String, Object>();
		
	}
	public ItemReflashedEvent( CacheItemManager source,String key,Object item) {
		this.source = source;
		this.items = new TreeMap<String, Object>();
		this.items.put(key, item);
	}
	
	
	public Map<String, Object> getItems() {
		return items;
	}

	public void setItems(Map<String, Object> items) {
		this.items = items;
	}

	public CacheItemManager getSource() {
		return source;
	}

	public void setSource(CacheItemManager source) {
		this.source = source;
	}

}
