/*
 * Loads a user and the full tree of permission data that hangs off it from JDBC tables, and reads
 * or updates the login fields of YUSER. getUser maps the YUSER row joined with its personnel row,
 * then calls per-user loaders for roles, authority moves, group memberships and superintend rows.
 * Each role, whether held directly or through a group, pulls its data-authority values, menus,
 * menu trees with their auth resources, and method resources, so one getUser call issues one query
 * per role, menu and tree node. Each child object gets a back-reference to its parent, so the
 * result is a two-way object graph. getUserIdByUserName, checkUserPassWord and updateUserPassWord
 * read the client from UserContextHolder, so they need a user context bound to the current thread.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.AuthResource;
import com.gardelio.platform.basicApp.authManage.domain.DataAUTHXobject;
import com.gardelio.platform.basicApp.authManage.domain.DataAUTHXobjectText;
import com.gardelio.platform.basicApp.authManage.domain.DataAUTHXobjectValue;
import com.gardelio.platform.basicApp.authManage.domain.Menu;
import com.gardelio.platform.basicApp.authManage.domain.MenuTree;
import com.gardelio.platform.basicApp.authManage.domain.Organization;
import com.gardelio.platform.basicApp.authManage.domain.OrganizationUser;
import com.gardelio.platform.basicApp.authManage.domain.Role;
import com.gardelio.platform.basicApp.authManage.domain.RoleMenu;
import com.gardelio.platform.basicApp.authManage.domain.RoleMethodResource;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.basicApp.authManage.domain.UserAuthMove;
import com.gardelio.platform.basicApp.authManage.domain.UserGroup;
import com.gardelio.platform.basicApp.authManage.domain.UserGroupRole;
import com.gardelio.platform.basicApp.authManage.domain.UserGroupUser;
import com.gardelio.platform.basicApp.authManage.domain.UserPersonnel;
import com.gardelio.platform.basicApp.authManage.domain.UserRole;
import com.gardelio.platform.basicApp.authManage.domain.UserSuperintend;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.util.CodeGenerator;
import com.gardelio.platform.dpframework.util.ExBeanUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.CannotCreateTransactionException;

/**
 * 
 * 用户dao
 * 
 */
@Repository
public class UserJdbcDao extends BaseJdbcDao {
	/**
	 * 获取用户，带出完整的数据权限信息
	 * @param: @param userId
	 * @param: @return
	 * @return_type: User
	 */
	public User getUser(String userId){
				
		// The inner select left-joins YUSERPERSONNEL, so a user with no personnel row is still
		// found, with the personnel columns null; the outer query then filters by USERID.
		String sql = new StringBuilder()
				.append("select *")
				.append("	from (select YUSER.*,")
				.append("YUSERPERSONNEL.USERPERSONNELID,")
				.append("YUSERPERSONNEL.REALNAME,")
				.append("YUSERPERSONNEL.CARDID,")
				.append("YUSERPERSONNEL.SEX,")
				.append("YUSERPERSONNEL.ADDRESS,")
				.append("YUSERPERSONNEL.PHONE,")
				.append("YUSERPERSONNEL.EMAIL,")
				.append("YUSERPERSONNEL.PLACE,")
				.append("YUSERPERSONNEL.JOB,")
				.append("YUSERPERSONNEL.PERSONNELID")
				.append(" from YUSER left join YUSERPERSONNEL on YUSER.USERID = YUSERPERSONNEL.USERID")
				.append(") a where a.USERID = ?").toString();
		log.debug("取得用户关联信息："+sql);
		// Spring's queryForObject throws an IncorrectResultSizeDataAccessException when the id
		// matches no row or more than one row; it is not caught here, so it reaches the caller
		// before any child data is loaded.
		User user = (User) this.getJdbcTemplate().queryForObject(sql, new Object[]{userId}, new RowMapper() {
							public Object mapRow(ResultSet rs, int rowNum)
									throws SQLException {
								User user = new User();
								// User and UserPersonnel are both filled from the same row,
								// because the select returns the columns of both tables side by
								// side.
								ExBeanUtils.setBeanValueFromResultSet(user, rs);
								
								UserPersonnel userPersonnel = new UserPersonnel();
								ExBeanUtils.setBeanValueFromResultSet(userPersonnel, rs);
								userPersonnel.setUser(user);
								user.setPersonnel(userPersonnel);
								return user;
							}
						});
		
		
		// These loaders run only after the row is mapped, because they read the user id (and, for
		// authority moves, the client) from the mapped User.
		Set<UserRole> userRoles = getUserRole(user);
		Set<UserAuthMove> userAuthMoves = getUserAuthMove(user);
		Set<UserGroupUser> userGroupUsers = getUserGroupUser(user);
		Set<UserSuperintend> userSuperintends = getuserSuperintends(user);
		
		
		user.setUserRoles(userRoles);
		user.setUserAuthMoves(userAuthMoves);
		user.setUserGroupUsers(userGroupUsers);
		user.setUserSuperintends(userSuperintends);
		return user;
	}
	
	
	
