/*
 * Defines the pending-task grid from three parallel arrays: database expression, field name and
 * title for each column. The constructor fills the arrays and then calls buildGrid, which turns
 * each index into a Column. Indexes 0–4 are hidden, index 5 gets the "_manager" renderer, and
 * indexes 8 and 9 use type code "05" with a matching editor.
 */
package com.gardelio.platform.basicApp.sysConsole.workbench.task.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.editor.ColumnEditor;
import com.gardelio.platform.dpframework.uicomponent.grid.editor.ColumnEditorFactory;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

public class TaskGrid extends GridTagHandler {
	//待办任务流程列
	private String[] processColumn = new String[0];
	//待办任务流程列标题
	private String[] processColumnTitle = new String[0];
	//待办任务流程列名
	private String[] processColumnName = new String[0];
	
	public TaskGrid() {
		//待办任务流程列
		this.processColumn = new String[] {"T.PROCESSID","T.PROCESSURL","T.BUSINESSID","T.TASK_ID","T.CREATORID","T.NODEID","T.BUSINESSNOTE","T.NAME_","T.TASKCREATETIME","T.INSCREATETIME","T.CREATORNAME"};
		//待办任务流程列名
		this.processColumnName = new String[] {"processId","processUrl","businessId","task_id","creatorId","nodeId","businessNote","name_","taskCreateTime","insCreateTime","creatorName"};
		//待办任务流程列标题
		this.processColumnTitle = new String[] {"流程ID","流程URL","业务记录id","任务ID","提交人ID","处理","事务信息","待办任务","送达时间","开始时间","提交人"};
		// This must run after the assignments above; with the empty initial arrays the grid would
		// have no columns.
		this.buildGrid();
	}
	/**
	 * @Title: buildGrid
	 * @Description:  待办任务
	 */
	@Override
	public void buildGrid() {
		Grid grid = new Grid();
		
		List<Column> columnSet = new ArrayList<Column>();
		
		//待办任务快捷方式列表
		for(int i=0;i<this.processColumn.length;i++){
			Column column = new Column();
			column.setColumnName(this.processColumn[i]);
			column.setName(this.processColumnName[i]);
			column.setTitle(this.processColumnTitle[i]);
			column.setColumnTypeCode("01");
			column.setWidth("120");
			// PROCESSID through CREATORID stay in each row's data but are not displayed.
			if(i<=4){
				column.setVisibility(false);
			}
			if(i==5){
				column.setWidth("120");
				column.setRenderer("_manager");
			}
			if(i==8||i==9){
				column.setWidth("140");
				column.setColumnTypeCode("05");
				// The editor and the column reference each other, so the editor gets its column
				// before it is attached.
				ColumnEditor columnEditor=ColumnEditorFactory.getColumnEditor("05");
				columnEditor.setColumn(column);
				column.setColumnEditor(columnEditor);
			}
			columnSet.add(column);
		}
		grid.setColumns(columnSet);
		this.setGrid(grid);
	}
}
