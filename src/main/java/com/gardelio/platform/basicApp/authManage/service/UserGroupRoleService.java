/*
 * Removes user-group-role links one at a time through the Hibernate DAO.
 */
package com.gardelio.platform.basicApp.authManage.service;

import com.gardelio.platform.basicApp.authManage.dao.UserGroupRoleHibernateDao;
import com.gardelio.platform.basicApp.authManage.domain.UserGroupRole;
import com.gardelio.platform.dpframework.core.service.BaseService;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户组角色
 */
@Service
public class UserGroupRoleService extends BaseService{

    @Autowired
    private UserGroupRoleHibernateDao userGroupRoleHibernateDao;

    /**
     * @param userGroupRoleHibernateDao the userGroupRoleHibernateDao to set
     */
    public void setUserGroupRoleHibernateDao(
            UserGroupRoleHibernateDao userGroupRoleHibernateDao) {
        this.userGroupRoleHibernateDao = userGroupRoleHibernateDao;
    }
    
    /**
     * 删除用户组角色
     * @param userGroupRoles 用户组角色集合
     */
    public void _deletes(Set<UserGroupRole> userGroupRoles) {
        // Each link is removed as an entity, and an empty set does nothing. The set must not be
        // null, as the loop has no guard. UserGroupService._saveOrUpdate passes its delete set
        // straight in, so its callers must keep that rule.
        for (UserGroupRole userGroupRole : userGroupRoles) {
            userGroupRoleHibernateDao.remove(userGroupRole);
        }
    }  

    
}