	/**
	 * Returns the first USERID whose USERNAME matches within the current thread's client, or null
	 * when none matches. There is no ORDER BY, so if several rows match, the database decides
	 * which one comes first.
	 */
	public String getUserIdByUserName(String userName){
		String client = UserContextHolder.getLocalUserContext().getUserContext().getClient();
		String sql = new StringBuilder()
		.append("select a.USERID")
		.append(" from YUSER a")
		.append(" where a.USERNAME = ?")
		.append(" and a.MANDT = ?").toString();
		// The String element type requires the query to return a single column, which is why only
		// USERID is selected.
		List<String> userIdList = this.getJdbcTemplate().queryForList(sql,new Object[]{userName,client},String.class);
		String userId = null;
		if(null != userIdList && userIdList.size() > 0){
			userId = userIdList.get(0); 
		}
		return userId;
	}
	
	private Set<UserSuperintend> getSuperUserSuperintends(User user){
		Set<UserSuperintend> superUserSuperintends =new LinkedHashSet<UserSuperintend>();
		String strSql="S";			
		return superUserSuperintends;
	}
	/**
	 * 取得用户的角色集合，包含完整的权限信息（到权限资源）
	 * @param: @param user
	 * @param: @return
	 * @return_type: Set<UserRole>
	 */
	private Set<UserRole> getUserRole(User user) {
		// LinkedHashSet keeps the roles in the order the query returns them.
		Set<UserRole> userRoles = new LinkedHashSet<UserRole>();
		// Each joined row carries the YUSERROLE and YROLE columns together, so one map fills both
		// the UserRole and its Role. Each role then costs three more queries, plus one per menu
		// and one per menu tree node. For example, 2 roles with 1 menu of 4 nodes each cost 1 +
		// 2×3 + 2×4 queries, not counting the resource lookups.
		String sql = new StringBuilder()
				.append("select * from YUSERROLE a,YROLE b ")
				.append("where a.ROLEID = b.ROLEID and a.USERID='")
				.append(user.getUserId()).append("'").toString();
		log.debug("取得用户角色集合："+sql);
		List<Map> rowList = (List) this.getJdbcTemplate().queryForList(sql);
		
		for (Map map : rowList) {
			UserRole userRole = new UserRole();
			ExBeanUtils.setBeanValueFromMap(userRole, map);
			Role role = new Role();			
			ExBeanUtils.setBeanValueFromMap(role, map);
			role.setDataAUTHXobjectValues(getRoleDataAUTHXobjectValues(role));
			role.setRoleMenus(getRoleMenus(role));
			role.setRoleMethodResources(getRoleMethodResources(role));
			userRole.setRole(role);
			userRole.setUser(user);
			userRoles.add(userRole);
		}
		return userRoles;
	}
	/**
	 * 取得用户的角色（根据userId直接获得相关权限）
	 * @param: @param userId
	 * @param: @param client
	 * @param: @return
	 * @return_type: Set<Role>
	 */
	public Set<Role> getRoles(String userId,String client){
		
		// Collects the roles assigned directly and the roles granted through the user's groups.
		// Both paths are ORed inside one select on YROLE, so a role reached both ways comes back
		// as one row. Only menus are attached here; data-authority values and method resources are
		// not loaded, unlike getUserRole.
		Set<Role> roles = new LinkedHashSet<Role>();
		StringBuilder sb = new StringBuilder();

		sb.append("select * from YROLE");		
		sb.append(" where ");
		sb.append(new StringBuilder(" ROLEID in(")
						.append(" select ROLEID from YUSERROLE where USERID=?")
						.append("and MANDT=?)").toString());
		//user group		
		sb.append(" or ROLEID in(select ROLEID from YUSERGROUPROLE ");
		sb.append(new StringBuilder(" where USERGROUPID in(")
					.append("select USERGROUPID from YUSERGROUPUSER")
					.append(" where USERID=?")
					.append(" and MANDT=?))").toString());
		
		// The argument order must follow the placeholders: userId and client for the direct-role
		// subquery, then userId and client again for the group subquery.
		List<Map> rowList = (List) this.getJdbcTemplate().queryForList(sb.toString(), new Object[]{userId,client,userId,client});
		
		for (Map map : rowList) {
			Role role = new Role();			
			ExBeanUtils.setBeanValueFromMap(role, map);
			role.setRoleMenus(getRoleMenus(role));
			roles.add(role);
		}
		return roles;
	}
	/**
	 * 取得角色相关的数据权限值
	 * @param: @param role
	 * @param: @return
	 * @return_type: Set<DataAUTHXobjectValue>
	 */
	private Set<DataAUTHXobjectValue> getRoleDataAUTHXobjectValues(Role role) {
		Set<DataAUTHXobjectValue> dataAUTHXobjectValues = new LinkedHashSet<DataAUTHXobjectValue>();
		// The chain runs from the role to its value rows (C), to the object whose OBJCT equals the
		// value's DAUTHXOBJVALUENA (E), to that object's text rows with LANGU '1' (ET). Because
		// these are inner joins, a value whose object has no such text row is left out.
		String sql = new StringBuilder()
				.append("SELECT C.*,E.*,ET.TTEXT FROM YROLE R,YDAUTHXOBJVALUE C,TOBJ E,TOBJT ET WHERE R.ROLEID = C.ROLEID AND ")
				.append("C.DAUTHXOBJVALUENA = E.OBJCT AND E.OBJCT=ET.OBJECT AND ET.LANGU='1' AND R.ROLEID='")
				.append(role.getRoleId()).append("'").toString();
		log.debug("取得角色相关的数据权限值："+sql);
		List<Map> rowList = (List) this.getJdbcTemplate().queryForList(sql);
		for (Map map : rowList) {
			DataAUTHXobjectValue dataAUTHXobjectValue = new DataAUTHXobjectValue();
			ExBeanUtils.setBeanValueFromMap(dataAUTHXobjectValue, map);
			DataAUTHXobject dataAUTHXobject = new DataAUTHXobject();
			ExBeanUtils.setBeanValueFromMap(dataAUTHXobject, map);
			
			//设值dataAUTHXobjectText
			Set<DataAUTHXobjectText> dataAUTHXobjectText = new LinkedHashSet<DataAUTHXobjectText>();
			DataAUTHXobjectText dataAUTHXobjectText2 = new DataAUTHXobjectText();
			ExBeanUtils.setBeanValueFromMap(dataAUTHXobjectText2, map);
			dataAUTHXobjectText.add(dataAUTHXobjectText2);
			dataAUTHXobject.setDataAUTHXobjectText(dataAUTHXobjectText);
			
			// Object and value point to each other; this loop creates a new object for every value
			// row, so two values of the same object get two separate object instances.
			dataAUTHXobject.setDataAUTHXobjectValue(dataAUTHXobjectValue);
			dataAUTHXobjectValue.setDataAUTHXobject(dataAUTHXobject);
			dataAUTHXobjectValues.add(dataAUTHXobjectValue);
		}
		return dataAUTHXobjectValues;
	}
	/**
	 * 取得角色相关的菜单信息
	 * @param: @param role
	 * @param: @return
	 * @return_type: Set<RoleMenu>
	 */
	private Set<RoleMenu> getRoleMenus(Role role) {
		Set<RoleMenu> roleMenus = new LinkedHashSet<RoleMenu>();
		// Each row is one YROLEMENU link joined with its YMENU row; the trailing space after the
		// quote does not change the result.
		String sql = new StringBuilder()
				.append("SELECT B.*,C.* FROM YROLE R,YROLEMENU B,YMENU C WHERE R.ROLEID = B.ROLEID AND B.MENUID = C.MENUID AND R.ROLEID='")
				.append(role.getRoleId()).append("' ").toString();
		log.debug("取得角色相关的菜单信息："+sql);
		List<Map> rowList = (List) this.getJdbcTemplate().queryForList(sql);
		for (Map map : rowList) {
			RoleMenu roleMenu = new RoleMenu();
			ExBeanUtils.setBeanValueFromMap(roleMenu, map);
			roleMenu.setRole(role);
			Menu menu = new Menu();
			ExBeanUtils.setBeanValueFromMap(menu, map);
			menu.setMenuTrees(getMenuTree(menu));
			roleMenu.setMenu(menu);

			roleMenus.add(roleMenu);
		}
		return roleMenus;
	}
	/**
	 * 取得菜单相关联的菜单树
	 * @param: @param menu
	 * @param: @return
	 * @return_type: Set<MenuTree>
	 */
	private Set<MenuTree> getMenuTree(Menu menu) {
		Set<MenuTree> menuTrees = new LinkedHashSet<MenuTree>();
		// Ordering by PARENTNODEID then ORDERNO makes the LinkedHashSet hold the nodes grouped by
		// parent, with siblings in ORDERNO order.
		String sql = new StringBuilder()
				.append("SELECT T.* FROM YMENUTREE T,YMENU M WHERE M.MENUID = T.MENUID AND M.MENUID='")
				.append(menu.getMenuId())
				.append("' ORDER BY T.PARENTNODEID,T.ORDERNO").toString();
		log.debug("取得菜单相关联的菜单树："+sql);
		List<Map> rowList = (List) this.getJdbcTemplate().queryForList(sql);
		for (Map map : rowList) {
			MenuTree menuTree = new MenuTree();
			ExBeanUtils.setBeanValueFromMap(menuTree, map);

			//单独查询并设置权限资源
			menuTree.setAuthResource(getAuthResource(menuTree.getAuthResourceId()));
			
			menuTree.setMenu(menu);
			menuTrees.add(menuTree);
		}
		return menuTrees;
	}
	
