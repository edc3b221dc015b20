/*
 * Spring application event that carries a cache item type and the name of an element to
 * initialize; both values are fixed at construction and read through the two getters.
 */
package com.gardelio.platform.dpframework.core.cache.event;

import org.springframework.context.ApplicationEvent;

/**
 * <p>
 * 请求初始化缓存元素事件：由SysCachePool接收，交给缓存元素类型对应的缓存管理器初始化指定的元素
 * </p>
 */
public class AskForInitEvent extends ApplicationEvent {

	private static final long serialVersionUID = 1L;

	/**
	 * 缓存元素类型，见 CacheItemType
	 */
	private Integer cacheItemType;

	/**
	 * 需要初始化的元素名称（如自定义缓存Bean的名称）
	 */
	private String cacheManagerName;

	/**
	 * Neither value is checked here, so a null type or name reaches the receiver as is.
	 */
	public AskForInitEvent(Object source, Integer cacheItemType, String cacheManagerName) {
		super(source);
		this.cacheItemType = cacheItemType;
		this.cacheManagerName = cacheManagerName;
	}

	public Integer getCacheItemType() {
		return cacheItemType;
	}

	public String getCacheManagerName() {
		return cacheManagerName;
	}

}
