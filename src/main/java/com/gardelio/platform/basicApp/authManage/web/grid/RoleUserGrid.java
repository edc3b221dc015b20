/*
 * Defines the grid for the roles assigned to a user. The constructor fills six-entry parallel
 * arrays and calls buildGrid, which makes one Column per index and hides every column except role
 * name and role description. It adds an assign and a delete toolbar button, then passes the Grid
 * to the inherited setGrid.
 */
package com.gardelio.platform.basicApp.authManage.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

public class RoleUserGrid extends GridTagHandler
{
    /**
     * Entry i of the column, name and title arrays describes one column. This array's length
     * bounds the loop.
     */
    private String[] roleUserColumn = new String[0];
    private String[] roleUserColumnTitle = new String[0];
    private String[] roleUserColumnName = new String[0];

    public RoleUserGrid()
    {
        roleUserColumn = new String[]{"T.USERROLEID", "T.USERID", "T.ROLEID", "T.ROLENAME", "T.ROLEDESC", "T.MANDT"};
        roleUserColumnName = new String[]{"userRoleId", "userId", "roleId", "roleName", "roleDesc", "mandt"};
        roleUserColumnTitle = new String[]{"主键ID", "用户ID", "角色ID", "角色名", "角色说明", "客户端"};
        // This must follow the assignments, since buildGrid reads the arrays. Called first, it
        // would produce no columns.
        buildGrid();
    }

    @Override
    public void buildGrid()
    {
        Grid grid = new Grid();
        List<Column> columnSet = new ArrayList<>(); // column列表
        Column column;
        for (int i = 0; i < roleUserColumn.length; i++)
        {
            column = new Column();
            column.setColumnName(roleUserColumn[i]);
            column.setName(roleUserColumnName[i]);
            column.setTitle(roleUserColumnTitle[i]);
            column.setColumnTypeCode("01");
            column.setWidth("200");
            // 只显示角色名和角色说明两列
            if(i==3 || i==4){
            }else{
                // Indexes 0, 1, 2 and 5 reach this else branch and are hidden. Indexes 3 and 4
                // take the empty branch above.
                column.setVisibility(false);
            }
            // Index 5 is renamed from mandt to client. This call runs after setName at the top of
            // the loop, so client is what the column keeps.
            if(i==5){
                column.setName("client");
            }
            columnSet.add(column);
        }
        grid.setColumns(columnSet);

        Toolbar createToolbar = new Toolbar();
        // RoleUserGroupGrid uses the same handler strings _assigrole and _deleterole.
        createToolbar.setHandler("_assigrole");
        createToolbar.setTitle("分配角色");
        createToolbar.setIconCls("icon-add");

        Toolbar deleteToolbar = new Toolbar();
        deleteToolbar.setHandler("_deleterole");
        deleteToolbar.setTitle("删除角色");
        deleteToolbar.setIconCls("icon-delete");

        List<Toolbar> toolbarList = new ArrayList<>();
        toolbarList.add(createToolbar);
        toolbarList.add(deleteToolbar);
        grid.setToolbar(toolbarList);
        setGrid(grid);

    }
}
