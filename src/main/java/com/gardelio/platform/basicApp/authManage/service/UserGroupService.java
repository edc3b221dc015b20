/*
 * Saves and deletes user groups. _saveOrUpdate checks that the group name is unique and stamps the
 * current user and time. It then saves the group and removes the user and role links passed for
 * deletion, through UserGroupUserService and UserGroupRoleService. _deletes checks every id with
 * hasAssign, then removes them all with a single JDBC call. Both end with BOEvents: 1 for a new
 * group, 3 for an update, and 2 for each deleted id.
 */
package com.gardelio.platform.basicApp.authManage.service;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.dao.UserGroupHibernateDao;
import com.gardelio.platform.basicApp.authManage.dao.UserGroupJdbcDao;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.basicApp.authManage.domain.UserGroup;
import com.gardelio.platform.basicApp.authManage.domain.UserGroupRole;
import com.gardelio.platform.basicApp.authManage.domain.UserGroupUser;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.event.BOEvent;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.util.DateUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserGroupService extends BaseService{
    
    @Autowired
    private UserGroupHibernateDao userGroupHibernateDao;
    
    @Autowired
    private UserGroupJdbcDao userGroupJdbcDao;
    
    @Autowired
    private UserGroupUserService userGroupUserService;
    
    @Autowired
    private UserGroupRoleService userGroupRoleService;

    /**
     * @param userGroupHibernateDao the userGroupHibernateDao to set
     */
    public void setUserGroupHibernateDao(
            UserGroupHibernateDao userGroupHibernateDao) {
        this.userGroupHibernateDao = userGroupHibernateDao;
    }

    /**
     * @param userGroupJdbcDao the userGroupJdbcDao to set
     */
    public void setUserGroupJdbcDao(UserGroupJdbcDao userGroupJdbcDao) {
        this.userGroupJdbcDao = userGroupJdbcDao;
    }

    /**
     * @param userGroupUserService the userGroupUserService to set
     */
    public void setUserGroupUserService(
            UserGroupUserService userGroupUserService) {
        this.userGroupUserService = userGroupUserService;
    }

    /**
     * @param userGroupRoleService the userGroupRoleService to set
     */
    public void setUserGroupRoleService(UserGroupRoleService userGroupRoleService) {
        this.userGroupRoleService = userGroupRoleService;
    } 
    
    /**
     * Reads the group through the JDBC DAO, not the Hibernate DAO used for saving.
     */
    public UserGroup _get(String userGroupId){
        return userGroupJdbcDao.get(userGroupId);
    }
    
    /**
     * 保存用户组信息
     * @param userGroup 用户组
     * @param userGroupUserDeleteItems 删除用户组用户数据
     * @param userGroupRoleDeleteItems 删除用户组角色数据
     */
    public void _saveOrUpdate(UserGroup userGroup,Set<UserGroupUser> userGroupUserDeleteItems, 
            Set<UserGroupRole> userGroupRoleDeleteItems) {
        
        String userGroupId = userGroupJdbcDao.getUserGroupIdByUserGroupName(userGroup.getUserGroupName());
        // If the name already belongs to a group with another id, C0001 is thrown with the name. A
        // new group with a blank id fails on any existing match; an update that keeps its name
        // passes.
        if (userGroupId!=null && !userGroupId.equals(userGroup.getUserGroupId()))
        {
            List list = new ArrayList();
            list.add(userGroup.getUserGroupName());
            throw new BusinessException("DP","C0001",list);	
        }
        
        //取得当前登录用户
        UserContext userConext = UserContextHolder.getLocalUserContext().getUserContext();        
        // The last modifier is the current user's id. The time comes from DateUtils.getCurrTime in
        // STORE_FORMAT.
        userGroup.setLastModifyor(userConext.getUser().getUserId());
        
        //取得当前时间
        userGroup.setLastModifyTime(DateUtils.getCurrTime(DateUtils.STORE_FORMAT));  
        
        //判断是否是新增状态
		boolean isSave = StringUtils.isNullBlank(userGroup.getUserGroupId());
		
        // isSave was taken just before this save, so the event code reflects the incoming state.
        // Links are deleted only after the group is saved; the user-link deletion accepts null,
        // but the role-link deletion does not.
        userGroupHibernateDao.saveOrUpdate(userGroup);       
        
        //删除用户组用户
        userGroupUserService._deletes(userGroupUserDeleteItems);
        
        //删除用户组角色
        userGroupRoleService._deletes(userGroupRoleDeleteItems);
        
		// 事件件处理：更新域对象
  		this.fireBoEvent(new BOEvent<UserGroup>(isSave ? 1 : 3, userGroup)); 
    }
    
    /**
     * 删除用户组信息<br>
     * 
     * @param userGroupIds 用户组集合
     */
    public void _deletes(String userGroupIds) {
        
        // Ids are comma-separated here, unlike RoleService.deleteRoles, which splits on a pipe.
        String[] userGroupIdArray = userGroupIds.split(",");
        
        String _userGroupIds = "";
        
        String tag = "";
        
        //验证是否可删除
        for (String userGroupId : userGroupIdArray)
        {
            // A group can be deleted only when hasAssign returns true. Any false result throws
            // PBA0022W before the remove, so a list with one rejected id deletes nothing.
            if(!(hasAssign(userGroupId))){
    			throw new BusinessException("DP", "PBA0022W");	
    		}
            
            // Builds a quoted list for the JDBC remove: "g1,g2" becomes 'g1','g2'. tag adds the
            // comma only from the second id on.
            _userGroupIds += tag + "'" + userGroupId + "'";
            tag = ",";
        }
        
        //删除用户组
        userGroupJdbcDao.remove(_userGroupIds);
        
        // 事件件处理：更新域对象
        for(String userGroupId : userGroupIdArray) {
            // Each event carries a new UserGroup holding only the id, because the groups are
            // removed without being loaded.
            UserGroup userGroup = new UserGroup();
            userGroup.setUserGroupId(userGroupId);
            this.fireBoEvent(new BOEvent<UserGroup>(2, userGroup)); 
        }
    }
    
	/**
	 * </p>
	 *用户组已被用户角色或菜单角色使用
	 * </p>
	 * @param strUserGroupId 用户组id
	 */
	private boolean hasAssign(String strUserGroupId){
		// Delegates to the DAO's hasAssian; the result is used as permission to delete.
		return userGroupJdbcDao.hasAssian(strUserGroupId);
	}

        
}
