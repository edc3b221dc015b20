/*
 * Defines the grid for the SapDictDetail table. The constructor fills three parallel arrays
 * (database column, property name and title), then calls buildGrid. buildGrid turns each index
 * into a Column, inserts an extra view-link column before the first, adds create, delete and
 * copy-create toolbar buttons, and stores the result with setGrid. The arrays must stay equal in
 * length and aligned, because one index reads all three.
 */
package com.gardelio.platform.basicApp.sysConsole.dictionary.web.grid;

import com.gardelio.platform.bo.domain.Method;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.EventHandler;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.editor.ColumnEditor;
import com.gardelio.platform.dpframework.uicomponent.grid.editor.TextFieldEditor;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 字典表明细
 *
 */
public class SapDictDetailGrid extends GridTagHandler {
	private String[] sapDictDetailColumn = new String[] {};
	private String[] sapDictDetailColumnTitle = new String[] {};
	private String[] sapDictDetailColumnName = new String[] {};
	public SapDictDetailGrid() {
		// Each array holds 8 entries; index i in all three describes one grid column.
		sapDictDetailColumn = new String[] {
			"YDICTDETAIL.DOMNAME",
			"YDICTDETAIL.DOMNAME",
			"YDICTDETAIL.DDTEXT"	,
			"YDICTDETAIL.DOMVALUE_L"	,
			"YDICTDETAIL.DDLANGUAGE",
			"YDICTDETAIL.VALPOS"	,
			"YDICTDETAIL.AS4LOCAL",
			"YDICTDETAIL.AS4VERS"	,
			};
		sapDictDetailColumnName = new String[] {
			"id"	,
			"domName"	,
			"ddText"	,
			"domValue_l"	,
			"ddLanguage"	,
			"valPos",
			"as4Local",
			"as4Vers"
			};
		sapDictDetailColumnTitle = new String[] {
			"操作",
			"字典表名",
			"文本",
			"值",
			"语言",
			"域值键",
			"资源库对象的活动状态 ",
			"表目的版本"
		};
		// Must run after the arrays are assigned, since buildGrid reads them; this makes the grid
		// ready as soon as the object is built.
		buildGrid();
	}
	@Override
	public void buildGrid() {
		Grid grid = new Grid();
		List<Column> columnSet = new ArrayList<Column>();
		// The loop length comes from sapDictDetailColumn alone, so a shorter name or title array
		// would throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < sapDictDetailColumn.length; i++) {
			Column column = new Column();
			column.setColumnName(sapDictDetailColumn[i]);
			column.setName(sapDictDetailColumnName[i]);
			column.setTitle(sapDictDetailColumnTitle[i]);
			column.setColumnTypeCode("01");
			column.setWidth("200");
			// Only indexes 0, 2 and 3 get a text field editor and stay 200 wide. The others (1, 4,
			// 5, 6, 7) are hidden and narrowed to 30; for example, i=5 (valPos) is hidden, while
			// i=3 (domValue_l) is editable.
			if(i!=1&&i!=4&&i!=5&&i!=6&&i!=7){
				ColumnEditor columnEditor = new TextFieldEditor();
				column.setColumnEditor(columnEditor);
			}else{
				column.setWidth("30");
				column.setVisibility(false);
			}
			// Index 0 is turned into the edit link column, named "id" and pointing at the _edit
			// action. A second column, named "id1" and pointing at _view, is built and added
			// first, so the final order is view, edit, then indexes 1 to 7: nine columns in all.
			if(i==0){
				Method method = new Method();  
				method.setMethodDesc("编辑");
				method.setIsDefault("X");
				method.setMethodName("_edit");
				method.setMethodType("4");
				column.setRenderer("_edit");
				column.setColumnType("10");  
				column.setColumnTypeCode("10");  
				column.setColumnName("YDICTDETAIL.DOMNAME");
				column.setLinkUrl("platform/basicApp/sysConsole/dictionary/sapDictDetailController.spr?action=_edit");
				column.setMethod(method);  
				column.setTitle("编辑");
				column.setName("id");
				EventHandler eventHandler = new EventHandler();
				eventHandler.setEventHandler("_edit");
				eventHandler.setEventName("_edit");
				column.setEventHandlers(eventHandler);
				Column columnView = new Column();  
				columnView.setColumnName("YDICTDETAIL.DOMNAME");
				columnView.setName("id1");  
				columnView.setColumnTypeCode("10");  
				columnView.setWidth("200"); 
				EventHandler eventHandlers = new EventHandler();
				eventHandlers.setEventHandler("_view");
				eventHandlers.setEventName("_view");
				columnView.setEventHandlers(eventHandlers);
				Method methodView = new Method();  
				methodView.setMethodDesc("查看");  
				methodView.setIsDefault("X");  
				methodView.setMethodName("_view");  
				methodView.setMethodType("4");
				columnView.setColumnType("10");
				columnView.setColumnTypeCode("10");
				columnView.setColumnName("YDICTDETAIL.DOMNAME");  
				columnView.setLinkUrl("platform/basicApp/sysConsole/dictionary/sapDictDetailController.spr?action=_view");  
				columnView.setMethod(methodView);  
				columnView.setTitle("查看");  
				columnView.setRenderer("_view");  
				columnSet.add(columnView);  
			}
			columnSet.add(column);
		}
		grid.setColumns(columnSet);
		grid.setBoName("SapDictDetail");
		grid.setTitle("字典表明细");
		Toolbar createToolbar = new Toolbar(); 
		createToolbar.setHandler("_create"); 
		createToolbar.setTitle("创建"); 
		createToolbar.setIconCls("icon-add"); 
		
		Toolbar copyCreateToolbar = new Toolbar(); 
		copyCreateToolbar.setHandler("_copyCreate"); 
		copyCreateToolbar.setTitle("复制创建"); 
		copyCreateToolbar.setIconCls("icon-copyCreate"); 
		
		Toolbar deleteToolbar = new Toolbar(); 
		deleteToolbar.setHandler("_deletes"); 
		deleteToolbar.setTitle("删除"); 
		deleteToolbar.setIconCls("icon-delete");
		// The toolbar order comes from the list, giving create, delete, copy-create, not the order
		// the buttons are declared in.
		List<Toolbar> toolbarList = new ArrayList<Toolbar>();
		toolbarList.add(createToolbar);
		toolbarList.add(deleteToolbar);
		toolbarList.add(copyCreateToolbar);
		grid.setToolbar(toolbarList);
		setGrid(grid);
	}

}
