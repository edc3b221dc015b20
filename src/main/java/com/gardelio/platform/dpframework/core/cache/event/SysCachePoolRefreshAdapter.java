/*
 * Base for Spring listeners that routes application events to the two cache-pool callbacks,
 * leaving subclasses to implement both.
 */
package com.gardelio.platform.dpframework.core.cache.event;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;

/**
 * <p>
 * 适配接收系统数据Cache刷新事件
 * </p>
 */
public abstract class SysCachePoolRefreshAdapter implements
		SysCachePoolListener, ApplicationListener {

	protected Log log = LogFactory.getLog(this.getClass());
	
	public abstract void onAskForRefreshEvent(AskForRefreshEvent event);
	/**
	 * 初始化事件
	 * @param event
	 */
	public abstract void onAskForInitEvent(AskForInitEvent event);

	/**
	 * Dispatch is by runtime type, and any other application event is ignored, so subclasses see
	 * only refresh and init requests.
	 */
	public void onApplicationEvent(ApplicationEvent ae) {
		if (ae instanceof AskForRefreshEvent) {
			onAskForRefreshEvent((AskForRefreshEvent) ae);
		}else if (ae instanceof AskForInitEvent) {
			onAskForInitEvent((AskForInitEvent) ae);
		}

	}
}
