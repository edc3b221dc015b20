/*
 * Defines the grid for the user's method permissions: five columns and a single transfer button,
 * built in the constructor. Unlike the menu grid, column names come from a third array rather than
 * from splitting the SQL expression. The T.* expressions match the columns selected by
 * MyAuthResourceMethodTableSql, whose derived table is aliased T.
 */
package com.gardelio.platform.basicApp.index.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的授权--方法列表
 * 
 */
public class MyAuthResourceMethodGrid extends GridTagHandler {

	/**
	 * 方法Grid列表的列属性
	 */
	private String[] myAuthResourceMethodColumn = new String[] {};

	/**
	 * 方法Grid列表的列标题
	 */
	private String[] myAuthResourceMethodColumnTitle = new String[] {};
	
	/**
	 * 方法Grid列表的列名
	 */
	private String[] myAuthResourceMethodColumnName = new String[] {};

	/**
	 * 构造函数，初始化Grid列表属性和列标题
	 */
	public MyAuthResourceMethodGrid() {
		// The three arrays are read together by index, so each must have at least as many entries
		// as this one, in the same order.
		this.myAuthResourceMethodColumn = new String[] { "T.AUTHRESOURCEID", "T.METHODNAME", "T.METHODDESC","T.METHODTYPE","T.ISAUTHREMOVE" };
		// Names are given explicitly, so their case can differ from the SQL expressions, as with
		// "isAuthRemove" for "T.ISAUTHREMOVE".
		this.myAuthResourceMethodColumnName = new String[] { "authresourceid", "methodname", "methoddesc", "methodtype", "isAuthRemove" };
		this.myAuthResourceMethodColumnTitle = new String[] { "权限资源ID","方法名", "方法描述", "方法类别", "是否转移" };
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
			column.setName(myAuthResourceMethodColumnName[i]);
			column.setTitle(myAuthResourceMethodColumnTitle[i]);
			column.setColumnTypeCode("01");
			column.setWidth("200");
			// Index 0, the resource id, stays in the column list but is hidden.
			if(i==0){
				column.setVisibility(false);
			}
			// The ifs here are independent, so each overrides the default 01 set above. Index 3
			// becomes a drop-down (06) backed by the YDMETHODTYPE dictionary.
			if(i==3){  //类别
				column.setColumnTypeCode("06");//下拉框
				column.setDictTableName("YDMETHODTYPE");//字典表
				column.setColumnType("string");
			}
			// The flag column holds the 'Y' or 'N' produced by the table SQL and is shown through
			// the YDYESORNO dictionary. Unlike index 3, it sets no column type.
			if(i==4){  //是否转移：是/否
				column.setColumnTypeCode("06");
				column.setDictTableName("YDYESORNO");
			}
			columnSet.add(column);

		}

		// 设置grid的列参数集合
		grid.setColumns(columnSet);

		Toolbar authRemoveToolbar = new Toolbar();
		authRemoveToolbar.setHandler("_methodAuthRemove");// 权限转移的处理函数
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
