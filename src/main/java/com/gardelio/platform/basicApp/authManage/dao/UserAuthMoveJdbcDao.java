/*
 * Reads and updates rows of the YUSERAUTHMOVE table, in which one user hands roles, menus, method
 * resources or workflow nodes to another user for a start/end window with an ISEFFECT flag. Most
 * queries scope rows by MANDT, taken from the thread's UserContextHolder client, though two
 * methods take the client from a User or a parameter instead. "Already" queries filter on
 * FROMUSERID and report the receiving user, while "Other" queries filter on TOUSERID and report
 * the granting user. List queries are turned into UserRemoveColumnTreeNode rows by a shared
 * mapper, and menu queries become MenuTree objects. The remaining methods expand grants that are
 * in effect today into menus, resources and roles, and resolve the workflow task nodes that match
 * a list of actor ids.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.AuthResource;
import com.gardelio.platform.basicApp.authManage.domain.Menu;
import com.gardelio.platform.basicApp.authManage.domain.MenuTree;
import com.gardelio.platform.basicApp.authManage.domain.MenuTreeText;
import com.gardelio.platform.basicApp.authManage.domain.Role;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.basicApp.index.domain.UserRemoveColumnTreeNode;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.util.DBTypeUtils;
import com.gardelio.platform.dpframework.util.DateUtils;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.dpframework.util.ExBeanUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * @说明：用户授权转移Dao
 */
@Repository
public class UserAuthMoveJdbcDao extends BaseJdbcDao {

	/**
	 * 判断是否重复
	 * @param fromUserId	origin用户id
	 * @param toUserId		target用户id
	 * @param roleId		role授权id
	 * @throws DataAccessException
	 * @return	判断是否重复
	 */
	public boolean isRoleAuthExits(String fromUserId,String toUserId,String roleId){
		// Counts the grant rows for this exact from-user, to-user, role and client, so any count
		// above zero means the grant already exists.
		boolean isExist=false;
		String client=UserContextHolder.getLocalUserContext().getUserContext().getClient();
		String sql="select count(*) from YUSERAUTHMOVE where FROMUSERID=? and TOUSERID=? and ROLEID=? and MANDT=?";
		int n=getJdbcTemplate().queryForInt(sql,new Object[]{fromUserId,toUserId,roleId,client});
		if(n>0){
			isExist=true;
		}
		return isExist;
	}
	/**
	 * 获取最新修改人以及修改时间
	 * @param userId		用户id
	 * @throws DataAccessException
	 * @return	最新修改人以及修改时间
	 */
	public Map<String,String> getLastModifyorAndTime(String userId){
		// Default result when no row exists; it is replaced by the driver's row map when the query
		// finds one.
		Map<String,String> map=new HashMap<String,String>();
		String client=UserContextHolder.getLocalUserContext().getUserContext().getClient();
		List list=new ArrayList();
		String strSql="select a.LASTMODIFYTIME as LASTMODIFYTIME ,b.USERNAME as LASTMODIFYOR from YUSERAUTHMOVE a,YUSER b where "
				+" a.LASTMODIFYOR=b.USERID and a.MANDT = b.MANDT and a.FROMUSERID=? AND a.MANDT=? order by a.LASTMODIFYTIME desc";
		// Rows come back newest first because of the descending LASTMODIFYTIME order, so index 0
		// holds the latest change for this granting user.
		list=getJdbcTemplate().queryForList(strSql,new Object[]{userId,client});
		if(list.size()>0){
			// The map returned is the query's own row map, keyed by the SQL aliases; values keep
			// their JDBC types even though the declared map type says String.
			map=(Map)list.get(0);
		}else{
			// With no rows, both keys are still present as empty strings, so callers can read them
			// without a null check.
			map.put("LASTMODIFYTIME", "");
			map.put("LASTMODIFYOR", "");
		}
		return map;
	}
	/**
	 * 删除授权转移信息
	 * @param authRemoveId		授权转移id
	 * @throws DataAccessException
	 */

