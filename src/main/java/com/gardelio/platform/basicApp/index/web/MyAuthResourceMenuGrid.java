/*
 * Defines a three-column grid for the current user's menu permissions, with one transfer button,
 * built once by the constructor. The constructor fills parallel arrays of SQL expressions and
 * titles. buildGrid then turns each pair into a Column and passes the Grid to setGrid.
 */
package com.gardelio.platform.basicApp.index.web;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的授权--菜单列表
 * 
 */
public class MyAuthResourceMenuGrid extends GridTagHandler{
	
	/**
	 * 菜单Grid列表的列属性
	 */
	private String[] myAuthResourceMethodColumn = new String[]{};
	
	/**
	 * 菜单Grid列表的列标题
	 */
	private String[] myAuthResourceRoleColumnTitle = new String[]{};
	
	/**
	 * 构造函数，初始化Grid列表属性和列标题
	 */
	public MyAuthResourceMenuGrid(){
		// Column names are the text after the dot, with case kept, so "c.NoDEID" becomes "NoDEID".
		// Each entry needs a dot, or the split index fails.
		this.myAuthResourceMethodColumn = new String[] { "c.menuId","c.NoDEID", "c.NODEDESC" };
		this.myAuthResourceRoleColumnTitle = new String[] { "菜单ID","节点id", "节点描述" };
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
		for (int i = 0; i < myAuthResourceMethodColumn.length; i++) {
			Column column = new Column();
			column.setColumnName(myAuthResourceMethodColumn[i]);
			column.setName(myAuthResourceMethodColumn[i].split("\\.")[1]);

			// Titles are read with the same index, so the title array must have at least as many
			// entries as the column array.
			column.setTitle(myAuthResourceRoleColumnTitle[i]);
			column.setColumnTypeCode("01");
			column.setWidth("200");
			// All three indices match, so every column this loop builds is hidden. A fourth entry
			// added to the arrays would be the first visible one.
			if(i==0||i==1||i==2){//第一二三列不显示
				column.setVisibility(false);
			}
			columnSet.add(column);

		}

		// 设置grid的列参数集合
		grid.setColumns(columnSet);

		Toolbar authRemoveToolbar = new Toolbar();
		authRemoveToolbar.setHandler("_menuAuthRemove");// 权限转移的处理函数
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
