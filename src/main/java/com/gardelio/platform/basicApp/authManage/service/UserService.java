/*
 * Spring service for user records, login checks and the per-session authority context. Saves,
 * deletes and lock changes go through the Hibernate DAO and fire BOEvents. The three checkUser
 * overloads read the user's base-info row through the JDBC DAO and run it through a validateField
 * overload. On success, the two non-deprecated overloads call loginSuccessAction. That method
 * builds a UserContext from the user's roles, authority resources, data-authority values and
 * property authorities, stores it in UserContextHolder and the HTTP session, then saves a
 * SessionLog. The remaining methods resolve menus, menu trees and tcode lookups for the user.
 */
package com.gardelio.platform.basicApp.authManage.service;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.dao.DataAUTHXobjectJdbcDao;
import com.gardelio.platform.basicApp.authManage.dao.DataAUTHXobjectValueJdbcDao;
import com.gardelio.platform.basicApp.authManage.dao.MenuJdbcDao;
import com.gardelio.platform.basicApp.authManage.dao.MenuTreeJdbcDao;
import com.gardelio.platform.basicApp.authManage.dao.PropertyAuthJdbcDao;
import com.gardelio.platform.basicApp.authManage.dao.RoleHibernateDao;
import com.gardelio.platform.basicApp.authManage.dao.RoleMethodResourceJdbcDao;
import com.gardelio.platform.basicApp.authManage.dao.UserAuthMoveHibernateDao;
import com.gardelio.platform.basicApp.authManage.dao.UserAuthMoveJdbcDao;
import com.gardelio.platform.basicApp.authManage.dao.UserHibernateDao;
import com.gardelio.platform.basicApp.authManage.dao.UserJdbcDao;
import com.gardelio.platform.basicApp.authManage.domain.AuthResource;
import com.gardelio.platform.basicApp.authManage.domain.BusinessLog;
import com.gardelio.platform.basicApp.authManage.domain.DataAUTHXobjectValue;
import com.gardelio.platform.basicApp.authManage.domain.Menu;
import com.gardelio.platform.basicApp.authManage.domain.MenuTree;
import com.gardelio.platform.basicApp.authManage.domain.PropertyAuth;
import com.gardelio.platform.basicApp.authManage.domain.Role;
import com.gardelio.platform.basicApp.authManage.domain.RoleMenu;
import com.gardelio.platform.basicApp.authManage.domain.RoleMethodResource;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.basicApp.authManage.domain.UserGroup;
import com.gardelio.platform.basicApp.authManage.domain.UserGroupRole;
import com.gardelio.platform.basicApp.authManage.domain.UserGroupUser;
import com.gardelio.platform.basicApp.authManage.domain.UserRole;
import com.gardelio.platform.basicApp.authManage.domain.UserSuperintend;
import com.gardelio.platform.basicApp.index.dao.FavoritesJdbcDao;
import com.gardelio.platform.basicApp.index.dao.PersonalInfJdbcDao;
import com.gardelio.platform.basicApp.sysConsole.userOnline.domain.SessionLog;
import com.gardelio.platform.basicApp.sysConsole.userOnline.service.SessionLogService;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.event.BOEvent;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.language.service.DpLanguageService;
import com.gardelio.platform.dpframework.uicomponent.systemMessage.SysMsgHelper;
import com.gardelio.platform.dpframework.util.CodeGenerator;
import com.gardelio.platform.dpframework.util.DateUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserService extends BaseService{
	/**
	 * Used only for debug messages during login.
	 */
	private Log log = LogFactory.getLog(this.getClass());
	/**
	 * Collaborators are field-injected by Spring; the public setters below give a second way to
	 * wire the same fields.
	 */
	@Autowired
	private UserHibernateDao userHibernateDao;
	@Autowired
	private UserJdbcDao userJdbcDao;
	@Autowired
	private MenuJdbcDao menuJdbcDao;
	@Autowired
	private MenuTreeJdbcDao menuTreeJdbcDao;
	@Autowired
	private UserAuthMoveHibernateDao userAuthMoveHibernateDao;
	@Autowired
	private RoleMethodResourceJdbcDao roleMethodResourceJdbcDao;
	@Autowired
	public RoleHibernateDao roleHibernateDao;
	@Autowired
	public DataAUTHXobjectValueJdbcDao dataAUTHXobjectValueJdbcDao;
	@Autowired
	public BusinessLogService businessLogService;
	@Autowired
	private FavoritesJdbcDao favoritesJdbcDao;
	@Autowired
	private AuthResourceService authResourceService;
	@Autowired
	private UserGroupUserService userGroupUserService;
	@Autowired
	private UserRoleService userRoleService;
	@Autowired
	private PropertyAuthJdbcDao propertyAuthJdbcDao;
	@Autowired
	private SessionLogService sessionLogService;
	
	@Autowired
	private UserAuthMoveJdbcDao userAuthMoveJdbcDao;
	
	@Autowired
	private DataAUTHXobjectJdbcDao dataAUTHXobjectJdbcDao;
	
	@Autowired
	private DpLanguageService dpLanguageService;
	
	@Autowired
	private UserSuperintendService userSuperintendService;
	
	@Autowired
	private PersonalInfJdbcDao personalInfJdbcDao;
	
	
	public UserService() {
	}

	public void setUserHibernateDao(UserHibernateDao userHibernateDao) {
		this.userHibernateDao = userHibernateDao;
	}
	public void setUserJdbcDao(UserJdbcDao userJdbcDao) {
		this.userJdbcDao = userJdbcDao;
	}
	public void setMenuJdbcDao(MenuJdbcDao menuJdbcDao) {
		this.menuJdbcDao = menuJdbcDao;
	}
	public void setMenuTreeJdbcDao(MenuTreeJdbcDao menuTreeJdbcDao) {
		this.menuTreeJdbcDao = menuTreeJdbcDao;
	}
	public void setUserAuthMoveHibernateDao(
			UserAuthMoveHibernateDao userAuthMoveHibernateDao) {
		this.userAuthMoveHibernateDao = userAuthMoveHibernateDao;
	}
	public void setRoleMethodResourceJdbcDao(
			RoleMethodResourceJdbcDao roleMethodResourceJdbcDao) {
		this.roleMethodResourceJdbcDao = roleMethodResourceJdbcDao;
	}
	public void setRoleHibernateDao(RoleHibernateDao roleHibernateDao) {
		this.roleHibernateDao = roleHibernateDao;
	}
	public void setDataAUTHXobjectValueJdbcDao(
			DataAUTHXobjectValueJdbcDao dataAUTHXobjectValueJdbcDao) {
		this.dataAUTHXobjectValueJdbcDao = dataAUTHXobjectValueJdbcDao;
	}
	public void setBusinessLogService(BusinessLogService businessLogService) {
		this.businessLogService = businessLogService;
	}
	public void setFavoritesJdbcDao(FavoritesJdbcDao favoritesJdbcDao) {
		this.favoritesJdbcDao = favoritesJdbcDao;
	}
	public void setAuthResourceService(AuthResourceService authResourceService) {
		this.authResourceService = authResourceService;
	}
	public void setUserGroupUserService(UserGroupUserService userGroupUserService) {
		this.userGroupUserService = userGroupUserService;
	}
	public void setUserRoleService(UserRoleService userRoleService) {
		this.userRoleService = userRoleService;
	}
	public void setPropertyAuthJdbcDao(PropertyAuthJdbcDao propertyAuthJdbcDao) {
		this.propertyAuthJdbcDao = propertyAuthJdbcDao;
	}
	public void setSessionLogService(SessionLogService sessionLogService) {
		this.sessionLogService = sessionLogService;
	}
	
	public void setUserAuthMoveJdbcDao(UserAuthMoveJdbcDao userAuthMoveJdbcDao) {
		this.userAuthMoveJdbcDao = userAuthMoveJdbcDao;
	}
	public void setDataAUTHXobjectJdbcDao(
			DataAUTHXobjectJdbcDao dataAUTHXobjectJdbcDao) {
		this.dataAUTHXobjectJdbcDao = dataAUTHXobjectJdbcDao;
	}
	

	public void setDpLanguageService(DpLanguageService dpLanguageService) {
		this.dpLanguageService = dpLanguageService;
	}
	
	public void setUserSuperintendService(
			UserSuperintendService userSuperintendService) {
		this.userSuperintendService = userSuperintendService;
	}
	
	/**
	 * The user is saved before the three delete sets are processed, so the save and the link
	 * deletions happen in one call. A set may be empty.
	 */
	public void _saveOrUpdate(User user, Set<UserGroupUser> userGroupUserDeleteItems, Set<UserRole> userRoleDeleteItems,Set<UserSuperintend> userSuperintendDeleteItems) {
		
		// Enforces unique user names. Example: saving userId "u2" with a name already held by "u1"
		// throws B0001 with the name as its parameter. Re-saving "u1" under its own name passes. A
		// new user (blank id) whose name already exists also throws, because the found id never
		// equals a blank one.
		String userId = userJdbcDao.getUserIdByUserName(user.getUserName());
		if (userId != null && !userId.equals(user.getUserId())) {
			List aproperty = new ArrayList();
			aproperty.add(user.getUserName());
			throw new BusinessException("DP","B0001", aproperty);
		}
		
		// Must be computed before saveOrUpdate, since saving a new user can fill in its id and
		// every save would then look like a modification.
		boolean isAdd = StringUtils.isNullBlank(user.getUserId());
		userHibernateDao.saveOrUpdate(user);
		userGroupUserService._deletes(userGroupUserDeleteItems);
		userRoleService._deletes(userRoleDeleteItems);
		userSuperintendService._deletes(userSuperintendDeleteItems);
		
		// 1: 新增, 3: 修改
		BOEvent<User> boEvent = new BOEvent<User>(isAdd ? 1 : 3, user);
		// Fired only after the save and the link deletions, so listeners see the persisted state.
		this.fireBoEvent(boEvent);
	}

	
	/**
	 * Takes a comma-separated id list, e.g. "u1,u2" gives two _delete calls. An exception for one
	 * id stops the loop, so ids after it are not processed.
	 */
	public void _deletes(String userIds) {
		
		String[] userIdArray = userIds.split(",");
		for (String userId : userIdArray) {
			this._delete(userId);
		}
	}

	/**
	 * Deletion is refused by user name, not id: any user named "dpadmin" raises B0002 before
	 * anything is removed.
	 */
	public void _delete(String userId){
		User user = this.getUser(userId);
		if ("dpadmin".equals(user.getUserName())){		//不得删除超级用户 dpadmin。
			throw new BusinessException("DP","B0002", new ArrayList());
		}
		userHibernateDao.remove(user);
		// 2: 删除
		this.fireBoEvent(new BOEvent<User>(2, user));
	}
	
	/**
	 * 将用户的锁定状态设为锁定Y
	 * @param userIds
	 */
	public void _locked(String userIds) {

		// Each id is loaded and saved on its own. Only the exact value "Y" is treated as locked by
		// validateField at login.
		String[] userIdArray = userIds.split(",");
		for (String userId : userIdArray) {
				User user = this.getUser(userId);
				user.setIsLock("Y");
				userHibernateDao.saveOrUpdate(user);
		}
	}
	
	/**
	 * 将用户的锁定状态设为开启N
	 * @param userIds
	 */
	public void _unlock(String userIds) {

		// Mirrors _locked but writes "N", which validateField treats as not locked.
		String[] userIdArray = userIds.split(",");
		for (String userId : userIdArray) {
				User user = this.getUser(userId);
				user.setIsLock("N");
				userHibernateDao.saveOrUpdate(user);
		}
	}
	
	/**
	 * Loads through the JDBC DAO. Deletion, locking and loginSuccessAction all obtain their User
	 * from here.
	 */
	public User getUser(String userId) {
		User user = userJdbcDao.getUser(userId);
		return user;
	}
	/**
	 * Builds the union of authority resources from the user's direct roles and from the roles of
	 * every user group the user belongs to. For each role it collects the resource of each
	 * menu-tree node of each role menu, skipping nodes without one, plus the resource of each
	 * method-resource link. Duplicates collapse according to AuthResource equality. The result
	 * becomes the context's own resources at login.
	 */
	private Set<AuthResource> getAuthResourceList(User user) {
		Set<AuthResource> allAuthResourceList = new HashSet<AuthResource>();
		Set<UserRole> userRoles = new HashSet<UserRole>();
		Set<RoleMenu> roleMenus = new HashSet<RoleMenu>();
		Set<MenuTree> menuTrees = null;
		Set<RoleMethodResource> roleMethodResources = null;
		userRoles = user.getUserRoles();
		Iterator<UserRole> itUserRole = userRoles.iterator();
		while (itUserRole.hasNext()) {
			UserRole userRole = itUserRole.next();
			Role role = userRole.getRole();
			roleMenus = role.getRoleMenus();
			Iterator<RoleMenu> itRoleMenu = roleMenus.iterator();
			while (itRoleMenu.hasNext()) {
				RoleMenu roleMenu = itRoleMenu.next();
				Menu menu = roleMenu.getMenu();
				menuTrees = menu.getMenuTrees();
				Iterator<MenuTree> itMenuTree = menuTrees.iterator();
				while (itMenuTree.hasNext()) {
					MenuTree menuTree = itMenuTree.next();
					AuthResource authResource = menuTree.getAuthResource();
					if (authResource != null) {
						allAuthResourceList.add(authResource);
					}
				}
			}
			roleMethodResources = role.getRoleMethodResources();
			Iterator<RoleMethodResource> itRoleMethodResource = roleMethodResources.iterator();
			while (itRoleMethodResource.hasNext()) {
				RoleMethodResource roleMethodResource = itRoleMethodResource.next();
				AuthResource authResource = roleMethodResource.getAuthResource();
				allAuthResourceList.add(authResource);
			}
		}
//		获取用户所在的分组的角色的权限集合
    	Set<UserGroupUser> userGroupUsers = user.getUserGroupUsers();
    	for (UserGroupUser userGroupUser : userGroupUsers) {
    		UserGroup userGroup = userGroupUser.getUserGroup();
    		Set<UserGroupRole> userGroupRoles = userGroup.getUserGroupRoles();
    		for(UserGroupRole userGroupRole:userGroupRoles){
    			Role ugRole = userGroupRole.getRole();
    			Set<RoleMenu> ugRoleMenus = new HashSet<RoleMenu>();
    			ugRoleMenus = ugRole.getRoleMenus();
    			Iterator<RoleMenu> itUgRoleMenu = ugRoleMenus.iterator();
    			while (itUgRoleMenu.hasNext()) {
    				RoleMenu ugRoleMenu = itUgRoleMenu.next();
    				Menu menu = ugRoleMenu.getMenu();
    				Set<MenuTree> ugMenuTrees = new HashSet<MenuTree>();
    				ugMenuTrees = menu.getMenuTrees();
    				Iterator<MenuTree> itUgMenuTree = ugMenuTrees.iterator();
    				while (itUgMenuTree.hasNext()) {
    					MenuTree menuTree = itUgMenuTree.next();
    					AuthResource authResource = menuTree.getAuthResource();
    					if (authResource != null) {
    						allAuthResourceList.add(authResource);
    					}
    				}
    			}
    			Set<RoleMethodResource> ugRoleMethodResources = new HashSet<RoleMethodResource>();
    			ugRoleMethodResources = ugRole.getRoleMethodResources();
    			Iterator<RoleMethodResource> itUgRoleMethodResource = ugRoleMethodResources.iterator();
    			while (itUgRoleMethodResource.hasNext()) {
    				RoleMethodResource roleMethodResource = itUgRoleMethodResource.next();
    				AuthResource authResource = roleMethodResource.getAuthResource();
    				allAuthResourceList.add(authResource);
    			}
    		}
		}
		return allAuthResourceList;
	}
	
	/**
	 * Public entry to the private role-based walk below. The overload with node ids queries the
	 * DAO instead.
	 */
	public Set<MenuTree> getUserMenuTrees(User user){
		return getUserMenuTreeList(user);
	}
	
	/**
	 * 获取菜单树
	 * @param user
	 * @param menuId 当前节点
	 * @param parentNodeId 父节点
	 * @return
	 */
	public Set<MenuTree> getUserMenuTrees(User user,String menuId,String parentNodeId){
		// Narrows the tree to one node and its parent on the DAO side rather than walking the role
		// graph in memory.
		return menuTreeJdbcDao.getUserMenuTrees(user, menuId, parentNodeId);
	}
	
	/**
	 * 某个用户的菜单项集合
	 * @param user
	 * @return
	 */
	private Set<MenuTree> getUserMenuTreeList(User user) {
		// The LinkedHashSet keeps the first-seen order: role order from the DAO, then each role's
		// menus, then each menu's tree nodes. Roles come from userJdbcDao.getRoles for the user's
		// own client, so roles obtained by authority moves are not included here.
		Set<MenuTree> allMenuTreeList = new LinkedHashSet<MenuTree>();
		Set<RoleMenu> roleMenus = null;
		Set<MenuTree> menuTrees = null;
		
		Set<Role> roles = userJdbcDao.getRoles(user.getUserId(),user.getClient());
		Iterator<Role> itRole = roles.iterator();
		while (itRole.hasNext()) {
			Role role = itRole.next();
			roleMenus = role.getRoleMenus();
				Iterator<RoleMenu> itRoleMenu = roleMenus.iterator();
				while (itRoleMenu.hasNext()) {
					RoleMenu roleMenu = itRoleMenu.next();
					Menu menu = roleMenu.getMenu();
					menuTrees = menu.getMenuTrees();
					Iterator<MenuTree> itMenuTree = menuTrees.iterator();
					while (itMenuTree.hasNext()) {
						MenuTree menuTree = itMenuTree.next();
						allMenuTreeList.add(menuTree);
					}
				}
			}

		return allMenuTreeList;
	}
		
	public Set<Menu> getUserMenus(String userId){
		
		return menuJdbcDao.getUserMenus(userId);
	}
	/**
	 * Walks only the user's direct roles through the entity graph; group roles are not included.
	 * Each menu appears once, at its first occurrence.
	 */
	public Set<Menu> getUserMenuList(User user) {
		Set<Menu> allMenuList = new LinkedHashSet<Menu>();
		Set<UserRole> userRoles = null;
		Set<RoleMenu> roleMenus = null;
		Set<MenuTree> menuTrees = null;
		userRoles = user.getUserRoles();
		Iterator<UserRole> itUserRole = userRoles.iterator();
		while (itUserRole.hasNext()) {
			UserRole userRole = itUserRole.next();
			Role role = userRole.getRole();
			roleMenus = role.getRoleMenus();
			Iterator<RoleMenu> itRoleMenu = roleMenus.iterator();
			while (itRoleMenu.hasNext()) {
				RoleMenu roleMenu = itRoleMenu.next();
				Menu menu = roleMenu.getMenu();
				allMenuList.add(menu);
			}
		}
		return allMenuList;
	}
	/**
	 * Combines the data-authority values of the user's direct roles with values moved to this user
	 * from other users. A null or empty DAO result just adds nothing. Group roles are not
	 * consulted.
	 */
	public Set<DataAUTHXobjectValue> getUserDataAUTHXobjectValues(User user) {
		Set<DataAUTHXobjectValue> dataAuthValues = new HashSet<DataAUTHXobjectValue>();
		Set<UserRole>    userRoles = user.getUserRoles();
		for (UserRole userRole : userRoles) {
			dataAuthValues.addAll(userRole.getRole().getDataAUTHXobjectValues() );
		}
		Set<DataAUTHXobjectValue> otherUserRemoveDataAuthValues = new HashSet<DataAUTHXobjectValue>();
		otherUserRemoveDataAuthValues = dataAUTHXobjectJdbcDao.getOtherUserAuthRemoveDataAUTHXobjectValue(user);
		if(otherUserRemoveDataAuthValues !=null&&otherUserRemoveDataAuthValues.size()>0){
			for(DataAUTHXobjectValue  dataAUTHXobjectValue:otherUserRemoveDataAuthValues){
				dataAuthValues.add(dataAUTHXobjectValue);
			}
		}
		return dataAuthValues;
	}
	
	//用户登陆
	public JSONObject checkUser(HttpServletRequest request,String userName, String passWord, String client,String languageIso) {
		JSONObject jo = new JSONObject();
		String strMsg = "";
		String strPassWord = "";
		String strUserId = "";
		String strIsInit = "";
		String islock = "";
		String isinitialpw = "";
		String validdateFrom = "";
		String validdateTo = "";
		String passWordMd5 = CodeGenerator.getMD5Digest(passWord);
		Map<String, String> map = userJdbcDao.getUserBaseInfo(userName, client);
		// No matching row yields PBA0030I and skips all further checks. The response then carries
		// an empty userId and isinitialpw.
		if (map.isEmpty()) {
			strMsg = SysMsgHelper.getDPMessage("PBA0030I");
		}
		else{	
			strPassWord = (String)map.get("PASSWORD");
			strUserId = (String)map.get("USERID");
			strIsInit = (String)map.get("ISINITIALUSER");
			islock =  (String)map.get("ISLOCK");
			isinitialpw = (String)map.get("ISINITIALPW");
			validdateFrom =  (String)map.get("VALIDDATEFROM");
			validdateTo =  (String)map.get("VALIDDATETO");
			
			// A blank flag is normalised to "N", so callers receive either "N" or the stored value
			// in both the success and failure responses.
			if (StringUtils.isBlank(isinitialpw.trim())) {
				isinitialpw="N";
			}
			
			if (StringUtils.isBlank(userName)||StringUtils.isBlank(passWord)||StringUtils.isBlank(client)) {
				strMsg += SysMsgHelper.getDPMessage("PBA0029I");
			}
			// Language resolution: a given ISO is only upper-cased, e.g. "en" becomes "EN". A
			// blank one takes the personal default, trimmed and upper-cased, e.g. " fr " becomes
			// "FR". With no personal default it becomes "ZH".
			if(StringUtils.isNullBlank(languageIso)){//默认为个人设置中的默认语言，没有时为中文
				languageIso = personalInfJdbcDao.getPersonalInf(strUserId).getDefaultLang();
				languageIso = StringUtils.isNullBlank(languageIso) ? "ZH" : languageIso.trim().toUpperCase();
			}else{
				languageIso = languageIso.toUpperCase();
			}
			// An unknown ISO replaces the message with SYS0071E and skips validateField, so
			// password, lock and validity window are not checked in that case.
			boolean languageIsExist = dpLanguageService.isExist(languageIso);
			if(!languageIsExist){
				log.debug("语言ISO:"+languageIso+"，不存在！请检查表！select LAISO from T002 where LAISO=?");
				strMsg = SysMsgHelper.getDPMessage("SYS0071E", languageIso);
			}else{
				strMsg = validateField(strPassWord, islock, validdateFrom,validdateTo,passWordMd5,languageIso);
			}
			
		}
		// Both branches return the same four keys: success, message, isinitialpw and userId.
		if (StringUtils.isBlank(strMsg)) {
			jo.put("success", true);
			jo.put("message", "登陆成功！");
			jo.put("isinitialpw", isinitialpw);
			jo.put("userId", strUserId);
			loginSuccessAction(request,client, languageIso, strUserId);
		} else {
			jo.put("success", false);
			jo.put("message", strMsg);
			jo.put("isinitialpw", isinitialpw);
			jo.put("userId", strUserId);
		}

		return jo;
	}
	
	//用户登陆
	public JSONObject checkUser(HttpServletRequest request,String userName, String client,String languageIso) {
		JSONObject jo = new JSONObject();
		String strMsg = "";
		String strPassWord = "";
		String strUserId = "";
		String strIsInit = "";
		String islock = "";
		String isinitialpw = "";
		String validdateFrom = "";
		String validdateTo = "";
		Map<String, String> map = userJdbcDao.getUserBaseInfo(userName, client);
		if (map.isEmpty()) {
			strMsg = SysMsgHelper.getDPMessage("PBA0030I");
		}
		else{	
			strPassWord = (String)map.get("PASSWORD");
			strUserId = (String)map.get("USERID");
			strIsInit = (String)map.get("ISINITIALUSER");
			islock =  (String)map.get("ISLOCK");
			isinitialpw = (String)map.get("ISINITIALPW");
			validdateFrom =  (String)map.get("VALIDDATEFROM");
			validdateTo =  (String)map.get("VALIDDATETO");
			
			if (StringUtils.isBlank(isinitialpw.trim())) {
				isinitialpw="N";
			}
			
			// Password is not part of this blank-argument check, as this overload takes none.
			if (StringUtils.isBlank(userName)||StringUtils.isBlank(client)) {
				strMsg += SysMsgHelper.getDPMessage("PBA0029I");
			}
			if(StringUtils.isNullBlank(languageIso)){//默认设置为中文
				languageIso="ZH";
			}else{
				languageIso = languageIso.toUpperCase();
			}
			boolean languageIsExist = dpLanguageService.isExist(languageIso);
			if(!languageIsExist){
				strMsg = SysMsgHelper.getDPMessage("SYS0071E", languageIso);
			}else{
				// Calls the four-argument validateField, which has no password comparison.
				strMsg = validateField(islock, validdateFrom,validdateTo,languageIso);
			}
			
		}
		if (StringUtils.isBlank(strMsg)) {
			jo.put("success", true);
			jo.put("message", "登陆成功！");
			jo.put("isinitialpw", isinitialpw);
			jo.put("userId", strUserId);
			loginSuccessAction(request,client, languageIso, strUserId);
		} else {
			jo.put("success", false);
			jo.put("message", strMsg);
			jo.put("isinitialpw", isinitialpw);
			jo.put("userId", strUserId);
		}

		return jo;
	}
	/**
	 * 设置用户登录上下文及插入日志表。
	 * @param request
	 * @param client
	 * @param languageIso
	 * @param strUserId
	 */
	public void loginSuccessAction(HttpServletRequest request,String client, String languageIso, String strUserId) {
		System.out.println("1:"+DateUtils.getCurrTime(2));
		UserContext userContext = new UserContext();
		String languageCode="";
		User user = this.getUser(strUserId);
		System.out.println("2:"+DateUtils.getCurrTime(2));
		Set<DataAUTHXobjectValue> dataAUTHXObjectValue = this.getUserDataAUTHXobjectValues(user);
		System.out.println("3:"+DateUtils.getCurrTime(2));
		Set<AuthResource> authResource = this.getAuthResourceList(user);
		System.out.println("4:"+DateUtils.getCurrTime(2));
		Set<AuthResource> userAuthMoveauthResource = this.getOtherUserAuthMoveAuthResources(user);
		System.out.println("5:"+DateUtils.getCurrTime(2));
		Set<DataAUTHXobjectValue> moveDataAUTHXObjectValue = this.getUserAuthMoveDataAUTHXobjectValues(user);
		System.out.println("6:"+DateUtils.getCurrTime(2));
		// Direct roles for the login client plus roles moved from other users. getPropertyAuths
		// below recomputes this set using the client stored on the User.
		Set<Role> userAllRoles = this.getUserAllRoles(strUserId,client);
		System.out.println("7:"+DateUtils.getCurrTime(2));
		log.debug("设置用户上下文client:"+client);
		log.debug("设置用户上下文languageIso:"+languageIso);
		// The context keeps both the ISO given at login and the language code the language service
		// maps it to.
		languageCode = dpLanguageService.getLanguageCodeByIso(languageIso);
		userContext.setWebContextPath(request.getContextPath());
		userContext.setClient(client);
		userContext.setLanguageCode(languageCode);
		userContext.setLanguageIso(languageIso);
		userContext.setUser(user);
		userContext.setDataAUTHXObjectValue(dataAUTHXObjectValue);
		userContext.setMyResource(authResource);
		userContext.setMoveResource(userAuthMoveauthResource);
		Set<PropertyAuth> propertyAuths = this.getPropertyAuths(user);
		userContext.setPropertyAuths(propertyAuths);
		System.out.println("8:"+DateUtils.getCurrTime(2));
		userContext.setUserAllRoles(userAllRoles);
		userContext.setSessionId(request.getSession().getId());
		// Published only after every field, including property authorities and all roles, has been
		// set.
		UserContextHolder.setCurrentContext(userContext);
		System.out.println("9:"+DateUtils.getCurrTime(2));
		log.debug("设置用户上下文setDataAUTHXObjectValue:"+dataAUTHXObjectValue.size());
		log.debug("设置用户上下文setMyResource:"+authResource.size());
		log.debug("设置用户上下文setMoveResource:"+userAuthMoveauthResource.size());
		log.debug("设置用户上下文setPropertyAuths:"+propertyAuths.size());
		log.debug("设置用户上下文setMoveDataAUTHXObjectValue:"+moveDataAUTHXObjectValue.size());
		//放入session
		request.getSession().setAttribute("fisc_user_context", userContext);
		
		//记录系统登录Session日志。
		SessionLog sessionLog = new SessionLog();
		//登录IP
		sessionLog.setIpaddres(request.getRemoteAddr());
		//登录用户
		sessionLog.setUsername(user.getUserName());
		//登录用户ID
		sessionLog.setUserid(user.getUserId());
		//用户客户端
		sessionLog.setTerminal(request.getRemoteHost());
		//集团
		sessionLog.setClient(client);
		//登录时间
		sessionLog.setLogintime(DateUtils.getCurrTimeStr(1));
		//退出时间
		sessionLog.setLogouttime("0");
		//结束方式
		sessionLog.setLogoutype("0");
		//Session ID
		sessionLog.setSessionid(request.getSession().getId());
		//终端类型
		sessionLog.setTerminaltype("2");
		
		sessionLogService._save(sessionLog);
	}

	/**
	 * 获取用户属性类型
	 * @param user
	 * @return
	 */
	public Set<PropertyAuth> getPropertyAuths(User user) {
		Set<PropertyAuth> propertyAuths = new HashSet<PropertyAuth>();
		Set<Role> roles = this.getUserAllRoles(user.getUserId(),user.getClient());
		for (Role role : roles) {
			propertyAuths.addAll(propertyAuthJdbcDao.getRolePropertyAuth(role));
		}
		return propertyAuths;
	}
	
	/**
	 * 验证项目属性信息，如果存在错误信息提示则返回字符串，否则返回空字符串。
	 * @param strPassWord
	 * @param islock
	 * @param validdateFrom
	 * @param validdateTo
	 * @param passWordMd5
	 * @param languageIso
	 * @return
	 */
	private String validateField(String strPassWord,String islock,String validdateFrom,String validdateTo,String passWordMd5,String languageIso){
		String strMsg ="";
		// passWordMd5 is the digest computed by checkUser; strPassWord is the stored PASSWORD
		// column value.
		if (!passWordMd5.equals(strPassWord)) {
			strMsg = SysMsgHelper.getDPMessageByLanguageIso("PBA0031E",languageIso);
		}
		else if(StringUtils.isNotBlank(islock)&&islock.equals("Y")){
			strMsg = SysMsgHelper.getDPMessageByLanguageIso("PBA0032E",languageIso);
		}
		else{
			// A 12-character stored value is extended to 14 characters by appending "00"; values
			// of any other length pass through unchanged before toDisplayStr(..., 2). With both
			// bounds set, the current time must satisfy DateUtils.isDateBetween.
			if(StringUtils.isNotBlank(validdateFrom.trim())&&StringUtils.isNotBlank(validdateTo.trim())){
				String dateStrFrom = DateUtils.toDisplayStr(validdateFrom.length()==12?validdateFrom.concat("00"):validdateFrom, 2);
				String dateStrTo = DateUtils.toDisplayStr(validdateTo.length()==12?validdateTo.concat("00"):validdateTo, 2);
				
				if (!DateUtils.isDateBetween(dateStrFrom, dateStrTo)) {
					strMsg = SysMsgHelper.getDPMessageByLanguageIso("PBA0033E",languageIso);
				}
			}
			else if(StringUtils.isBlank(validdateFrom.trim())&&StringUtils.isNotBlank(validdateTo.trim())){
				String dateStrTo = DateUtils.toDisplayStr(validdateTo.length()==12?validdateTo.concat("00"):validdateTo, 2);
				if (!DateUtils.isDateBefore(dateStrTo)) {
					strMsg = SysMsgHelper.getDPMessageByLanguageIso("PBA0033E",languageIso);
				}
			}
			else if(StringUtils.isNotBlank(validdateFrom.trim())&&StringUtils.isBlank(validdateTo.trim())){
				String dateStrFrom = DateUtils.toDisplayStr(validdateFrom.length()==12?validdateFrom.concat("00"):validdateFrom, 2);
				if (DateUtils.isDateBefore(dateStrFrom)) {
					strMsg = SysMsgHelper.getDPMessageByLanguageIso("PBA0033E",languageIso);
				}
			}
		}
		
		return strMsg;
	}
	
	/**
	 * 验证项目属性信息，如果存在错误信息提示则返回字符串，否则返回空字符串。
	 * @param islock
	 * @param validdateFrom
	 * @param validdateTo
	 * @param languageIso
	 * @return
	 */
	private String validateField(String islock,String validdateFrom,String validdateTo,String languageIso){
		String strMsg ="";
		if(StringUtils.isNotBlank(islock)&&islock.equals("Y")){
			strMsg = SysMsgHelper.getDPMessageByLanguageIso("PBA0032E",languageIso);
		}
		else{
			if(StringUtils.isNotBlank(validdateFrom.trim())&&StringUtils.isNotBlank(validdateTo.trim())){
				String dateStrFrom = DateUtils.toDisplayStr(validdateFrom.length()==12?validdateFrom.concat("00"):validdateFrom, 2);
				String dateStrTo = DateUtils.toDisplayStr(validdateTo.length()==12?validdateTo.concat("00"):validdateTo, 2);
				
				if (!DateUtils.isDateBetween(dateStrFrom, dateStrTo)) {
					strMsg = SysMsgHelper.getDPMessageByLanguageIso("PBA0033E",languageIso);
				}
			}
			else if(StringUtils.isBlank(validdateFrom.trim())&&StringUtils.isNotBlank(validdateTo.trim())){
				String dateStrTo = DateUtils.toDisplayStr(validdateTo.length()==12?validdateTo.concat("00"):validdateTo, 2);
				if (!DateUtils.isDateBefore(dateStrTo)) {
					strMsg = SysMsgHelper.getDPMessageByLanguageIso("PBA0033E",languageIso);
				}
			}
			else if(StringUtils.isNotBlank(validdateFrom.trim())&&StringUtils.isBlank(validdateTo.trim())){
				String dateStrFrom = DateUtils.toDisplayStr(validdateFrom.length()==12?validdateFrom.concat("00"):validdateFrom, 2);
				if (DateUtils.isDateBefore(dateStrFrom)) {
					strMsg = SysMsgHelper.getDPMessageByLanguageIso("PBA0033E",languageIso);
				}
			}
		}
		
		return strMsg;
	}

	/**
	 * 用户登陆（不支持多语言）
	 * 
	 * @param userName
	 * @param passWord
	 * @param client
	 * @return
	 */
	@Deprecated
	public JSONObject checkUser(String userName, String passWord, String client) {
		JSONObject jo = new JSONObject();
		String strMsg = "";
		String strPassWord = "";
		String strUserId = "";
		String strIsInit = "";
		Map<String, String> map = userJdbcDao.getUserBaseInfo(userName, client);
		if (map.isEmpty()) {
			strMsg = "该用户名不存在，请重新输入！";
			throw new BusinessException("DP", "B0003", new ArrayList());
		} else {
			strPassWord = (String) map.get("PASSWORD");
			strUserId = (String) map.get("USERID");
			strIsInit = (String) map.get("ISINITIALUSER");
			
			if (!passWord.equals(strPassWord)) {
				strMsg = "输入的密码不正确，请重新输入！";
				throw new BusinessException("DP", "B0004", new ArrayList());
			}
			
		}
		if (StringUtils.isBlank(strMsg)) {
			jo.put("success", true);
			jo.put("message", "登陆成功!");
			jo.put("isInitUser", strIsInit);
			UserContext userContext = new UserContext();
			User user = this.getUser(strUserId);
			Set<DataAUTHXobjectValue> dataAUTHXObjectValue = this
					.getUserDataAUTHXobjectValues(user);
			Set<AuthResource> authResource = this.getAuthResourceList(user);
			Set<AuthResource> userAuthMoveauthResource = this
					.getOtherUserAuthMoveAuthResources(user);
			this.getUserAuthMoveDataAUTHXobjectValues(user);
			userContext.setUser(user);
			userContext.setDataAUTHXObjectValue(dataAUTHXObjectValue);
			userContext.setMyResource(authResource);
			userContext.setMoveResource(userAuthMoveauthResource);
			UserContextHolder.setCurrentContext(userContext);
			BusinessLog businessLog = new BusinessLog();
			businessLog.setClient("1");
			businessLog.setLogId(CodeGenerator.getUUID());
			businessLog.setLogMessage("用户" + user.getUserName() + " 於 "
					+ DateUtils.getCurrTime(2) + " 成功登陆系统!");
			businessLog.setLogType("1");
			businessLog.setModelId("1");
			businessLog.setModelName("系统登录");
			businessLog.setOperateTime(DateUtils.getCurrTime(2));
			businessLog.setOperRecord("1");
			businessLog.setOperTable(" ");
			businessLog.setUserId(user.getUserId());
			businessLog.setUserName(user.getUserName());
			businessLogService.save(businessLog);
		} else {
			jo.put("success", false);
			strMsg = "登陆失败！";
			jo.put("message", strMsg);
			jo.put("isInitUser", strIsInit);
		}

		return jo;
	}
	
	/**
	 * 用户数据权限集合。
	 * @param user
	 * @return
	 */
	public Set<DataAUTHXobjectValue> getUserAuthMoveDataAUTHXobjectValues(User user){
		Set<DataAUTHXobjectValue> allDataAUTHXobjectValueList = new HashSet<DataAUTHXobjectValue>();
		Set<DataAUTHXobjectValue> otherUserRemoveDataAuthValues = new HashSet<DataAUTHXobjectValue>();
		otherUserRemoveDataAuthValues = dataAUTHXobjectJdbcDao.getOtherUserAuthRemoveDataAUTHXobjectValue(user);
		if(otherUserRemoveDataAuthValues !=null&&otherUserRemoveDataAuthValues.size()>0){
			for(DataAUTHXobjectValue  dataAUTHXobjectValue:otherUserRemoveDataAuthValues){
				allDataAUTHXobjectValueList.add(dataAUTHXobjectValue);
			}
		}
		return allDataAUTHXobjectValueList;
	}
	/**
	 * 用户权限资源集合。
	 * @param user
	 * @return
	 */
	public Set<AuthResource> getOtherUserAuthMoveAuthResources(User user){
		Set<AuthResource> allAuthResourceList = new HashSet<AuthResource>();
		allAuthResourceList = userAuthMoveJdbcDao.getOtherUserAuthMoveAuthResources(user);
		return allAuthResourceList;
	}
	
	/**
	 * 系统-用户更改密码
	 * @param userId
	 * @param oldpassword
	 * @param newpassword
	 * @param validatenewpassword
	 */
	public void updateUserPassword(String userId,String oldpassword,String newpassword,String validatenewpassword){
		if (StringUtils.isNotBlank(oldpassword)&&StringUtils.isNotBlank(newpassword)&&StringUtils.isNotBlank(validatenewpassword)) {
			if (!userJdbcDao.checkUserPassWord(userId,oldpassword)) {
				throw new BusinessException("DP","B0005", new ArrayList());
			}
			if (!newpassword.equals(validatenewpassword)) {
				throw new BusinessException("DP","B0006", new ArrayList());
			}
			
			userJdbcDao.updateUserPassWord(userId,newpassword);
		}
		else if(StringUtils.isNotBlank(oldpassword)||StringUtils.isNotBlank(newpassword)||StringUtils.isNotBlank(validatenewpassword)){
			String strErrMsg = SysMsgHelper.getDPMessage("PBA0011I");
			if(StringUtils.isBlank(oldpassword)){
				strErrMsg +=  SysMsgHelper.getDPMessage("PBA0012I");
			}
			if(StringUtils.isBlank(newpassword)){
				strErrMsg +=  SysMsgHelper.getDPMessage("PBA0013I");
			}
			if(StringUtils.isBlank(validatenewpassword)){
				strErrMsg +=  SysMsgHelper.getDPMessage("PBA0012I");
			}
			// Replaces the last character of the assembled text with "!".
			strErrMsg = StringUtils.substring(strErrMsg, 0,strErrMsg.length()-1);
			strErrMsg +="!";
			throw new BusinessException(strErrMsg);
		}
	}
	
	
	
	/**
	 * 执行上端tcode输入事件
	 * @param tcode
	 * @return
	 */
	public String executeTcode(String tcode){
		JSONObject jo = new JSONObject();
		boolean isExist = false;    //Tcode存在标志
		boolean isAuth = false;		//Tcode权限标志
		boolean isLikeExist = true; //Tcode模糊匹配存在标志
		String id = "";				//Tcode自定义Id
		String text="";				//Tcode自定义Title
		String url = "";			//Tcode自定义URL
		String iconCls = "";		//Tcode自定义ICON
		String msg = "";			//message
		if(StringUtils.isNotBlank(tcode)){
			//判断是否存在Tcode
			isExist = authResourceService.tCodeisExist(tcode);
			//存在的Code
			if(isExist){
				AuthResource authResource = authResourceService.getAuthResourceByTCode(tcode);
				//目的URL
				url = authResource.getUrl();
				//判断权限
				isAuth = AuthenticationService.isTcodePermission(tcode);
				//Tcode自定义Id
				id = authResource.getAuthResourceId();
				//Tcode自定义Title
				text = authResource.getAuthResourceDesc();
				
			}
			//存在Tcode并且有权限
			if(isExist&&isAuth){
				jo.put("success", true);
				msg = SysMsgHelper.getDPMessage("SYS0068I");
				jo.put("msg", msg);
			}
			//不存在
			else if(!isExist){
				jo.put("success", true);
				// The fuzzy lookup runs only for unknown codes, so isLikeExist stays true whenever
				// the exact code exists.
				isLikeExist = authResourceService.tCodeLikeisExist(tcode);
				if(!isLikeExist){
					msg = SysMsgHelper.getDPMessage("SYS0072I",tcode);
				}
				jo.put("msg", msg);
			}
			//存在Tcode但是没有权限
			else if(!isAuth){
				jo.put("success", false);
				msg = SysMsgHelper.getDPMessage("SYS0069W");
				jo.put("msg", msg);
			}
			// For any non-blank tcode, isExist and isLikeExist are always present in the response.
			jo.put("isExist", isExist);		//回传Tcode是否存在
			jo.put("isLikeExist", isLikeExist);
			//二次封装Json，前端执行存在Tcode并且有权限的情况
			if(isExist&&isAuth){
				// id and text prefer the menu-tree node for the tcode. Without a node they keep
				// the resource id and description, and iconCls stays empty. hrefTarget is always
				// the resource URL.
				MenuTree menuTree = menuTreeJdbcDao.getMenuTreeByTcode(tcode);
				if(menuTree!=null){
					id = menuTree.getNodeId();
					text = menuTree.getMenuTreeTextByLanguage();
					iconCls = menuTree.getIcon().trim();
				}
				jo.put("id", id);
				jo.put("text", text);
				jo.put("cls", "folder");
				jo.put("iconCls", iconCls);
				jo.put("hrefTarget", url);
				jo.put("leaf", true);
			}
		}else{
			jo.put("success", false);
			msg = SysMsgHelper.getDPMessage("SYS0070W");
			jo.put("msg", msg);
		}
		return jo.toString();
	}

	public String getUrlByAuthResourceid(String authResourceid) {
		
		return this.authResourceService.getUrlByAuthResourceid(authResourceid);
	}
	
	/**
	 * Ignores any current user and always reads the roles of the user whose id is "1".
	 */
	public Set<UserRole> getUserRole(){
		Set<UserRole> userRoles = new HashSet<UserRole>();
		User user = userHibernateDao.get("1");
		userRoles = user.getUserRoles();
		return userRoles;
	}
	
	/**
	 * 获取用户拥有的角色（不支持多语言）
	 * 
	 * @param userId
	 * @return
	 */
	@Deprecated
	public Set<Role> getRoles(String userId) {
		User user = userHibernateDao.get(userId);
		Set<UserRole> userRoles = new HashSet<UserRole>();
		userRoles = user.getUserRoles();
		Set<Role> roles = new HashSet<Role>();
		Iterator<UserRole> itUserRole = userRoles.iterator();
		while (itUserRole.hasNext()) {
			UserRole userRole = itUserRole.next();
			Role role = userRole.getRole();
			roles.add(role);
		}
		return roles;
	}

	/**
	 * Union of the user's direct roles for the given client and the roles moved to the user from
	 * other users. Either source may be null or empty. Duplicates collapse by Role equality, and
	 * the HashSet gives no order.
	 */
	public Set<Role> getUserAllRoles(String userId,String client) {
		Set<Role> userAllRoles = new HashSet<Role>();
		Set<Role> roles = userJdbcDao.getRoles(userId,client);
		if (roles != null && roles.size() > 0) 
		{
			 userAllRoles.addAll(roles);
		}
		Set<Role>  otherUserRemoveRoles = userAuthMoveJdbcDao.getOtherUserRemoveRole(userId,client);
		if (otherUserRemoveRoles != null && otherUserRemoveRoles.size() > 0) 
		{
			 userAllRoles.addAll(otherUserRemoveRoles);
		}
		return userAllRoles;
	}

	
}
