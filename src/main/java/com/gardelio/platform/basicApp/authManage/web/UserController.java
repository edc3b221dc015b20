/*
 * Serves the user maintenance pages and the save, delete, lock and unlock actions. _view and _edit
 * first set the operType and isToolBar attributes and then delegate to _info, which loads the user
 * and its personnel record and renders userAdd. _create and _copyCreate set every attribute
 * themselves. _saveOrUpdate binds the user, the personnel record and the role, group and superior
 * child rows from one parameter map, links them together, hashes any new password, saves
 * everything through UserService and returns the ids and audit fields as JSON. The list actions
 * pass the raw userIds string straight to the service.
 */
package com.gardelio.platform.basicApp.authManage.web;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.Role;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.basicApp.authManage.domain.UserGroup;
import com.gardelio.platform.basicApp.authManage.domain.UserGroupUser;
import com.gardelio.platform.basicApp.authManage.domain.UserPersonnel;
import com.gardelio.platform.basicApp.authManage.domain.UserRole;
import com.gardelio.platform.basicApp.authManage.domain.UserSuperintend;
import com.gardelio.platform.basicApp.authManage.service.UserService;
import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.util.CodeGenerator;
import com.gardelio.platform.dpframework.util.ExBeanUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

/**
 * 用户管理控制器
 */
public class UserController extends BaseMultiActionController {

	/**
	 * Used only for the debug line that logs the JSON returned by the save.
	 */
	private Log log = LogFactory.getLog(this.getClass());
	@Autowired
	private UserService userService;
	
	/**
	 * Setter alternative to field injection; whatever is set here replaces the service used by
	 * every handler in the class.
	 */
	public void setUserService(UserService userService) {
		this.userService = userService;
	}

	public ModelAndView _manage(HttpServletRequest request, 
			                    HttpServletResponse response) throws IllegalAccessException, InvocationTargetException {
		return new ModelAndView("platform/basicApp/authManage/userManage");
	}

	/**
	 * Unlike role creation, a new user form is opened with isAutoLoad true.
	 */
	public ModelAndView _create(HttpServletRequest request,
            HttpServletResponse response) throws IllegalAccessException, InvocationTargetException {
		UserContext userContext = UserContextHolder.getLocalUserContext().getUserContext();
		User user = new User();
		request.setAttribute("user",user);
		request.setAttribute("isToolBar",true);
		request.setAttribute("operType", "create");
		request.setAttribute("isAutoLoad", true);
		request.setAttribute("client", userContext.getClient());
		return new ModelAndView("platform/basicApp/authManage/userAdd");
	}

