/*
 * Defines the grid for the user's workflow-node permissions: six columns and one transfer button.
 * The constructor fills parallel arrays of SQL expressions, names and titles, then calls
 * buildGrid. buildGrid pairs the arrays by index into Column objects and passes the Grid to
 * setGrid. The TT alias matches the derived table built by MyAuthResourceWorkflowTableSql.
 */
package com.gardelio.platform.basicApp.index.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的授权--流程列表
 * 
 */
public class MyAuthResourceWorkflowGrid extends GridTagHandler {

	/**
	 * 流程Grid列表的列属性
	 */
	private String[] myAuthResourceWorkflowColumn = new String[] {};

	/**
	 * 流程Grid列表的列标题
	 */
	private String[] myAuthResourceWorkflowColumnTitle = new String[] {};
	
	/**
	 * 流程Grid列表的列名
	 */
	private String[] myAuthResourceWorkflowColumnName = new String[] {};

	/**
	 * 构造函数，初始化Grid列表属性和列标题
	 */
	public MyAuthResourceWorkflowGrid() {
		// Each expression must exist in the TT derived table, either among the view's columns or
		// as the ISAUTHREMOVE flag that the query adds. All three arrays are read with the same
		// index.
		this.myAuthResourceWorkflowColumn = new String[] { "TT.BPNAME", "TT.NODENAME", "TT.PROCESSID","TT.BPDEFID","TT.NODEID", "TT.ISAUTHREMOVE" };
		// Names are explicit rather than split from the expressions, so "nodeName" keeps its mixed
		// case.
		this.myAuthResourceWorkflowColumnName = new String[] { "bpname", "nodeName", "processid","bpdefid","nodeid", "isAuthRemove" };
		this.myAuthResourceWorkflowColumnTitle = new String[] { "流程名", "流程节点", "流程ID", "业务流程ID", "流程节点ID", "是否转移" };
		buildGrid();
	}

	/**
	 *创建列表
	 */
	@Override
	public void buildGrid() {
		// 创建grid表格
		Grid grid = new Grid();

		// 构造grid表格中列参数集合
		List<Column> columnSet = new ArrayList<Column>();

		// 循环参数，将表格列参数实例化并添加到参数集合中
		for (int i = 0; i < myAuthResourceWorkflowColumn.length; i++) {
			// No column here calls setVisibility(false), unlike the role and method grids, which
			// hide index 0.
			Column column = new Column();
			column.setColumnName(myAuthResourceWorkflowColumn[i]);
			column.setName(myAuthResourceWorkflowColumnName[i]);
			column.setTitle(myAuthResourceWorkflowColumnTitle[i]);
			column.setColumnTypeCode("01");
			column.setWidth("160");
			
			// The last column carries the 'Y'/'N' flag and is shown as a drop-down (06) over the
			// YDYESORNO dictionary.
			if(i==5){  //是否转移：是/否
				column.setColumnTypeCode("06");
				column.setDictTableName("YDYESORNO");
			}
			columnSet.add(column);

		}

		// 设置grid的列参数集合
		grid.setColumns(columnSet);

		Toolbar authRemoveToolbar = new Toolbar();
		authRemoveToolbar.setHandler("_workflowAuthRemove");// 权限转移的处理函数
		authRemoveToolbar.setTitle("权限转移给");
		authRemoveToolbar.setIconCls("icon-add");

		List<Toolbar> toolbarList = new ArrayList<Toolbar>();
		toolbarList.add(authRemoveToolbar);
		
		// 设置工具条，更多信息请参考Toolbar和ToolbarTagHandler
		grid.setToolbar(toolbarList);

		// 将grid对象赋值到grid标签
		this.setGrid(grid);
	}
}
