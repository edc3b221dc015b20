/*
 * Loads and refreshes the custom cache objects that every SysCachePoolAccessor bean in the Spring
 * context puts into the sysCachePool inherited from CacheItemManagerAdapter. Each operation looks
 * up the accessors afresh through getAccessors. Each matching accessor then adds its objects, or
 * removes and re-adds them. All of them are recorded by bean name in one ItemReflashedEvent, which
 * goes to itemReflashed after the loop. The single-name refresh instead fires one event per match.
 * setApplicationContext must have run before any operation, because every lookup goes through the
 * stored context.
 */
package com.gardelio.platform.dpframework.core.cache.core;

import com.gardelio.platform.dpframework.core.cache.event.ItemReflashedEvent;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 自定义缓存对象管理器（缓存元素类型 CacheItemType.CUSTOM_BEAN_ITEM）
 * 
 * 容器中所有实现 SysCachePoolAccessor 的Bean都是自定义缓存对象的提供者：初始化时调用其
 * addCustomCachedObj 把对象放入 customCache，刷新时先 removeCustomCacheObj 再 addCustomCachedObj。
 * 元素名称即提供者的Bean名称。
 */
public class CustomCacheBeanManager extends CacheItemManagerAdapter implements ApplicationContextAware {

	private ApplicationContext applicationContext;

	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;
	}

	/**
	 * 取得容器中所有自定义缓存对象提供者
	 */
	@SuppressWarnings("unchecked")
	protected Collection<SysCachePoolAccessor> getAccessors() {
		// The beans are queried on every call, so accessors are never held here. With no accessor
		// beans the map is empty, and init, refreshAll and the Set variants fire an event with no
		// items.
		Map<String, SysCachePoolAccessor> accessors = applicationContext.getBeansOfType(SysCachePoolAccessor.class);
		return accessors.values();
	}

	/**
	 * 加载所有自定义缓存对象
	 */
	@Override
	public void init() {
		log.info("开始加载自定义缓存对象...");
		ItemReflashedEvent event = new ItemReflashedEvent(this);
		for (SysCachePoolAccessor accessor : getAccessors()) {
			accessor.addCustomCachedObj(sysCachePool);
			// The item map is keyed by bean name, which is the same name that init(Set) and
			// refresh(Set) match against.
			event.getItems().put(accessor.getBeanName(), accessor);
			log.info("自定义缓存对象：" + accessor.getBeanName() + "加载完成.");
		}
		// The event is fired even when no accessor was loaded.
		itemReflashed(event);
		log.info("自定义缓存对象加载完毕.");
	}

	/**
	 * 加载指定名称（Bean名称）的自定义缓存对象
	 */
	@Override
	public void init(Set<String> items) {
		ItemReflashedEvent event = new ItemReflashedEvent(this);
		for (SysCachePoolAccessor accessor : getAccessors()) {
			// A null set loads nothing here, whereas refresh(Set) treats null as every accessor.
			if (items != null && items.contains(accessor.getBeanName())) {
				accessor.addCustomCachedObj(sysCachePool);
				event.getItems().put(accessor.getBeanName(), accessor);
			}
		}
		itemReflashed(event);
	}

	/**
	 * 刷新所有自定义缓存对象
	 */
	@Override
	public void refreshAll() {
		ItemReflashedEvent event = new ItemReflashedEvent(this);
		for (SysCachePoolAccessor accessor : getAccessors()) {
			// Removing before adding means objects the accessor no longer provides do not stay in
			// the pool after the refresh.
			accessor.removeCustomCacheObj(sysCachePool);
			accessor.addCustomCachedObj(sysCachePool);
			event.getItems().put(accessor.getBeanName(), accessor);
		}
		itemReflashed(event);
	}

	/**
	 * 刷新指定名称（Bean名称）的自定义缓存对象
	 */
	@Override
	public void refresh(Set<String> items) {
		ItemReflashedEvent event = new ItemReflashedEvent(this);
		for (SysCachePoolAccessor accessor : getAccessors()) {
			// A null set refreshes every accessor; a non-null set refreshes only the bean names it
			// contains.
			if (items == null || items.contains(accessor.getBeanName())) {
				accessor.removeCustomCacheObj(sysCachePool);
				accessor.addCustomCachedObj(sysCachePool);
				event.getItems().put(accessor.getBeanName(), accessor);
			}
		}
		itemReflashed(event);
	}

	/**
	 * 刷新指定名称（Bean名称）的自定义缓存对象
	 */
	@Override
	public void refresh(String beanName) {
		for (SysCachePoolAccessor accessor : getAccessors()) {
			// An accessor with a null bean name is never matched, and a null argument matches
			// nothing. Events are fired per match, so when no accessor matches no event is fired
			// at all.
			if (accessor.getBeanName() != null && accessor.getBeanName().equals(beanName)) {
				accessor.removeCustomCacheObj(sysCachePool);
				accessor.addCustomCachedObj(sysCachePool);
				itemReflashed(new ItemReflashedEvent(this, beanName, accessor));
			}
		}
	}

}
