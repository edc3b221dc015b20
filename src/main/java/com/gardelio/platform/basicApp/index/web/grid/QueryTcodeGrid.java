/*
 * Builds the column layout for a grid of authorization resources listed by transaction code. The
 * constructor fills three parallel arrays (source column, name, title) and then calls buildGrid,
 * which turns each index into a Column and passes the finished Grid to the inherited setGrid. The
 * three arrays must be the same length, because buildGrid indexes all of them by the length of the
 * first.
 */
package com.gardelio.platform.basicApp.index.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * TCODE查询Grid
 */
public class QueryTcodeGrid extends GridTagHandler {
	/** 数据表字段*/
	private String[] queryTcodeColumn = new String[]{};
	/** 字段显示标题*/
	private String[] queryTcodeColumnTitle = new String[]{};
	/** 字段名称*/
	private String[] queryTcodeColumnName = new String[]{};
	
	/**
	 * 开发要点：
	 * 	1、声明数据表字段；
	 * 	2、声明字段名称及显示标题；
	 * 	3、重写buildGrid()方法，并在构造函数中调用
	 */
	public QueryTcodeGrid() {
		//定义数据表字段,其中AUTHRESOURCEID，URL为隐藏列，其他为显示列
		queryTcodeColumn = new String[]{"TT.AUTHRESOURCEID", "TT.AUTHRESOURCEDESC","TT.TCODE","TT.DEGREE","TT.URL"};
		
		//定义数据表字段对应的名称
		queryTcodeColumnName = new String[]{"authresourceid","authresourcedesc","tcode","degree","url"};
		
		//定义返回界面的字段显示标题
		queryTcodeColumnTitle = new String[]{"权限资源ID","描述","事务码","次数","URL"};
		
		//实例化Grid
		buildGrid();
	}
	
	@Override
	public void buildGrid() {
		Grid grid = new Grid();
		List<Column> columnSet = new ArrayList<Column>();
		// The loop is bounded by queryTcodeColumn alone, so a shorter name or title array would
		// throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < queryTcodeColumn.length; i++) {
			Column column = new Column();
			// 设置Grid字段数据源,此项不可缺少
			column.setColumnName(queryTcodeColumn[i]);
			// 设置Grid字段Name
			column.setName(queryTcodeColumnName[i]);
			// 设置Grid字段显示名称
			column.setTitle(queryTcodeColumnTitle[i]);
			// 设置Grid字段类型
			column.setColumnTypeCode("01");
			// 设置Grid字段可见性及宽度
			if (i == 0 || i == 4)
				column.setVisibility(false);
			// Index 0 (the ID) gets width 300 and every other column 120. With indices 0 and 4
			// hidden, only description, tcode and degree are shown.
			if (i == 0)
				column.setWidth("300");
			else
				column.setWidth("120");
			columnSet.add(column);
		}
		grid.setColumns(columnSet);
		setGrid(grid);
	}
}