	/**
	 * Returns an empty AuthResource when StringUtils.isNullBlank is true for the id, and otherwise
	 * exactly one YAUTHRESOURCE row. A missing or duplicated row is turned into a
	 * BusinessException, so menu loading stops on inconsistent data.
	 */
	private AuthResource getAuthResource(String authResourceId){
		AuthResource authResource = new AuthResource();
		if(!StringUtils.isNullBlank(authResourceId)){
			String sql = "SELECT * FROM YAUTHRESOURCE WHERE AUTHRESOURCEID='"+authResourceId+"'";
			log.debug("取得权限资源："+sql);
			try{
				authResource = (AuthResource) this.getJdbcTemplate().queryForObject(sql, new RowMapper() {
					public Object mapRow(ResultSet rs, int rowNum)
							throws SQLException {
						AuthResource authResource = new AuthResource();
						ExBeanUtils.setBeanValueFromResultSet(authResource, rs);
						return authResource;
					}
				});
			}catch (IncorrectResultSizeDataAccessException e){
				e.printStackTrace();
				throw new BusinessException("the query does not return exactly one row！"+"");
			}catch (DataAccessException e1){
				e1.printStackTrace();
				throw new BusinessException("取得根据菜单树节点权限资源,数据查询出错了！请详细查看日志！");
			}
		}
		return authResource;
	}
	/**
	 * 取得角色相关的方法资源信息
	 * @param: @param role
	 * @param: @return
	 * @return_type: Set<RoleMethodResource>
	 */
	private Set<RoleMethodResource> getRoleMethodResources(Role role) {
		Set<RoleMethodResource> roleMethodResources = new LinkedHashSet<RoleMethodResource>();
		// YROLEMETHODRES rows are joined with their YAUTHRESOURCE row, so one map fills both the
		// RoleMethodResource and its AuthResource, with no extra query per resource.
		String sql = new StringBuilder()
				.append("SELECT A.*,D.* FROM YROLE R, YROLEMETHODRES A,YAUTHRESOURCE D WHERE R.ROLEID = A.ROLEID AND ")
				.append("A.AUTHRESOURCEID=D.AUTHRESOURCEID AND R.ROLEID='")
				.append(role.getRoleId()).append("'").toString();
		log.debug("取得角色相关的方法资源信息："+sql);
		List<Map> rowList = (List) this.getJdbcTemplate().queryForList(sql);
		for (Map map : rowList) {
			RoleMethodResource roleMethodResource = new RoleMethodResource();
			ExBeanUtils.setBeanValueFromMap(roleMethodResource, map);
			roleMethodResource.setRole(role);
			
			AuthResource authResource = new AuthResource();
			ExBeanUtils.setBeanValueFromMap(authResource, map);
			roleMethodResource.setAuthResource(authResource);
		
			roleMethodResources.add(roleMethodResource);
			
		}
		return roleMethodResources;
	}
	
