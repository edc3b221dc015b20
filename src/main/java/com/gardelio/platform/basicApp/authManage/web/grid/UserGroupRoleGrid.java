/*
 * Defines the grid for the user groups linked to a role, with three columns built from parallel
 * arrays. The constructor fills the arrays and calls buildGrid. buildGrid hides the key and group
 * id columns, leaves the group name unhidden, adds an add and a delete toolbar button, and passes
 * the Grid to the inherited setGrid.
 */
package com.gardelio.platform.basicApp.authManage.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

public class UserGroupRoleGrid extends GridTagHandler
{
    /**
     * The three arrays are read in step by one index, and this array's length of three sets the
     * loop bound.
     */
    private String[] userGroupRoleColumn = new String[0];
    private String[] userGroupRoleColumnTitle = new String[0];
    private String[] userGroupRoleColumnName = new String[0];

    public UserGroupRoleGrid()
    {
        userGroupRoleColumn = new String[]{"A.USERGROUPROLEID", "B.USERGROUPID", "B.USERGROUPNAME"};
        userGroupRoleColumnName = new String[]{"userGroupRoleId", "userGroupId", "userGroupName"};
        userGroupRoleColumnTitle = new String[]{"主键ID", "用户组ID", "用户组名"};
        // buildGrid reads the arrays, so it runs only after they are assigned. Before that, they
        // are empty and no columns would be built.
        buildGrid();
    }

    @Override
    public void buildGrid()
    {
        Grid grid = new Grid();
        List<Column> columnSet = new ArrayList<>(); // column列表
        Column column;
        for (int i = 0; i < userGroupRoleColumn.length; i++)
        {
            column = new Column();
            column.setColumnName(userGroupRoleColumn[i]);
            column.setName(userGroupRoleColumnName[i]);
            column.setTitle(userGroupRoleColumnTitle[i]);
            column.setColumnTypeCode("01");
            column.setWidth("200");
            // With three columns, hiding indexes 0 and 1 leaves only index 2, the group name,
            // unhidden.
            if(i == 0){
                column.setVisibility(false);
            }
            if(i == 1){
                column.setVisibility(false);
            }
            columnSet.add(column);
        }
        grid.setColumns(columnSet);
        
        Toolbar createToolbar = new Toolbar();
        // UserGroupUserGrid uses the same handler strings _assignusergroup and _deleteusergroup,
        // but with a different add title.
        createToolbar.setHandler("_assignusergroup");
        createToolbar.setTitle("增加用户组");
        createToolbar.setIconCls("icon-add");

        Toolbar deleteToolbar = new Toolbar();
        deleteToolbar.setHandler("_deleteusergroup");
        deleteToolbar.setTitle("删除用户组");
        deleteToolbar.setIconCls("icon-delete");

        List<Toolbar> toolbarList = new ArrayList<>();
        toolbarList.add(createToolbar);
        toolbarList.add(deleteToolbar);
        grid.setToolbar(toolbarList);
        setGrid(grid);

    }
}
