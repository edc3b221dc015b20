/*
 * Abstract base for objects that add and remove their own entries in a SysCachePool passed to
 * them, and that learn their Spring bean name through BeanNameAware.
 */
package com.gardelio.platform.dpframework.core.cache.core;

import org.springframework.beans.factory.BeanNameAware;

/**
 * 系统缓存访问适配器
 */
public abstract class SysCacheAccessorAdapter implements SysCachePoolAccessor,
		BeanNameAware {
	/**
	 * 将SysCachePool 作为参数传入
	 * 
	 * @param syscachePool
	 */
	public abstract void addCustomCachedObj(SysCachePool syscachePool);

	/**
	 * 将SysCachePool 作为参数传入
	 * 
	 * @param syscachePool
	 */
	public abstract void removeCustomCacheObj(SysCachePool syscachePool);

	/**
	 * Set by Spring through setBeanName before the bean is used.
	 */
	protected String beanName;

	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}

	public String getBeanName() {
		return this.beanName;
	}

}
