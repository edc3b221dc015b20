/*
 * Builds a grid definition for a user/user-group list. The constructor fills three arrays that run
 * in parallel by index: the column expression, the field name and the title. It then calls
 * buildGrid, which turns each index into a Column, hides some columns and gives two of them
 * dictionary lookups. Two toolbar buttons are attached and the grid is stored through setGrid. The
 * arrays must be filled before buildGrid runs, which the constructor's order ensures.
 */
package com.gardelio.platform.basicApp.authManage.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

public class UserUserGroupGrid extends GridTagHandler {
	/**
	 * The three arrays are matched by position, and the loop reads the other two by this array's
	 * length, so all three must have the same number of entries.
	 */
	private String [] userUserGroupColumn = {};
	private String [] userUserGroupColumnTitle = {};
	private String [] userUserGroupColumnName = {};


	public UserUserGroupGrid() {
		userUserGroupColumn = new String [] {"T.USERGROUPID","T.USERGROUPUSERID","T.USERID","T.USERNAME","T.ISLOCK","T.USERTYPE","T.MANDT"};
		userUserGroupColumnName = new String [] {"usergroupid","userGroupUserId","userId","userName","isLock","userType","mandt"};
		userUserGroupColumnTitle = new String [] {"用户组ID","主键ID","用户ID","用户名","锁定","用户类型","客户端"};
		buildGrid();
	}

	public void buildGrid() {
		Grid grid = new Grid();
		Column column;
		List<Column> columnSet = new ArrayList<Column>();

		for (int i = 0; i < userUserGroupColumn.length; i++) {
			column = new Column();
			column.setColumnName(userUserGroupColumn[i]);
			column.setName(userUserGroupColumnName[i]);
			column.setTitle(userUserGroupColumnTitle[i]);
			column.setColumnTypeCode("01");
			column.setWidth("200");
			// Indexes 0 to 2 (the group id, row id and user id) are kept in the grid but not
			// shown.
			if (i <= 2){
				column.setVisibility(false);
			}
			// Index 4 (T.ISLOCK) and index 5 (T.USERTYPE) override the default type code "01" with
			// "06" and bind a dictionary table with a string column type.
			if (i == 4){
				column.setDictTableName("YDISLOCK");
				column.setColumnTypeCode("06");
				column.setColumnType("string");
			}
			if (i == 5){
				column.setDictTableName("YDUSERTYPE");
				column.setColumnTypeCode("06");
				column.setColumnType("string");
			}
			// Index 6 renames the field from "mandt" to "client" and hides it.
			if (i == 6) {
				column.setName("client");
				column.setVisibility(false);
			}
			columnSet.add(column);
		}
		grid.setColumns(columnSet);
		// toolbar 分配用户
		Toolbar createToolbar = new Toolbar();
		// Handler names are the script functions the buttons call; the list order sets the order
		// of the buttons.
		createToolbar.setHandler("_assiguser");
		createToolbar.setTitle("分配用户");
		createToolbar.setIconCls("icon-add");
		// toolbar 删除用户
		Toolbar deleteToolbar = new Toolbar();
		deleteToolbar.setHandler("_deleteuser");
		deleteToolbar.setTitle("删除用户");
		deleteToolbar.setIconCls("icon-delete");
		// toolbar 列表
		List<Toolbar> toolbarList  = new ArrayList<Toolbar>();
		toolbarList.add(createToolbar);
		toolbarList.add(deleteToolbar);
		grid.setToolbar(toolbarList);
		// 设置grid属性
		this.setGrid(grid);
	}

}
