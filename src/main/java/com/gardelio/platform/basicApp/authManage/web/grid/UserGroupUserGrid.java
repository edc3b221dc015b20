/*
 * Defines the grid for the user groups a user belongs to. The constructor fills five-entry
 * parallel arrays and calls buildGrid. buildGrid makes one Column per index, hides all but the
 * group name, renames the last column, adds an assign and a delete toolbar button, and passes the
 * Grid to the inherited setGrid.
 */
package com.gardelio.platform.basicApp.authManage.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

public class UserGroupUserGrid extends GridTagHandler
{
    /**
     * Entry i of each of the three arrays forms one column. This array's length bounds the loop,
     * so the other two need at least as many entries.
     */
    private String[] userGroupUserColumn = new String[0];
    private String[] userGroupUserColumnTitle = new String[0];
    private String[] userGroupUserColumnName = new String[0];

    public UserGroupUserGrid()
    {
        userGroupUserColumn = new String[]{"T.USERGROUPUSERID", "T.USERID", "T.USERGROUPID", "T.USERGROUPNAME", "T.MANDT"};
        userGroupUserColumnName = new String[]{"userGroupUserId", "userId", "userGroupId", "userGroupName", "mandt"};
        userGroupUserColumnTitle = new String[]{"主键ID", "用户ID", "用户组ID", "用户组名", "客户端"};
        // This must run after the assignments. Otherwise the loop sees the empty initial arrays
        // and yields no columns.
        buildGrid();
    }

    @Override
    public void buildGrid()
    {
        Grid grid = new Grid();
        List<Column> columnSet = new ArrayList<>(); // column列表
        Column column;
        for (int i = 0; i < userGroupUserColumn.length; i++)
        {
            column = new Column();
            column.setColumnName(userGroupUserColumn[i]);
            column.setName(userGroupUserColumnName[i]);
            column.setTitle(userGroupUserColumnTitle[i]);
            column.setColumnTypeCode("01");
            column.setWidth("200");
            // 只显示用户组名一列
            if(i==3){
            }else{
                // Indexes 0, 1, 2 and 4 land in this else branch and are hidden. Index 3 takes the
                // empty branch above.
                column.setVisibility(false);
            }
            // Index 4 keeps its hidden state but is renamed from mandt to client. This call
            // follows the earlier setName, so client wins.
            if(i==4){
                column.setName("client");
            }
            columnSet.add(column);
        }
        grid.setColumns(columnSet);

        Toolbar createToolbar = new Toolbar();
        // These handler strings are the same as in UserGroupRoleGrid.
        createToolbar.setHandler("_assignusergroup");
        createToolbar.setTitle("分配用户组");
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
