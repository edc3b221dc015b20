/*
 * Defines the column layout of the task history grid. The constructor loads the fixed column names
 * and titles, then calls buildGrid. buildGrid makes one Column per name, sets widths and date-time
 * editors by position, and passes the finished Grid to the base handler through setGrid. The
 * column names match columns selected by TaskHistoryTableSql.
 */
package com.gardelio.platform.workflow.engine.web;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.editor.ColumnEditor;
import com.gardelio.platform.dpframework.uicomponent.grid.editor.DateTimeFieldEditor;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史任务进程
 *
 */
public class TaskHistoryGrid extends GridTagHandler{
    
    public static final String[] PROCESS_COLUMN = new String[] { "TASKNAME", "EXAMINEPERSON","REAL_NAME","EXAMINERESULT", "EXAMINE", "TASKCREATETIME","TASKENDTIME" };
    
    /**
     * These titles are matched by index with PROCESS_COLUMN. buildGrid reads processColumnTitle[i]
     * for each i of processColumn, so a shorter title array throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] PROCESS_COLUMN_TITLE = new String[] { "任务名称", "经办人","经办人名","审批结果", "审批意见", "起始时间", "结束时间" };
    
    private String[] processColumn=new String[]{};
    
    private String[] processColumnTitle =new String[]{};
    
    public TaskHistoryGrid(){
        
        processColumn=PROCESS_COLUMN;
        
        processColumnTitle=PROCESS_COLUMN_TITLE;
        
        // The arrays must be assigned before this call, because buildGrid loops over
        // processColumn. Called with the empty initial arrays, it would build a grid with no
        // columns.
        buildGrid();
        
    }

    @Override
    public void buildGrid() {
        
        Grid  grid = new Grid();
        
        List<Column> columns = new ArrayList<Column>();
        
        for (int i = 0; i < processColumn.length; i++) {

            Column column = new Column();
            
            column.setColumnName(processColumn[i]);
            
            column.setName(processColumn[i]);
            
            column.setTitle(processColumnTitle[i]);

            column.setColumnTypeCode("01");
            
            column.setWidth("120");
            
            ColumnEditor columnEditor = null;
            
            // Widths and editors are chosen by position, not by name. Index 3 (EXAMINERESULT) gets
            // 140 and index 4 (EXAMINE) gets 200. Indexes 5 and 6 (the two time columns) get 130
            // and a read-only date-time editor. Reordering PROCESS_COLUMN moves these settings
            // onto other columns.
            if(i==3){
                
                column.setWidth("140");
            }
            else if(i==4){
                
                column.setWidth("200");
            }
            else if(i==5||i==6){
                
                 columnEditor = new DateTimeFieldEditor();
                
                 columnEditor.setEditable(false);
                 
                 columnEditor.setAllowBlank("false");
                
                 // The editor takes the column's name and a reference back to the column, and the
                 // column then holds the editor, so the two point at each other.
                 columnEditor.setName(column.getName());
                
                 columnEditor.setColumn(column);
                
                 column.setColumnEditor(columnEditor);
                
                 column.setWidth("130");
            }

            
            columns.add(column);
        }
        
        grid.setColumns(columns);
        
        setGrid(grid);
        
    }

}