	public void _saveOrUpdate(HttpServletRequest request,
			HttpServletResponse response) {
		//用户Bo
		User user = (User)ExBeanUtils.bindBusinessObjectData(request.getParameterMap(),User.class,true); 
		
		//userId为空时置为null
		if(StringUtils.isBlank(user.getUserId())){
			user.setUserId(null);
		}
		//用户人员信息
		UserPersonnel personnel = (UserPersonnel)ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), UserPersonnel.class,true);
		// A blank personnel id is turned into null in the same way as the user id above.
		if(StringUtils.isBlank(personnel.getUserPersonnelId())){
			personnel.setUserPersonnelId(null);
		}
		//用户,用户人员,建立双向关联
		personnel.setUser(user);
		
		//用户选择的所属角色(修改的或者新增的)
		Set<UserRole> userRoleModifyItems = ExBeanUtils.bindModifySubBoData(request.getParameterMap(), new Object[]{user}, UserRole.class, new Class[]{Role.class});
		//用户选择所属角色(删除的)
		Set<UserRole> userRoleDeleteItems = ExBeanUtils.bindDeleteSubBoData(request.getParameterMap(), new Object[]{user}, UserRole.class, null);
		//用户选择的所属组(修改的或者新增的)
		Set<UserGroupUser> userGroupUserModifyItems = ExBeanUtils.bindModifySubBoData(request.getParameterMap(), new Object[]{user},UserGroupUser.class,new Class[]{UserGroup.class});
		//用户选择所属组(删除的)
		Set<UserGroupUser> userGroupUserDeleteItems = ExBeanUtils.bindDeleteSubBoData(request.getParameterMap(), new Object[]{user}, UserGroupUser.class, null);
		//用户选择的所属上级(修改的或者新增的)
		Set<UserSuperintend> userSuperintendModifyItems = ExBeanUtils.bindModifySubBoData(request.getParameterMap(), new Object[]{user}, UserSuperintend.class, null);
		//用户选择所属上级(删除的)
		Set<UserSuperintend> userSuperintendDeleteItems = ExBeanUtils.bindDeleteSubBoData(request.getParameterMap(), new Object[]{user}, UserSuperintend.class, null);
		
		// Only the add-or-change sets are attached to the user. The delete sets travel to the
		// service as separate arguments. The child rows were bound with the user as their parent,
		// and the role and group rows were bound together with their Role or UserGroup.
		user.setUserRoles(userRoleModifyItems);
		user.setUserGroupUsers(userGroupUserModifyItems);
		user.setUserSuperintends(userSuperintendModifyItems);
		user.setPersonnel(personnel);

		//若输入了新密码则保存其MD5摘要
		String newPassWord = request.getParameter("newPassWord");
		// The password is replaced only when a non-blank new one is given. Whenever that happens,
		// the stored value becomes its MD5 digest and the initial-password flag is set to Y.
		if(StringUtils.isNotBlank(newPassWord)){
			newPassWord = CodeGenerator.getMD5Digest(newPassWord);
			user.setPassWord(newPassWord);
			user.setIsInitialPassword("Y");
		}
		//将表单信息保存
		userService._saveOrUpdate(user,userGroupUserDeleteItems,userRoleDeleteItems,userSuperintendDeleteItems);

		// The ids are read after the save returns, from the same user and personnel objects that
		// were handed to the service.
		JSONObject jo =new JSONObject();
		jo.put("userId", user.getUserId());
		jo.put("userPersonnelId", user.getPersonnel().getUserPersonnelId());
		
		String creator=user.getCreator();
		String creator_text=SysCachePoolUtils.getDictDataValue("YUSER", creator);
		String lastmodifyer=user.getLastModifyer();
		String lastmodifyer_text=SysCachePoolUtils.getDictDataValue("YUSER", lastmodifyer);
		jo.put("creator_text", creator_text);
		jo.put("creator", creator);
		jo.put("createtime", user.getCreateTime());
		jo.put("lastmodifyer_text", lastmodifyer_text);
		jo.put("lastmodifyer", lastmodifyer);
		jo.put("lastmodifytime", user.getLastModifyTime());
		log.debug("用户管理保存返回JO字符串:"+jo.toString());
		// Unlike the role save, this call adds a success message in front of the JSON body.
		operateSuccessfullyWithString(response,"保存成功！",jo.toString());
	}

	/**
	 * _info sets neither operType nor isToolBar, so every caller has to set both before it
	 * delegates.
	 */
	public ModelAndView _view(HttpServletRequest request,HttpServletResponse response)	throws IllegalAccessException, InvocationTargetException {
		request.setAttribute("operType", "view");
		request.setAttribute("isToolBar",false);
		return _info(request,response);
	}
	
	/**
	 * The loaded user must not be null, because its personnel record is read from it right away.
	 */
	public ModelAndView _info(HttpServletRequest request,HttpServletResponse response) {
		UserContext userContext = UserContextHolder.getLocalUserContext().getUserContext();
		String userId = request.getParameter("userId");
		User user = userService.getUser(userId);
		UserPersonnel userPersonnel = user.getPersonnel();
		
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");
		
		request.setAttribute("user", user);
		request.setAttribute("userPersonnel",userPersonnel);
		request.setAttribute("isAutoLoad", true);
		request.setAttribute("client", userContext.getClient());
		return new ModelAndView("platform/basicApp/authManage/userAdd");
	}

	public ModelAndView _edit(HttpServletRequest request,
			HttpServletResponse response) throws IllegalAccessException,InvocationTargetException {
		// The read-only case is chosen from the userName request parameter, while _info loads the
		// user from the separate userId parameter.
		String userName = request.getParameter("userName");
		//dpadmin管理员信息无法进行修改
		if("dpadmin".equals(userName)){
			request.setAttribute("isToolBar",false);
			request.setAttribute("operType", "view");
		}else{
			request.setAttribute("isToolBar",true);
			request.setAttribute("operType", "edit");
			
		}
		return _info(request,response);
	}
	
	/**
	 * Unlike the role copy, the loaded user is shown without any new creator or modifier stamps.
	 */
	public ModelAndView _copyCreate(HttpServletRequest request,HttpServletResponse response) throws IllegalAccessException,InvocationTargetException {
		String userId = request.getParameter("userId");
		UserContext userContext = UserContextHolder.getLocalUserContext().getUserContext();
		User user = userService.getUser(userId);
		UserPersonnel userPersonnel = user.getPersonnel();
		
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");
		
		request.setAttribute("user", user);
		request.setAttribute("userPersonnel",userPersonnel);
		request.setAttribute("operType", "copycreate");
		request.setAttribute("isAutoLoad", true);
		request.setAttribute("isToolBar",true);
		request.setAttribute("client", userContext.getClient());
		return new ModelAndView("platform/basicApp/authManage/userAdd");
	}

	/**
	 * The comma-separated or otherwise combined userIds string is passed whole, and the service
	 * parses it.
	 */
	public void _deletes(HttpServletRequest request, HttpServletResponse response) {
		String userIds = request.getParameter("userIds");
		userService._deletes(userIds);
		operateSuccessfully(response,"删除成功！");
	}

	public void _delete(HttpServletRequest request, HttpServletResponse response) {
		String userId = request.getParameter("userId");
		userService._delete(userId);
		operateSuccessfully(response,"删除成功！");
	}

	/**
	 * Locking and unlocking read the same userIds parameter as _deletes and differ only in the
	 * service method they call and in the message they return.
	 */
	public void _locked(HttpServletRequest request, HttpServletResponse response) {
		String userIds = request.getParameter("userIds");
		userService._locked(userIds);
		
		operateSuccessfully(response,"用户锁定成功！");
	}

	public void _unlock(HttpServletRequest request, HttpServletResponse response) {
		String userIds = request.getParameter("userIds");
		userService._unlock(userIds);
		
		operateSuccessfully(response,"用户解锁成功！");
	}
}
