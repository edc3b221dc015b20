/*
 * Works out which calendars a user can see by expanding the user into role ids and user-group ids,
 * then asking the JDBC DAO for calendars assigned directly, through those groups, or through those
 * roles. Roles come from the user's own roles plus the roles of each of the user's groups. Groups
 * come from the user's own groups plus those the DAO links to each of the user's roles. Results
 * are collected in sets, so an id reached by more than one path appears once.
 */
package com.gardelio.platform.calendar.service;

import com.gardelio.platform.basicApp.authManage.domain.Role;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.basicApp.authManage.domain.UserGroup;
import com.gardelio.platform.basicApp.authManage.domain.UserGroupRole;
import com.gardelio.platform.basicApp.authManage.domain.UserGroupUser;
import com.gardelio.platform.basicApp.authManage.domain.UserRole;
import com.gardelio.platform.calendar.dao.CalAssignmentJdbcDao;
import com.gardelio.platform.dpframework.core.service.BaseService;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CalAvailableService extends BaseService{
	protected Log log = LogFactory.getFactory().getLog(getClass());


	@Autowired
	protected CalAssignmentJdbcDao calAssignmentJdbcDao;

	public void setCalAssignmentJdbcDao(CalAssignmentJdbcDao calAssignmentJdbcDao) {
		this.calAssignmentJdbcDao = calAssignmentJdbcDao;
	}

	/**
	 * Returns null for a null user rather than an empty set; getAllRoleIds only calls this after
	 * its own null check.
	 */
	public Set<String> getRoleIds(User user){
		if(user != null){
			Set<String> roleIds = new HashSet<String>();
			Set<UserRole> userRoles = user.getUserRoles();
			for(UserRole userRole : userRoles){
				roleIds.add(userRole.getRole().getRoleId());
			}
			return roleIds;
		}
		return null;
	}

	public Set<String> getUserGroupIds(User user){
		if(user != null){
			Set<String> userGroupIds = new HashSet<String>();
			Set<UserGroupUser> userGroupUsers = user.getUserGroupUsers();
			for(UserGroupUser userGroupUser : userGroupUsers){
				userGroupIds.add(userGroupUser.getUserGroup().getUserGroupId());
			}
			return userGroupIds;
		}
		return null;
	}

	/**
	 * Returns the roles granted to a group, or null for a null group.
	 */
	public Set<String> getRoleIds(UserGroup userGroup){
		if(userGroup != null){
			Set<String> roleIds = new HashSet<String>();
			Set<UserGroupRole> userGroupRoles = userGroup.getUserGroupRoles();
			for(UserGroupRole userGroupRole : userGroupRoles){
				roleIds.add(userGroupRole.getRole().getRoleId());
			}
			return roleIds;
		}
		return null;
	}

    @SuppressWarnings("unchecked")
	public Set<String> getUserGroupIds(Role role) {
		Set<String> userGroupIds = new HashSet<String>();
		List<Map<String, Object>> list = calAssignmentJdbcDao.searchUserGroupIdsByRole(role);
		if(list != null){
			for(Map<String, Object> map : list){
				userGroupIds.add(map.get("USERGROUPID").toString());
			}
			return userGroupIds;
		}

		return userGroupIds;
	}

	/**
	 * Example: a user who holds role R1 and belongs to group G with roles R1 and R2 yields {R1,
	 * R2}, with R1 kept once.
	 */
	public Set<String> getAllRoleIds(User user){
		if(user != null){
			Set<String> roleIds = new HashSet<String>();
			roleIds.addAll(getRoleIds(user));
			Set<UserGroupUser> userGroupUsers = user.getUserGroupUsers();
			for(UserGroupUser userGroupUser : userGroupUsers){
				UserGroup userGroup = userGroupUser.getUserGroup();
				roleIds.addAll(getRoleIds(userGroup));
			}
			return roleIds;
		}
		return null;
	}

	/**
	 * Widens in the other direction from getAllRoleIds: it adds every group the DAO links to any
	 * of the user's roles.
	 */
	public Set<String> getAllUserGroupIds(User user){
		if(user != null){
			Set<String> userGroupIds = new HashSet<String>();
			userGroupIds.addAll(getUserGroupIds(user));
			Set<UserRole> userRoles = user.getUserRoles();
			for(UserRole userRole : userRoles){
				Role role = userRole.getRole();
				userGroupIds.addAll(getUserGroupIds(role));
			}
			return userGroupIds;
		}
		return null;
	}

    /**
     * Merges the three DAO queries into one set of row maps, skipping any query that returns null.
     * Maps compare by content, so an identical row returned by two queries is kept once.
     */
    public Set<Map<String,Object>> getAvailableCalendarIds(User user) {

    	Set<Map<String,Object>> set = new HashSet<Map<String,Object>>();

        System.out.println("*****************getAvailableCalendarIds************************");
    	Set<String> userGroupIds = getAllUserGroupIds(user);
    	Set<String> roleIds = getAllRoleIds(user);

        System.out.println("*****************searchCalendarIdsByUser************************");
    	Set<Map<String, Object>> result = null;
    	result = calAssignmentJdbcDao.searchCalendarIdsByUser(user);
    	if(result != null) set.addAll(result);

        System.out.println("*****************searchCalendarIdsByUserGroup************************");
    	result = calAssignmentJdbcDao.searchCalendarIdsByUserGroup(userGroupIds);
    	if(result != null) set.addAll(result);

        System.out.println("*****************searchCalendarIdsByRole************************");
    	result = calAssignmentJdbcDao.searchCalendarIdsByRole(roleIds);
    	if(result != null) set.addAll(result);

    	return set;
    }
}
