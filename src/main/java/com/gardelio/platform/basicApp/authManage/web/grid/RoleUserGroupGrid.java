/*
 * Defines the grid for the roles assigned to a user group. The constructor fills six-entry
 * parallel arrays and calls buildGrid, which turns each index into a Column. buildGrid leaves only
 * role name and role description unhidden, adds an assign and a delete toolbar button, and passes
 * the Grid to the inherited setGrid.
 */
package com.gardelio.platform.basicApp.authManage.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

public class RoleUserGroupGrid extends GridTagHandler
{
    private String[] roleUserGroupColumn = new String[0];
    private String[] roleUserGroupColumnTitle = new String[0];
    private String[] roleUserGroupColumnName = new String[0];

    public RoleUserGroupGrid()
    {
        // Here the group id is index 0 and the link key is index 1, which reverses the usual
        // key-first order. The titles follow the same order.
        roleUserGroupColumn = new String[]{"T.USERGROUPID", "T.USERGROUPROLEID", "T.ROLEID", "T.ROLENAME", "T.ROLEDESC", "T.MANDT"};
        roleUserGroupColumnName = new String[]{"usergroupid", "userGroupRoleId", "roleId", "roleName", "roleDesc", "mandt"};
        roleUserGroupColumnTitle = new String[]{"用户组ID", "主键ID", "角色ID", "角色名", "角色说明", "客户端"};
        // This call must come after the arrays are filled, or the loop would run zero times over
        // the empty initial arrays.
        buildGrid();
    }

    @Override
    public void buildGrid()
    {
        Grid grid = new Grid();
        List<Column> columnSet = new ArrayList<>(); // column列表
        Column column;
        for (int i = 0; i < roleUserGroupColumn.length; i++)
        {
            column = new Column();
            column.setColumnName(roleUserGroupColumn[i]);
            column.setName(roleUserGroupColumnName[i]);
            column.setTitle(roleUserGroupColumnTitle[i]);
            column.setColumnTypeCode("01");
            column.setWidth("200");
            // i <= 2 hides the group id, the link key and the role id. Together with index 5
            // below, this leaves only indexes 3 and 4 unhidden.
            if(i<=2){
                column.setVisibility(false);
            }
            // Index 5 changes its name from mandt to client, overriding the earlier setName, and
            // is hidden.
            if(i==5){
                column.setName("client");
                column.setVisibility(false);
            }
            columnSet.add(column);
        }
        grid.setColumns(columnSet);

        Toolbar createToolbar = new Toolbar();
        // These handler strings are identical to the ones in RoleUserGrid.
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