	/**
	 * 取得权限转移
	 * @param: @param user
	 * @param: @return
	 * @return_type: Set<UserAuthMove>
	 */
	private Set<UserAuthMove> getUserAuthMove(User user) {
		Set<UserAuthMove> userAuthMoves = new LinkedHashSet<UserAuthMove>();
		// Selects the moves received by this user (TOUSERID) within the user's client. No resource
		// table is joined, so the AuthResource below is filled only from the YUSERAUTHMOVE columns
		// of the same row.
		String sql = new StringBuilder()
				.append("SELECT A.* FROM YUSERAUTHMOVE A WHERE  A.TOUSERID='")
				.append(user.getUserId()).append("' AND A.MANDT = '").append(user.getClient()).append("'").toString();
		log.debug("取得权限转移相关信息："+sql);
		List<Map> rowList = (List) this.getJdbcTemplate().queryForList(sql);
		for (Map map : rowList) {
			UserAuthMove userAuthMove = new UserAuthMove();
			ExBeanUtils.setBeanValueFromMap(userAuthMove, map);
			
			AuthResource authResource = new AuthResource();
			
			ExBeanUtils.setBeanValueFromMap(authResource, map);
			userAuthMove.setAuthResource(authResource);
			
			userAuthMove.setUser(user);
			userAuthMoves.add(userAuthMove);
		}

		return userAuthMoves;
	}
	/**
	 * 取得用户分管
	 * @param: @param user
	 * @param: @return
	 * @return_type: Set<UserSuperintend>
	 */
	private Set<UserSuperintend> getuserSuperintends(User user) {
		Set<UserSuperintend> userSuperintends = new LinkedHashSet<UserSuperintend>();
		// Superintend rows are matched by USERID alone, with no client condition.
		String sql = new StringBuilder().append("SELECT * FROM YUSERSUPERINTEND WHERE USERID='")
										.append(user.getUserId()).append("'").toString();
		log.debug("取得用户分管相关信息："+sql);
		List<Map> rowList = (List) this.getJdbcTemplate().queryForList(sql);
		for (Map map : rowList) {
			UserSuperintend userSuperintend = new UserSuperintend();
			ExBeanUtils.setBeanValueFromMap(userSuperintend, map);
			userSuperintend.setUser(user);
			userSuperintends.add(userSuperintend);
		}

		return userSuperintends;
	}
	/**
	 * 取得用户组织
	 * @param: @param user
	 * @param: @return
	 * @return_type: Set<OrganizationUser>
	 */
	@Deprecated
	private Set<OrganizationUser> getOrganizationUsers(User user) {
		// Runs one extra organization query per YORGUSER row, and sets null as the organization
		// when getOrganization finds no single match.
		Set<OrganizationUser> organizationUsers = new LinkedHashSet<OrganizationUser>();
		String sql = new StringBuilder().append("SELECT * FROM YORGUSER WHERE USERID='")
										.append(user.getUserId()).append("'").toString();
		log.debug("取得用户组织相关信息："+sql);
		List<Map> rowList = (List) this.getJdbcTemplate().queryForList(sql);
		for (Map map : rowList) {
			OrganizationUser organizationUser = new OrganizationUser();
			ExBeanUtils.setBeanValueFromMap(organizationUser, map);
			organizationUser.setUser(user);
			
			//设置organization
			String organizationId = (String) map.get("ORGANIZATIONID");
			Organization organization = getOrganization(organizationId);
			organizationUser.setOrganization(organization);
			organizationUsers.add(organizationUser);
		}

		return organizationUsers;
	}
	/**
	 * 取得组织信息
	 * @param: @param organizationId
	 * @param: @return
	 * @return_type: Organization
	 */
	@Deprecated
	private Organization getOrganization(String organizationId){
		// Returns the filled Organization only when exactly one row matches. Zero rows, or several
		// rows (which is logged as bad data), yield null. On a DataAccessException the error is
		// logged and the still-empty Organization created here is returned.
		Organization organization = new Organization();
		String sql = "select * from YORGANIZATION where ORGANIZATIONID = '"+ organizationId + "'";
		log.debug("取得组织信息："+sql);
		try {
			List<Map> rowList =  (List) this.getJdbcTemplate().queryForList(sql);
			if(rowList != null && rowList.size() == 1){
				Map map = rowList.get(0);
				ExBeanUtils.setBeanValueFromMap(organization, map);
			}else if(rowList != null && rowList.size() > 1){
				organization = null;
				log.error(" 表YORGANIZATION出现脏数据！organizationId:"+organizationId);
			}else{
				organization = null;
			}
			
		} catch (DataAccessException ex) {
			log.error("查询表YORGANIZATION出错了，msg:"+ex.toString());
			organizationId = null;
		}
		return organization;
	}

