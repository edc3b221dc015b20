/*
 * Defines the columns of the transition grid, which lists each outgoing path, its next node and
 * its condition. The constructor fills three parallel arrays and calls `buildGrid`. `buildGrid`
 * overrides the field names, widths, types and visibility of some indexes, and on MySQL it quotes
 * the condition alias.
 */
package com.gardelio.platform.workflow.manager.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;
import com.gardelio.platform.dpframework.util.DBTypeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程图基本信息 class.
 */
public class ExtTransitionGrid extends GridTagHandler {

	/** 流程图基本信息列定义. */
	private String[] processColumn = {};
	/** 流程图基本信息列定义中文. */
	private String[] processColumnTitle = {};
	/** 流程图基本信息列定义英文. */
	private String[] processColumnName = {};

	/**
	 * 流程图基本信息列定义.
	 */
	public ExtTransitionGrid() {
		processColumn = new String[] { "A.ID_", "TT.NAME_","T.EXTENDTRANSITIONID","AA.NAME_", "T.CONDITIONTYPE", "T.CONDITION","T.PROCESSID","T.EXTPROCESSID" };
		processColumnName = new String[] { "id_", "transitionName","extendTransitionId", "name_", "conditionType", "condition","processId","extProcessId" };
		processColumnTitle = new String[] { "条件设置", "路径名", "路径配置ID","下一节点", "条件类型", "条件内容","流程定义ID", "扩展流程定义ID" };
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
			// Index 0 (`A.ID_`) is named `nodeId` and index 3 (`AA.NAME_`) is named
			// `nextNodeName`. All other indexes take their name from `processColumnName`.
			if (i != 0 && i != 3) {
				column.setName(processColumnName[i]);
			} else if (i == 0) {
				column.setName("nodeId");
			} else {
				column.setName("nextNodeName");
			}
			if(i==5){
				column.setWidth("220");
				// CONDITION为MySQL保留字，作列别名时须加引号
				if ("MySql".equals(DBTypeUtils.getDbType())) {
					column.setName("`" + processColumnName[i] + "`");
				}
			}
			column.setTitle(processColumnTitle[i]);
			column.setColumnTypeCode("01");
			column.setColumnType("string");
			// This line sets the width again for every column, so index 5 stays at 220 and every
			// other column gets 120.
			column.setWidth(i == 5 ? "220" : "120");
			// The first column is set to numeric type code 02 (`float`) and drawn by the
			// `_manager` renderer.
			if (i == 0) {
				column.setRenderer("_manager");
				column.setColumnTypeCode("02");
				column.setColumnType("float");
			}
			// The path configuration ID and the two process IDs are hidden. Indexes 0, 1, 3, 4 and
			// 5 stay visible.
			if (i == 2||i==6||i==7) {
				column.setVisibility(false);
			}
			// The condition type column shows values through the dictionary YDWFCONDITIONTYPE.
			if (i == 4) {
				column.setDictTableName("YDWFCONDITIONTYPE");
				column.setColumnTypeCode("06");
				column.setColumnType("string");
			}
			columnSet.add(column);
		}
		grid.setColumns(columnSet);
		setGrid(grid);
	}
}