	public void deleteAuthRemove(String authRemoveId){
		// Deletes by primary id alone; no client filter is applied here.
		String strSql="delete from YUSERAUTHMOVE where USERAUTHMOVEID =?";
		getJdbcTemplate().update(strSql,new Object[]{authRemoveId});
	}
	/**
	 * 回收授权转移信息
	 * @param authRemoveId		授权转移id
	 * @throws DataAccessException
	 */
	public void callbackAuth(String authRemoveId){
		// Revoking keeps the row but sets ISEFFECT to 'N', so every "in effect" query below, which
		// requires 'Y', stops seeing it; the modify time is stamped in STORE_FORMAT.
		String lastmodifytime=DateUtils.getCurrTime(DateUtils.STORE_FORMAT);
		String strSql="update YUSERAUTHMOVE set ISEFFECT='N',LASTMODIFYTIME=? where USERAUTHMOVEID =?";
		getJdbcTemplate().update(strSql,new Object[]{lastmodifytime,authRemoveId});
	}
	/**
	 * 重新授权转移信息
	 * @param authRemoveId		授权转移id
	 * @param authStartTime		授权开始时间
	 * @param authEndTime		授权结束时间
	 * @throws DataAccessException
	 */
	public void afreshAuth(String authRemoveId,String authStartTime,String authEndTime){
		// Re-enables a revoked row by setting ISEFFECT back to 'Y' and replacing its time window.
		// The bind order must match the SQL: start, end, modify time, id.
		String lastmodifytime=DateUtils.getCurrTime(DateUtils.STORE_FORMAT);
		String strSql="update YUSERAUTHMOVE set ISEFFECT='Y',AUTHSTARTTIME= ? , AUTHENDTIME= ?,LASTMODIFYTIME=? where USERAUTHMOVEID =?";
		getJdbcTemplate().update(strSql,new Object[]{authStartTime,authEndTime,lastmodifytime,authRemoveId});
	}
	/**
	 * 取得已经转移了的流程信息
	 * 
	 * @param userId 用户ID
	 * @return 流程信息列表
	 * @throws DataAccessException
	 */
	public List<UserRemoveColumnTreeNode> getAlreadyRemoveAuthWorkflow(String userId) {
		// Lists workflow grants (RESOURCETYPE '4') made by this user, joined to YAUTHRESOURCE rows
		// of OBJECTTYPE '3' and to the receiving user's name; unlike the GroupByUser variants, it
		// does not filter by receiver.
		StringBuilder sb = new StringBuilder();
		String client=UserContextHolder.getLocalUserContext().getUserContext().getClient();
		sb.append("select a.USERAUTHMOVEID,a.RESOURCETYPE ,'流程' as TYPENAME ,b.OBJECTDESC as NAME,b.METHODNAME as NAMEDESC ,c.USERNAME as TOUSERNAME,a.MENUID,a.RESOURCEID,a.ROLEID,a.AUTHTYPE,a.AUTHSTARTTIME,a.AUTHENDTIME,a.ISEFFECT ");
		sb.append(" from YUSERAUTHMOVE a ,YAUTHRESOURCE b,YUSER c ");
		sb.append(" WHERE a.RESOURCETYPE='4' and a.RESOURCEID = b.AUTHRESOURCEID  and  b.OBJECTTYPE='3' "
					+"and a.TOUSERID = c.USERID and a.MANDT = c.MANDT ");
		sb.append(" and a.FROMUSERID= ?  and a.MANDT= ? order by a.LASTMODIFYTIME");
		List<UserRemoveColumnTreeNode> userRemoveColumnTreeNodeList = getJdbcTemplate().query(sb.toString(),
				new Object[] { userId, client }, new UserRemoveColumnTreeNodeMapper());
		return userRemoveColumnTreeNodeList;
	}
	/**
	 * 查询转移授权用户信息
	 * @param userId	用户id
	 * @param resourceType	资源类型
	 * @throws DataAccessException
	 * @return
	 */
	public List getAlreadyRemoveAuthGroupByUser(String userId,String resourceType){
		// Returns the distinct names of users who received grants of the given type from userId.
		// Each row is a map with a single TOUSERNAME key.
		List list = new ArrayList();
		StringBuilder sb = new StringBuilder();
		String client=UserContextHolder.getLocalUserContext().getUserContext().getClient();
		sb.append("select distinct b.USERNAME as TOUSERNAME from YUSERAUTHMOVE a ,YUSER b ");
		sb.append("where a.TOUSERID = b.USERID and a.MANDT = b.MANDT ");
		sb.append("and  a.RESOURCETYPE= ? and a.FROMUSERID= ?  and a.MANDT= ? ");
		list = getJdbcTemplate().queryForList(sb.toString(),new Object[] { resourceType,userId,client });
		log.debug("取得用户名列表(已转移)："+sb.toString());
		return list;
	}
	/**
	 * 查询被授权用户信息
	 * @param userId
	 * @param resourceType
	 * @throws DataAccessException
	 * @return
	 */
	public List getOtherRemoveAuthGroupByUser(String userId,String resourceType){
		// The mirror of the query above: joining on FROMUSERID returns the distinct names of users
		// who granted this type to userId, still under the TOUSERNAME alias.
		List list = new ArrayList();
		StringBuilder sb = new StringBuilder();
		String client=UserContextHolder.getLocalUserContext().getUserContext().getClient();
		sb.append("select distinct b.USERNAME as TOUSERNAME from YUSERAUTHMOVE a ,YUSER b ");
		sb.append("where a.FROMUSERID = b.USERID and a.MANDT = b.MANDT ");
		sb.append("and  a.RESOURCETYPE= ? and a.TOUSERID= ?  and a.MANDT= ? ");
		list = getJdbcTemplate().queryForList(sb.toString(),new Object[] { resourceType,userId,client });
		log.debug("取得用户名列表(被授权)："+sb.toString());
		return list;
	}
	/**
	 * 取得已经分配了的菜单信息
	 * 
	 * @param userId
	 *            用户ID
	 * @return 菜单树
	 * @throws DataAccessException
	 */
	public List<UserRemoveColumnTreeNode> getAlreadyRemoveAuthMenuGroupByUser(String userId,String toUserName) {
		// Menu grants (type '2') store the menu node id in ROLEID and the resource id in
		// RESOURCEID, so the row is matched to YMENUTREE on menu, resource and node together
		// before YAUTHRESOURCE supplies the display name.
		StringBuilder sb = new StringBuilder();
		String client=UserContextHolder.getLocalUserContext().getUserContext().getClient();
		sb.append("select a.USERAUTHMOVEID,a.RESOURCETYPE ,'菜单' as TYPENAME ,d.AUTHRESOURCEDESC as NAME ,b.NODEDESC as NAMEDESC ,c.USERNAME as TOUSERNAME,a.MENUID,a.RESOURCEID,a.ROLEID,a.AUTHTYPE,a.AUTHSTARTTIME,a.AUTHENDTIME,a.ISEFFECT ");
		sb.append(" from YUSERAUTHMOVE a ,YMENUTREE b,YUSER c,YAUTHRESOURCE d ");
		sb
				.append(" WHERE a.RESOURCETYPE='2' and a.MENUID = b.MENUID and a.RESOURCEID = b.AUTHRESOURCEID  "
						+ "and a.ROLEID = b.NODEID and a.TOUSERID = c.USERID and a.MANDT = c.MANDT ");
		sb.append(" and b.AUTHRESOURCEID = d.AUTHRESOURCEID ");
		sb.append(" and a.FROMUSERID= ?  and a.MANDT= ? and c.USERNAME= ? order by a.LASTMODIFYTIME");
		List<UserRemoveColumnTreeNode> userRemoveColumnTreeNodeList = this.getJdbcTemplate().query(sb.toString(),
				new Object[] { userId, client, toUserName }, new UserRemoveColumnTreeNodeMapper());
		log.debug("取得已转移的菜单信息："+sb.toString());
		return userRemoveColumnTreeNodeList;
	}

