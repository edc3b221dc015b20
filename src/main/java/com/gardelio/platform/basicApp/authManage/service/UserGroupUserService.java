/*
 * Handles user-group-user links: it deletes a set of them, and it swaps each link's user group
 * stub for the entity loaded by id.
 */
package com.gardelio.platform.basicApp.authManage.service;

import com.gardelio.platform.basicApp.authManage.dao.UserGroupHibernateDao;
import com.gardelio.platform.basicApp.authManage.dao.UserGroupUserHiberanteDao;
import com.gardelio.platform.basicApp.authManage.domain.UserGroup;
import com.gardelio.platform.basicApp.authManage.domain.UserGroupUser;
import com.gardelio.platform.dpframework.core.service.BaseService;

import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserGroupUserService extends BaseService{
    
    @Autowired
    private UserGroupUserHiberanteDao userGroupUserHibernateDao;
    
    @Autowired
    private UserGroupHibernateDao userGroupHibernateDao;

    /**
     * @param userGroupUserHibernateDao the userGroupUserHibernateDao to set
     */
    public void setUserGroupUserHibernateDao(
            UserGroupUserHiberanteDao userGroupUserHibernateDao) {
        this.userGroupUserHibernateDao = userGroupUserHibernateDao;
    }

    /**
     * @param userGroupHibernateDao the userGroupHibernateDao to set
     */
    public void setUserGroupHibernateDao(UserGroupHibernateDao userGroupHibernateDao) {
        this.userGroupHibernateDao = userGroupHibernateDao;
    }
    
    /**
     * 删除用户组用户<br>
     * 
     * @param userGroupUsers 用户组用户集合
     */
    public void _deletes(Set<UserGroupUser> userGroupUsers) {
        // A null or empty set is allowed and does nothing, so callers such as
        // UserGroupService._saveOrUpdate may pass no deletions.
        if(userGroupUsers !=null && userGroupUsers.size() > 0){
            for (UserGroupUser userGroupUser : userGroupUsers) {
                userGroupUserHibernateDao.remove(userGroupUser);
            }
        }
    }
    
    /**
     * 初始化用户组用户
     * @param userGroupUsers 用户组用户
     */
    public void _initUserGroup(Set<UserGroupUser> userGroupUsers) {
        // A null set is ignored. For each link whose group has a non-blank id (commons-lang
        // isNotBlank, which also rejects whitespace), the group object is replaced by
        // userGroupHibernateDao.get of that id. Links with no group or a blank id are left as they
        // are. The links are changed in place and nothing is returned.
        if (userGroupUsers != null) {            
            for (UserGroupUser userGroupUser : userGroupUsers) {
                UserGroup userGroup = userGroupUser.getUserGroup();
                if (userGroup !=null && StringUtils.isNotBlank(userGroup.getUserGroupId())) {
                    userGroup = userGroupHibernateDao.get(userGroup.getUserGroupId());
                    userGroupUser.setUserGroup(userGroup);
                }
            }
        }
    }
}
