/*
 * Builds, for the current thread's user, a comma-separated list of quoted ids: role ids first,
 * then user group ids, then the user's own id.
 */
package com.gardelio.platform.basicApp.authManage.service;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.basicApp.authManage.domain.UserGroupUser;
import com.gardelio.platform.basicApp.authManage.domain.UserRole;

import java.util.Iterator;
import java.util.Set;

import org.springframework.stereotype.Service;

@Service
public class UserContextService {

    /**取得用户可能拥有的角色ID*/
    public static String getUserAllActorId() {
    	// Returns null when there is no user context. Otherwise each non-null role link adds
    	// 'roleId' and each non-null group link adds 'groupId', each followed by a comma. The user
    	// id closes the list without a comma, so roles r1, group g1 and user u1 give
    	// 'r1','g1','u1'. With no roles or groups, the result is just the quoted user id.
    	StringBuffer sb = new StringBuffer();
        UserContext userContext = UserContextHolder.getLocalUserContext().getUserContext();
        if(userContext == null) {
        	return null;
        }
        User user = userContext.getUser();
        // 遍历用户角色，只取角色ID
        Set<UserRole> userRoles = user.getUserRoles();
        // Both link sets are iterated directly, so they must not be null; null entries inside them
        // are skipped.
        for(Iterator it = userRoles.iterator(); it.hasNext();) {
        	UserRole userRole = (UserRole)it.next();
        	if(userRole != null) {
        		sb.append("'");
        		sb.append(userRole.getRole().getRoleId());
        		sb.append("'");
        		sb.append(",");
        	}
        }
        
        // 遍历用户组(用户组的角色)，只取用户组ID
        Set<UserGroupUser> userGroupUsers = user.getUserGroupUsers();
        Iterator userGroupIt = userGroupUsers.iterator();
        while (userGroupIt.hasNext())
        {
            UserGroupUser userGroupUser = (UserGroupUser)userGroupIt.next();
            if (userGroupUser == null)
            {
                continue;
            }
            sb.append("'");
            sb.append(userGroupUser.getUserGroup().getUserGroupId());
            sb.append("'");
            sb.append(",");
        }
        
        sb.append("'");
        sb.append(user.getUserId());
        sb.append("'");
                
    	return sb.toString();
    }
}
