package com.gardelio.platform.dpframework.core.cache.event;

/**
 * <p>
 * 接收组建刷新事件接口
 * </p>
 */
public interface ItemReflashedListener {
	/**
	 * CIM数据刷新后事件响应
	 * @param event
	 */
	void onItemReflashed(ItemReflashedEvent event);
}
