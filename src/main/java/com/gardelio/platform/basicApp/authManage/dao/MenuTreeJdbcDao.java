/*
 * Reads menu tree nodes from YMENUTREE through Spring's JdbcTemplate and turns each row into a
 * MenuTree, either by copying columns onto same-named bean properties with ExBeanUtils or through
 * the MenuTreeMapper inner class. The role-based queries keep only nodes whose menu is granted to
 * the user, by a direct role or a user-group role, within the client (MANDT) read from
 * UserContextHolder. The two count methods compare moved nodes in YUSERAUTHMOVE with all nodes to
 * answer "Y" or "N". Several lookups call getMenuTreeText once per returned row, so each row adds
 * one query for its current-language text.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.MenuTree;
import com.gardelio.platform.basicApp.authManage.domain.MenuTreeText;
import com.gardelio.platform.basicApp.authManage.domain.User;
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class MenuTreeJdbcDao extends BaseJdbcDao {

	/**
	 * Used for debug output of the SQL text and for error logs on bad text data.
	 */
	private Log log = LogFactory.getLog(getClass());
	
	/**
	 * 根据MENUID  取得所有的菜单节点
	 * @param menuId
	 * @return
	 */
	public List<MenuTree> getMenuTrees(String menuId){
		
		List<MenuTree> menuTrees = new ArrayList<MenuTree>();
			
		// Selects every column so ExBeanUtils can copy each one onto a matching MenuTree property;
		// no text lookup is done here.
		String sql = "select * from YMENUTREE where MENUID=?";
		
		log.debug("取得菜单树："+sql);
		// queryForList yields one Map per row, keyed by column name.
		List<Map> rowList = (List) this.getJdbcTemplate().queryForList(sql, new Object[] { menuId });
		for(Map map:rowList){
			MenuTree menuTree = new MenuTree();
			ExBeanUtils.setBeanValueFromMap(menuTree, map);
			menuTrees.add(menuTree);
		}
		
		return menuTrees;
		
	}

	/**
	 * 根据MENUID和AUTHRESOURCEID取得菜单节点
	 * @param menuId
	 * @param authResourceId
	 */
	 public List<MenuTree> getUserAuthMoveMenuTrees(String menuId,String authResourceId){
			List<MenuTree> list = new ArrayList<MenuTree>();

			// The constant ISALREDDYMOVE column is needed because MenuTreeMapper reads that column
			// from every row it maps.
			String strSql = "SELECT NODEID, MENUID, NODEDESC, PARENTNODEID, NODETYPE,REFMENUID, ORDERNO, AUTHRESOURCEID, ICON," +
											"'' as ISALREDDYMOVE " +
											" FROM YMENUTREE WHERE MENUID=?" +
											" AND AUTHRESOURCEID=?";
			
			list = this.getJdbcTemplate().query(strSql,new Object[] { menuId,authResourceId },new MenuTreeMapper());
			return list;
	 }	 
	 
	/**
	 * 取得用户的菜单树
	 * 根据用户的角色
	 * @param userId
	 */
	 public List<MenuTree> getUserMenuTrees(String userId){
		 // Needs a user context bound to the current thread; the client value filters the MANDT
		 // columns.
		 String client = UserContextHolder.getLocalUserContext().getUserContext().getClient();
		List<MenuTree> list = new ArrayList<MenuTree>();

		// Only directly assigned roles count here, not group roles, and with no DISTINCT a node
		// granted by two roles comes back twice.
		String strSql = "select d.NODEID, d.MENUID, d.NODEDESC, d.PARENTNODEID, d.NODETYPE,d.REFMENUID, d.ORDERNO, d.AUTHRESOURCEID,d.ICON ," +
		"'' as ISALREDDYMOVE " +
		"from YUSERROLE a, YROLEMENU b, YMENU c , YMENUTREE d " +
		"where a.MANDT = b.MANDT and a.ROLEID = b.ROLEID and b.MENUID = c.MENUID and b.MENUID = d.MENUID and a.USERID=? and a.MANDT=?";

		list = this.getJdbcTemplate().query(strSql,new Object[] { userId,client },new MenuTreeMapper());
		return list;
	 }
	    /**
		 * 取得符合标准的用户菜单--顶层
		 * @param userId, menuId
		 * @return
		 */
		public List<MenuTree> getAuthRemoveUserMenuTreesRoot(String userId,String menuId,String nodeType){
			 String client = UserContextHolder.getLocalUserContext().getUserContext().getClient();
			List<MenuTree> list = new ArrayList<MenuTree>();

			StringBuilder sb = new StringBuilder();
			
			// DISTINCT collapses rows repeated when several roles grant the same menu.
			sb.append("select distinct d.NODEID, d.MENUID, d.NODEDESC, d.PARENTNODEID, d.NODETYPE,d.REFMENUID, d.ORDERNO, d.AUTHRESOURCEID,d.ICON,"+
								"'' as ISALREDDYMOVE "+
								" from YROLE a, YROLEMENU b, YMENU c , YMENUTREE d ");
			sb.append("where a.MANDT = b.MANDT and a.ROLEID = b.ROLEID and b.MENUID = c.MENUID and b.MENUID = d.MENUID ");
			// A PARENTNODEID of '-1' selects the top-level nodes.
			sb.append(" and d.MENUID=? and d.NODETYPE=? and d.PARENTNODEID ='-1' ");
			// A role qualifies if it is assigned to the user directly or to any user group the
			// user belongs to.
			sb.append(" and (a.ROLEID in( select ROLEID from YUSERROLE where USERID=? and MANDT=?)");
			sb.append(" or a.ROLEID in(select ROLEID from YUSERGROUPROLE where USERGROUPID in(select USERGROUPID from YUSERGROUPUSER where USERID=? and MANDT=?"
				+"))) order by d.MENUID,d.PARENTNODEID,d.ORDERNO");

			log.debug("我的授权-菜单，取得菜单树(第一级菜单)SQL:"+sb.toString());
			// Parameters follow the placeholders in order: menuId, nodeType, then userId and
			// client twice.
			list = this.getJdbcTemplate().query(sb.toString(),
					new Object[] { menuId, nodeType, userId, client, userId, client },
					new MenuTreeMapper());
			return list;
		}
		
		 /**
			 * 取得符合标准的用户菜单--子节点菜单
			 * @param userId, menuId
			 * @return
			 */
			public List<MenuTree> getAuthRemoveUserMenuTreesNode(String userId,String menuId,String parentnodeid){
				 String client = UserContextHolder.getLocalUserContext().getUserContext().getClient();
				List<MenuTree> list = new ArrayList<MenuTree>();

				StringBuilder sb = new StringBuilder();
				
				//得到用户关联角色的、并且没有被权限转移的节点 
				sb.append("select bb.* from ( ");
				// First branch: nodes granted to the user whose resource the user has not moved
				// away, flagged 'N'.
				sb.append(" select d.NODEID,d.MENUID,d.NODEDESC,d.PARENTNODEID,d.NODETYPE,d.REFMENUID,d.ORDERNO,d.AUTHRESOURCEID,d.ICON,'N' as ISALREDDYMOVE from YROLE a, YROLEMENU b, YMENU c , YMENUTREE d");
				sb.append(" where a.MANDT = b.MANDT and a.ROLEID = b.ROLEID and b.MENUID = c.MENUID and b.MENUID = d.MENUID");
				sb.append(" and d.MENUID=? and d.PARENTNODEID=? ");
				sb.append(" and (a.ROLEID in( select ROLEID from YUSERROLE where USERID=? and MANDT=?)");
				sb.append(" or a.ROLEID in(select ROLEID from YUSERGROUPROLE where USERGROUPID in(select USERGROUPID from YUSERGROUPUSER where "
							+ "USERID=? and MANDT=?)))");
				// The != ' ' test keeps single-space resource ids in YUSERAUTHMOVE from matching.
				sb.append(" and d.AUTHRESOURCEID not in( " +
						"select t.RESOURCEID from YUSERAUTHMOVE t where t.FROMUSERID=? and t.MANDT=? and t.RESOURCEID != ' ')");
				// UNION also drops any row repeated within or across the two branches.
				sb.append(" union   ");

				//得到所有用户关联角色的节点,并且是被权限转移的节点。
				sb.append(" select d.NODEID,d.MENUID,d.NODEDESC,d.PARENTNODEID,d.NODETYPE,d.REFMENUID,d.ORDERNO,d.AUTHRESOURCEID,d.ICON,'Y' as ISALREDDYMOVE from YROLE a, YROLEMENU b, YMENU c , YMENUTREE d");
				sb.append(" where a.MANDT = b.MANDT and a.ROLEID = b.ROLEID and b.MENUID = c.MENUID and b.MENUID = d.MENUID");
				sb.append(" and d.MENUID=? and d.PARENTNODEID=? ");
				sb.append(" and (a.ROLEID in( select ROLEID from YUSERROLE where USERID=? and MANDT=?)");
				sb.append(" or a.ROLEID in(select ROLEID from YUSERGROUPROLE where USERGROUPID in(select USERGROUPID from YUSERGROUPUSER where "
							+ "USERID=? and MANDT=?)))");
				sb.append(" and d.authresourceid in( " +
				"select t.RESOURCEID from YUSERAUTHMOVE t where t.FROMUSERID=? and t.MANDT=? and t.RESOURCEID != ' ')"
				+ " ) bb order by  bb.MENUID,bb.PARENTNODEID,bb.ORDERNO");

				// Sixteen parameters: the eight of the first branch, then the same eight again for
				// the second, in placeholder order.
				list = this.getJdbcTemplate().query(sb.toString(),
						new Object[] { menuId, parentnodeid, userId, client, userId, client, userId, client,
								menuId, parentnodeid, userId, client, userId, client, userId, client },
						new MenuTreeMapper());
				return list;
			}
		
		public MenuTree getMenuTreeByNodeId(String nodeId){
			List<MenuTree> list = new ArrayList<MenuTree>();

			String strSql = "SELECT NODEID, MENUID, NODEDESC, PARENTNODEID, NODETYPE,REFMENUID, ORDERNO, AUTHRESOURCEID, ICON," +
											"'' as ISALREDDYMOVE " +
											" FROM YMENUTREE WHERE NODEID=?";
			// Only the first row is used if several nodes share the id.
			list = this.getJdbcTemplate().query(strSql,new Object[] { nodeId },new MenuTreeMapper());

			MenuTree menuTree = null;
			if(list.size()>0){
				menuTree = list.get(0);
				// The attached text is null when no single matching text row exists.
				MenuTreeText menuTreeText = getMenuTreeText(menuTree);
				menuTree.setMenuTreeText(menuTreeText);
			}else{
				menuTree = null;
			}
			
			return menuTree;
		}
		
		public MenuTree getMenuTreeByTcode(String tcode){
			List<MenuTree> list = new ArrayList<MenuTree>();

			String strSql = "SELECT NODEID, MENUID, NODEDESC, PARENTNODEID, NODETYPE,REFMENUID, ORDERNO, AUTHRESOURCEID, ICON," +
											"'' as ISALREDDYMOVE FROM YMENUTREE "+
											"WHERE AUTHRESOURCEID =(SELECT AUTHRESOURCEID FROM YAUTHRESOURCE WHERE TCODE=?)";
			
			// The code is upper-cased before matching TCODE; if the subquery returns more than one
			// resource, the database rejects the "=" comparison.
			list = this.getJdbcTemplate().query(strSql,new Object[] { tcode.toUpperCase()},new MenuTreeMapper());

			MenuTree menuTree = null;
			if(list.size()>0){
				menuTree = list.get(0);
				MenuTreeText menuTreeText = getMenuTreeText(menuTree);
				menuTree.setMenuTreeText(menuTreeText);
			}else{
				menuTree = null;
			}
			
			return menuTree;
		}
		
		/**
		 * 判断菜单的节点是否已全部被该用户权限转移
		 * @param menuId
		 * @param userId
		 * @return "Y" 或 "N"
		 */
		public String getAuthRemoveMenuTreeNodeIsAlreadyRemove(String menuId,String userId ){
			 String client = UserContextHolder.getLocalUserContext().getUserContext().getClient();
			String alreadyRemove = "N";
			StringBuilder sb = new StringBuilder();
			Integer a = 0,b = 0;
			// Counts this menu's nodes whose non-blank resource is in an effective (ISEFFECT='Y')
			// move made by the user.
			sb.append("SELECT COUNT(*) NN from YMENUTREE WHERE MENUID= ? AND AUTHRESOURCEID in");
			sb.append("(SELECT RESOURCEID FROM YUSERAUTHMOVE WHERE FROMUSERID=? AND MANDT=? and ISEFFECT='Y') and AUTHRESOURCEID!='' and AUTHRESOURCEID!=' '");


			// The total counts every node of the menu whose NODETYPE is not '1'.
			String strSql = "SELECT COUNT(*) NN from YMENUTREE WHERE MENUID= ? and NODETYPE !='1'";

			b = this.getJdbcTemplate().queryForInt(sb.toString(),new Object[]{menuId,userId,client});
			a = this.getJdbcTemplate().queryForInt(strSql, new Object[]{menuId});
		
			// "Y" only when both counts match and are non-zero: 5 moved of 5 gives "Y", 3 of 5
			// gives "N", and 0 of 0 gives "N".
			if(b.intValue()==a.intValue()&&b!=0){
				alreadyRemove = "Y";
			}else{
				alreadyRemove = "N";
			}
			
			return alreadyRemove;
		}
		
		
		/**
		 * 判断父节点下的菜单节点是否已全部被该用户权限转移
		 * @param menuId
		 * @param userId
		 * @param parentNodeId
		 * @return "Y" 或 "N"
		 */
		public String getAuthRemoveMenuTreeNodeIsAlreadyRemove(String menuId,String userId ,String parentNodeId){
			 String client = UserContextHolder.getLocalUserContext().getUserContext().getClient();
			String alreadyRemove = "N";
			StringBuilder sb = new StringBuilder();
			Integer a = 0,b = 0;
			// Same comparison limited to the children of one parent, without the node-type and
			// blank-resource filters.
			sb.append("SELECT COUNT(*) NN from YMENUTREE WHERE MENUID= ? and PARENTNODEID =?  AND AUTHRESOURCEID in");
			sb.append("(SELECT RESOURCEID FROM YUSERAUTHMOVE WHERE FROMUSERID=? AND MANDT=? and ISEFFECT='Y')");


			String strSql = "SELECT COUNT(*) NN from YMENUTREE WHERE MENUID= ? and PARENTNODEID =?";

			b = this.getJdbcTemplate().queryForInt(sb.toString(),new Object[]{menuId,parentNodeId,userId,client});
			a = this.getJdbcTemplate().queryForInt(strSql, new Object[]{menuId,parentNodeId});
		
			// For example, a parent with 4 children, all moved, gives 4 == 4 and "Y"; a parent
			// with no children gives "N".
			if(b.intValue()==a.intValue()&&b!=0){
				alreadyRemove = "Y";
			}else{
				alreadyRemove = "N";
			}
			log.debug("取得菜单树节点(非叶子节点)是否被权限转移SQL:A:"+sb.toString());
			log.debug("取得菜单树节点(非叶子节点)是否被权限转移SQL:B:"+strSql);
			return alreadyRemove;
		}
		
		/**
		 * 取得用户能够看到的子菜单节点列表
		 * @param menuId
		 * @param parentNodeId
		 * @return
		 */
		public List<MenuTree> getUserStandardMenuTreeList(String menuId,String parentNodeId){
			List<MenuTree> list = new ArrayList<MenuTree>();
			// The left outer join keeps nodes without a resource, whose URL and TCODE then come
			// back null; no user filter is applied.
			String strSql = " select a.* ,b.URL,b.TCODE from YMENUTREE a left outer join YAUTHRESOURCE b on a.AUTHRESOURCEID = b.AUTHRESOURCEID where a.MENUID=? and a.PARENTNODEID=? order by a.ORDERNO";            
			List<Map> rowList = (List) this.getJdbcTemplate().queryForList(strSql,new Object[] { menuId,parentNodeId});
			for(Map map:rowList){
				MenuTree menuTree = new MenuTree();
				ExBeanUtils.setBeanValueFromMap(menuTree, map);
				// One extra text query per child row.
				MenuTreeText menuTreeText = getMenuTreeText(menuTree);
				menuTree.setMenuTreeText(menuTreeText);
				String url =(String) map.get("URL");
				// A null or blank URL is stored as "" so callers get a non-null value.
				if(StringUtils.isNullBlank(url)) url="";
				log.debug("URL:"+url);
				menuTree.setUrl(url);
				String tcode = (String) map.get("TCODE");
				menuTree.setTcode(tcode);
				list.add(menuTree);
			}
			return list;
			
		}
	
		
		/**
		 * YMENUTREETEXT得到菜单文本MenuTreeText对象
		 * @param menuTree
		 * @return
		 */
		public MenuTreeText getMenuTreeText(MenuTree menuTree){
			// Starts empty but is only returned when exactly one text row is found; every other
			// path returns null.
			MenuTreeText menuTreeText = new MenuTreeText();
			
			String languageCode = LanguageService.getCurrentLangCode();
			String nodeId = menuTree.getNodeId();
			
			// Both the node id and the current language code must be non-blank, otherwise an error
			// is logged and null returned.
			if(!StringUtils.isNullBlank(nodeId)&&!StringUtils.isNullBlank(languageCode))
			{
				String sql = "select * from YMENUTREETEXT where NODEID = ? and LANGUAGE=?";
				log.debug("取得菜单树节点文本(菜单节点名称)："+sql);
				List<Map> rowList = (List) this.getJdbcTemplate().queryForList(sql, new Object[] { nodeId, languageCode });
				// Exactly one row fills the text; more than one is logged as bad data and, like
				// zero rows, yields null.
				if(rowList!=null && rowList.size()==1){
					Map map = rowList.get(0);
					ExBeanUtils.setBeanValueFromMap(menuTreeText, map);
				}else if(rowList!=null && rowList.size()>1){
					menuTreeText = null;
					log.error(" 表YMENUTREETEXT出现脏数据！"
							+ "NODEID:"+nodeId
							+ ",LANGUAGE:"+languageCode);
				}else{
					menuTreeText = null;
				}
					
			}else{
				log.error("nodeId为空或者languageCode为空！");
				menuTreeText = null;
			}
			return menuTreeText;
		}
		
		
		/**
		 * 根据用户对象、MenuId、MenuTree.nodeId 取得该用户的菜单树(不包含权限转移部分)
		 * @param user
		 * @param menuId
		 * @return
		 */
		public Set<MenuTree> getUserMenuTrees(User user,String menuId,String parentNodeId){
			List<MenuTree> menuTrees = new ArrayList<MenuTree>();
			
			String userId = user.getUserId();
			String client = UserContextHolder.getLocalUserContext()
					.getUserContext().getClient();
			StringBuilder sb = new StringBuilder();
			Set<MenuTree> menuTreesSet = new LinkedHashSet<MenuTree>();
			// DISTINCT removes rows repeated when several roles grant the same menu.
			sb.append("SELECT DISTINCT A.NODEID,A.MENUID,A.NODEDESC,A.PARENTNODEID,A.NODETYPE,A.REFMENUID,A.ORDERNO,A.AUTHRESOURCEID,A.ICON,D.URL,D.TCODE FROM");
			sb.append(" YROLEMENU B, YMENU C,YMENUTREE A left outer join YAUTHRESOURCE D on A.AUTHRESOURCEID = D.AUTHRESOURCEID WHERE B.MENUID = C.MENUID "
					+ "   AND A.MENUID = B.MENUID   AND B.MANDT = ? ");
			sb.append(" AND (B.ROLEID IN (SELECT ROLEID FROM YUSERROLE "
					+ " WHERE USERID = ? AND MANDT = ?) ");
			sb.append(" OR  B.ROLEID IN (SELECT ROLEID "
					+ " FROM YUSERGROUPROLE  "
					+ " WHERE USERGROUPID IN (SELECT USERGROUPID "
					+ " FROM YUSERGROUPUSER  "
					+ " WHERE USERID = ? AND MANDT = ?))) ");
			// ORDERNO ordering is kept because the LinkedHashSet preserves insertion order.
			sb.append(" AND A.PARENTNODEID=? AND A.MENUID=? ORDER BY A.ORDERNO");

			log.debug("根据用户对象、MenuId、MenuTree.nodeId 取得该用户的菜单树(不包含权限转移部分)："+sb.toString());
			

			// Parameters in placeholder order: client, userId and client twice, then parentNodeId
			// and menuId.
			List<Map> rowList = (List) this.getJdbcTemplate().queryForList(sb.toString(),
					new Object[] { client, userId, client, userId, client, parentNodeId, menuId });
			
			for(Map map:rowList){
				MenuTree menuTree = new MenuTree();
				ExBeanUtils.setBeanValueFromMap(menuTree, map);
				MenuTreeText menuTreeText = getMenuTreeText(menuTree);
				menuTree.setMenuTreeText(menuTreeText);
				// Sets the requested menuId, which matches the row's MENUID because the query
				// filters on it.
				menuTree.setMenuId(menuId);
				String url =(String) map.get("URL");

				if(StringUtils.isNullBlank(url)) url="";
				log.debug("URL:"+url);
				menuTree.setUrl(url);
				
				String tcode = (String) map.get("TCODE");
				menuTree.setTcode(tcode);
				
				menuTreesSet.add(menuTree);
			}
			
			
			return menuTreesSet;
		}
	
		/**
		 * Maps the nine node columns plus ISALREDDYMOVE; any query using it must select all ten,
		 * and URL or TCODE are not read.
		 */
		protected class MenuTreeMapper implements RowMapper {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				MenuTree menuTree = new MenuTree(); 
				menuTree.setAuthResourceId(rs.getString("AUTHRESOURCEID"));
				menuTree.setIcon(rs.getString("ICON"));
				menuTree.setNodeDesc(rs.getString("NODEDESC"));
				menuTree.setNodeId(rs.getString("NODEID"));
				menuTree.setNodeType(rs.getString("NODETYPE"));
				menuTree.setOrderNo(rs.getString("ORDERNO"));
				menuTree.setParentNodeId(rs.getString("PARENTNODEID"));
				menuTree.setRefMenuId(rs.getString("REFMENUID"));
				menuTree.setMenuId(rs.getString("MENUID"));
				menuTree.setIsAlreddyMove(rs.getString("ISALREDDYMOVE"));
				return menuTree;
			}
		}
}
