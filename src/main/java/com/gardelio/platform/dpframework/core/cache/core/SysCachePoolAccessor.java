package com.gardelio.platform.dpframework.core.cache.core;

/**
 * 系统缓存池
 */
public interface SysCachePoolAccessor {

	/**
	 * 将SysCachePool 作为参数传入
	 * 
	 * @param syscachePool
	 */
	public void addCustomCachedObj(SysCachePool syscachePool);

	/**
	 * 将SysCachePool 作为参数传入
	 * 
	 * @param syscachePool
	 */
	public void removeCustomCacheObj(SysCachePool syscachePool);

	public String getBeanName();
}