	/**
	 * 取得用户组
	 * @param: @param user
	 * @param: @return
	 * @return_type: Set<UserGroupUser>
	 */
	private Set<UserGroupUser> getUserGroupUser(User user) {
		Set<UserGroupUser> userGroupUsers = new LinkedHashSet<UserGroupUser>();
		// Each membership row carries both the YUSERGROUPUSER and YUSERGROUP columns; every group
		// then loads its roles with full permission detail.
		String sql = new StringBuilder().append("SELECT * FROM YUSERGROUPUSER A,YUSERGROUP B WHERE A.USERGROUPID = B.USERGROUPID AND A.USERID='")
										.append(user.getUserId()).append("'").toString();
		log.debug("取得用户组相关信息："+sql);
		List<Map> rowList = (List) this.getJdbcTemplate().queryForList(sql);
		for (Map map : rowList) {
			UserGroupUser userGroupUser = new UserGroupUser();
			ExBeanUtils.setBeanValueFromMap(userGroupUser, map);
			userGroupUser.setUser(user);
			
			UserGroup userGroup = new UserGroup();
			ExBeanUtils.setBeanValueFromMap(userGroup, map);
			userGroup.setUserGroupRoles(getUserGroupRole(userGroup));
			userGroupUser.setUserGroup(userGroup);
			
			userGroupUsers.add(userGroupUser);
		}

		return userGroupUsers;
	}
	/**
	 * 取得用户组相关的角色信息
	 * @param: @param userGroup
	 * @param: @return
	 * @return_type: Set<UserGroupRole>
	 */
	private Set<UserGroupRole> getUserGroupRole(UserGroup userGroup) {
		Set<UserGroupRole> userGroupRoles = new LinkedHashSet<UserGroupRole>();
		// Group roles are loaded with the same three role loaders as getUserRole. A role that the
		// user holds both directly and through a group is therefore built twice, as separate Role
		// objects.
		String sql = new StringBuilder().append("SELECT * FROM YUSERGROUPROLE UR,YROLE R WHERE UR.ROLEID = R.ROLEID AND UR.USERGROUPID='")
										.append(userGroup.getUserGroupId()).append("'").toString();
		log.debug("取得用户组相关联的角色，及其权限信息："+sql);
		List<Map> rowList = (List) this.getJdbcTemplate().queryForList(sql);
		for (Map map : rowList) {
			UserGroupRole userGroupRole = new UserGroupRole();
			ExBeanUtils.setBeanValueFromMap(userGroupRole, map);
			
			Role role = new Role();
			ExBeanUtils.setBeanValueFromMap(role, map);
			role.setDataAUTHXobjectValues(getRoleDataAUTHXobjectValues(role));
			role.setRoleMenus(getRoleMenus(role));
			role.setRoleMethodResources(getRoleMethodResources(role));
			userGroupRole.setRole(role);
			
			userGroupRole.setUserGroup(userGroup);
			
			userGroupRoles.add(userGroupRole);
		}

		return userGroupRoles;
	}

	
	/**
	 * 获得YUSER表的基本信息
	 */
	public Map<String,String> getUserBaseInfo(String userName,String client){
		
		// The map is final so the anonymous handler can write to it. If no row matches, the map
		// stays empty. If several rows match, each later row overwrites the same keys, so the last
		// row wins. MANDT is stored under the key CLIENT, and the validity dates are kept as the
		// strings that getString returns.
		final Map<String,String> map = new HashMap<String,String>();
		String strSql = "SELECT USERID,USERNAME,PASSWORD,ISINITIALUSER,MANDT,ISLOCK,ISINITIALPW,VALIDDATEFROM,VALIDDATETO FROM YUSER WHERE USERNAME= ? AND MANDT=?";	
		
		try {
			this.getJdbcTemplate().query(strSql,new Object[]{userName,client}, new RowCallbackHandler() {
				public void processRow(ResultSet rs) throws SQLException {
					map.put("USERID", rs.getString("USERID"));
					map.put("USERNAME", rs.getString("USERNAME"));
					map.put("PASSWORD", rs.getString("PASSWORD"));
					map.put("ISINITIALUSER", rs.getString("ISINITIALUSER"));
					map.put("CLIENT", rs.getString("MANDT"));
					map.put("ISLOCK", rs.getString("ISLOCK"));
					map.put("ISINITIALPW", rs.getString("ISINITIALPW"));
					map.put("VALIDDATEFROM", rs.getString("VALIDDATEFROM"));
					map.put("VALIDDATETO", rs.getString("VALIDDATETO"));
				}
				
			});	
		} catch (CannotCreateTransactionException e) {
			throw new BusinessException("DP", "SYS0034E");
		}
		
		return map;
		
	}
	
	
	/**
	 * 验证用户密码是否正确（与YUSER中MD5加密后的PASSWORD比对）
	 * @param userId
	 * @param passWord
	 * @return 密码正确返回true
	 */
	public boolean checkUserPassWord (String userId,String passWord){	
		String client = UserContextHolder.getLocalUserContext().getUserContext().getClient();
		boolean vResult = false;		
		String strSql = "SELECT USERID,PASSWORD FROM YUSER WHERE USERID= ? AND PASSWORD=? AND MANDT=?";
		// The digest is compared inside SQL, so the stored PASSWORD must hold exactly what
		// getMD5Digest returns. The result is true when at least one row matches the id, the
		// digest and the current client, and false when none does.
		List list = this.getJdbcTemplate().queryForList(strSql, new Object[]{userId,CodeGenerator.getMD5Digest(passWord),client});			
		if(list != null && list.size() > 0){			
			vResult = true;
		}else{
			vResult = false;
		}
		return vResult;
	}
	
