/*
 * Builds the inbox grid definition from parallel arrays that pair SQL columns from aliases M, D
 * and R with property names and titles. buildGrid gives each column defaults, then adjusts
 * particular indexes for renderers, a user dictionary lookup and hidden id columns. Its toolbar
 * offers create, reply and delete, in that order.
 */
package com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid handler of Inbox
 */

public class InboxGrid extends GridTagHandler {
	private String[] processColumn;
	private String[] processColumnTitle;
	private String[] processColumnName; 
	public InboxGrid(){
		// M.SENDER appears at both index 4 and index 6. buildGrid renames index 6 to senderId and
		// index 7 to rUserMessageId, so the names differ from the array values.
		this.processColumn = new String[]{
				"M.USERMESSAGEID",
				"D.ADDRESSEEID",
				"M.TITLE",
				"D.ISREADED",
				"M.SENDER",
				"M.SENDDATE",
				"M.SENDER",
				"R.USERMESSAGEID"
		};
		this.processColumnName = new String[]{
				"userMessageId",
				"addresseeId",
				"title",
				"isReaded",
				"sender",
				"sendDate",
				"sender",
				"usermessageid"
		};
		this.processColumnTitle = new String[]{
				"消息ID",
				"操作",
				"标题",
				"已读",
				"发送者",
				"接收时间",
				"发送者ID",
				"已读消息ID"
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
			column.setWidth("100");
			// These special cases are keyed by array position, so reordering the arrays requires
			// updating every index check below.
			if (i == 0) {
				column.setVisibility(false);
			}
			// The addressee id column is rendered through "_manager", which makes it an action
			// column titled 操作.
			if (i == 1) {
				column.setRenderer("_manager");
			}
			if (i == 3) {
				column.setRenderer("_isReaded");
			}
			// The visible sender column switches from type "01" to "06" and gets the YUSER
			// dictionary table.
			if (i == 4){
				column.setDictTableName("YUSER");
				column.setColumnTypeCode("06");
				column.setColumnType("string");
			}
			if (i == 6){
				column.setVisibility(false);
				column.setName("senderId");
			}
			if (i == 7){
				column.setVisibility(false);
				column.setName("rUserMessageId");
			}
			columnSet.add(column);
		}
		grid.setColumns(columnSet);
		// Toolbar buttons are added in the order create, reply, delete.
		Toolbar createToolbar = new Toolbar();
		createToolbar.setHandler("_create");
		createToolbar.setTitle("创建");
		createToolbar.setIconCls("icon-add");
		//回复
		Toolbar replyToolbar = new Toolbar();
		replyToolbar.setHandler("_reply");
		replyToolbar.setTitle("回复");
		replyToolbar.setIconCls("icon-add");
		Toolbar delToolbar = new Toolbar();
		delToolbar.setHandler("_deletes");
		delToolbar.setTitle("删除");
		delToolbar.setIconCls("icon-delete");
		List<Toolbar> toolbarList = new ArrayList<Toolbar>();
		toolbarList.add(createToolbar);
		toolbarList.add(replyToolbar);
		toolbarList.add(delToolbar);
		grid.setToolbar(toolbarList);
		this.setGrid(grid);
	
	}
}
