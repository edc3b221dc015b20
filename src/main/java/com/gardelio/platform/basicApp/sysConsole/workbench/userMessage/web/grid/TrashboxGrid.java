/*
 * Builds the trash-box grid definition from parallel arrays. They pair trash columns (alias T) and
 * message columns (alias M) with property names and titles. buildGrid hides the message and
 * addressee ids and renders the trash id as the action column. It resolves the sender through the
 * YUSER dictionary and adds restore and delete buttons to the toolbar.
 */
package com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid handler of Trashbox
 */

public class TrashboxGrid extends GridTagHandler {
	private String[] processColumn;
	private String[] processColumnTitle;
	private String[] processColumnName; 
	public TrashboxGrid(){
		// All three arrays hold six entries in matching order, and buildGrid reads them by the
		// same index.
		this.processColumn = new String[]{
				"T.TRASHBOXID",
				"T.USERMESSAGEID",
				"T.ADDRESSEEID",
				"M.TITLE",
				"M.SENDER",
				"T.DELETEDTIME" 
		};
		this.processColumnName = new String[]{
				"trashBoxId",
				"userMessageId",
				"addresseeId",
				"title",
				"sender",
				"deletedTime"

		};
		this.processColumnTitle = new String[]{
				"操作",
				"用户消息ID","收件人ID",
				"标题",
				"发件人",
				"删除时间"
		};
		buildGrid();
	}
		  
	public void buildGrid() {
		int viewLength = this.processColumn.length;
		Grid grid = new Grid();
		Column column;
		List<Column> columnSet = new ArrayList<Column>();
		for (int i = 0; i < viewLength; i++) {
			column = new Column();
			column.setColumnName(this.processColumn[i]);
			column.setName(this.processColumnName[i]);
			column.setTitle(this.processColumnTitle[i]);
			column.setColumnTypeCode("01");
			column.setWidth("120");
			// The trash id column is rendered through "_manager", under the title 操作.
			if (i == 0) {
				column.setRenderer("_manager");
			}
			// The message and addressee ids stay in the grid as hidden columns.
			if (i == 1 || i == 2) column.setVisibility(false);
			// The sender column switches from type "01" to "06" and resolves values through the
			// YUSER dictionary.
			if (i == 4){
				column.setDictTableName("YUSER");
				column.setColumnTypeCode("06");
				column.setColumnType("string");
			}
			columnSet.add(column);
		}
		grid.setColumns(columnSet);
		// The restore button uses the handler "_restores" and is listed before delete.
		Toolbar restoreToolbar = new Toolbar();
		restoreToolbar.setHandler("_restores");
		restoreToolbar.setTitle("还原");
		restoreToolbar.setIconCls("icon-add");
		Toolbar delToolbar = new Toolbar();
		delToolbar.setHandler("_deletes");
		delToolbar.setTitle("删除");
		delToolbar.setIconCls("icon-delete");
		List<Toolbar> toolbarList = new ArrayList<Toolbar>();
		toolbarList.add(restoreToolbar);
		toolbarList.add(delToolbar);
		grid.setToolbar(toolbarList);
		this.setGrid(grid);
	}
}
