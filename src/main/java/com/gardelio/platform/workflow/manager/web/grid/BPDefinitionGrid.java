/*
 * Defines the columns and toolbar of the business process definition grid. The constructor fills
 * three parallel arrays (SQL column expression, field name, title) and then calls `buildGrid`.
 * `buildGrid` turns each index into a `Column` and adds three toolbar buttons, then stores the
 * result with `setGrid`.
 */
package com.gardelio.platform.workflow.manager.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.editor.ColumnEditor;
import com.gardelio.platform.dpframework.uicomponent.grid.editor.ComboBoxEditor;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务流程主表（存储应用模块、业务流程名称，业务对象与流程关联主表、业务对象描述） class.
 */
public class BPDefinitionGrid extends GridTagHandler {

	/** 业务流程主表（存储应用模块、业务流程名称，业务对象与流程关联主表、业务对象描述）列定义. */
	private String[] processColumn = {};
	/** 业务业务流程主表（存储应用模块、业务流程名称，业务对象与流程关联主表、业务对象描述）列定义中文. */
	private String[] processColumnTitle = {};
	/** 业务业务流程主表（存储应用模块、业务流程名称，业务对象与流程关联主表、业务对象描述）列定义英文. */
	private String[] processColumnName = {};

	/**
	 * 业务流程主表（存储应用模块、业务流程名称，业务对象与流程关联主表、业务对象描述）列定义.
	 */
	public BPDefinitionGrid() {
		// The three arrays are read by the same index in `buildGrid`, so they must keep equal
		// length and matching order.
		processColumn = new String[] { "F.BPDEFID", "F.APPMODEL", "F.BPNAME","F.PROCESSDEFINITIONNAME","B.DESCRIPTION", "F.BPDESC" };
		processColumnName = new String[] { "bpDefId","appModel", "bpName","processDefinitionName","description", "bpDesc" };
		processColumnTitle = new String[] { "操作", "应用模块","业务流程名称", "关联流程名","关联业务对象","描述" };
		// `buildGrid` has to run after the arrays are filled, because the field initializers leave
		// them empty and an earlier call would produce no columns.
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
			column.setWidth("120");
			// Index 0 (`F.BPDEFID`, titled 操作) is drawn by the client-side `_manager` renderer
			// instead of showing the raw ID.
			if (i == 0) {
				column.setRenderer("_manager");
			}
			// The `appModel` column is turned into a dictionary column (type 06, table YDAPPMODEL)
			// and given a non-editable combo box editor, which replaces the plain type 01 set
			// above.
			if (processColumnName[i].equalsIgnoreCase("appmodel")) {
				column.setColumnType("06");
				column.setColumnTypeCode("06");
				column.setDictTableName("YDAPPMODEL");
				ColumnEditor columnEditor = new ComboBoxEditor();
				columnEditor.setColumn(column);
				columnEditor.setEditable(false);
				columnEditor.setName(processColumn[i]);
				column.setColumnEditor(columnEditor);
			}
			columnSet.add(column);
		}
		grid.setColumns(columnSet);
		
		/** 工具条相关事件. */
		Toolbar createToolbar = new Toolbar();
		// Handler strings name client-side functions. The buttons are added to the list in the
		// order create, copy-create, delete.
		createToolbar.setHandler("_create");
		createToolbar.setTitle("创建");
		createToolbar.setIconCls("icon-add");

		Toolbar copyCreateToolbar = new Toolbar();
		copyCreateToolbar.setHandler("_copyCreate");
		copyCreateToolbar.setTitle("复制创建");
		copyCreateToolbar.setIconCls("icon-add");
		
		Toolbar delToolbar = new Toolbar();
		delToolbar.setHandler("_delete");
		delToolbar.setTitle("删除");
		delToolbar.setIconCls("icon-delete");

		List<Toolbar> toolbarList = new ArrayList<Toolbar>();
		toolbarList.add(createToolbar);
		toolbarList.add(copyCreateToolbar);
		toolbarList.add(delToolbar);
		grid.setToolbar(toolbarList);
		setGrid(grid);
	}
}
