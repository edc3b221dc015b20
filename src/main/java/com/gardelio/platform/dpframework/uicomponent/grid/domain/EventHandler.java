/*
 * Pairs an event name with the name of the JS function that handles it. Both fields are plain
 * strings, null until set.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.domain;

/**
 * 表格列上的事件处理：事件名及其处理函数名（JS函数）
 */
public class EventHandler {

	/** 事件名 */
	private String eventName;

	/** 处理函数名 */
	private String eventHandler;

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEventHandler() {
		return eventHandler;
	}

	public void setEventHandler(String eventHandler) {
		this.eventHandler = eventHandler;
	}
}
