/*
 * Reads, checks and deletes menu records over JDBC through the template inherited from
 * BaseJdbcDao. It covers menus in YMENU, their tree nodes in YMENUTREE, per-language texts in
 * YMENUTEXT and role assignments. Single-record lookups fill a new object from the matching row
 * and return it even when nothing matched, while the duplicate and assignment checks reduce a
 * count(*) query to a boolean. Tree deletion follows PARENTNODEID links recursively, deleting each
 * child subtree before its parent node. The user-menu queries read the client code from
 * UserContextHolder, so they need a user context on the current thread, and getUserMenus attaches
 * language texts through getMenuText.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.Menu;
import com.gardelio.platform.basicApp.authManage.domain.MenuText;
import com.gardelio.platform.basicApp.authManage.domain.MenuTree;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.language.LanguageService;
import com.gardelio.platform.dpframework.util.ExBeanUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class MenuJdbcDao extends BaseJdbcDao {
    /**
     * 根據菜單主鍵取得菜單，含建立者與最後修改者名稱
     * @param strMenuId 菜單主鍵
     * @return Menu
     */
    public Menu getMenuByMenuId(String strMenuId) {
        // Created up front and final so the row callback can fill it; when no row matches, the
        // caller gets this object with every field unset rather than null.
        final Menu menu = new Menu();
        // Inner-joins YUSER twice, for the creator and for the last modifier, so a menu whose
        // CREATOR or LASTMODIFYOR has no YUSER row yields no row and the empty Menu above is
        // returned.
        String strSql = "select a.*,b.USERNAME CREATENAME,c.USERNAME LASTMODIFNAME from YMENU a,YUSER b,YUSER c where a.MENUID = ? and a.CREATOR = b.USERID and a.LASTMODIFYOR = c.USERID";

        Object[] params = new Object[] { strMenuId };
        this.getJdbcTemplate().query(strSql, params, new RowCallbackHandler() {

            @Override
            public void processRow(ResultSet rs) throws SQLException {
                menu.setMenuId(rs.getString("MENUID"));
                menu.setMenuName(rs.getString("MENUNAME"));
                System.out.println(menu.getMenuName());
                menu.setMenuDesc(rs.getString("MENUDESC"));
                menu.setIsStandard(rs.getString("ISSTANDARD"));
                menu.setCreator(rs.getString("CREATOR"));
                menu.setCreateName(rs.getString("CREATENAME"));
                menu.setCreateTime(rs.getString("CREATETIME"));
                menu.setLastModifyor(rs.getString("LASTMODIFYOR"));
                menu.setLastModifName(rs.getString("LASTMODIFNAME"));
                menu.setLastModifyTime(rs.getString("LASTMODIFYTIME"));
            }
        });
        return menu;
        
    }

    /**
     * 根據菜單主鍵刪除菜單
     * @param strMenuId 菜單主鍵
     */
    public void deleteMenu(String strMenuId) {
        String strSql = "delete from YMENU where MENUID = ?";
        Object[] params = new Object[] { strMenuId };
        this.getJdbcTemplate().update(strSql, params);

    }

    /**
     * 根據菜單主鍵，節點主鍵，取得菜單樹對象
     * @param strMenuId
     * @param strNodeId
     * @return MenuTree
     */
    public MenuTree getMenuTree(String strMenuId, String strNodeId) {
        // As in getMenuByMenuId, an empty MenuTree rather than null is returned when no node
        // matches the menu and node pair.
        final MenuTree menuTree = new MenuTree();
        String strSql = "select * from YMENUTREE where MENUID = ? and NODEID = ?";
        Object[] params = new Object[] { strMenuId, strNodeId };
        this.getJdbcTemplate().query(strSql, params, new RowCallbackHandler() {
            @Override
            public void processRow(ResultSet rs) throws SQLException {
                menuTree.setNodeId(rs.getString("NODEID"));
                // NODEDESC, ORDERNO, REFMENUID, AUTHRESOURCEID and ICON are trimmed, while NODEID,
                // NODETYPE and PARENTNODEID are copied as read, so ID comparisons see the raw
                // column value.
                menuTree.setNodeDesc(StringUtils.trim(rs.getString("NODEDESC")));
                menuTree.setNodeType(rs.getString("NODETYPE"));
                menuTree.setOrderNo(StringUtils.trim(rs.getString("ORDERNO")));
                menuTree.setParentNodeId(rs.getString("PARENTNODEID"));
                menuTree.setRefMenuId(StringUtils.trim(rs.getString("REFMENUID")));
                menuTree.setAuthResourceId(StringUtils.trim(rs.getString("AUTHRESOURCEID")));
                menuTree.setIcon(StringUtils.trim(rs.getString("ICON")));
            }
        });
        return menuTree;

    }

    /**
     * 根據菜單主鍵刪除菜單樹
     * @param strMenuId 菜單主鍵
     */
    public void deleteMenuTree(String strMenuId) {
        // Removes every node of the menu in one statement, without following parent links.
        String strSql = "delete from YMENUTREE where MENUID = ?";
        Object[] params = new Object[] { strMenuId };
        this.getJdbcTemplate().update(strSql, params);
    }

    /**
     * 刪除菜單樹的某一節點
     * @param strMenuId 菜單主鍵
     * @param strNodeId 樹節點主鍵
     */
    public void deleteMenuTreeNode(String strMenuId, String strNodeId) {
        // Deletes only this one row; its children stay unless deleteNodeSubNode is used instead.
        String strSql = "delete from YMENUTREE where MENUID = ? and NODEID= ?";
        Object[] params = new Object[] { strMenuId, strNodeId };
        this.getJdbcTemplate().update(strSql, params);

    }

    /**
     * 刪除菜單樹某個節點
     * @param strTableName 表名
     * @param strNodeName 節點名稱
     * @param strNodeValue 節點值
     */
    public void deleteTreeName(String strTableName, String strNodeName, String strNodeValue, String strWhereSql) {

        // Table and column names are upper-cased and joined into the statement text, so only the
        // node value is bound as a parameter.
        String strSql = new StringBuilder("delete from ").append(strTableName.toUpperCase()).append(" where ").append(strNodeName.toUpperCase())
                .append(" = ?").toString();
        // strWhereSql is appended right after " = ?" with no separator, so a non-empty value has
        // to begin with a space and a connector such as " and ..." to form valid SQL; null or
        // empty adds nothing.
        if (strWhereSql != null && !"".equals(strWhereSql)) {
            strSql = new StringBuilder(strSql).append(strWhereSql).toString();
        }
        Object[] params = new Object[] { strNodeValue };
        this.getJdbcTemplate().update(strSql, params);
    }

    /**
     * 刪除某個節點及其子節點
     * @param strMenuId
     * @param strNodeId
     */
    public void deleteNodeSubNode(String strMenuId, String strNodeId) {
        // The count chooses between the recursive branch and a plain single-row delete; both
        // branches end by deleting the node itself.
        String strSql = "select count(*) from YMENUTREE where MENUID = ? and PARENTNODEID = ?";
        Object[] params = new Object[] { strMenuId, strNodeId };
        int recordCount = this.getJdbcTemplate().queryForInt(strSql, params);

        if (recordCount > 0) {
            final List<MenuTree> menuTreeList = new ArrayList<MenuTree>();

            String strSubMenuTreeSql = "select NODEID from YMENUTREE where MENUID = ? and PARENTNODEID = ?";
            Object[] subparams = new Object[] { strMenuId, strNodeId };

            // Child IDs are collected in full before any delete runs, so the recursive deletes
            // start only after this query has been read.
            this.getJdbcTemplate().query(strSubMenuTreeSql, subparams, new RowCallbackHandler() {
                @Override
                public void processRow(ResultSet rs) throws SQLException {
                    MenuTree menuTree = new MenuTree();
                    menuTree.setNodeId(rs.getString("NODEID"));
                    menuTreeList.add(menuTree);
                }
            });

            // Depth-first: each child's whole subtree goes before the parent. Example: node A with
            // children B and C, and D under B, is deleted in the order D, B, C, A. The
            // PARENTNODEID links must hold no cycle, since each call recurses until it reaches a
            // node without children.
            for (int i = 0; i < menuTreeList.size(); i++) {
                MenuTree menuTree = menuTreeList.get(i);
                this.deleteNodeSubNode(strMenuId, menuTree.getNodeId());
            }

            this.deleteMenuTreeNode(strMenuId, strNodeId);

        } else {
            this.deleteMenuTreeNode(strMenuId, strNodeId);

        }
    }

    /**
     * 遞歸刪除某個節點及其子節點
     * @param strTableName 表名
     * @param strNodeName 節點
     * @param strNodeValue 節點值
     * @param strWhereSql 條件
     */
    public void deleteTreeNodeAndSubNode(String strTableName, String strNodeName, String strNodeValue, String strParentName, String strWhereSql) {
        // A final copy is needed because the anonymous row callback below can read only final
        // locals, and strNodeName is reassigned on a following line.
        final String strInNodeName = strNodeName.toUpperCase();
        strTableName = strTableName.toUpperCase();
        strNodeName = strNodeName.toUpperCase();
        strParentName = strParentName.toUpperCase();
        String strSql = new StringBuilder("select count(*) from ").append(strTableName.toUpperCase()).append(" where ")
                .append(strParentName.toUpperCase()).append(" = ?").toString();
        // The same extra condition scopes the count, the child select and every delete, and it is
        // passed down unchanged through the recursion, so the whole walk stays inside one subset
        // of the table.
        if (strWhereSql != null && !"".equals(strWhereSql)) {
            strSql = new StringBuilder(strSql).append(strWhereSql).toString();
        }

        Object[] params = new Object[] { strNodeValue };
        int recordCount = this.getJdbcTemplate().queryForInt(strSql, params);

        if (recordCount > 0) {
            final List<String> subNodeIdList = new ArrayList<String>();
            String strSubMenuTreeSql = new StringBuilder("select ").append(strNodeName.toUpperCase()).append(" from ")
                    .append(strTableName.toUpperCase()).append(" where ").append(strParentName.toUpperCase()).append(" = ?").toString();
            if (strWhereSql != null && !"".equals(strWhereSql)) {
                strSubMenuTreeSql = new StringBuilder(strSubMenuTreeSql).append(strWhereSql).toString();
            }
            Object[] subparams = new Object[] { strNodeValue };
            this.getJdbcTemplate().query(strSubMenuTreeSql, subparams, new RowCallbackHandler() {
                @Override
                public void processRow(ResultSet rs) throws SQLException {
                    // Reads each child ID from the node column by its upper-cased name, the same
                    // column named in the select.
                    String strSubNodeId = rs.getString(strInNodeName);
                    subNodeIdList.add(strSubNodeId);
                }
            });

            for (int i = 0; i < subNodeIdList.size(); i++) {
                String strNodeId = subNodeIdList.get(i);
                // Passes the already upper-cased names; children go before the node itself, in the
                // same depth-first order as deleteNodeSubNode.
                this.deleteTreeNodeAndSubNode(strTableName, strNodeName, strNodeId, strParentName, strWhereSql);
            }

            this.deleteTreeName(strTableName, strNodeName, strNodeValue, strWhereSql);

        } else {
            this.deleteTreeName(strTableName, strNodeName, strNodeValue, strWhereSql);

        }
    }

    /**
     * 根據菜單名稱判斷是否重複
     * @param strMenuName 菜單名稱
     * @return true：表示菜單名稱重複    
     *             false：表示菜單名稱不存在
     */
    public boolean isSameMenuName(String strMenuName) {
        boolean result = true;
        String strSql = "select count(*) from YMENU where MENUNAME = ?";
        Object[] params = new Object[] { strMenuName };
        int recordCount = this.getJdbcTemplate().queryForInt(strSql, params);
        // Any count above zero, one existing row or several, counts as a duplicate.
        if (recordCount > 0) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 根據菜單名稱和菜單主鍵判斷是否重複
     * @param strMenuName 菜單名稱
     * @param strMenuId 菜單主鍵
     * @return  true：表示菜單名稱重複    
     *          false：表示菜單名稱不存在
     */
    public boolean isSameMenuName(String strMenuName, String strMenuId) {
        boolean result = true;
        // Excludes the menu's own row, so an edit that keeps the current name returns false; only
        // another menu with that name returns true.
        String strSql = "select count(*) from YMENU where MENUNAME = ? and MENUID <> ?";
        Object[] params = new Object[] { strMenuName, strMenuId };
        int recordCount = this.getJdbcTemplate().queryForInt(strSql, params);
        if (recordCount > 0) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 根據節點名稱和菜單主鍵判斷是否重複
     * @param strNodeDesc 節點名稱
     * @param strMenuId 菜單主鍵
     * @return  true：表示節點名稱重複    
     *          false：表示節點名稱不存在
     */
    public boolean isSameNodeDesc(String strNodeDesc, String strMenuId) {
        boolean result = true;
        // Node names need to be unique only within one menu: the same NODEDESC under another
        // MENUID is not a duplicate.
        String strSql = "select count(*) from YMENUTREE where NODEDESC = ? and MENUID = ?";
        Object[] params = new Object[] { strNodeDesc, strMenuId };
        int recordCount = this.getJdbcTemplate().queryForInt(strSql, params);
        if (recordCount > 0) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 根據節點名稱、菜單主鍵、節點主鍵判斷是否重複
     * @param strNodeDesc
     * @param strMenuId
     * @param strNodeId
     * @return  true：表示節點名稱重複    
     *          false：表示節點名稱不存在
     */
    public boolean isSameNodeDesc(String strNodeDesc, String strMenuId, String strNodeId) {
        boolean result = true;
        // Excludes the node being edited, so keeping a node's current description returns false.
        String strSql = "select count(*) from YMENUTREE where NODEDESC = ? and MENUID = ? and NODEID <> ?";
        Object[] params = new Object[] { strNodeDesc, strMenuId, strNodeId };
        int recordCount = this.getJdbcTemplate().queryForInt(strSql, params);
        if (recordCount > 0) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 通過用戶取得菜單
     *  @param userId
     *  @return Set<Menu>
     */
    public Set<Menu> getUserMenuList(String userId) {
        Set<Menu> menus = new LinkedHashSet<Menu>();
        // Client code of the logged-in user from the thread's user context; it is bound to both
        // MANDT filters.
        String client = UserContextHolder.getLocalUserContext().getUserContext().getClient();
        Set<String> menuIds = new LinkedHashSet<String>();
        StringBuilder sb = new StringBuilder();
        sb.append("select distinct c.ORDERNO,c.MENUID , c.MENUNAME ,c.MENUDESC ,c.ISSTANDARD ,c.CREATOR,c.CREATETIME,c.LASTMODIFYOR ,c.LASTMODIFYTIME from YROLE a ,YROLEMENU b,YMENU c ");
        sb.append(" where a.ROLEID = b.ROLEID and b.MENUID = c.MENUID and a.MANDT = b.MANDT");
        // A role qualifies when given to the user directly through YUSERROLE or through one of the
        // user's groups via YUSERGROUPUSER and YUSERGROUPROLE; DISTINCT collapses a menu reached
        // through several roles into one row.
        sb.append(" and (a.roleid in( select ROLEID from YUSERROLE where USERID=? and MANDT=?)");
        sb.append(" or a.roleid in(select ROLEID from YUSERGROUPROLE where USERGROUPID in(select USERGROUPID from YUSERGROUPUSER where USERID=? and MANDT=?)))");
        // Parameters follow the placeholders in order: user ID and client for the direct-role
        // subquery, then again for the group subquery.
        List<Map> rowList = (List) getJdbcTemplate().queryForList(sb.toString(), new Object[] { userId, client, userId, client });
        // With no ORDER BY in this query, the set keeps whatever order the database returns, and
        // no menu text is attached, unlike getUserMenus.
        for (Map map : rowList) {
            Menu menu = new Menu();
            ExBeanUtils.setBeanValueFromMap(menu, map);
            menus.add(menu);
        }
        return menus;
    }

    /**
     * 取得所有标准菜单，并附带当前语言下的菜单文本
     * @return List<Menu>
     */
    public List<Menu> getUserStandardMenuList() {
        List<Menu> list = new ArrayList<Menu>();
        String strSql = "select * from YMENU where ISSTANDARD='Y' Order By ORDERNO";

        // No user context or client filter is used: every standard menu is returned, whatever
        // roles the caller holds.
        List<Map> rowList = (List) getJdbcTemplate().queryForList(strSql);

        for (Map map : rowList) {
            Menu menu = new Menu();
            ExBeanUtils.setBeanValueFromMap(menu, map);

            // 取得当前登陆者所用的语言下的菜单文本内容。
            MenuText menuText = new MenuText();
            // Runs one YMENUTEXT query per menu; the text stays null when the current language has
            // no row or has several.
            menuText = getMenuText(menu);
            menu.setMenuText(menuText);

            list.add(menu);
        }

        return list;
    }

    /**
     * 取得当前登陆者所用的语言下的菜单文本内容。
     * 
     * @param menu
     * @return menuText
     */
    public MenuText getMenuText(Menu menu) {

        MenuText menuText = new MenuText();

        /**取得当前登陆用语言*/
        String languageCode = LanguageService.getCurrentLangCode();

        String menuId = menu.getMenuId();
        // Returns null before any query when the menu has no ID or no current language is set.
        if (StringUtils.isNullBlank(menuId) || StringUtils.isNullBlank(languageCode)) {
            return null;
        }

        String sql = "select * from YMENUTEXT where MENUID = ? and LANGUAGE = ?";
        log.debug(new StringBuilder("取得菜单文本：").append(sql).toString());
        List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[] { menuId, languageCode });

        // Only exactly one row yields a filled MenuText; several rows are logged as bad data with
        // menu ID and language and, like zero rows, give null.
        if (rowList != null && rowList.size() == 1) {

            Map map = rowList.get(0);
            ExBeanUtils.setBeanValueFromMap(menuText, map);

        } else if (rowList != null && rowList.size() > 1) {
            menuText = null;
            log.error(new StringBuilder(" 表YMENUTEXT出现脏数据！MENUID:").append(menuId).append(",LANGUAGE:").append(languageCode).toString());
        } else {
            // 如果未取得某语言菜单文本，则返回null
            menuText = null;
        }

        return menuText;
    }

    /**
     * 取得用户所拥有角色下所有的菜单集合
     * @param userId
     * @return Set<Menu> 将菜单对象保存到Set集合中被返回。
     */
    public Set<Menu> getUserMenus(String userId) {

        String client = UserContextHolder.getLocalUserContext().getUserContext().getClient();
        Set<Menu> menus = new LinkedHashSet<Menu>();
        StringBuilder sb = new StringBuilder();
        // Same role and group join as getUserMenuList, but ordered by ORDERNO so the
        // insertion-ordered set keeps the menu order.
        sb.append("SELECT DISTINCT C.ORDERNO,C.MENUID , C.MENUNAME ,C.MENUDESC ,C.ISSTANDARD ,C.CREATOR,C.CREATETIME,C.LASTMODIFYOR ,C.LASTMODIFYTIME FROM YROLE A ,YROLEMENU B,YMENU C ");
        sb.append(" WHERE A.ROLEID = B.ROLEID AND B.MENUID = C.MENUID AND A.MANDT = B.MANDT");
        sb.append(" AND (A.ROLEID IN( SELECT ROLEID FROM YUSERROLE WHERE USERID=? AND MANDT=?)");
        sb.append(" OR A.ROLEID IN(SELECT ROLEID FROM YUSERGROUPROLE WHERE USERGROUPID IN(SELECT USERGROUPID FROM YUSERGROUPUSER WHERE USERID=? AND MANDT=?))) ORDER BY C.ORDERNO");

        log.debug(new StringBuilder("取得用户所拥有角色下所有的菜单集合：").append(sb.toString()).toString());
        List<Map> rowList = (List) getJdbcTemplate().queryForList(sb.toString(), new Object[] { userId, client, userId, client });
        for (Map map : rowList) {

            Menu menu = new Menu();
            ExBeanUtils.setBeanValueFromMap(menu, map);

            // 取得當前登陸者所用的當前語言下的菜單文本內容，設定到menu對象內，返回給使用者
            MenuText menuText = new MenuText();
            // One extra query per menu; a menu without a single text row in the current language
            // gets a null text.
            menuText = getMenuText(menu);
            menu.setMenuText(menuText);

            // 添加到集合
            menus.add(menu);

        }

        return menus;

    }

    /**
     * 將YMENU的一行映射為Menu對象
     */
    protected class MenuMapper implements RowMapper {
        /**
         * Maps the plain YMENU columns including ORDERNO, but not the user names that
         * getMenuByMenuId joins in.
         */
        public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            Menu menu = new Menu();
            menu.setCreateTime(rs.getString("CREATETIME"));
            menu.setCreator(rs.getString("CREATOR"));
            menu.setIsStandard(rs.getString("ISSTANDARD"));
            menu.setLastModifyor(rs.getString("LASTMODIFYOR"));
            menu.setLastModifyTime(rs.getString("LASTMODIFYTIME"));
            menu.setMenuDesc(rs.getString("MENUDESC"));
            menu.setMenuId(rs.getString("MENUID"));
            menu.setOrderNo(rs.getString("ORDERNO"));
            menu.setMenuName(rs.getString("MENUNAME"));

            return menu;
        }
    };

    /**
     * 判斷菜單是否已分配給角色或已做權限轉移
     */
    public boolean isAssign(String strMenuId) {
        String sql1 = "select count(*) from YROLEMENU where MENUID=?";
        String sql2 = "select count(*) from YUSERAUTHMOVE where MENUID=?";
        // Both counts run every time; a row in either YROLEMENU or YUSERAUTHMOVE makes the menu
        // count as assigned.
        int c1 = this.getJdbcTemplate().queryForInt(sql1, new String[] { strMenuId });
        int c2 = this.getJdbcTemplate().queryForInt(sql2, new String[] { strMenuId });
        if (c1 != 0 || c2 != 0) {
            return true;
        }
        return false;
    }

    /**
     * 判斷權限資源是否已做權限轉移
     */
    public boolean isSubAssign(String authResourceId) {
        // A null resource ID answers false without querying the database.
        if (authResourceId == null) {
            return false;
        }
        String sql = "select count(*) from YUSERAUTHMOVE where RESOURCEID=?";
        int i = this.getJdbcTemplate().queryForInt(sql, new String[] { authResourceId });
        if (i != 0) {
            return true;
        }
        return false;
    }
}
