/*
 * Collects what the Ext code builders need to emit a grid: identity and titles, columns, toolbar
 * buttons, query editors and a set of display switches. Most members are stored values. getName is
 * the one derived value, falling back from name to gridId to boName. The columns and column-editor
 * lists start empty, and their setters replace null with a fresh list; setToolbar stores whatever
 * it is given, null included.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.domain;

import com.gardelio.platform.dpframework.uicomponent.grid.editor.ColumnEditor;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格定义：列、工具栏、查询编辑器及显示开关，由 grid.builder 下的各构造器生成Ext代码。
 * 来源于BO的表格配置（GridService.getBoGrid）或各 *Grid 类手工构造。
 */
public class Grid {

	/** 表格id，多个表格共存时用于区分JS函数名 */
	private String gridId;

	/** 表格名称，用于增行/删行按钮的JS函数名，未设置时取gridId，再取boName */
	private String name;

	/** 业务对象名 */
	private String boName;

	/** 标题 */
	private String title;

	/** 宽度 */
	private int width;

	/** 附加信息（搜索帮助的全局配置） */
	private String userAttributeCode;

	/** 列 */
	private List<Column> columns = new ArrayList<Column>();

	/** 工具栏按钮 */
	private List<Toolbar> toolbar = new ArrayList<Toolbar>();

	/** 查询字段编辑器（搜索帮助） */
	private List<ColumnEditor> columnEditors = new ArrayList<ColumnEditor>();

	/** 是否可编辑（可编辑时增加增行、删行按钮） */
	private boolean editable;

	/** 是否按行校验操作权限 */
	private boolean needAuthentication;

	/** 是否显示复选框 */
	private boolean needCheckBox;

	/** 列宽是否固定 */
	private boolean fixed;

	/** JS函数名是否加表格名后缀（命名空间） */
	private boolean nameSapceSupport;

	/** 是否显示工具栏（不显示时操作列也不生成编辑、删除链接） */
	private boolean needToolbar = true;

	/** 是否显示全部操作列（否则只显示查看链接） */
	private boolean needOperationColumn = true;

	public String getGridId() {
		return gridId;
	}

	public void setGridId(String gridId) {
		this.gridId = gridId;
	}

	/**
	 * Each candidate is skipped when StringUtils.isNullBlank reports it as null or blank. For
	 * example, name " " with gridId "g1" gives "g1". boName is returned as the last resort even
	 * when it is itself null or blank.
	 */
	public String getName() {
		if (!StringUtils.isNullBlank(name)) {
			return name;
		}
		if (!StringUtils.isNullBlank(gridId)) {
			return gridId;
		}
		return boName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBoName() {
		return boName;
	}

	public void setBoName(String boName) {
		this.boName = boName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public String getUserAttributeCode() {
		return userAttributeCode;
	}

	public void setUserAttributeCode(String userAttributeCode) {
		this.userAttributeCode = userAttributeCode;
	}

	/**
	 * Returns the stored list itself, so adding to it changes the grid.
	 */
	public List<Column> getColumns() {
		return columns;
	}

	public void setColumns(List<Column> columns) {
		this.columns = columns == null ? new ArrayList<Column>() : columns;
	}

	public List<Toolbar> getToolbar() {
		return toolbar;
	}

	/**
	 * Unlike setColumns and setColumnEditors, null is stored as is, so getToolbar can then return
	 * null.
	 */
	public void setToolbar(List<Toolbar> toolbar) {
		this.toolbar = toolbar;
	}

	public List<ColumnEditor> getColumnEditors() {
		return columnEditors;
	}

	public void setColumnEditors(List<ColumnEditor> columnEditors) {
		this.columnEditors = columnEditors == null ? new ArrayList<ColumnEditor>() : columnEditors;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean isNeedAuthentication() {
		return needAuthentication;
	}

	public void setNeedAuthentication(boolean needAuthentication) {
		this.needAuthentication = needAuthentication;
	}

	public boolean isNeedCheckBox() {
		return needCheckBox;
	}

	public void setNeedCheckBox(boolean needCheckBox) {
		this.needCheckBox = needCheckBox;
	}

	public boolean isFixed() {
		return fixed;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	public boolean isNameSapceSupport() {
		return nameSapceSupport;
	}

	public void setNameSapceSupport(boolean nameSapceSupport) {
		this.nameSapceSupport = nameSapceSupport;
	}

	/**
	 * needToolbar and needOperationColumn default to true; the other switches default to false.
	 */
	public boolean isNeedToolbar() {
		return needToolbar;
	}

	public void setNeedToolbar(boolean needToolbar) {
		this.needToolbar = needToolbar;
	}

	public boolean isNeedOperationColumn() {
		return needOperationColumn;
	}

	public void setNeedOperationColumn(boolean needOperationColumn) {
		this.needOperationColumn = needOperationColumn;
	}
}
