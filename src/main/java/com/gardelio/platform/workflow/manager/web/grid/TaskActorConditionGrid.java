/*
 * Defines the grid of conditional task participants, with a row check box, eight columns and
 * create/delete toolbar buttons. The constructor fills three parallel arrays and calls
 * `buildGrid`. `buildGrid` gives the first column the `_editActor` renderer and hides indexes 1 to
 * 4.
 */
package com.gardelio.platform.workflow.manager.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程图基本信息 class.
 */
public class TaskActorConditionGrid extends GridTagHandler {

	/** 流程图基本信息列定义. */
	private String[] processColumn = {};
	/** 流程图基本信息列定义中文. */
	private String[] processColumnTitle = {};
	/** 流程图基本信息列定义英文. */
	private String[] processColumnName = {};

	/**
	 * 流程图基本信息列定义.
	 */
	public TaskActorConditionGrid() {
		// `A.TSKACTCONDID` appears twice. Index 0 (`id`, empty title) carries the `_editActor`
		// link, and index 1 (`tskActCondId`, titled 编号) is hidden.
		processColumn = new String[] {"A.TSKACTCONDID", "A.TSKACTCONDID", "A.PROCESSID", "A.NODEID", "A.IFSTATEMENTJSON",
				"A.IFSTATEMENT","A.THENSTATEMENTTYPE","A.THENSTATEMENTTEXT"};
		processColumnName = new String[] { "id","tskActCondId", "processId", "nodeId", "ifStatementJson",
				"ifStatement","thenStatementType","thenStatementText"};
		processColumnTitle = new String[] { "","编号", "任务ID", "节点ID","参与者Json条件","参与者条件", "参与者类型","参与者" };
		buildGrid();
	}

	@Override
	public void buildGrid() {
		Grid grid = new Grid();
		// Turns on the grid's check box column for each row.
		grid.setNeedCheckBox(true);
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
			if (i == 0) {
				column.setRenderer("_editActor");
			}
			// Hides indexes 1 to 4 (number, process ID, node ID, JSON condition). Visible are the
			// editor column, the readable condition, the participant type and the participant.
			if (i> 0&&i<5) {
				column.setVisibility(false);
			}
			columnSet.add(column);
		}
		grid.setColumns(columnSet);

		/** 工具条相关事件. */
		Toolbar createToolbar = new Toolbar();
		// Toolbar buttons call the client functions `_createActor` and `_deleteActor`.
		createToolbar.setHandler("_createActor");
		createToolbar.setTitle("添加参与人");
		createToolbar.setIconCls("icon-add");

		Toolbar deleteToolbar = new Toolbar();
		deleteToolbar.setHandler("_deleteActor");
		deleteToolbar.setTitle("删除参与人");
		deleteToolbar.setIconCls("icon-delete");

		List<Toolbar> toolbarList = new ArrayList<Toolbar>();
		toolbarList.add(createToolbar);
		toolbarList.add(deleteToolbar);
		grid.setToolbar(toolbarList);
		setGrid(grid);
	}

}