	/**
	 * 取得已经转移了的角色信息
	 * 
	 * @param userId
	 *            用户ID
	 * @return 角色信息列表
	 * @throws DataAccessException
	 */
	public List<UserRemoveColumnTreeNode> getAlreadyRemoveAuthRoleGroupByUser(String userId,String toUserName) {
		// Role grants (type '1') join YROLE on ROLEID within the same client; the receiving user's
		// name must equal toUserName.
		StringBuilder sb = new StringBuilder();
		String client=UserContextHolder.getLocalUserContext().getUserContext().getClient();
		sb.append("select a.USERAUTHMOVEID,a.RESOURCETYPE ,'角色' as TYPENAME ,b.ROLENAME as NAME ,b.ROLEDESC as NAMEDESC,c.USERNAME as TOUSERNAME,a.MENUID,a.RESOURCEID,a.ROLEID,a.AUTHTYPE,a.AUTHSTARTTIME,a.AUTHENDTIME,a.ISEFFECT ");
		sb.append("  from YUSERAUTHMOVE a ,YROLE b,YUSER c ");
		sb
				.append(" WHERE a.RESOURCETYPE='1' and a.ROLEID = b.ROLEID and a.MANDT = b.MANDT and a.TOUSERID = c.USERID and a.MANDT = c.MANDT ");
		sb.append(" and a.FROMUSERID= ?  and a.MANDT= ? and c.USERNAME= ? order by a.LASTMODIFYTIME");
		List<UserRemoveColumnTreeNode> userRemoveColumnTreeNodeList = this.getJdbcTemplate().query(sb.toString(),
				new Object[] { userId, client, toUserName }, new UserRemoveColumnTreeNodeMapper());
		log.debug("取得已经转移的角色信息："+sb.toString());
		return userRemoveColumnTreeNodeList;
	}
	/**
	 * 取得已经转移了的方法权限信息
	 * 
	 * @param userId
	 *            用户ID
	 * @return 方法权限信息列表
	 * @throws DataAccessException
	 */
	public List<UserRemoveColumnTreeNode> getAlreadyRemoveAuthMethodGroupByUser(String userId,String toUserName) {
		// Method grants (type '3') join YAUTHRESOURCE on RESOURCEID to get the method name and
		// description.
		StringBuilder sb = new StringBuilder();
		String client=UserContextHolder.getLocalUserContext().getUserContext().getClient();
		sb.append("select a.USERAUTHMOVEID,a.RESOURCETYPE ,'方法' as TYPENAME ,b.METHODNAME as NAME,b.METHODDESC as NAMEDESC ,c.USERNAME as TOUSERNAME,a.MENUID,a.RESOURCEID,a.ROLEID,a.AUTHTYPE,a.AUTHSTARTTIME,a.AUTHENDTIME,a.ISEFFECT ");
		sb.append(" from YUSERAUTHMOVE a ,YAUTHRESOURCE b,YUSER c");
		sb.append(" WHERE a.RESOURCETYPE='3' and a.RESOURCEID = b.AUTHRESOURCEID  and a.TOUSERID = c.USERID and a.MANDT = c.MANDT ");
		sb.append(" and a.FROMUSERID= ?  and a.MANDT= ? and c.USERNAME= ? order by a.LASTMODIFYTIME");
		List<UserRemoveColumnTreeNode> userRemoveColumnTreeNodeList = this.getJdbcTemplate().query(sb.toString(),
				new Object[] { userId, client, toUserName }, new UserRemoveColumnTreeNodeMapper());
		log.debug("取得已经转移的方法信息："+sb.toString());
		return userRemoveColumnTreeNodeList;
	}
	/**
	 * 取得已经转移了的流程权限信息
	 * 
	 * @param userId
	 *            用户ID
	 * @return 流程权限信息列表
	 * @throws DataAccessException
	 */
	public List<UserRemoveColumnTreeNode> getAlreadyRemoveAuthWorkflowGroupByUser(String userId,String toUserName) {
		// For workflow grants, ROLEID holds the process definition id and RESOURCEID holds the
		// workflow node id. Because of the c.USERNAME filter in WHERE, rows with no matching YUSER
		// are dropped despite the outer join.
		StringBuilder sb = new StringBuilder();
		String client=UserContextHolder.getLocalUserContext().getUserContext().getClient();
		// Oracle, SQL Server and MySQL compare RESOURCEID with the node id directly.
		if("Oracle".equals(DBTypeUtils.getDbType()) || "MsSql".equals(DBTypeUtils.getDbType()) || "MySql".equals(DBTypeUtils.getDbType())){
			sb.append("select a.USERAUTHMOVEID,a.RESOURCETYPE ,'流程' as TYPENAME ,b.BPNAME as NAME,d.NAME_ as NAMEDESC ,c.USERNAME as TOUSERNAME,a.MENUID,a.RESOURCEID,a.ROLEID,a.AUTHTYPE,a.AUTHSTARTTIME,a.AUTHENDTIME,a.ISEFFECT");
			sb.append(
					" from YUSERAUTHMOVE a left outer join WF_BOPROCESSDEF  b on a.ROLEID = b.BPDEFID left outer join YUSER c on  a.TOUSERID = c.USERID and a.MANDT = c.MANDT left outer join JBPM_NODE d on  a.RESOURCEID = d.ID_ ");
			sb.append(" WHERE a.RESOURCETYPE='4'");
			sb.append(" and a.FROMUSERID= ?  and a.MANDT= ? and c.USERNAME= ? order by a.LASTMODIFYTIME");
		}
		// On Db2 the numeric ID_ is converted with trim(char(...)) so it can be compared with the
		// character RESOURCEID column.
		if("Db2".equals(DBTypeUtils.getDbType())){
			sb.append("select a.USERAUTHMOVEID,a.RESOURCETYPE ,'流程' as TYPENAME ,b.BPNAME as NAME,d.NAME_ as NAMEDESC ,c.USERNAME as TOUSERNAME,a.MENUID,a.RESOURCEID,a.ROLEID,a.AUTHTYPE,a.AUTHSTARTTIME,a.AUTHENDTIME,a.ISEFFECT");
			sb.append(
					" from YUSERAUTHMOVE a left outer join WF_BOPROCESSDEF  b on a.ROLEID = b.BPDEFID left outer join YUSER c on  a.TOUSERID = c.USERID and a.MANDT = c.MANDT left outer join JBPM_NODE d on  a.RESOURCEID = trim(char(d.ID_)) ");
			sb.append(" WHERE a.RESOURCETYPE='4'");
			sb.append(" and a.FROMUSERID= ?  and a.MANDT= ? and c.USERNAME= ? order by a.LASTMODIFYTIME");
		}
		List<UserRemoveColumnTreeNode> userRemoveColumnTreeNodeList = this.getJdbcTemplate().query(sb.toString(),
				new Object[] { userId, client, toUserName }, new UserRemoveColumnTreeNodeMapper());
		log.debug("取得已经转移的流程信息："+sb.toString());
		return userRemoveColumnTreeNodeList;
	}
	/**
	 * 取得其他用户已经授权给该用户的菜单信息
	 * 
	 * @param userId
	 *            用户ID
	 * @return 菜单树
	 * @throws DataAccessException
	 */
	public List<UserRemoveColumnTreeNode> getOtherRemoveAuthMenuGroupByUser(String userId,String toUserName) {
		// Same menu join as the "Already" variant, except YUSER is joined on FROMUSERID, so
		// TOUSERNAME here holds the granting user's name and toUserName filters by grantor.
		StringBuilder sb = new StringBuilder();
		String client=UserContextHolder.getLocalUserContext().getUserContext().getClient();
		sb.append("SELECT A.USERAUTHMOVEID,A.RESOURCETYPE ,'菜单' AS TYPENAME ,D.AUTHRESOURCEDESC AS NAME ,B.NODEDESC AS NAMEDESC ,C.USERNAME AS TOUSERNAME,A.MENUID,A.RESOURCEID,A.ROLEID,A.AUTHTYPE,A.AUTHSTARTTIME,A.AUTHENDTIME,A.ISEFFECT ");
		sb.append(" FROM YUSERAUTHMOVE A ,YMENUTREE B,YUSER C,YAUTHRESOURCE D ");
		sb
				.append(" WHERE A.RESOURCETYPE='2' AND A.MENUID = B.MENUID AND A.RESOURCEID = B.AUTHRESOURCEID  "
						+ "AND A.ROLEID = B.NODEID  AND A.FROMUSERID = C.USERID AND A.MANDT = C.MANDT ");
		sb.append(" AND B.AUTHRESOURCEID = D.AUTHRESOURCEID ");
		sb.append(" AND A.TOUSERID= ?  AND A.MANDT= ? AND C.USERNAME= ? ORDER BY A.LASTMODIFYTIME");
		List<UserRemoveColumnTreeNode> userRemoveColumnTreeNodeList = this.getJdbcTemplate().query(sb.toString(),
				new Object[] { userId, client, toUserName }, new UserRemoveColumnTreeNodeMapper());
		log.debug("取得已转移的菜单信息："+sb.toString());
		return userRemoveColumnTreeNodeList;
	}

