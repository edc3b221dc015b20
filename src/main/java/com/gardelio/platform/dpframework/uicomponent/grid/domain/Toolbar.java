/*
 * Describes one grid toolbar button: id, BO method name, button text, JS handler function name,
 * icon style class and the BO Method object itself. Setters store values unchecked. The Method is
 * kept by reference, so the button and its source share one object.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.domain;

import com.gardelio.platform.bo.domain.Method;

/**
 * 表格工具栏按钮，由 ToolbarCodeBuilder 生成Ext按钮配置
 */
public class Toolbar {

	/** 按钮id */
	private String id;

	/** 名称（BO方法名） */
	private String name;

	/** 按钮文本 */
	private String title;

	/** 点击时调用的JS函数名 */
	private String handler;

	/** 图标样式 */
	private String iconCls;

	/** 对应的BO方法 */
	private Method method;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHandler() {
		return handler;
	}

	public void setHandler(String handler) {
		this.handler = handler;
	}

	public String getIconCls() {
		return iconCls;
	}

	public void setIconCls(String iconCls) {
		this.iconCls = iconCls;
	}

	public Method getMethod() {
		return method;
	}

	public void setMethod(Method method) {
		this.method = method;
	}
}
