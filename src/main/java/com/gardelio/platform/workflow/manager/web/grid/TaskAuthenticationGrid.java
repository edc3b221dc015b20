/*
 * Defines the grid of field permissions for a node and business object. The constructor fills
 * three parallel arrays and calls `buildGrid`. `buildGrid` hides the ID, node and business object
 * columns, and turns the allowed operation column into a dictionary column with an editor. It adds
 * a single toolbar button, the assign button.
 */
package com.gardelio.platform.workflow.manager.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.editor.ColumnEditor;
import com.gardelio.platform.dpframework.uicomponent.grid.editor.ColumnEditorFactory;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程图基本信息 class.
 */
public class TaskAuthenticationGrid extends GridTagHandler {

	/** 流程图基本信息列定义. */
	private String[] processColumn = {};
	/** 流程图基本信息列定义中文. */
	private String[] processColumnTitle = {};
	/** 流程图基本信息列定义英文. */
	private String[] processColumnName = {};

	/**
	 * 流程图基本信息列定义.
	 */
	public TaskAuthenticationGrid() {
		processColumn = new String[] { "A.AUTHFIELDID", "A.NODEID", "A.BOID", "A.FIELDNAME", "A.FIELDDESC","A.ALLOWOPERATIONTYPE" };
		processColumnName = new String[] { "authFieldId", "nodeId", "boId", "fieldName", "fieldDesc","allowOperationType" };
		processColumnTitle = new String[] { "编号", "节点ID", "业务对象", "属性名", "属性描述", "允许的操作" };
		buildGrid();
	}

	@Override
	public void buildGrid() {
		Grid grid = new Grid();
		List<Column> columnSet = new ArrayList<Column>();
		/** 构建列对象值并放置到数组中. */
		for (int i = 0; i < processColumn.length; i++) {
			Column column = new Column();
			column.setColumnName(processColumn[i]);
			column.setName(processColumnName[i]);
			column.setTitle(processColumnTitle[i]);
			column.setColumnTypeCode("01");
			column.setColumnType("string");
			column.setWidth("120");
			// Index 5 (`allowOperationType`) shows values from the dictionary YDOPERATIONTYPE and
			// gets its editor from `ColumnEditorFactory` by type code 06.
			if (i == 5) {
				column.setDictTableName("YDOPERATIONTYPE");
				column.setColumnTypeCode("06");
				column.setColumnType("string");
				ColumnEditor columnEditor = ColumnEditorFactory.getColumnEditor("06");
				columnEditor.setColumn(column);
				column.setColumnEditor(columnEditor);
			}
			// Indexes 0 to 2 (permission ID, node ID, business object) are hidden. Users see the
			// field name, field description and allowed operation.
			if (i < 3) {
				column.setVisibility(false);
			}
			columnSet.add(column);
		}
		grid.setColumns(columnSet);

		/** 工具条相关事件. */
		Toolbar createToolbar = new Toolbar();
		// This grid has only a create button (分配数据权限) and no delete button.
		createToolbar.setHandler("_create");
		createToolbar.setTitle("分配数据权限");
		createToolbar.setIconCls("icon-add");

		List<Toolbar> toolbarList = new ArrayList<Toolbar>();
		toolbarList.add(createToolbar);
		grid.setToolbar(toolbarList);
		setGrid(grid);
	}

}
