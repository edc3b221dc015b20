/*
 * Base for business services: it keeps a list of BOEvent listeners that is created on first use,
 * holds an AdvanceService hook, and offers three query hooks for subclasses to override. A
 * subclass calls fireBoEvent after a change, and each registered listener gets the callback for
 * that event type, in the order the listeners were added.
 */
package com.gardelio.platform.dpframework.core.service;

import com.gardelio.platform.dpframework.core.event.BOEvent;
import com.gardelio.platform.dpframework.core.event.BOEventListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * <p><b>功能描述：</b></p>
 * <p>提供业务逻辑层基本操作方法</p>
 */
public class BaseService {
	/**
	 * getClass() names the logger after the runtime subclass, not after BaseService.
	 */
	protected Log log = LogFactory.getLog(getClass());
	
	public AdvanceService advanceService;

	public void setAdvanceService(AdvanceService advanceService) {
		this.advanceService = advanceService;
	}
	
	private List<BOEventListener> eventListenerList;
	
	public boolean addBoEventListener(BOEventListener eventListener) {
		if(eventListener == null) {
			return false;
		}
		// The list stays null until the first listener is registered, so removal and dispatch both
		// check for that.
		if(eventListenerList == null) {
			eventListenerList = new ArrayList<BOEventListener>();
		}
		// contains compares with equals, so a listener equal to one already registered is refused
		// with false.
		if(eventListenerList.contains(eventListener)) {
			return false;
		} else {
			eventListenerList.add(eventListener);
			return true;
		}
	}
	
	public boolean removeBoEventListener(BOEventListener eventListener) {
		if(eventListener != null && eventListenerList != null) {
			return eventListenerList.remove(eventListener);
		}
		
		return false;
	}
	
	/**
	 * 列表查询的表名（可以是多表，如"A,B"），子类覆盖；空串表示使用业务对象的表
	 */
	public String _getTableName() {
		return "";
	}

	/**
	 * 列表查询的附加条件（以" AND "开头），子类覆盖；空串表示没有附加条件
	 */
	public String _getWhereSql() {
		return "";
	}

	/**
	 * 列表查询的排序（不含"ORDER BY"），子类覆盖；空串表示使用缺省排序
	 */
	public String _getOrderBySql() {
		return "";
	}
	
	/**
	 * A type code that matches no case notifies nobody. Callbacks must not add or remove
	 * listeners, because the for-each over the ArrayList would then throw
	 * ConcurrentModificationException.
	 */
	protected void fireBoEvent(BOEvent boEvent) {
		if(eventListenerList != null) {
			switch(boEvent.getType()) {
			case BOEvent.TYPE_ADD:
				for(BOEventListener boEventListener : eventListenerList) {
					boEventListener.boAdded(boEvent);
				}
				break;
			case BOEvent.TYPE_DELETE:
				for(BOEventListener boEventListener : eventListenerList) {
					boEventListener.boDeleted(boEvent);
				}
				break;
			case BOEvent.TYPE_UPDATE:
				for(BOEventListener boEventListener : eventListenerList) {
					boEventListener.boUpdated(boEvent);
				}
				break;
			}
		}
	}
}
