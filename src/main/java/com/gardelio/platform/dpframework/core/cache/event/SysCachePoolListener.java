package com.gardelio.platform.dpframework.core.cache.event;

/**
 * <p>
 * 接收CachePool事件接口
 * </p>
 */
public interface SysCachePoolListener {
	/**
	 * 请求刷新事件
	 * @param event
	 */
	void onAskForRefreshEvent(AskForRefreshEvent event);
	
	/**
	 * 初始化事件
	 * @param event
	 */
	void onAskForInitEvent(AskForInitEvent event);
}
