/*
 * Accesses YROLE and its related tables with plain JDBC. It deletes a role together with its rows
 * in the assignment tables, loads one role with creator and modifier names joined from YUSER, and
 * finds a role id by name within the current user's client. It also checks whether any user is
 * assigned the role in YUSERROLE.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.Role;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.stereotype.Repository;

@Repository
public class RoleJdbcDao extends BaseJdbcDao{
	/***
	 * 根据角色id删除角色
	 * @param strRoleId
	 */
	public void deleteRole(String strRoleId){
		String strSql = "delete from YROLE where ROLEID = ?";
		Object[] params = new Object[]{strRoleId};
		// 先删除角色的菜单、方法资源、属性权限、数据权限与用户组分配（不留下指向已删角色的分配）
		for (String table : new String[]{"YROLEMENU", "YROLEMETHODRES", "YPROPERTYAUTH", "YDAUTHXOBJVALUE", "YUSERGROUPROLE"}) {
			// Table names come only from the fixed array, and the single role id is bound as the
			// parameter for every delete.
			getJdbcTemplate().update("delete from " + table + " where ROLEID = ?", params);
		}
		// The YROLE row itself goes last, after every dependent table listed above has been
		// cleared.
		getJdbcTemplate().update(strSql, params);
	}
	/**
	 * 根据角色ID查询角色信息
	 * @param strRoleId
	 * @return
	 */
	public Role getRoleByRoleId(String strRoleId){
		// The Role is always returned, never null; with no matching row it stays empty, and with
		// several rows each row overwrites the last.
		final Role role = new Role();
		// Inner joins on CREATOR and LASTMODIFYOR mean a role whose creator or last modifier has
		// no YUSER row yields no row, so an empty Role comes back.
		String strSql = "select a.*,b.USERNAME CREATENAME,c.USERNAME LASTMODIFNAME from YROLE a,YUSER b,YUSER c where a.ROLEID = ? " +
				"and a.CREATOR = b.USERID and a.LASTMODIFYOR = c.USERID";
		Object[] params = new Object[]{strRoleId};
		getJdbcTemplate().query(strSql,params,new RowCallbackHandler(){

			@Override
			public void processRow(ResultSet rs) throws SQLException {
				role.setClient(rs.getString("MANDT"));
				role.setRoleId(rs.getString("ROLEID"));
				role.setRoleName(rs.getString("ROLENAME"));
				role.setRoleDesc(rs.getString("ROLEDESC"));
			
				//建立人信息
				role.setCreator(rs.getString("CREATOR"));
				role.setCreateName(rs.getString("CREATENAME"));
				role.setCreateTime(rs.getString("CREATETIME"));
				
				//最后修改人信息
				role.setLastModifyor(rs.getString("LASTMODIFYOR"));
				role.setLastModifName(rs.getString("LASTMODIFNAME"));
				role.setLastModifyTime(rs.getString("LASTMODIFYTIME"));
				
			}
			
			
			
		});
		return role;
	}
	/**
	 * 根据角色名称取得角色ID
	 * @param roleName
	 * @return
	 */
	public String getRoleIdByRoleName(String roleName){
		// The name is looked up only within the logged-in user's client, so a user context must be
		// bound to the thread.
		UserContext userContext = UserContextHolder.getLocalUserContext().getUserContext();
		String client = userContext.getClient();
		
		String sql ="select a.ROLEID from YROLE a where a.ROLENAME = ? and a.MANDT = ?";
		
		List<String> roleIdList = this.getJdbcTemplate().queryForList(sql, new Object[]{roleName, client}, String.class);
		if(roleIdList!=null&&roleIdList.size()>0){
			// If several roles share the name in the client, the first row the database returns
			// wins.
			return roleIdList.get(0);
		}else{
			return null;
		}
	}
	/**
	 * 判断角色是否未指定到用户（未指定时返回true）
	 * @param strRoleId
	 * @return
	 */
	public boolean hasAssign(String strRoleId){
		String sql="select count(*) from YUSERROLE where ROLEID=?";
		int c=getJdbcTemplate().queryForInt(sql,new String[]{strRoleId});
		// True means unassigned: a count of 0 gives true, and a role held by 2 users gives false.
		// Only YUSERROLE is counted.
		if(c==0) return true;
		return false;
	}

}
