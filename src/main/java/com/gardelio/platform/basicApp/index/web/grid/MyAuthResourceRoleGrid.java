/*
 * Defines the grid for the current user's role permissions: six columns and one transfer button,
 * built by the constructor. The constructor fills three parallel arrays: SQL expressions under
 * alias T, explicit column names and titles. buildGrid pairs them by index into Column objects
 * before passing the Grid to setGrid.
 */
package com.gardelio.platform.basicApp.index.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的权限--角色列表
 * 
 */
public class MyAuthResourceRoleGrid extends GridTagHandler {

	/**
	 * 角色Grid列表的列属性
	 */
	private String[] myAuthResourceRoleColumn = new String[] {};

	/**
	 * 角色Grid列表的列标题
	 */
	private String[] myAuthResourceRoleColumnTitle = new String[] {};
	
	/**
	 * 角色Grid列表的列名
	 */
	private String[] myAuthResourceRoleColumnName = new String[] {};

	/**
	 * 构造函数，初始化Grid列表属性和列标题
	 */
	public MyAuthResourceRoleGrid() {
		// The three arrays are read by the same index, so each needs at least as many entries as
		// this one, in the same order. buildGrid hides index 0 and gives index 4 the time type
		// code.
		this.myAuthResourceRoleColumn = new String[] { "T.ROLEID", "T.ROLENAME", "T.ROLEDESC", "T.MODIFYUSERNAME","T.LASTMODIFYTIME", "T.ISAUTHREMOVE" };
		// Names are supplied directly and mix case, as with "ModifyUserName" for
		// "T.MODIFYUSERNAME".
		this.myAuthResourceRoleColumnName = new String[] { "ROLEID", "ROLENAME", "ROLEDESC", "ModifyUserName", "lastmodifytime", "isAuthRemove" };
		this.myAuthResourceRoleColumnTitle = new String[] { "角色ID", "角色名", "角色描述", "最后修改人", "最后修改时间", "是否转移" };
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
		for (int i = 0; i < myAuthResourceRoleColumn.length; i++) {
			Column column = new Column();
			column.setColumnName(myAuthResourceRoleColumn[i]);
			column.setName(myAuthResourceRoleColumnName[i]);
			column.setTitle(myAuthResourceRoleColumnTitle[i]);
			column.setColumnTypeCode("01");
			column.setWidth("160");
			// The role id at index 0 stays among the columns but is hidden.
			if(i==0){
				column.setVisibility(false);
			}
			// Index 4 is LASTMODIFYTIME and gets type code 04 instead of the 01 set just above.
			// Inserting a column before it would move that code to a different field.
			if(i==4){  //最后更新时间
				column.setColumnTypeCode("04");
			}
			columnSet.add(column);

		}

		// 设置grid的列参数集合
		grid.setColumns(columnSet);

		Toolbar authRemoveToolbar = new Toolbar();
		authRemoveToolbar.setHandler("_roleAuthRemove");// 权限转移的处理函数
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
