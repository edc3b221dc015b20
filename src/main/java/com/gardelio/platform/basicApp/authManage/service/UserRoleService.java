/*
 * Service over user-role links that deletes a set of links, saves or updates one link, and swaps
 * each link's role for the copy loaded by its id. The two DAOs are field-injected and can also be
 * replaced through the setters. _initRole changes the passed UserRole objects in place rather than
 * returning anything.
 */
package com.gardelio.platform.basicApp.authManage.service;

import com.gardelio.platform.basicApp.authManage.dao.RoleHibernateDao;
import com.gardelio.platform.basicApp.authManage.dao.UserRoleHibernateDao;
import com.gardelio.platform.basicApp.authManage.domain.Role;
import com.gardelio.platform.basicApp.authManage.domain.UserRole;
import com.gardelio.platform.dpframework.core.service.BaseService;

import java.util.Set;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserRoleService  extends BaseService {
	@Autowired
	private UserRoleHibernateDao userRoleHibernateDao;
	@Autowired
	private RoleHibernateDao roleHibernateDao;

	public void setUserRoleHibernateDao(UserRoleHibernateDao userRoleHibernateDao) {
		this.userRoleHibernateDao = userRoleHibernateDao;
	}

	public void setRoleHibernateDao(RoleHibernateDao roleHibernateDao) {
		this.roleHibernateDao = roleHibernateDao;
	}
	
	/**
	 * Removes each link in turn. A null or empty set removes nothing, and the returned object
	 * always ends with success set to true.
	 */
	public JSONObject _deletes(Set<UserRole> userRoles) {
		JSONObject jo = new JSONObject();
		jo.put("success", false);
		if (userRoles != null && userRoles.size()>0) {
			for(UserRole userRole : userRoles){
				userRoleHibernateDao.remove(userRole);
			}
		}
		jo.put("success", true);
		return jo;
	}
	
	public void _saveOrUpdate(UserRole userRole){
		userRoleHibernateDao.saveOrUpdate(userRole);
	}
	
	public void _initRole(Set<UserRole> userRoles) {
		if (userRoles != null) {
			for (UserRole userRole : userRoles) {
				Role role = userRole.getRole();
				
				// Links with no role, or with a blank role id, keep the role they already hold.
				if (role != null && StringUtils.isNotBlank(role.getRoleId())) {
					role = roleHibernateDao.get(role.getRoleId());
					role.getCreateName();
					userRole.setRole(role);
				}
			}
		}else{
			return;
		}
	}
	
	
}
