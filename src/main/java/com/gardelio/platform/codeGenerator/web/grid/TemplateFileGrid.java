/*
 * Defines a grid of four template-file columns for a grid tag handler. Three parallel arrays hold,
 * by index, the column expression, field name and display title. The constructor fills them and
 * then builds the grid, so the grid is ready as soon as the handler exists.
 */
package com.gardelio.platform.codeGenerator.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 表格Grid
 */
public class TemplateFileGrid extends GridTagHandler {
	//表列
	private String[] templateFileColumn =new String[]{};
	//表显示名称
	private String[] templateFileColumnTitle =new String[]{};
	//表字段
	private String[] templateFileColumnName =new String[]{};

	/**
	 * Field initializers set empty arrays first, and these assignments replace them. buildGrid
	 * must run after them, or it would see length 0 and build a grid with no columns.
	 */
	public TemplateFileGrid(){
		templateFileColumn =new String[]{"T.TEMPLATEID","T.TEMPLATETYPE","T.TEMPLATEMEMO","T.TEMPLATEFILE"};
		templateFileColumnName =new String[]{"templateid","templatetype","templatememo","templatefile"};
		templateFileColumnTitle = new String[]{"主键ID","模版类别","模版描述","模版文件名"};
		this.buildGrid();
	}
	
	@Override
	public void buildGrid(){
		Grid grid = new Grid();
		List<Column> columnSet = new ArrayList<Column>();
		// The loop length comes from templateFileColumn alone, so the other two arrays must be at
		// least as long or indexing throws.
		for (int i = 0; i < this.templateFileColumn.length; i++) {
			Column column = new Column();
			column.setColumnName(templateFileColumn[i]);
			column.setName(templateFileColumnName[i]);
			column.setTitle(templateFileColumnTitle[i]);
			column.setColumnTypeCode("01");
			// Index 0 and index 1 are hidden. Index 1 is still given a width of 100. Indexes 2 and
			// 3 get 250 each, and index 0 has no width set.
			if(i == 0 ||i == 1 ){
				column.setVisibility(false);
			}
			if(i == 1 ){
				column.setWidth("100");
			}
			if(i == 2 ){
				column.setWidth("250");
			}
			if(i == 3 ){
				column.setWidth("250");
			}
			columnSet.add(column);
		}
		grid.setColumns(columnSet);
		this.setGrid(grid);
	}
}
