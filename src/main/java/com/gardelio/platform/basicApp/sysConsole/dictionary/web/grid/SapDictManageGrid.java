/*
 * Defines the grid for the SapDict table in the same pattern as the detail grid. It uses six
 * parallel entries; index 0 becomes an edit link to SapDictController, preceded by a view link.
 * DATATYPE and LENG are hidden, and a single toolbar button triggers the cache refresh. These
 * columns get no editors, renderers or event handlers, and both link methods use method type "1".
 */
package com.gardelio.platform.basicApp.sysConsole.dictionary.web.grid;

import com.gardelio.platform.bo.domain.Method;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 字典表明细
 *
 */
public class SapDictManageGrid extends GridTagHandler {
	private String[] sapDictManageColumn = new String[] {};
	private String[] sapDictManageColumnTitle = new String[] {};
	private String[] sapDictManageColumnName = new String[] {};
	public SapDictManageGrid() {
		// Each array holds 6 entries, indexed together by buildGrid.
		sapDictManageColumn = new String[] {
			"YDICT.DOMNAME",
			"YDICT.DOMNAME",
			"YDICT.DDTEXT"	,
			"YDICT.DEVCLASS"	,
			"YDICT.DATATYPE",
			"YDICT.LENG",
			};
		sapDictManageColumnName = new String[] {
			"id"	,
			"DOMNAME"	,
			"DDTEXT"	,
			"DEVCLASS"	,
			"DATATYPE",
			"LENG",
			};
		sapDictManageColumnTitle = new String[] {
			"操作",
			"字典表名",
			"字典表描述",
			"开发类",
			"数据类型",
			"长度"
		};
		buildGrid();
	}
	@Override
	public void buildGrid() {
		Grid grid = new Grid();
		List<Column> columnSet = new ArrayList<Column>();
		for (int i = 0; i < sapDictManageColumn.length; i++) {
			Column column = new Column();
			column.setColumnName(sapDictManageColumn[i]);
			column.setName(sapDictManageColumnName[i]);
			column.setTitle(sapDictManageColumnTitle[i]);
			column.setColumnTypeCode("01");
			column.setWidth("200");
			// The edit column's name "id" and the view column's name "id1" match the parameters
			// SapDictController._edit and _view read. Adding columnView before column gives the
			// order view, edit, then indexes 1 to 5.
			if(i==0){
				Method method = new Method();  
				method.setMethodDesc("编辑");
				method.setIsDefault("X");
				method.setMethodName("_edit");
				method.setMethodType("1");
				column.setColumnType("10");  
				column.setColumnTypeCode("10");  
				column.setColumnName("YDICT.DOMNAME");
				column.setLinkUrl("platform/basicApp/sysConsole/dictionary/sapDictController.spr?action=_edit");
				column.setMethod(method);  
				column.setTitle("编辑");
				column.setName("id");
				Column columnView = new Column();  
				columnView.setColumnName("YDICT.DOMNAME");
				columnView.setName("id1");  
				columnView.setColumnTypeCode("10");  
				columnView.setWidth("200"); 
				Method methodView = new Method();  
				methodView.setMethodDesc("查看");  
				methodView.setIsDefault("X");  
				methodView.setMethodName("_view");  
				methodView.setMethodType("1");
				columnView.setColumnType("10");
				columnView.setColumnTypeCode("10");
				columnView.setColumnName("YDICT.DOMNAME");  
				columnView.setLinkUrl("platform/basicApp/sysConsole/dictionary/sapDictController.spr?action=_view");  
				columnView.setMethod(methodView);  
				columnView.setTitle("查看");  
				columnSet.add(columnView);  
			}
			// DATATYPE (4) and LENG (5) stay in the grid as hidden columns and keep their 200
			// width, unlike the narrowed hidden columns in the detail grid.
			if(i == 4 || i == 5){
				column.setVisibility(false);
			}
			columnSet.add(column);
		}
		grid.setColumns(columnSet);
		grid.setBoName("SapDict");
		grid.setTitle("字典表明细");
		Toolbar createToolbar = new Toolbar(); 
		// This is the grid's only toolbar button; its handler names the _refreshAllDict action,
		// which reloads every cached dictionary table.
		createToolbar.setHandler("_refreshAllDict");
		createToolbar.setTitle("刷新所有字典表");
		createToolbar.setIconCls("icon-search");
		List<Toolbar> toolbarList = new ArrayList<Toolbar>();
		toolbarList.add(createToolbar);
		grid.setToolbar(toolbarList);
		setGrid(grid);
	}

}
