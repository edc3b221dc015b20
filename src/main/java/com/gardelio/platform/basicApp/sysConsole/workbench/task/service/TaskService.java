/*
 * Builds the filter that selects the logged-in user's pending workflow jobs. _getParameterMap
 * pairs a fixed view name with the clause from getWhereSql. That clause matches ACTORID against
 * the user's own id, the ids of the user's groups and the ids of the user's roles. The user is
 * read from UserContextHolder on every call, so nothing is cached between requests.
 */
package com.gardelio.platform.basicApp.sysConsole.workbench.task.service;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.basicApp.authManage.domain.UserGroupUser;
import com.gardelio.platform.basicApp.authManage.domain.UserRole;
import com.gardelio.platform.dpframework.core.service.BaseService;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class TaskService extends BaseService {
	/**
	 * @Title： getUserContext
	 * @Description: 取session中的角色
	 * @return 
	 */
	private static UserContext getUserContext() {
		UserContextHolder userContextHolder = UserContextHolder.getLocalUserContext();
		UserContext userContext = userContextHolder.getUserContext();
		return userContext;
	}
	/**
	 * @Title：  _getParameterMap
	 * @Description: 获取待办记录
	 * @return 
	 */
	public Map<String,String> _getParameterMap(){
		Map<String,String> parameterMap = new HashMap<String,String>();
		parameterMap.put("tableName", "V_WF_CURRENT_JOB T");
		// The clause begins with "and", so it fits only after a condition the consumer already
		// has.
		parameterMap.put("whereSql", this.getWhereSql());
		return parameterMap;
	}
	/**
	 * @Title: getWhereSql
	 * @Description: 待办任务
	 * @return 
	 */
	protected String getWhereSql(){ 
		//页面检索条件
		StringBuilder whereSql = new StringBuilder();
		UserContext userContext = getUserContext(); 
		User user = userContext.getUser();//当前登陆用户
		Set<UserRole> userRoles = user.getUserRoles();//当前用户所属的角色
		Set<UserGroupUser> userGroupUsers = user.getUserGroupUsers();//当前用户所属的用户组
		String userGroupIds = "";
		String tag = "";
		// The tag stays empty before the first id, so no leading comma appears: groups g1 and g2
		// give 'g1','g2'.
		for (UserGroupUser userGroupUser : userGroupUsers) {
			userGroupIds = userGroupIds+tag+"'"+userGroupUser.getUserGroup().getUserGroupId() + "'";
			tag = ",";
		}
		String roleIds = "";
		tag = "";
		for (UserRole userRole : userRoles) {
			roleIds = roleIds+tag+"'"+userRole.getRole().getRoleId() + "'";
			tag = ",";
		}
		whereSql.append("and (ACTORID = '" + user.getUserId() + "' ");
		// Each IN branch is skipped when its list is empty, so no "in ()" is produced. For
		// example, user u1 with no groups and role r1 gives: and (ACTORID = 'u1'  or ACTORID in
		// ('r1')).
		if(StringUtils.isNotBlank(userGroupIds)){
			whereSql.append(" or ACTORID in (" + userGroupIds + ")");
		}
		if(StringUtils.isNotBlank(roleIds)){
			whereSql.append(" or ACTORID in (" + roleIds + ")");
		}
		whereSql.append(")");
		return whereSql.toString();
	}
}
