/*
 * Manages roles and the records linked to them. Lookups and deletes go through the JDBC DAO, and
 * saving goes through the Hibernate DAOs. _saveOrUpdateRoleManage saves the role first, then
 * applies paired modify and delete sets for menus, method resources, users, user groups,
 * data-authority values and field authorities. Each saved link is tied back to the role, and all
 * but field authorities are stamped with the current user's client. deleteRoles validates every id
 * before deleting any, then deletes them one by one through deleteRole. Each successful save or
 * delete ends with a BOEvent through fireBoEvent: code 1 for a role that came in without an id, 3
 * for one with an id, and 2 for a delete.
 */
package com.gardelio.platform.basicApp.authManage.service;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.dao.DataAUTHXobjectValueHibernateDao;
import com.gardelio.platform.basicApp.authManage.dao.PropertyAuthHibernateDao;
import com.gardelio.platform.basicApp.authManage.dao.RoleHibernateDao;
import com.gardelio.platform.basicApp.authManage.dao.RoleJdbcDao;
import com.gardelio.platform.basicApp.authManage.dao.RoleMenuHibernateDao;
import com.gardelio.platform.basicApp.authManage.dao.RoleMethodResourceHibernateDao;
import com.gardelio.platform.basicApp.authManage.dao.UserGroupRoleHibernateDao;
import com.gardelio.platform.basicApp.authManage.dao.UserRoleHibernateDao;
import com.gardelio.platform.basicApp.authManage.domain.AuthResource;
import com.gardelio.platform.basicApp.authManage.domain.DataAUTHXobject;
import com.gardelio.platform.basicApp.authManage.domain.DataAUTHXobjectValue;
import com.gardelio.platform.basicApp.authManage.domain.Menu;
import com.gardelio.platform.basicApp.authManage.domain.PropertyAuth;
import com.gardelio.platform.basicApp.authManage.domain.Role;
import com.gardelio.platform.basicApp.authManage.domain.RoleMenu;
import com.gardelio.platform.basicApp.authManage.domain.RoleMethodResource;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.basicApp.authManage.domain.UserGroup;
import com.gardelio.platform.basicApp.authManage.domain.UserGroupRole;
import com.gardelio.platform.basicApp.authManage.domain.UserRole;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.event.BOEvent;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RoleService extends BaseService {

	private Log log = LogFactory.getFactory().getLog(getClass());

	// 角色
	@Autowired
	private RoleHibernateDao roleHibernateDao;

	// 角色
	@Autowired
    private RoleJdbcDao roleJdbcDao;

	// 菜单
	@Autowired
	private RoleMenuHibernateDao roleMenuHibernateDao;

	/**
	 * Saves method-resource links. Deleting those links does not use this DAO: it goes through
	 * roleMenuHibernateDao.deleteById with an explicit table name.
	 */
	@Autowired
	private RoleMethodResourceHibernateDao roleMethodResourceHibernateDao;

	// 用户角色
	@Autowired
	private UserRoleHibernateDao userRoleHibernateDao;

	// 用户组角色
	@Autowired
	private UserGroupRoleHibernateDao userGroupRoleHibernateDao;

	// 数据权限值
	@Autowired
	private DataAUTHXobjectValueHibernateDao dataAUTHXobjectValueHibernateDao;

	// 字段权限
	@Autowired
	private PropertyAuthHibernateDao propertyAuthHibernateDao;

    /**
     * @param roleHibernateDao
     *            the roleHibernateDao to set
     */
    public void setRoleHibernateDao(RoleHibernateDao roleHibernateDao) {
        this.roleHibernateDao = roleHibernateDao;
    }

    /**
     * @param roleMenuHibernateDao
     *            the roleMenuHibernateDao to set
     */
    public void setRoleMenuHibernateDao(RoleMenuHibernateDao roleMenuHibernateDao) {
        this.roleMenuHibernateDao = roleMenuHibernateDao;
    }

    /**
     * @param roleMethodResourceHibernateDao
     *            the roleMethodResourceHibernateDao to set
     */
    public void setRoleMethodResourceHibernateDao(RoleMethodResourceHibernateDao roleMethodResourceHibernateDao) {
        this.roleMethodResourceHibernateDao = roleMethodResourceHibernateDao;
    }

    /**
     * @param userRoleHibernateDao
     *            the userRoleHibernateDao to set
     */
    public void setUserRoleHibernateDao(UserRoleHibernateDao userRoleHibernateDao) {
        this.userRoleHibernateDao = userRoleHibernateDao;
    }

    /**
     * @param userGroupRoleHibernateDao
     *            the userGroupRoleHibernateDao to set
     */
    public void setUserGroupRoleHibernateDao(UserGroupRoleHibernateDao userGroupRoleHibernateDao) {
        this.userGroupRoleHibernateDao = userGroupRoleHibernateDao;
    }

    /**
     * @param dataAUTHXobjectValueHibernateDao
     *            the dataAUTHXobjectValueHibernateDao to set
     */
    public void setDataAUTHXobjectValueHibernateDao(
            DataAUTHXobjectValueHibernateDao dataAUTHXobjectValueHibernateDao) {
        this.dataAUTHXobjectValueHibernateDao = dataAUTHXobjectValueHibernateDao;
    }

    /**
     * @param propertyAuthHibernateDao
     *            the propertyAuthHibernateDao to set
     */
    public void setPropertyAuthHibernateDao(PropertyAuthHibernateDao propertyAuthHibernateDao) {
        this.propertyAuthHibernateDao = propertyAuthHibernateDao;
    }

	
	
	/**
	 * @param roleJdbcDao the roleJdbcDao to set
	 */
	public void setRoleJdbcDao(RoleJdbcDao roleJdbcDao) {
		this.roleJdbcDao = roleJdbcDao;
	}

	/**
	 *按角色id获取角色
	 *@param strRoleId 角色id
	 *@return 角色对象
	 */
	public Role getRoleByRoleId(String strRoleId){
		return roleJdbcDao.getRoleByRoleId(strRoleId);
	}

	/**
	 * </p>
	 * 删除角色,如果角色被用户或者用户组的使用将有异常抛出，不能删除
	 * </p>
	 * 
	 * @param strRoleId 角色id
	 */
	public void deleteRole(String strRoleId) {
		
		// Deletion goes ahead only when roleJdbcDao.hasAssign returns true. A false result stops
		// it with PBA0021W before the role is read or removed.
		if(!(hasAssign(strRoleId))){
			throw new BusinessException("DP", "PBA0021W");	
		}

		// 获得更新前的对象
		Role role = roleJdbcDao.getRoleByRoleId(strRoleId);
		// The role named dp-all can never be deleted and is refused with D0001. The role is read
		// before the delete so the event below still carries the full object.
		if("dp-all".equals(role.getRoleName())){
		    // 管理员不能删除
		    throw new BusinessException("DP", "D0001", new ArrayList());
		}
		
		// Only the role row is removed here, through roleJdbcDao.deleteRole, and this method
		// changes no link records itself. Event code 2 is then fired with the role as it was read.
		roleJdbcDao.deleteRole(strRoleId);
		
		// 事件件处理：更新域对象
		this.fireBoEvent(new BOEvent<Role>(2, role));
		
		//更新用户权限 todo 删除角色的时候如何处理
	}

	/**
	 * A thin wrapper over roleJdbcDao.hasAssign, shared by deleteRole and deleteRoles. Both treat
	 * a true result as permission to delete.
	 */
	private boolean hasAssign(String strRoleId){
	    return roleJdbcDao.hasAssign(strRoleId);
	}


	/**
	 * 删除角色
	 * */
	public void deleteRoles(String strRoleIdList){
		// Ids are separated by a pipe, so "r1|r2" yields r1 and r2. The escape is needed because
		// split takes a regular expression, and a bare | would match the empty string.
		String[] IdList=strRoleIdList.split("\\|");		
		int i;		
		String RoleId;
		// The first pass only validates. If any id fails the assignment check or names dp-all, the
		// exception is thrown before any role is removed, so a mixed list deletes nothing.
		for (i=0;i<IdList.length;i++){
			RoleId=IdList[i];
			//如果角色被用户或者用户组的使用将有异常抛出，不能删除
			if(!(hasAssign(RoleId))){
				throw new BusinessException("DP", "PBA0021W");	
			}
			if("dp-all".equals(roleJdbcDao.getRoleByRoleId(RoleId).getRoleName())){
			    // 管理员不能删除
			    throw new BusinessException("DP", "D0001", new ArrayList());
			}
		}
		
		// The second pass deletes each id through deleteRole. That method repeats both checks,
		// reloads the role and fires its own delete event for each id.
		for (i=0;i<IdList.length;i++){
			RoleId=IdList[i];
			// 删除角色对象
			deleteRole(RoleId);
		}
	}

    
	/**
	 * 根据条件保存或者更新角色<br>
     * 保存或者更新角色	
	 * @param operType 操作类型（页面状态）
	 */
	public JSONObject _saveOrUpdateRoleManage(String operType,Role role, Set<RoleMenu> modifyRoleMenuValues,
			                                     Set<RoleMenu> deleteRoleMenuValues,
    											 Set<RoleMethodResource> modifyRoleMethodResourceValues,
    											 Set<RoleMethodResource> deleteRoleMethodResourceValues,
    											 Set<UserRole> modifyUserRoleValues,
    											 Set<UserRole> deleteUserRoleValues,
    											 Set<UserGroupRole> modifyUserGroupRoleValues,
    											 Set<UserGroupRole> deleteUserGroupRoleValues,
    											 Set<DataAUTHXobjectValue> modifyDataAUTHValues,
    											 Set<DataAUTHXobjectValue> deleteDataAUTHValues,
    											 Set<PropertyAuth> modifyPropertyAuthValues,
    											 Set<PropertyAuth> deletePropertyAuthValues) {
	    
	    
        // Checks that the role name is unique. If the name already belongs to a role with a
        // different id, D0002 is thrown with the name as its argument. A new role has a blank id,
        // so any existing match rejects it; an update that keeps its own name passes because the
        // two ids are equal.
        String roleId = roleJdbcDao.getRoleIdByRoleName(role.getRoleName());
        if (roleId != null && !roleId.equals(role.getRoleId())) {
            List list = new ArrayList();
            list.add(role.getRoleName());
            throw new BusinessException("DP", "D0002", list);
        }
	    
		// 客户端
		String client = UserContextHolder.getLocalUserContext().getUserContext().getClient();

		// 设置角色的客户端
		role.setClient(client);

		// isSave is captured before saveOrUpdate, so the event code reflects whether the role
		// arrived without an id (1) or with one (3), whatever the save does to the object.
		boolean isSave = StringUtils.isNullBlank(role.getRoleId());
		
		// The role is saved before any link record, so each link can reference it through setRole.
		roleHibernateDao.saveOrUpdate(role);

		// 保存修改的角色菜单数据
		if (modifyRoleMenuValues != null) {

			RoleMenu roleMenu;
			// For each menu link: stamp the client and role, and clear the link id under
			// copycreate. The bare menuId is then replaced by a new Menu holding only that id, so
			// the link refers to the menu by key.
			for (Iterator<RoleMenu> iter = modifyRoleMenuValues.iterator(); iter
					.hasNext();) {

				roleMenu = iter.next();
				roleMenu.setClient(client);
				roleMenu.setRole(role);
				
				// Under copycreate the incoming links come from the role being copied. Clearing
				// their id keeps the saved record from carrying the source record's id.
				if (operType.equals("copycreate"))
					roleMenu.setRoleMenuId(null);				
				// 组装菜单信息
				Menu menu = new Menu();
				menu.setMenuId(roleMenu.getMenuId());
				roleMenu.setMenu(menu);
				roleMenuHibernateDao.saveOrUpdate(roleMenu);
			}
		}

		// 删除角色菜单数据
		if (deleteRoleMenuValues != null) {

			RoleMenu roleMenu;
			for (Iterator<RoleMenu> iter = deleteRoleMenuValues.iterator(); iter.hasNext();) {

				roleMenu = iter.next();
				// Menu links with a blank id are skipped instead of producing a delete. The delete
				// targets table YROLEMENU by column ROLEMENUID.
				if (!StringUtils.isNullBlank(roleMenu.getRoleMenuId())) {
					roleMenuHibernateDao.deleteById("YROLEMENU", "ROLEMENUID", roleMenu.getRoleMenuId());
				}
			}
		}

		// 保存修改的角色方法资源数据
		if (modifyRoleMethodResourceValues != null) {

			RoleMethodResource roleMethodResource;
			// Follows the same pattern as menus: client, role, an id reset under copycreate, and
			// an AuthResource built from authResourceId alone.
			for (Iterator<RoleMethodResource> iter = modifyRoleMethodResourceValues.iterator(); iter
					.hasNext();) {

				roleMethodResource = iter.next();
				roleMethodResource.setClient(client);
				roleMethodResource.setRole(role);
				if (operType.equals("copycreate"))
					roleMethodResource.setRoleAuthResourceId(null);
				// 组装资源信息
				AuthResource authResource = new AuthResource();
				authResource.setAuthResourceId(roleMethodResource
						.getAuthResourceId());
				roleMethodResource.setAuthResource(authResource);
				roleMethodResourceHibernateDao.saveOrUpdate(roleMethodResource);
			}
		}

		// 删除角色方法资源数据
		if (deleteRoleMethodResourceValues != null) {

			RoleMethodResource roleMethodResource;
			for (Iterator<RoleMethodResource> iter = deleteRoleMethodResourceValues
					.iterator(); iter.hasNext();) {

				roleMethodResource = iter.next();
				if (!StringUtils.isNullBlank(roleMethodResource
								.getRoleAuthResourceId())) {
					// Method-resource deletions call roleMenuHibernateDao.deleteById against
					// YROLEMETHODRES by ROLEAUTHRESID. As with menus, blank ids are skipped.
					roleMenuHibernateDao.deleteById("YROLEMETHODRES",
							"ROLEAUTHRESID", roleMethodResource
									.getRoleAuthResourceId());
				}
			}
		}

		// 保存修改的用户角色数据
		if (modifyUserRoleValues != null) {

			UserRole userRole;
			// User links follow the same pattern, wrapping userId in a bare User object.
			for (Iterator<UserRole> iter = modifyUserRoleValues.iterator(); iter.hasNext();) {

				userRole = iter.next();
				userRole.setClient(client);
				userRole.setRole(role);
				if (operType.equals("copycreate"))
					userRole.setUserRoleId(null);
				// 组装用户信息
				User user = new User();
				user.setUserId(userRole.getUserId());
				userRole.setUser(user);
				userRoleHibernateDao.saveOrUpdate(userRole);
			}
		}

		// 删除用户角色数据
		if (deleteUserRoleValues != null) {

			UserRole userRole;
			for (Iterator<UserRole> iter = deleteUserRoleValues.iterator(); iter
					.hasNext();) {

				userRole = iter.next();
				// Unlike menu and method-resource deletions, user-role deletions pass the id on
				// without a blank check.
				roleMenuHibernateDao.deleteById("YUSERROLE", "USERROLEID",
						userRole.getUserRoleId());
			}
		}

		// 保存修改用户组角色数据
		if (modifyUserGroupRoleValues != null) {

			UserGroupRole userGroupRole;
			// Group links follow the same pattern, wrapping userGroupId in a bare UserGroup
			// object.
			for (Iterator<UserGroupRole> iter = modifyUserGroupRoleValues
					.iterator(); iter.hasNext();) {

				userGroupRole = iter.next();
				userGroupRole.setClient(client);
				userGroupRole.setRole(role);
				if (operType.equals("copycreate"))
					userGroupRole.setUserGroupRoleId(null);
				// 组装用户组信息
				UserGroup userGroup = new UserGroup();
				userGroup.setUserGroupId(userGroupRole.getUserGroupId());
				userGroupRole.setUserGroup(userGroup);
				userGroupRoleHibernateDao.saveOrUpdate(userGroupRole);
			}
		}

		// 删除用户组角色数据
		if (deleteUserGroupRoleValues != null) {

			UserGroupRole userGroupRole;
			for (Iterator<UserGroupRole> iter = deleteUserGroupRoleValues
					.iterator(); iter.hasNext();) {

				userGroupRole = iter.next();
				// Group-role deletions target YUSERGROUPROLE by USERGROUPROLEID, also without a
				// blank check.
				roleMenuHibernateDao.deleteById("YUSERGROUPROLE",
						"USERGROUPROLEID", userGroupRole.getUserGroupRoleId());
			}
		}

		// 保存修改数据权限
		if (modifyDataAUTHValues != null) {

			DataAUTHXobjectValue dataAUTHXobjectValue;
			// The linked DataAUTHXobject is identified by name, not by id. The new object carries
			// only the name taken from getDataAuthxObjectName.
			for (Iterator<DataAUTHXobjectValue> iter = modifyDataAUTHValues
					.iterator(); iter.hasNext();) {

				dataAUTHXobjectValue = iter.next();
				dataAUTHXobjectValue.setClient(client);
				dataAUTHXobjectValue.setRole(role);
				if (operType.equals("copycreate"))
					dataAUTHXobjectValue.setDataAUTHXobjectValueId(null);
				/// 组装数据权限对象信息
				DataAUTHXobject dataAUTHXobject = new DataAUTHXobject();
				dataAUTHXobject
						.setDataAUTHXobjectName(dataAUTHXobjectValue
								.getDataAuthxObjectName());
				dataAUTHXobjectValue.setDataAUTHXobject(dataAUTHXobject);
				dataAUTHXobjectValueHibernateDao.saveOrUpdate(dataAUTHXobjectValue);
			}
		}

		// 删除数据权限
		if (deleteDataAUTHValues != null) {

			DataAUTHXobjectValue dataAUTHXobjectValue;
			for (Iterator<DataAUTHXobjectValue> iter = deleteDataAUTHValues
					.iterator(); iter.hasNext();) {

				dataAUTHXobjectValue = iter.next();
				// Data-authority deletions target YDAUTHXOBJVALUE by DAUTHXOBJVALUEID, without a
				// blank check.
				roleMenuHibernateDao.deleteById("YDAUTHXOBJVALUE",
						"DAUTHXOBJVALUEID", dataAUTHXobjectValue
								.getDataAUTHXobjectValueId());
			}
		}

		// 保存修改字段权限数据
		if (modifyPropertyAuthValues != null) {
            // Field authorities get the role and the copycreate id reset, but no client is set on
            // them in this loop.
            for (PropertyAuth propertyAuth : modifyPropertyAuthValues) {
                if (operType.equals("copycreate"))
                    propertyAuth.setPropertyAuthId(null);
                propertyAuth.setRole(role);
                propertyAuthHibernateDao.saveOrUpdate(propertyAuth);           
            }
		}
		
		// 删除字段权限数据
		if (deletePropertyAuthValues != null) {  
            for (PropertyAuth propertyAuth : deletePropertyAuthValues) {
                // Field authorities are removed as entities through
                // propertyAuthHibernateDao.remove, not by table and id.
                propertyAuthHibernateDao.remove(propertyAuth);
            }
		}
		
        // The returned JSON holds only roleId, read from the role after all the saves. The event
        // is fired after every link change has been applied.
        JSONObject jo = new JSONObject();
        jo.put("roleId", role.getRoleId());
		// 事件件处理：更新域对象
		this.fireBoEvent(new BOEvent<Role>(isSave ? 1 : 3, role));
        
		return jo;
	}
}