	/**
	 * 取得其他用户已经授权给该用户的角色信息
	 * 
	 * @param userId
	 *            用户ID
	 * @return 角色权限信息
	 * @throws DataAccessException
	 */
	public List<UserRemoveColumnTreeNode> getOtherRemoveAuthRoleGroupByUser(String userId,String toUserName) {
		// Role grants received by userId; the C.USERNAME filter matches the user who granted them.
		StringBuilder sb = new StringBuilder();
		String client=UserContextHolder.getLocalUserContext().getUserContext().getClient();
		sb.append("SELECT A.USERAUTHMOVEID,A.RESOURCETYPE ,'角色' AS TYPENAME ,B.ROLENAME AS NAME ,B.ROLEDESC AS NAMEDESC,C.USERNAME AS TOUSERNAME,A.MENUID,A.RESOURCEID,A.ROLEID,A.AUTHTYPE,A.AUTHSTARTTIME,A.AUTHENDTIME,A.ISEFFECT ");
		sb.append("  FROM YUSERAUTHMOVE A ,YROLE B,YUSER C ");
		sb
				.append(" WHERE A.RESOURCETYPE='1' AND A.ROLEID = B.ROLEID AND A.MANDT = B.MANDT AND A.FROMUSERID = C.USERID AND A.MANDT = C.MANDT ");
		sb.append(" AND A.TOUSERID= ?  AND A.MANDT= ? AND C.USERNAME= ? ORDER BY A.LASTMODIFYTIME");
		List<UserRemoveColumnTreeNode> userRemoveColumnTreeNodeList = this.getJdbcTemplate().query(sb.toString(),
				new Object[] { userId, client, toUserName }, new UserRemoveColumnTreeNodeMapper());
		log.debug("取得已经转移的角色信息："+sb.toString());
		return userRemoveColumnTreeNodeList;
	}
	/**
	 * 取得其他用户已经授权给该用户的方法信息
	 * 
	 * @param userId
	 *            用户ID
	 * @return 方法权限信息列表
	 * @throws DataAccessException
	 */
	public List<UserRemoveColumnTreeNode> getOtherRemoveAuthMethodGroupByUser(String userId,String toUserName) {
		// Method grants received by userId, filtered by the grantor's name.
		StringBuilder sb = new StringBuilder();
		String client=UserContextHolder.getLocalUserContext().getUserContext().getClient();
		sb.append("SELECT A.USERAUTHMOVEID,A.RESOURCETYPE ,'方法' AS TYPENAME ,B.METHODNAME AS NAME,B.METHODDESC AS NAMEDESC ,C.USERNAME AS TOUSERNAME,A.MENUID,A.RESOURCEID,A.ROLEID,A.AUTHTYPE,A.AUTHSTARTTIME,A.AUTHENDTIME,A.ISEFFECT ");
		sb.append(" FROM YUSERAUTHMOVE A ,YAUTHRESOURCE B,YUSER C");
		sb.append(" WHERE A.RESOURCETYPE='3' AND A.RESOURCEID = B.AUTHRESOURCEID   AND A.FROMUSERID = C.USERID AND A.MANDT = C.MANDT ");
		sb.append(" AND A.TOUSERID= ?  AND A.MANDT= ? AND C.USERNAME= ? ORDER BY A.LASTMODIFYTIME");
		List<UserRemoveColumnTreeNode> userRemoveColumnTreeNodeList = this.getJdbcTemplate().query(sb.toString(),
				new Object[] { userId, client, toUserName }, new UserRemoveColumnTreeNodeMapper());
		log.debug("取得已经转移的方法信息："+sb.toString());
		return userRemoveColumnTreeNodeList;
	}
	/**
	 * 取得其他用户已经授权给该用户的流程信息
	 * 
	 * @param userId
	 *            用户ID
	 * @return 流程信息列表
	 * @throws DataAccessException
	 */
	public List<UserRemoveColumnTreeNode> getOtherRemoveAuthWorkflowGroupByUser(String userId,String toUserName) {
		// Workflow grants received by userId. The Db2 node-id conversion is chosen inline instead
		// of duplicating the whole statement as the "Already" variant does.
		StringBuilder sb = new StringBuilder();
		String client=UserContextHolder.getLocalUserContext().getUserContext().getClient();
		sb.append("SELECT A.USERAUTHMOVEID,A.RESOURCETYPE ,'流程' AS TYPENAME ,B.BPNAME AS NAME,D.NAME_ AS NAMEDESC ,C.USERNAME AS TOUSERNAME,A.MENUID,A.RESOURCEID,A.ROLEID,A.AUTHTYPE,A.AUTHSTARTTIME,A.AUTHENDTIME,A.ISEFFECT");
		sb.append(" FROM YUSERAUTHMOVE A LEFT OUTER JOIN WF_BOPROCESSDEF  B ON A.ROLEID = B.BPDEFID LEFT OUTER JOIN YUSER C ON  A.FROMUSERID = C.USERID AND A.MANDT = C.MANDT LEFT OUTER JOIN JBPM_NODE D ON  A.RESOURCEID = "
				+ ("Db2".equals(DBTypeUtils.getDbType()) ? "TRIM(CHAR(D.ID_))" : "D.ID_") + " ");
		sb.append(" WHERE A.RESOURCETYPE='4'");
		sb.append(" AND A.TOUSERID= ?  AND A.MANDT= ? AND C.USERNAME= ? ORDER BY A.LASTMODIFYTIME");
		List<UserRemoveColumnTreeNode> userRemoveColumnTreeNodeList = this.getJdbcTemplate().query(sb.toString(),
				new Object[] { userId, client, toUserName }, new UserRemoveColumnTreeNodeMapper());
		log.debug("取得被转移的流程信息："+sb.toString());
		return userRemoveColumnTreeNodeList;
	}
	/**
	 * 内部类
	 */
	protected class UserRemoveColumnTreeNodeMapper implements RowMapper {
		/**
		 * Every query that uses this mapper must select all fourteen aliased columns, or getString
		 * throws. The tree-display fields are fixed: unchecked, leaf, empty icon class.
		 */
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			UserRemoveColumnTreeNode userRemoveColumnTreeNode = new UserRemoveColumnTreeNode();
			userRemoveColumnTreeNode.setAuthEndTime(rs.getString("AUTHENDTIME"));
			userRemoveColumnTreeNode.setAuthStartTime(rs.getString("AUTHSTARTTIME"));
			userRemoveColumnTreeNode.setAuthType(rs.getString("AUTHTYPE"));
			userRemoveColumnTreeNode.setChecked(false);
			userRemoveColumnTreeNode.setIconCls("");
			userRemoveColumnTreeNode.setIsEffect(rs.getString("ISEFFECT"));
			userRemoveColumnTreeNode.setLeaf(true);
			userRemoveColumnTreeNode.setMenuId(rs.getString("MENUID"));
			userRemoveColumnTreeNode.setName(rs.getString("NAME"));
			userRemoveColumnTreeNode.setNameDesc(rs.getString("NAMEDESC"));
			userRemoveColumnTreeNode.setResourceId(rs.getString("RESOURCEID"));
			userRemoveColumnTreeNode.setResourceType(rs.getString("RESOURCETYPE"));
			userRemoveColumnTreeNode.setRoleId(rs.getString("ROLEID"));
			userRemoveColumnTreeNode.setToUserName(rs.getString("TOUSERNAME"));
			userRemoveColumnTreeNode.setTypeName(rs.getString("TYPENAME"));
			userRemoveColumnTreeNode.setUserAuthMoveId(rs.getString("USERAUTHMOVEID"));
			return userRemoveColumnTreeNode;
		}
	}
	/**
	 * 取得所有与授权用户相关的任务节点ID(设有条件的)
	 * 
	 * @param actorIds
	 *            参与者（用户、父角色ID列表，以逗号分隔）
	 * @return 任务节点ID
	 * @throws DataAccessException
	 */
	public String getAllUserTaskConditionNodeId(String actorIds) {
		// Builds a comma-terminated list of quoted node ids, such as "'N1','N2',", from two
		// sources. The first is conditions whose THENSTATEMENT equals an actor id. The second is
		// conditions of VALUEFECTHTYPE '2' whose stored SQL returns a value that appears quoted in
		// actorIds. A node can be listed more than once, and the result is "" when none match.
		String strNodeIds = "";	//取得的字符串
		StringBuffer sb = new StringBuffer();
		// 取得所有的设定之用户条件的用户ID
		List<String> actorIdList = splitActorIds(actorIds);
		String strSql = "select a.NODEID from WF_NODEDEF a , WF_TASKCONDITION b ,WF_THENSTATETYPE c where a.NODEID = b.NODEID "
				+"and b.THENSTATEMENTTYPE = c.TYPEID and c.VALUEFECTHTYPE!='2' and b.THENSTATEMENT in("+ placeholders(actorIdList.size()) + ")";
		List<Map> list = new ArrayList<Map>();
		list = (List) this.getJdbcTemplate().queryForList(strSql, actorIdList.toArray());
		if (list != null && list.size() > 0) {
			Iterator<Map> it = list.iterator();
			for (; it.hasNext();) {
				Object nodeId = it.next().get("NODEID");
				// Node ids are wrapped in single quotes and each is followed by a comma, including
				// the last one.
				sb.append("'" + nodeId.toString() + "',");
			}
		}
		// 取得所有的设定之SQL条件的用户ID
		strSql = "select c.STATEMENT, a.NODEID from WF_NODEDEF a , WF_TASKCONDITION b ,WF_THENSTATETYPE c where a.NODEID = b.NODEID "
				+ "and b.THENSTATEMENTTYPE = c.TYPEID and c.VALUEFECTHTYPE='2'";
		List<Map> lst = new ArrayList<Map>();
		// This query has no actor filter: every SQL-valued condition is loaded, and its match is
		// decided in Java below.
		lst = (List) this.getJdbcTemplate().queryForList(strSql);
		if (lst != null && lst.size() > 0) {
			Iterator<Map> itLst = lst.iterator();
			for (; itLst.hasNext();) {
				Map<String, String> statement = itLst.next();
				if (statement != null && statement.size() > 0) {
					List<Map> lstTemp = new ArrayList<Map>();
					if(statement.get("STATEMENT") != null && !StringUtils.isBlank(statement.get("STATEMENT").trim())){
						// The STATEMENT text from the table is run as its own query, but only when
						// it is non-blank; otherwise lstTemp stays empty and the row is skipped.
						lstTemp = (List) this.getJdbcTemplate().queryForList(statement.get("STATEMENT"));
					}
					for(Map map : lstTemp){
						Iterator itMapTemp = map.entrySet().iterator();
				        while(itMapTemp.hasNext()){
				            Map.Entry pairs = (Map.Entry)itMapTemp.next();
				            System.out.println(pairs.getValue());
				            Object strThemstatement = pairs.getValue();
				            String tempStr = "";
				            if(strThemstatement != null){
				            	// Each column value of every returned row is quoted, so 'u1' is
				            	// matched against the raw actorIds string; this relies on callers
				            	// passing ids in the '...' comma form.
				            	tempStr = "'" + strThemstatement.toString() + "'";
				            }
				            if(actorIds.indexOf(tempStr) >= 0){
				            	Object objNodeId = statement.get("NODEID");
								if(objNodeId != null && !StringUtils.isBlank(objNodeId.toString())){
								   	String nodeId = objNodeId.toString();
								   	sb.append("'" + nodeId + "',");
								}
				            }
				    
				        }
					}
				}
			}
		}
		if(sb.length() > 0){
			strNodeIds = sb.toString();
		}
		// strSql holds the second (SQL-condition) query at this point, not the actor-id query.
		log.debug("取得getAllUserTaskConditionNodeId："+strSql);
		log.debug("A:"+sb.toString()+"B:"+strNodeIds);
		return strNodeIds;
	}
	/**
	 * 取得所有与授权用户相关的任务节点ID(设有参与者)
	 * 
	 * @param actorIds
	 *            参与者（用户、父角色ID列表，以逗号分隔）
	 * @return 任务节点ID
	 * @throws DataAccessException
	 */
	public String getAllUserTaskActorNodeId(String actorIds) {
		// Collects the ids of nodes that have any of the given actors in WF_TASKACTOR, in the same
		// "'id'," format as the condition variant. Blank or null node ids are skipped, and
		// duplicates are kept.
		String strNodeIds = "";
		StringBuffer sb = new StringBuffer();
		List<String> actorIdList = splitActorIds(actorIds);
		String strSql = "SELECT A.NODEID, A.PROCESSID FROM WF_NODEDEF A, WF_TASKACTOR B WHERE A.NODEID = B.NODEID AND B.ACTORID IN ("+ placeholders(actorIdList.size()) + ")";
		List<Map> list = new ArrayList<Map>();
		list = (List) this.getJdbcTemplate().queryForList(strSql, actorIdList.toArray());
		if (list != null && list.size() > 0) {
			
			for(Map map : list ) {
				Object objNodeId = map.get("NODEID");
				if(objNodeId != null && !StringUtils.isBlank(objNodeId.toString())){
					String nodeId = objNodeId.toString();
					sb.append("'" + nodeId + "',");
				}
			}
		}
		
		if(sb.length() > 0){
			strNodeIds = sb.toString();
		}
		return strNodeIds;
	}
	/**
	 * 将以逗号分隔的参与者ID列表拆分为ID值（去掉两端的单引号）
	 */
	private static List<String> splitActorIds(String actorIds) {
		// A null input gives an empty list, so placeholders(0) produces "NULL" and the IN clause
		// matches nothing.
		List<String> ids = new ArrayList<String>();
		if (actorIds == null) {
			return ids;
		}
		// An empty string still splits into one "" entry, so one placeholder bound to "" is
		// produced.
		for (String part : actorIds.split(",")) {
			String id = part.trim();
			// Only values wrapped in single quotes lose their quotes, and doubled quotes inside
			// are undone: 'o''k' becomes o'k. Unquoted parts are kept as trimmed.
			if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
				id = id.substring(1, id.length() - 1).replace("''", "'");
			}
			ids.add(id);
		}
		return ids;
	}
	/**
	 * 生成指定个数的参数占位符
	 */
	private static String placeholders(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			// For example, count 3 gives "?,?,?"; the count must equal the number of bound values.
			sb.append(i == 0 ? "?" : ",?");
		}
		// "IN (NULL)" keeps the SQL valid when there are no ids and never matches a row.
		return sb.length() > 0 ? sb.toString() : "NULL";
	}
	/**
	 * 判断改用户是否被授权菜单权限
	 * @param userId
	 * @throws DataAccessException
	 * @return
	 */
	public boolean isUserAuthRemoveMenu(String userId){
		// True when userId currently has at least one effective menu grant, either a direct one
		// (type '2') or a role grant (type '1') whose role has at least one menu in
		// YROLEMENU/YMENUTREE.
		boolean result = true;
		String client=UserContextHolder.getLocalUserContext().getUserContext().getClient();
		// Today's date in DISPLAY_FORMAT is inlined into both statements; the window check is
		// inclusive at both ends, start <= today <= end.
		String dateNow = DateUtils.getCurrDate(DateUtils.DISPLAY_FORMAT);
		String strSql = "SELECT  COUNT(*) FROM YUSERAUTHMOVE WHERE TOUSERID=? AND MANDT=? AND ISEFFECT='Y' AND RESOURCETYPE='2' "
					+"AND AUTHSTARTTIME<='"+dateNow+"' AND AUTHENDTIME>='"+dateNow+"'"; 
		String strSqlTemp = "SELECT COUNT(*) FROM  YUSERAUTHMOVE A,YROLEMENU B ,YMENUTREE C WHERE A.ROLEID = B.ROLEID AND A.MANDT = B.MANDT AND B.MENUID = C.MENUID "
						+"AND A.RESOURCETYPE='1' AND A.TOUSERID=? AND A.MANDT=? AND A.ISEFFECT='Y' AND AUTHSTARTTIME<='"+dateNow+"' AND AUTHENDTIME>='"+dateNow+"'";
		// Both statements bind userId and then client in that order, so one array serves both.
		Object[] params = { userId,client };
		int recordCount = this.getJdbcTemplate().queryForInt(strSql, params);
		int recordCountRole = this.getJdbcTemplate().queryForInt(strSqlTemp, params);
		if (recordCount + recordCountRole >0) { // 若取得记录
			result = true;
		} else {
			result = false;
		}
		return result;
	}
	/**
	 * 取得其他用户已经授权给该用户的菜单信息
	 * 
	 * @param userId
	 *            用户ID
	 * @return 菜单树
	 * @throws DataAccessException
	 */
	public Set<MenuTree> getOtherUserAuthRemoveMenu(String userId) {
		// The menu-tree DAO is looked up from the application context on each call and is used
		// below to attach the multilingual text of each node.
		MenuTreeJdbcDao menuTreeJdbcDao = (MenuTreeJdbcDao)EasyApplicationContextUtils.getBeanByType(MenuTreeJdbcDao.class);
		Set<MenuTree> menuTrees = new LinkedHashSet<MenuTree>();
		List<MenuTree> list = new ArrayList<MenuTree>();
		StringBuilder sb = new StringBuilder();
		String dateNow = DateUtils.getCurrDate(DateUtils.DISPLAY_FORMAT);
		String client=UserContextHolder.getLocalUserContext().getUserContext().getClient();
		// The outer SELECT DISTINCT over the union lets one ORDER BY cover both branches. The
		// first branch returns nodes granted directly, whose node id is in an effective grant's
		// ROLEID and whose menu has an effective type '2' grant. The second returns NODETYPE '2'
		// nodes of menus attached to roles granted by an effective type '1' row.
		sb.append("SELECT DISTINCT T.NODEID,T.MENUID,T.NODEDESC,T.PARENTNODEID,T.NODETYPE,T.REFMENUID,T.ORDERNO,T.AUTHRESOURCEID,T.ICON,T.URL FROM(");
		sb.append(" SELECT DISTINCT T.NODEID,T.MENUID,T.NODEDESC,T.PARENTNODEID,T.NODETYPE,T.REFMENUID,T.ORDERNO,T.AUTHRESOURCEID,T.ICON,A.URL FROM YMENUTREE T left outer join YAUTHRESOURCE A on T.Authresourceid = A.authresourceid  ");
		sb.append(" WHERE T.NODEID IN(SELECT ROLEID FROM YUSERAUTHMOVE WHERE TOUSERID=? AND MANDT=? "
					+"AND ISEFFECT='Y' AND AUTHSTARTTIME<=? AND AUTHENDTIME>=?)");
		sb.append(" AND T.MENUID IN(SELECT MENUID FROM YUSERAUTHMOVE WHERE TOUSERID=?"
					+" AND MANDT=? AND ISEFFECT='Y' AND RESOURCETYPE = '2' AND AUTHSTARTTIME<=? "
					+"AND AUTHENDTIME>=?)");// 取得直接授权菜单树
		sb
				.append(" UNION SELECT DISTINCT T.NODEID,T.MENUID,T.NODEDESC,T.PARENTNODEID,T.NODETYPE,T.REFMENUID,T.ORDERNO,T.AUTHRESOURCEID,T.ICON,B.URL FROM YMENUTREE T  left outer join YAUTHRESOURCE B on T.Authresourceid = B.authresourceid ");
		sb
				.append(" WHERE T.MENUID IN(SELECT MENUID FROM YROLEMENU WHERE ROLEID IN(SELECT ROLEID FROM YUSERAUTHMOVE WHERE TOUSERID=?"
						+" AND MANDT=? AND ISEFFECT='Y' AND RESOURCETYPE = '1' AND AUTHSTARTTIME<=? AND AUTHENDTIME>=?"
						+") AND T.NODETYPE='2')) T");// 取得角色授权菜单树
		sb.append(" ORDER BY T.MENUID,T.PARENTNODEID,T.ORDERNO");
		// Twelve binds, one group of userId, client, today, today for each of the three
		// subqueries, in the order they appear in the SQL.
		Object[] params = { userId, client, dateNow, dateNow, userId, client, dateNow, dateNow, userId, client, dateNow, dateNow };
		list = this.getJdbcTemplate().query(sb.toString(), params, new MenuTreeMapper());
		log.debug("取得其他用户授权给当前用户的菜单树SQL语句:" + sb.toString());
		if (list != null && list.size() > 0) {
			for (MenuTree menuTree : list) {
				// 把菜单树点对点关联多语言设定
				MenuTreeText menuTreeText = menuTreeJdbcDao.getMenuTreeText(menuTree);
				menuTree.setMenuTreeText(menuTreeText);
				String url = menuTree.getUrl();
				// A null or blank URL, including nodes with no matching YAUTHRESOURCE row, is
				// stored as "".
				if (StringUtils.isNullBlank(url)) {
					url = "";
				}
				log.debug("URL:"+url);
				menuTree.setUrl(url);
				// The LinkedHashSet keeps the MENUID, PARENTNODEID, ORDERNO order of the query.
				menuTrees.add(menuTree);
			}
			return menuTrees;
		} else {
			return menuTrees;
		}
	}
	/**
	 * 获取其他用户授权信息
	 * @param user
	 * @throws DataAccessException
	 * @return
	 */
	public Set<AuthResource> getOtherUserAuthMoveAuthResources(User user) {
		// The client comes from the User argument rather than the thread's user context, so this
		// works for a user other than the current one.
		String userId = user.getUserId();
		Set<AuthResource> authResources = new HashSet<AuthResource>();
		StringBuilder sb = new StringBuilder();
		String client=user.getClient();
		String dateNow = DateUtils.getCurrDate(DateUtils.DISPLAY_FORMAT);
		// Unions resources granted directly as menu or method grants (types '2','3') with
		// resources behind the menu nodes of roles granted by type '1' rows. In both branches the
		// grant must have ISEFFECT 'Y' and a window that contains today.
		sb.append("SELECT DISTINCT T.AUTHRESOURCEID,T.PARENTAUTHRESID,T.AUTHRESOURCETYPE,T.AUTHRESOURCEDESC,T.OBJECTTYPE,T.OBJECT,"
				+"T.OBJECTDESC,T.METHODNAME,T.METHODTYPE,T.METHODDESC,T.URL,T.TCODE FROM(");
		//所有直接授权权限（如果有重复的话屏蔽）
		sb.append(" SELECT DISTINCT B.AUTHRESOURCEID,B.PARENTAUTHRESID,B.AUTHRESOURCETYPE,B.AUTHRESOURCEDESC,B.OBJECTTYPE,"
				+"B.OBJECT,B.OBJECTDESC,B.METHODNAME,B.METHODTYPE,B.METHODDESC,B.URL,B.TCODE "
					+"FROM YUSERAUTHMOVE A,YAUTHRESOURCE B ");
		sb.append(" WHERE  A.RESOURCEID = B.AUTHRESOURCEID AND A.RESOURCETYPE IN('2','3') AND A.MANDT=? AND A.TOUSERID=? AND A.ISEFFECT='Y'" +
			" AND A.AUTHSTARTTIME<=? AND A.AUTHENDTIME>=?");// 直接授权菜单树
		sb.append(" UNION SELECT DISTINCT B.AUTHRESOURCEID,B.PARENTAUTHRESID,B.AUTHRESOURCETYPE,B.AUTHRESOURCEDESC,B.OBJECTTYPE,"
				+"B.OBJECT,B.OBJECTDESC,B.METHODNAME,B.METHODTYPE,B.METHODDESC,B.URL,B.TCODE "
				+"FROM YUSERAUTHMOVE A,YAUTHRESOURCE B,YROLEMENU C,YMENUTREE D");
		sb.append(" WHERE A.ROLEID =C.ROLEID AND A.MANDT=C.MANDT "
			+"AND C.MENUID = D.MENUID AND D.AUTHRESOURCEID=B.AUTHRESOURCEID "
					+"AND A.RESOURCETYPE='1' AND A.MANDT=? AND A.TOUSERID=? AND A.ISEFFECT='Y' AND A.AUTHSTARTTIME<=?"
					+" AND A.AUTHENDTIME>=?) T");// 角色权限树
		// Bind order is client, userId, today, today for each branch, matching A.MANDT, A.TOUSERID
		// and the two window checks.
		Object[] params = { client, userId, dateNow, dateNow, client, userId, dateNow, dateNow };
		List<Map> rowList = (List) this.getJdbcTemplate().queryForList(sb.toString(), params);
		log.debug("取得其他用户授权给当前用户全部权限资源列表(不包含属性权限、工作流权限)SQL语句:" + sb.toString());
		for (Map map : rowList) {
			AuthResource authResource = new AuthResource();
			// Each row map's columns are copied into a new AuthResource by ExBeanUtils; the
			// HashSet keeps no order.
			ExBeanUtils.setBeanValueFromMap(authResource, map);
			authResources.add(authResource);
		}
		return authResources;
	}
	/**
	 * 将资源转移给其他用户，则被授权的用户可以委托的角色
	 * 
	 * @param userId
	 * @param client
	 * @return
	 * @throws DataAccessException
	 */
	public Set<Role> getOtherUserRemoveRole(String userId,String client) {
		// Returns the YROLE rows whose id appears in an effective role grant (type '1') to userId
		// within the given client. SELECT * lets ExBeanUtils fill whatever Role properties match
		// the column names.
		Set<Role> roles = new LinkedHashSet<Role>();
		String dateNow = DateUtils.getCurrDate(DateUtils.DISPLAY_FORMAT);
		String  sql = "SELECT * FROM YROLE WHERE ROLEID in(select ROLEID from YUSERAUTHMOVE where RESOURCETYPE='1' "
				+"and MANDT=? and TOUSERID=? and ISEFFECT='Y' and AUTHSTARTTIME<=? and AUTHENDTIME>=?)";
		List<Map> rowList = (List) this.getJdbcTemplate().queryForList(sql, new Object[] { client, userId, dateNow, dateNow });
		for (Map map : rowList) {
			Role role = new Role();
			ExBeanUtils.setBeanValueFromMap(role, map);
			roles.add(role);
		}
		return roles;
	}
	/*
	 * 内部类
	 */
	protected class MenuTreeMapper implements RowMapper {
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			// Builds a MenuTree from the columns selected by getOtherUserAuthRemoveMenu and
			// attaches a Menu that carries only the menu id; the URL may be null here and is
			// normalized by the caller.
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
			menuTree.setUrl(rs.getString("URL"));
			Menu menu = new Menu();
			menu.setMenuId(rs.getString("MENUID"));
			menuTree.setMenu(menu);
			return menuTree;
		}
	}
}
