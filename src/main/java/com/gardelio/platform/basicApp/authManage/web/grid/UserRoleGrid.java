/*
 * Defines the grid for the users linked to a role. The constructor fills five-entry parallel
 * arrays and calls buildGrid, which builds one Column per index. It hides the key and user id, and
 * binds the lock flag and user type columns to dictionary tables. It then adds an add and a delete
 * toolbar button and passes the Grid to the inherited setGrid.
 */
package com.gardelio.platform.basicApp.authManage.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

public class UserRoleGrid extends GridTagHandler
{
    /**
     * The key comes from the B alias and the other columns from A. Entry i of each array describes
     * one column, and this array's length bounds the loop.
     */
    private String[] userRoleColumn = new String[0];
    private String[] userRoleColumnTitle = new String[0];
    private String[] userRoleColumnName = new String[0];

    public UserRoleGrid()
    {
        userRoleColumn = new String[]{"B.USERROLEID", "A.USERID","A.USERNAME","A.ISLOCK","A.USERTYPE"};
        userRoleColumnName = new String[]{"userRoleId", "userId", "userName","isLock","userType"};
        userRoleColumnTitle = new String[]{"主键ID", "用户ID", "用户名","锁定","用户类型"};
        // buildGrid reads the arrays, so it must follow these assignments. Run earlier, it would
        // build no columns from the empty initial arrays.
        buildGrid();
    }

    @Override
    public void buildGrid()
    {
        Grid grid = new Grid();
        List<Column> columnSet = new ArrayList<>(); // column列表
        Column column;
        for (int i = 0; i < userRoleColumn.length; i++)
        {
            column = new Column();
            column.setColumnName(userRoleColumn[i]);
            column.setName(userRoleColumnName[i]);
            column.setTitle(userRoleColumnTitle[i]);
            column.setColumnTypeCode("01");
            column.setWidth("200");
            // Indexes 0 and 1 are added but hidden, leaving user name, lock flag and user type
            // unhidden.
            if(i == 0){
                column.setVisibility(false);
            }
            if(i == 1){
                column.setVisibility(false);
            }
            // Index 3 replaces the "01" type code with "06", since this call runs later, and looks
            // up its values in YDISLOCK.
            if(i==3){
                column.setColumnTypeCode("06");
                column.setDictTableName("YDISLOCK");
            }
            // Index 4 gets the same "06" override, with YDUSERTYPE as its dictionary table.
            if(i==4){
                column.setColumnTypeCode("06");
                column.setDictTableName("YDUSERTYPE");
            }
            columnSet.add(column);
        }
        grid.setColumns(columnSet);
        
        Toolbar createToolbar = new Toolbar();
        // The handler strings _assignuser and _deleteuser appear only in this grid among these
        // files.
        createToolbar.setHandler("_assignuser");
        createToolbar.setTitle("增加用户");
        createToolbar.setIconCls("icon-add");

        Toolbar deleteToolbar = new Toolbar();
        deleteToolbar.setHandler("_deleteuser");
        deleteToolbar.setTitle("删除用户");
        deleteToolbar.setIconCls("icon-delete");

        List<Toolbar> toolbarList = new ArrayList<>();
        toolbarList.add(createToolbar);
        toolbarList.add(deleteToolbar);
        grid.setToolbar(toolbarList);
        setGrid(grid);

    }
}
