/*
 * Defines the grid for the menus linked to a role. The constructor fills three parallel arrays
 * (query column, field name, title) and then calls buildGrid. buildGrid turns each index into a
 * Column, adds an add and a delete toolbar button, and passes the Grid to the inherited setGrid.
 */
package com.gardelio.platform.basicApp.authManage.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

public class MenuRoleGrid extends GridTagHandler
{
    /**
     * The three arrays are read by the same index in buildGrid, so entry i of each describes one
     * column. This array's length bounds the loop, so the name and title arrays must be at least
     * as long.
     */
    private String[] menuRoleColumn = new String[0];
    private String[] menuRoleColumnTitle = new String[0];
    private String[] menuRoleColumnName = new String[0];

    public MenuRoleGrid()
    {
        menuRoleColumn = new String[]{"A.ROLEMENUID", "B.MENUID","B.MENUNAME","B.MENUDESC","B.ISSTANDARD"};
        menuRoleColumnName = new String[]{"roleMenuId", "menuId", "menuname","menudesc","isstandard"};
        menuRoleColumnTitle = new String[]{"主键ID", "菜单ID", "菜单名","菜单描述","是否标准菜单"};
        // This call must come after the assignments above. Called earlier, the loop would iterate
        // over the empty initial arrays and the grid would get no columns.
        buildGrid();
    }
    @Override
    public void buildGrid()
    {
        Grid grid = new Grid();
        List<Column> columnSet = new ArrayList<>(); // column列表
        Column column;
        for (int i = 0; i < menuRoleColumn.length; i++)
        {
            column = new Column();
            column.setColumnName(menuRoleColumn[i]);
            column.setName(menuRoleColumnName[i]);
            column.setTitle(menuRoleColumnTitle[i]);
            column.setColumnTypeCode("01");
            column.setWidth("200");
            // Indexes 0 and 1 (the link key and the menu id) are still added to the column set,
            // but hidden.
            if(i == 0){
                column.setVisibility(false);
            }
            if(i == 1){
                column.setVisibility(false);
            }
            // For index 4, "06" replaces the "01" set above because this call runs later, and the
            // column is tied to the YDYESORNO dictionary table.
            if(i==4){
                column.setColumnTypeCode("06");
                column.setDictTableName("YDYESORNO");
            }
            columnSet.add(column);
        }
        grid.setColumns(columnSet);
        
        Toolbar createToolbar = new Toolbar();
        createToolbar.setHandler("_assignmenu");
        createToolbar.setTitle("增加菜单");
        createToolbar.setIconCls("icon-add");

        Toolbar deleteToolbar = new Toolbar();
        deleteToolbar.setHandler("_deletemenu");
        deleteToolbar.setTitle("删除菜单");
        deleteToolbar.setIconCls("icon-delete");

        List<Toolbar> toolbarList = new ArrayList<>();
        toolbarList.add(createToolbar);
        toolbarList.add(deleteToolbar);
        // Button order follows list order: add first, then delete.
        grid.setToolbar(toolbarList);
        setGrid(grid);

    }
}
