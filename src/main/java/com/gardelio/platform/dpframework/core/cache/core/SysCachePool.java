/*
 * Wraps two Ehcache caches, coreCache for dictionaries, business objects and system messages and
 * customCache for ad-hoc values, both taken from the injected CacheManager. Cache item managers
 * are registered under integer keys (2 dictionaries, 3 custom beans, 4 business objects, 5 system
 * messages), and each is handed this pool so it can write into coreCache. init loads the managers
 * in a fixed order and then publishes the pool through SysCachePoolUtils. Refresh and init events
 * are routed to managers by the same integer keys.
 */
package com.gardelio.platform.dpframework.core.cache.core;

import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.core.cache.event.AskForInitEvent;
import com.gardelio.platform.dpframework.core.cache.event.AskForRefreshEvent;
import com.gardelio.platform.dpframework.core.cache.event.ItemReflashedListener;
import com.gardelio.platform.dpframework.core.cache.event.SysCachePoolRefreshAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 系统缓存类
 * 
 * SysCachePool内部分为两个缓存：一个是coreCache，负责管理字典表和业务对象这些与系统全局相关的内容；一个是customCache，
 * 主要为满足系统的一些临时需求，比如自定义缓存对象，可以放入customCache中
 */
@Component
public class SysCachePool extends SysCachePoolRefreshAdapter {

	/**
	 * These names must match caches defined in the Ehcache configuration; getCache returns null
	 * for an unknown name.
	 */
	private static final String CORE_CACHE_NAME = "coreCache";

	private static final String CUSTOM_CACHE_NAME = "customCache";

	private Cache coreCache;

	private Cache customCache;

	// CacheItemManager缓存管理器Map,实际中系统有几个就载入多少个
	protected Map<Integer, CacheItemManager> cacheItemManagers = new HashMap<Integer, CacheItemManager>();

	protected Log log = LogFactory.getLog(getClass());

	@Autowired
	public void setCacheManager(CacheManager cacheManager) {
		coreCache = cacheManager.getCache(CORE_CACHE_NAME);
		customCache = cacheManager.getCache(CUSTOM_CACHE_NAME);
	}

	/**
	 * Each autowired setter both gives the manager this pool and registers it, so a manager cannot
	 * write to the cache until its setter has run.
	 */
	@Autowired
	public void setDictTableCacheManager(DictTableCacheManager dictTableCacheManager) {
		dictTableCacheManager.setSysCachePool(this);
		cacheItemManagers.put(2,
				dictTableCacheManager);
	}

	@Autowired
	public void setBusinessObjectCacheManager(BusinessObjectCacheManager businessObjectCacheManager) {
		businessObjectCacheManager.setSysCachePool(this);
		cacheItemManagers.put(4,
				businessObjectCacheManager);
	}

	@Autowired
	public void setSystemMessageCacheManager(SystemMessageCacheManager systemMessageCacheManager) {
		systemMessageCacheManager.setSysCachePool(this);
		cacheItemManagers.put(5,
				systemMessageCacheManager);
	}

	public void setCustomCacheBeanManager(
			CustomCacheBeanManager customCacheBeanManager) {
		customCacheBeanManager.setSysCachePool(this);
		cacheItemManagers.put(3,
				customCacheBeanManager);
	}

	/**
	 * Keys 2, 4 and 5 are loaded first, in that order, and key 3 only if registered.
	 */
	public void init() {

		// 初始化字典表
		cacheItemManagers.get(2).init();

		// 初始化业务对象表
		cacheItemManagers.get(4).init();

		// 初始化系统消息表
		cacheItemManagers.get(5).init();
		
		CacheItemManager customCacheManager = cacheItemManagers.get(3);

		if (customCacheManager != null) {
			customCacheManager.init();
		}

		// Published only after loading, so code reaching the pool through SysCachePoolUtils sees a
		// filled cache.
		SysCachePoolUtils.setSysCachePool(this);
	}

	public void refresh() {

		cacheItemManagers.get(2).refreshAll();

		cacheItemManagers.get(4).refreshAll();

		cacheItemManagers.get(5).refreshAll();
		// 刷新除0以外的所有CacheManager
		Set<Integer> keys = cacheItemManagers.keySet();
		// Every registered key other than 0 gets refreshAll in this loop.
		for (Integer key : keys) {
			if (!key.equals(0))
				cacheItemManagers.get(key).refreshAll();
		}
	}

	public void refreshBusinessObjectItem(String boName) {
		cacheItemManagers.get(4).refresh(boName);
	}

	public void putCustomValue(String key, Object value) {
		Element elem = new Element(key, value);
		customCache.put(elem);
	}

	public void removeCustomValue(String key) {
		customCache.remove(key);
	}

	/**
	 * 缓存项加入coreCache
	 * 
	 * @param key
	 * @param value
	 */
	public void putCoreCacheElem(String key, Object value) {
		Element elem = new Element(key, value);
		coreCache.put(elem);
	}

	/**
	 * 缓存项从coreCache中删除
	 * 
	 * @param key
	 */
	public void removeCoreCacheElem(String key) {
		coreCache.remove(key);
	}

	public List getCoreCacheKeys() {
		return coreCache.getKeys();
	}

	/**
	 * 清空coreCache
	 */
	public void removeAllCoreCacheElem() {
		coreCache.removeAll();
	}

	public Cache getCustomCache() {
		return customCache;
	}

	public Cache getCoreCache() {
		return coreCache;
	}

	@Override
	public void onAskForRefreshEvent(AskForRefreshEvent afre) {
		Map<Integer, Set<String>> items = afre.getRefreshItems();
		synchronized (this) {
			// A null or empty request refreshes everything; otherwise each manager key gets
			// refresh with its own item names, and the lock keeps concurrent requests from running
			// side by side.
			if (items == null || items.size() == 0) {
				refresh();
			} else {
				Set<Integer> keys = items.keySet();
				for (Integer key : keys) {
					cacheItemManagers.get(key).refresh(items.get(key));
				}
			}
		}
	}

	@Override
	public void onAskForInitEvent(AskForInitEvent afie) {
		// The named item is wrapped in a one-element set because managers take a set of item
		// names.
		Set<String> items = new HashSet<String>();
		items.add(afie.getCacheManagerName());
		cacheItemManagers.get(afie.getCacheItemType()).init(items);
	}

	/**
	 * Replacing the map drops whatever the autowired setters registered earlier.
	 */
	public void setCacheItemManagers(
			Map<Integer, CacheItemManager> cacheItemManagers) {
		this.cacheItemManagers = cacheItemManagers;
	}

	public void addBOReflashedListener(ItemReflashedListener listener) {
		cacheItemManagers.get(4).addItemReflashedListener(
				listener);
	}

	public void removeBOReflashedListener(ItemReflashedListener listener) {
		cacheItemManagers.get(4)
				.removeItemReflashedListener(listener);
	}

}
