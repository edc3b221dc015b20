/*
 * Defines the grid for the method resources linked to a role. The constructor fills three parallel
 * arrays and calls buildGrid, which makes one Column per index. It then attaches an add and a
 * delete toolbar button and passes the Grid to the inherited setGrid. setVisibility(false) is
 * skipped only for the description, method name and method description columns.
 */
package com.gardelio.platform.basicApp.authManage.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

public class MethodRoleGrid extends GridTagHandler
{
    /**
     * Entries at one index across the three arrays form one column. This array's length sets the
     * loop bound.
     */
    private String[] methodRoleColumn = new String[0];
    private String[] methodRoleColumnTitle = new String[0];
    private String[] methodRoleColumnName = new String[0];

    public MethodRoleGrid()
    {
        methodRoleColumn = new String[]{"A.ROLEAUTHRESID", "B.AUTHRESOURCEID", "B.AUTHRESOURCEDESC", "B.METHODNAME","B.METHODDESC"};
        methodRoleColumnName = new String[]{"roleauthresid", "authResourceId", "authresourcedesc","methodname","methoddesc"};
        methodRoleColumnTitle = new String[]{"主键ID", "权限资源ID", "资源描述","方法名称","方法描述"};
        // This runs after the arrays are assigned because buildGrid reads them. Run earlier, it
        // would see only the empty initial arrays.
        buildGrid();
    }

    @Override
    public void buildGrid()
    {
        Grid grid = new Grid();
        List<Column> columnSet = new ArrayList<>(); // column列表
        Column column;
        for (int i = 0; i < methodRoleColumn.length; i++)
        {
            column = new Column();
            column.setColumnName(methodRoleColumn[i]);
            // Index 0 takes the literal name roleAuthResourceId instead of the array entry
            // roleauthresid. That first slot of the name array is never read.
            if(i==0){
                column.setName("roleAuthResourceId");
            }else{
                column.setName(methodRoleColumnName[i]);
            }
            column.setTitle(methodRoleColumnTitle[i]);
            column.setColumnTypeCode("01");
            column.setWidth("200");
            // The key and the resource id at indexes 0 and 1 stay in the column set but are
            // hidden.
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
        createToolbar.setHandler("_assigresource");
        createToolbar.setTitle("增加方法");
        createToolbar.setIconCls("icon-add");
        
        Toolbar deleteToolbar = new Toolbar();
        deleteToolbar.setHandler("_deleteresource");
        deleteToolbar.setTitle("删除方法");
        deleteToolbar.setIconCls("icon-delete");
        
        List<Toolbar> toolbarList = new ArrayList<>();
        toolbarList.add(createToolbar);
        toolbarList.add(deleteToolbar);
        grid.setToolbar(toolbarList);
        setGrid(grid);

    }
}