	/**
	 * Stores the MD5 digest of the new password and sets ISINITIALPW to 'N'. Returns true when at
	 * least one row is updated, and false when no user has that id in the current thread's client.
	 */
	public boolean updateUserPassWord (String userId,String passWord){	
		String client = UserContextHolder.getLocalUserContext().getUserContext().getClient();
		//MD5加密
		String passWordMd5 = CodeGenerator.getMD5Digest(passWord);
		boolean vResult = false;		
		String strSql = "UPDATE YUSER SET PASSWORD=? , ISINITIALPW = 'N' WHERE USERID= ? AND MANDT=?";	
		int i = this.getJdbcTemplate().update(strSql, new Object[]{passWordMd5,userId,client});;			
		if(i>0){			
			vResult = true;
		}else{
			vResult = false;
		}
		return vResult;
	}
	
	
	/**
	 * Maps a menu tree row by explicit column names; all nine columns must be present or getString
	 * throws SQLException. The attached Menu is a stub carrying only MENUID, and unlike
	 * getMenuTree, no AuthResource is loaded.
	 */
	protected class MenuTreeMapper implements RowMapper{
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
			Menu menu = new Menu();
			menu.setMenuId(rs.getString("MENUID"));
			menuTree.setMenu(menu);
			return menuTree;
		}
	}
}
