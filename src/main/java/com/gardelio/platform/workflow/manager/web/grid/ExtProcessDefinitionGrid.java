/*
 * Defines the column layout of the extended node grid from three parallel arrays filled in the
 * constructor. `buildGrid` reads the arrays by index, uses a default width of 100 and gives the
 * first column the `_manager` renderer at width 180. It hides every column from index 3 on, and
 * there is no toolbar.
 */
package com.gardelio.platform.workflow.manager.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程图基本信息 class.
 */
public class ExtProcessDefinitionGrid extends GridTagHandler {

	/** 流程图基本信息列定义. */
	private String[] processColumn = {};
	/** 流程图基本信息列定义中文. */
	private String[] processColumnTitle = {};
	/** 流程图基本信息列定义英文. */
	private String[] processColumnName = {};

	/**
	 * 流程图基本信息列定义.
	 */
	public ExtProcessDefinitionGrid() {
		processColumn = new String[] { "J.ID_", "J.NAME_","D.DDTEXT", "RTRIM(J.CLASS_)","N.EXTPROCESSID", "J.SUBPROCESSDEFINITION_" };
		processColumnName = new String[] { "ID_", "name_", "ddtext","class_","extProcessId", "subProcessDefinition_" };
		processColumnTitle = new String[] { "操作", "节点名称", "节点类型","节点类", "扩展节点定义ID","子流程JBPM流程定义ID" };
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
			// Index 3 is the expression `RTRIM(J.CLASS_)`, so its name is set by hand to `class_`,
			// which is also the value in `processColumnName`.
			if(i!=3){
				column.setName(processColumnName[i]);
			}else{
				column.setName("class_");
			}
			column.setTitle(processColumnTitle[i]);
			column.setColumnTypeCode("01");
			column.setWidth("100");
			if (i == 0) {
				column.setRenderer("_manager");
				column.setWidth("180");
			}
			// Indexes 3 to 5 (class, extended node ID, sub-process definition ID) are hidden but
			// still part of the column set. Only the first three columns are visible.
			if(i>=3){
				column.setVisibility(false);
			}
			columnSet.add(column);
		}
		grid.setColumns(columnSet);
		setGrid(grid);
	}
}
