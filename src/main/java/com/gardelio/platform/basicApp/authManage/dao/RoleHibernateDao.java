/*
 * Saves and updates Role entities through the inherited Hibernate operations after stamping them
 * with data from the current thread's user context. Saving sets the role's client. Updating
 * records the current user id and time as last modifier. Both need a user context bound to the
 * thread before they are called.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.Role;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.dpframework.util.DateUtils;

import org.springframework.stereotype.Repository;

@Repository
public class RoleHibernateDao extends BaseHibernateDao<Role>{
	public void saveRole(Role role){
		// The client always comes from the logged-in context, overwriting any client already set
		// on the role.
		UserContext userContext = UserContextHolder.getLocalUserContext().getUserContext();		
		role.setClient(userContext.getClient());
		this.save(role);
	}
	
	public void updateRole(Role role){
		UserContext userContext = UserContextHolder.getLocalUserContext().getUserContext();
		role.setLastModifyor(userContext.getUser().getUserId());
		// Only the last-modify fields are stamped; creator and create time are left as the caller
		// supplied them.
		role.setLastModifyTime(DateUtils.getCurrTime(DateUtils.STORE_FORMAT));
		this.update(role);
	}
}
