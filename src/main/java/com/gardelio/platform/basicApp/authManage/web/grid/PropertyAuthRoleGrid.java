/*
 * Defines the grid for the property access rights held by a role. The constructor fills
 * seven-entry parallel arrays and calls buildGrid. buildGrid creates one Column per index and
 * hides every column except the business object name and property name. It then attaches an assign
 * and a delete toolbar button and passes the Grid to the inherited setGrid.
 */
package com.gardelio.platform.basicApp.authManage.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

public class PropertyAuthRoleGrid extends GridTagHandler
{
    private String[] propertyAuthRoleColumn = new String[0];
    private String[] propertyAuthRoleColumnTitle = new String[0];
    private String[] propertyAuthRoleColumnName = new String[0];

    public PropertyAuthRoleGrid()
    {
        propertyAuthRoleColumn = new String[]{"A.PROPERTYAUTHID", "B.ROLEID", "C.BONAME","D.FIELDTEXT", "A.BOID", "A.PROPERTYID", "B.MANDT"};
        propertyAuthRoleColumnName = new String[]{"propertyAuthId", "roleId", "boName","fieldText", "boId", "propertyId", "mandt"};
        propertyAuthRoleColumnTitle = new String[]{"主键ID", "角色ID", "业务对象名", "业务对象属性名", "业务对象ID", "业务对象属性ID", "客户端"};
        // This runs after the arrays are assigned; otherwise the loop would see the empty initial
        // arrays.
        buildGrid();
    }

    @Override
    public void buildGrid()
    {
        Grid grid = new Grid();
        List<Column> columnSet = new ArrayList<>(); // column列表
        Column column;
        // The name and title arrays are read with the same index, so they must be at least as long
        // as this one.
        for (int i = 0; i < propertyAuthRoleColumn.length; i++)
        {
            column = new Column();
            column.setColumnName(propertyAuthRoleColumn[i]);
            // 只显示业务对象名和属性名两列
            if(i==2||i==3){
            }else{
                // Every index except 2 and 3 takes its array name here and is hidden. Indexes 2
                // and 3 skip this and get their names further down.
                column.setName(propertyAuthRoleColumnName[i]);
                column.setVisibility(false);
            }
            column.setTitle(propertyAuthRoleColumnTitle[i]);
            column.setColumnTypeCode("01");
            column.setWidth("200");
            // Index 2 is set to boName, which matches its array entry. Index 3 gets propertyName
            // instead of the array's fieldText.
            if (i == 2)
            {
                column.setName("boName");
            }
            if (i == 3)
            {
                column.setName("propertyName");
            }
            // Index 6 was already named mandt in the branch above. This later call replaces that
            // with client.
            if (i == 6)
            {
                column.setName("client");
            }
            columnSet.add(column);
        }
        grid.setColumns(columnSet);

        // The handler strings _assignPropertyAuth and _deletePropertyAuth are unique to this grid
        // among these files.
        Toolbar createToolbar = new Toolbar();
        createToolbar.setHandler("_assignPropertyAuth");
        createToolbar.setTitle("分配属性访问权限");
        createToolbar.setIconCls("icon-add");

        Toolbar deleteToolbar = new Toolbar();
        deleteToolbar.setHandler("_deletePropertyAuth");
        deleteToolbar.setTitle("删除属性访问权限");
        deleteToolbar.setIconCls("icon-delete");

        List<Toolbar> toolbarList = new ArrayList<>();
        toolbarList.add(createToolbar);
        toolbarList.add(deleteToolbar);
        grid.setToolbar(toolbarList);
        setGrid(grid);

    }
}
