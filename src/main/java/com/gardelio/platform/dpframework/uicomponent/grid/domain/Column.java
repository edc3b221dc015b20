/*
 * Describes one grid column for the Ext code builders. It covers the row key and title, the SQL
 * expression used by queries, the type codes, the display, sum and sort switches, and an optional
 * renderer, link, BO method, dictionary, default value, editor and event handler. Setters store
 * values unchecked. Defaults are visible, not summed, and sortable unset.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.domain;

import com.gardelio.platform.bo.domain.Method;
import com.gardelio.platform.dpframework.uicomponent.grid.editor.ColumnEditor;

/**
 * 表格列。name为属性名（数据行中的键、Ext的dataIndex），columnName为查询用的SQL字段表达式。
 * columnTypeCode为UI类型编码（01～15，见 ColumnUITypeRule），columnType为Ext记录字段类型。
 */
public class Column {

	/** 属性名 */
	private String name;

	/** 列标题 */
	private String title;

	/** SQL字段表达式，如 A.ROLEMENUID */
	private String columnName;

	/** 字段类型，如 string、float */
	private String columnType;

	/** UI类型编码 */
	private String columnTypeCode;

	/** 列宽 */
	private String width;

	/** 是否显示 */
	private boolean visibility = true;

	/** 是否合计 */
	private boolean issum;

	/** 是否可排序，为空时不输出 */
	private Boolean sortable;

	/** 渲染函数（超链接列为方法名） */
	private String renderer;

	/** 超链接地址 */
	private String linkUrl;

	/** 超链接/按钮列对应的BO方法 */
	private Method method;

	/** 字典表名（下拉框） */
	private String dictTableName;

	/** 新增行时的缺省值 */
	private String defaultValue;

	/** 列编辑器 */
	private ColumnEditor columnEditor;

	/** 列事件处理 */
	private EventHandler eventHandlers;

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

	/**
	 * Kept separate from name: queries use this expression, for example A.ROLEMENUID, while data
	 * rows are keyed by name.
	 */
	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	public String getColumnTypeCode() {
		return columnTypeCode;
	}

	public void setColumnTypeCode(String columnTypeCode) {
		this.columnTypeCode = columnTypeCode;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	/**
	 * Defaults to true, so a column created without setting this flag is shown.
	 */
	public boolean isVisibility() {
		return visibility;
	}

	public void setVisibility(boolean visibility) {
		this.visibility = visibility;
	}

	public boolean getIssum() {
		return issum;
	}

	public void setIssum(boolean issum) {
		this.issum = issum;
	}

	/**
	 * A Boolean rather than a boolean, so it has three states; null means the setting was never
	 * given.
	 */
	public Boolean getSortable() {
		return sortable;
	}

	public void setSortable(Boolean sortable) {
		this.sortable = sortable;
	}

	public String getRenderer() {
		return renderer;
	}

	public void setRenderer(String renderer) {
		this.renderer = renderer;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	/**
	 * The Method is held by reference, so the column and whoever set it share one object.
	 */
	public Method getMethod() {
		return method;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	public String getDictTableName() {
		return dictTableName;
	}

	public void setDictTableName(String dictTableName) {
		this.dictTableName = dictTableName;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public ColumnEditor getColumnEditor() {
		return columnEditor;
	}

	public void setColumnEditor(ColumnEditor columnEditor) {
		this.columnEditor = columnEditor;
	}

	/**
	 * A single EventHandler, or null when the column has no event handling.
	 */
	public EventHandler getEventHandlers() {
		return eventHandlers;
	}

	public void setEventHandlers(EventHandler eventHandlers) {
		this.eventHandlers = eventHandlers;
	}
}
