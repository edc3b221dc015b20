/*
 * Loads property access rights from YPROPERTYAUTH with plain JDBC, mapping each row into a
 * PropertyAuth bean and collecting the results in a HashSet. One query takes the rights of a given
 * role. The other takes the rights of roles moved to a user through YUSERAUTHMOVE that are in
 * effect on the current date. In both, each PropertyAuth is linked to a Role object before it is
 * added.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.domain.PropertyAuth;
import com.gardelio.platform.basicApp.authManage.domain.Role;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.util.DateUtils;
import com.gardelio.platform.dpframework.util.ExBeanUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Repository;

@Repository
public class PropertyAuthJdbcDao extends BaseJdbcDao{

	/**
	 * Each right gets the caller's own Role instance attached, so all results share that one
	 * object rather than a fresh copy per row.
	 */
	public Set<PropertyAuth> getRolePropertyAuth(Role role){
		Set<PropertyAuth> propertyAuths = new HashSet<PropertyAuth>();
		
		String sql = "select a.* from YPROPERTYAUTH a where a.ROLEID = ?";
		log.debug("取得角色的属性访问权限："+sql);
		
		// The role must be non-null with its roleId set; that id is the only filter.
		List<Map> rowList = (List) getJdbcTemplate().queryForList(sql, new Object[]{role.getRoleId()});
		for(Map map:rowList){
			PropertyAuth propertyAuth = new PropertyAuth();
			ExBeanUtils.setBeanValueFromMap(propertyAuth, map);
			propertyAuth.setRole(role);
			
			propertyAuths.add(propertyAuth);
		}
		
		log.debug("角色的属性访问权限:"+rowList.size());
		
		return propertyAuths;
	}
	/**
	 * 取得用户的其他授权（被转移的角色），角色属性访问权限
	 * @param user
	 * @return
	 */
	public Set<PropertyAuth> getOtherUserAuthRemoveRolePropertyAuth(User user){		
		Set<PropertyAuth> propertyAuths = new HashSet<PropertyAuth>();
		
		// Today's date is bound twice below, so a move counts when AUTHSTARTTIME <= today <=
		// AUTHENDTIME, both bounds inclusive; a move ending today is still included.
		String dateNow = DateUtils.getCurrDate(DateUtils.DISPLAY_FORMAT);
		StringBuffer sql = new StringBuffer();
		sql.append("select a.* from YPROPERTYAUTH a ");
		// Moves are matched on the receiving user (TOUSERID) and the user's client, and only rows
		// with ISEFFECT 'Y' and RESOURCETYPE '1' contribute roles.
		sql.append("where a.ROLEID in(select ROLEID from YUSERAUTHMOVE where TOUSERID=?");
		sql.append(" and MANDT=?");
		sql.append(" and ISEFFECT='Y' and  RESOURCETYPE = '");
		sql.append("1");
		sql.append("' and AUTHSTARTTIME<=?");
		sql.append(" and AUTHENDTIME>=?");
		sql.append(")");
		log.debug("取得被转移角色的属性访问权限："+sql.toString());
		
		// Parameter order must follow the placeholders: user id, client, then the same date for
		// the start and end bounds.
		Object[] params = new Object[]{user.getUserId(), user.getClient(), dateNow, dateNow};
		List<Map> rowList = (List) getJdbcTemplate().queryForList(sql.toString(), params);
		for(Map map:rowList){
			PropertyAuth propertyAuth = new PropertyAuth();
			ExBeanUtils.setBeanValueFromMap(propertyAuth, map);
			Role role = new Role();
			// The Role is filled from the same YPROPERTYAUTH row rather than read from YROLE, so
			// it carries only the columns that row has.
			ExBeanUtils.setBeanValueFromMap(role, map);
			propertyAuth.setRole(role);
			
			propertyAuths.add(propertyAuth);
		}
		
		log.debug("被转移角色的属性访问权限:"+rowList.size());
		
		return propertyAuths;
	}
	
}
