/*
 * Builds, once at construction, the column and toolbar definition for a grid of permission
 * transfers. The constructor fills two parallel arrays: SQL column expressions and their titles.
 * It then calls buildGrid, which places a detail-link column first and adds one Column per array
 * entry after it. buildGrid also adds three toolbar buttons and hands the finished Grid to the
 * inherited setGrid.
 */
package com.gardelio.platform.basicApp.index.web;

import com.gardelio.platform.bo.domain.Method;
import com.gardelio.platform.bo.domain.MethodParameter;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 已转出权限 列表
 * 
 */
public class MyAuthResourceAlreadyRemoveGrid extends GridTagHandler{
	
	/**
	 * Grid列表的列属性
	 */
	private String[] myAuthResourceAlreadyRemoveColumn = new String[]{};
	
	/**
	 * Grid列表的列标题
	 */
	private String[] myAuthResourceAlreadyRemoveColumnTitle = new String[]{};
	
	/**
	 * 构造函数，初始化Grid列表属性和列标题
	 */
	public MyAuthResourceAlreadyRemoveGrid(){
		// Each entry is alias-qualified, and buildGrid keeps the text after the dot as the column
		// name, so "b.UserName" yields "UserName". Every entry needs a dot, or split("\\.")[1]
		// throws ArrayIndexOutOfBoundsException.
		this.myAuthResourceAlreadyRemoveColumn = new String[] { "a.USERAUTHMOVEID", "a.RESOURCETYPE","b.UserName","a.AUTHSTARTTIME","a.AUTHENDTIME","a.AUTHTYPE","a.ISEFFECT" };
		// Titles are matched to columns by index, so this array must be at least as long as the
		// column array and in the same order. buildGrid also styles columns by position (1 and 5
		// as dictionary drop-downs, 3 and 4 with type code 04), so reordering moves that styling.
		this.myAuthResourceAlreadyRemoveColumnTitle = new String[] { "权限转移ID", "转移资源类别","用户名", "授权开始", "授权结束", "审批授权类型", "是否有效" };
		// Both arrays are assigned before this call because buildGrid reads them. Called with the
		// initial empty arrays, it would build only the detail column.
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
		
		Set<MethodParameter> methodParameters = new HashSet<MethodParameter>();
		
		// This column is added before the loop, so it always sits ahead of the data columns, and
		// it is rendered by the _viewAlreadyRemove function.
		Column columnOper = new Column();
		columnOper.setName("userAuthMoveid");
		columnOper.setTitle("查看明细");
		columnOper.setRenderer("_viewAlreadyRemove");
		
		Method method = new Method();
		method.setMethodDesc("查看明细");
		method.setMethodName("_viewAlreadyRemove");
		method.setUrl("/index/indexMainController.spr?action=viewAlreadyRemove");
		method.setMethodType("4");
		
		// The single parameter is type 2, a reference per the legend beside it. It points at
		// RESOURCETYPE instead of carrying a constant value.
		MethodParameter methodParameter = new MethodParameter();
		methodParameter.setParameterName("");
		methodParameter.setParameterType("2");// 1:常量 2:引用 3:脚本
		methodParameter.setParameterRef("RESOURCETYPE");
		methodParameters.add(methodParameter);
		
		method.setMethodParameters(methodParameters);
		
		columnOper.setMethod(method);
		
		// The link URL repeats the method URL, so a change to the controller action needs both
		// strings updated.
		columnOper.setLinkUrl("/index/indexMainController.spr?action=viewAlreadyRemove");
		columnOper.setColumnTypeCode("10");
		columnOper.setWidth("80");
		
		columnSet.add(columnOper);
		
		// 循环参数，将表格列参数实例化并添加到参数集合中
		for (int i = 0; i < myAuthResourceAlreadyRemoveColumn.length; i++) {
			Column column = new Column();
			column.setColumnName(myAuthResourceAlreadyRemoveColumn[i]);
			column.setName(myAuthResourceAlreadyRemoveColumn[i].split("\\.")[1]);
			column.setTitle(myAuthResourceAlreadyRemoveColumnTitle[i]);
			column.setWidth("150");
			// The hiding check is a separate if, so column 0 is hidden and still falls through the
			// chain below, where it gets type code 01.
			if(i==0){
				column.setVisibility(false);
			}
			// From here the chain is exclusive, so each data column gets exactly one type code.
			// Index 1 is RESOURCETYPE, shown as a drop-down over the YDAUTHMOVERT dictionary.
			if(i==1){  //类别
				column.setColumnTypeCode("06");//下拉框
				column.setDictTableName("YDAUTHMOVERT");//字典表
				column.setColumnType("string");
			}
			else if(i==5){//审批类型
				column.setColumnTypeCode("06");//下拉框
				column.setDictTableName("YDWFEXAMTYPE");//字典表
				column.setColumnType("string");
			}
			else if(i==3||i==4){
				column.setColumnTypeCode("04");
			}
		    else{
		    	column.setColumnTypeCode("01");
			}

			columnSet.add(column);
			
		}

		// 设置grid的列参数集合
		grid.setColumns(columnSet);

		List<Toolbar> toolbarList = new ArrayList<Toolbar>();
		Toolbar deleteAuthRemove = new Toolbar();
		deleteAuthRemove.setHandler("_deleteAuthRemove");// 删除的处理函数
		deleteAuthRemove.setTitle("删除");
		deleteAuthRemove.setIconCls("icon-delete");
		toolbarList.add(deleteAuthRemove);
		
		
		Toolbar callbackAuthToolbar = new Toolbar();
		callbackAuthToolbar.setHandler("_callbackAuth");// 回收权限的处理函数
		callbackAuthToolbar.setTitle("回收权限");
		callbackAuthToolbar.setIconCls("icon-add");
		toolbarList.add(callbackAuthToolbar);
		
		// This third button calls _afreshAuth and is titled 重新授权. The delete action is the first
		// button added above.
		Toolbar deleteAuthRemoveToolbar = new Toolbar();
		deleteAuthRemoveToolbar.setHandler("_afreshAuth");
		deleteAuthRemoveToolbar.setTitle("重新授权");
		deleteAuthRemoveToolbar.setIconCls("icon-add");
		toolbarList.add(deleteAuthRemoveToolbar);

		// 设置工具条，更多信息请参考Toolbar和ToolbarTagHandler
		grid.setToolbar(toolbarList);

		// 将grid对象赋值到grid标签
		this.setGrid(grid);
	}
}
