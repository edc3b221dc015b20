/*
 * Builds the outbox grid definition. Parallel arrays pair message columns (alias M) with addressee
 * columns (alias D), and the addressee name and type are wrapped in MAX. buildGrid sets per-index
 * widths, renderers, dictionary tables and date type codes on top of default values. Its toolbar
 * offers create, copy-create and delete, whose handlers line up with the controller's _create,
 * _copyCreate and _deletes.
 */
package com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid handler of Outbox
 */

public class OutboxGrid extends GridTagHandler {
	private String[] processColumn;
	private String[] processColumnTitle;
	private String[] processColumnName; 
	public OutboxGrid(){
		// The arrays must stay equal in length and in the same order, because buildGrid reads all
		// three by the same index.
		this.processColumn = new String[]{
				"M.USERMESSAGEID",
				"M.TITLE",
				"D.ADDRESSEEID",
				"MAX(D.ADDRESSEENAME)",
				"MAX(D.ADDRESSEETYPE)",
				"M.CREATETIME",
				"M.SENDDATE",
				"M.MESSAGETYPE"
		};
		this.processColumnName = new String[]{
				"userMessageId",
				"title",
				"addresseeId",
				"addresseeName",
				"addresseeType",
				"createTime",
				"sendDate",
				"messageType"
		};
		this.processColumnTitle = new String[]{
				"操作",
				"标题",
				"收件ID",
				"收件人",
				"收件人类型",
				"创建时间",
				"发送时间",
				"消息类型"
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
			// The message id column is rendered through "_manager", which makes it the action
			// column titled 操作.
			if (i == 0) {
				column.setRenderer("_manager");
			}
			if (i == 2) column.setVisibility(false);
			// Sets the name to the same value the array already gives for index 3.
			if (i == 3) column.setName("addresseeName");
			if (i == 4){
				column.setWidth("80");
				// Index 4 overrides the array name with "addreseeType", is narrowed to width 80,
				// and resolves values through the YDWFACTORTYPE dictionary with type code "06".
				column.setName("addreseeType");
				column.setDictTableName("YDWFACTORTYPE");
				column.setColumnTypeCode("06");
				column.setColumnType("string");
			}
			// The creation and send times (indexes 5 and 6) use type code "05" instead of the
			// default "01".
			if (i == 5 || i == 6){
				column.setColumnTypeCode("05");
				column.setColumnType("string");
			}
			// The message type column uses width 90 and resolves values through the YDMESSAGETYPE
			// dictionary.
			if (i == 7){
				column.setWidth("90");
				column.setDictTableName("YDMESSAGETYPE");
				column.setColumnTypeCode("06");
				column.setColumnType("string");
			}
			columnSet.add(column);
		}
		grid.setColumns(columnSet);
		// Toolbar buttons are added in the order create, copy-create, delete.
		Toolbar createToolbar = new Toolbar();
		createToolbar.setHandler("_create");
		createToolbar.setTitle("创建");
		createToolbar.setIconCls("icon-add");
		//复制创建
		Toolbar copyCreateToolbar = new Toolbar();
		copyCreateToolbar.setHandler("_copyCreate");
		copyCreateToolbar.setTitle("复制创建");
		copyCreateToolbar.setIconCls("icon-add");
		Toolbar delToolbar = new Toolbar();
		delToolbar.setHandler("_deletes");
		delToolbar.setTitle("删除");
		delToolbar.setIconCls("icon-delete");
		List<Toolbar> toolbarList = new ArrayList<Toolbar>();
		toolbarList.add(createToolbar);
		toolbarList.add(copyCreateToolbar);
		toolbarList.add(delToolbar);
		grid.setToolbar(toolbarList);
		this.setGrid(grid);
	}
}
