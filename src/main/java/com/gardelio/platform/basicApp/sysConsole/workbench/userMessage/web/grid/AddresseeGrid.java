/*
 * Builds the grid definition for a message's addressees. Three parallel arrays give, index by
 * index, the SQL column (alias D), the property name and the column title. The constructor fills
 * the arrays and then calls buildGrid. buildGrid turns each index into a Column, adds a single
 * toolbar button whose handler is "_delete", and stores the result through setGrid.
 */
package com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid handler of Addressee
 */

public class AddresseeGrid extends GridTagHandler {
	private String[] processColumn;
	private String[] processColumnTitle;
	private String[] processColumnName; 
	/**
	 * The three arrays must have the same length and order. buildGrid loops over processColumn's
	 * length and indexes the other two arrays, so a shorter array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public AddresseeGrid(){
		this.processColumn = new String[]{
				"D.USERMESSAGEID",
				"D.ADDRESSEEID",
				"D.ADDRESSEENAME",
				"D.ADDRESSEE",
				"D.ADDRESSEETYPE"
		};
		this.processColumnName = new String[]{
				"userMessageId",
				"addresseeId",
				"addresseeName",
				"addressee",
				"addresseeType"
		};
		this.processColumnTitle = new String[]{
				"用户消息ID",
				"收件人信息ID",
				"收件人",
				"收件人ID",
				"收件人类型"
		};
		// Must run after the arrays are filled, because it reads them.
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
			column.setWidth("150");
			// Only index 2, the addressee name, is visible. The ids and type stay in the grid as
			// hidden columns.
			if (i != 2) column.setVisibility(false);
			columnSet.add(column);
		}
		grid.setColumns(columnSet);
		Toolbar delToolbar = new Toolbar();
		delToolbar.setHandler("_delete");
		delToolbar.setTitle("移除");
		delToolbar.setIconCls("icon-delete");
		List<Toolbar> toolbarList = new ArrayList<Toolbar>();
		toolbarList.add(delToolbar);
		grid.setToolbar(toolbarList);
		this.setGrid(grid);
	}
}
