/*
 * Serves the user-group management screens. _manage returns the list page. _create, _view, _edit
 * and _copyCreate all render the same userGroupAdd view and differ in the mode attributes they set
 * (operType, isToolBar, isAutoLoad) and in whether a stored group is loaded. _view and _edit set
 * their mode flags first and then delegate to _info, which loads the group on the same request.
 * _saveOrUpdate binds the posted form into a group plus changed and deleted role and user rows,
 * passes them to UserGroupService in one call, and answers with JSON carrying the saved audit
 * fields. _deletes and _delete both go through the service's batch delete.
 */
package com.gardelio.platform.basicApp.authManage.web;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.Role;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.basicApp.authManage.domain.UserGroup;
import com.gardelio.platform.basicApp.authManage.domain.UserGroupRole;
import com.gardelio.platform.basicApp.authManage.domain.UserGroupUser;
import com.gardelio.platform.basicApp.authManage.service.UserGroupService;
import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.util.DateUtils;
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
 * 
 * 功　　能：组控制类
 * 
 */
public class UserGroupController extends BaseMultiActionController
{
	private Log log = LogFactory.getLog(this.getClass());
	
	/**
	 * Injected by annotation; the setter below gives a second way to wire the same field.
	 */
	@Autowired
	private UserGroupService userGroupService;

    public void setUserGroupService(UserGroupService userGroupService)
    {
        this.userGroupService = userGroupService;
    }
	
	/**
	 * 
	 * 方法描述：组管理模块主页面
	 * 参数与返回值说明:
	 * param request HttpServletRequest
	 * param response HttpServletResponse
	 * @return ModelAndView
	 */
	public ModelAndView _manage(HttpServletRequest request
			, HttpServletResponse response) throws IllegalAccessException
			, InvocationTargetException
	{
		return new ModelAndView("platform/basicApp/authManage/userGroupManage");
	}
	
	/**
	 * 
	 * 方法描述：转入创建组信息
	 * 参数与返回值说明:
	 * param request HttpServletRequest
	 * param response HttpServletResponse
	 * @return ModelAndView
	 */
	public ModelAndView _create(HttpServletRequest request
			, HttpServletResponse response) throws IllegalAccessException
			, InvocationTargetException
	{
		UserContext userContext = UserContextHolder.getLocalUserContext().getUserContext();
		// An empty group is passed so the shared form binds userGroup the same way in every mode;
		// isAutoLoad is false only here, while every mode that loads a stored group sets it true.
		UserGroup userGroup = new UserGroup();
		request.setAttribute("userGroup", userGroup);
		request.setAttribute("isToolBar", true);
		request.setAttribute("operType", "create");
		request.setAttribute("isAutoLoad", false);
		request.setAttribute("client", userContext.getClient());
		return new ModelAndView("platform/basicApp/authManage/userGroupAdd");
	}
	
	/**
	 * 
	 * 方法描述：转入查看组信息
	 * 参数与返回值说明:
	 * param request HttpServletRequest
	 * param response HttpServletResponse
	 * @return ModelAndView
	 */
	public ModelAndView _view(HttpServletRequest request
			, HttpServletResponse response) throws IllegalAccessException
			, InvocationTargetException
	{
		// Sets only the read-only mode flags and relies on _info for loading; the flags survive
		// because _info writes to the same request object.
		request.setAttribute("operType", "view");
		request.setAttribute("isToolBar", false);
		return _info(request, response);
	}
	
	/**
	 * 
	 * 方法描述：转入编辑组信息
	 * 参数与返回值说明:
	 * param request HttpServletRequest
	 * param response HttpServletResponse
	 * @return ModelAndView
	 */
	public ModelAndView _edit(HttpServletRequest request
			, HttpServletResponse response) 
	{
		// Same as _view but with operType edit and the toolbar shown.
		request.setAttribute("operType", "edit");
		request.setAttribute("isToolBar", true);
		return _info(request, response);
	}
	
	/**
	 * 
	 * 方法描述：组详细信息
	 * 参数与返回值说明:
	 * param request HttpServletRequest
	 * param response HttpServletResponse
	 * @return ModelAndView
	 */
	public ModelAndView _info(HttpServletRequest request
			, HttpServletResponse response) 
	{
		String userGroupId = request.getParameter("userGroupId");
		// The group is put on the request exactly as the service returns it, with no null check in
		// this method.
		UserGroup userGroup = this.userGroupService._get(userGroupId);
		UserContext userContext = UserContextHolder.getLocalUserContext().getUserContext();
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");
		request.setAttribute("userGroup", userGroup);
		request.setAttribute("isAutoLoad", true);
		request.setAttribute("client", userContext.getClient());
		return new ModelAndView("platform/basicApp/authManage/userGroupAdd");
	}
	
	/**
	 * 
	 * 方法描述：拷贝创建组信息
	 * 参数与返回值说明:
	 * param request HttpServletRequest
	 * param response HttpServletResponse
	 * @return ModelAndView
	 */
	public ModelAndView _copyCreate(HttpServletRequest request
			, HttpServletResponse response) throws IllegalAccessException
			, InvocationTargetException
	{
		String userGroupId = request.getParameter("userGroupId");
		// Unlike _info, this method calls setters on the result, so a null group from _get fails
		// here with a NullPointerException.
		UserGroup userGroup = this.userGroupService._get(userGroupId);
		UserContext userContext = UserContextHolder.getLocalUserContext().getUserContext();
		// 系统当前使用者
		userGroup.setCreator(userContext.getUser().getUserId());
		// 系统当前时间
		userGroup.setCreateTime(DateUtils.getCurrTime(DateUtils.DISPLAY_FORMAT));
		// Each time stamp is read by its own DateUtils.getCurrTime call, so create and last-modify
		// times can differ if the clock moves between the calls.
		userGroup.setLastModifyor(userContext.getUser().getUserId());
		userGroup.setLastModifyTime(DateUtils.getCurrTime(DateUtils.DISPLAY_FORMAT));
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");
		request.setAttribute("userGroup", userGroup);
		// Marks the form as a copy: the populated group is auto-loaded as in edit mode, with the
		// toolbar shown.
		request.setAttribute("operType", "copycreate");
		request.setAttribute("isAutoLoad", true);
		request.setAttribute("isToolBar", true);
		request.setAttribute("client", userContext.getClient());
		return new ModelAndView("platform/basicApp/authManage/userGroupAdd");
	}
	
	/**
	 * 
	 * 方法描述：保存组信息
	 * 参数与返回值说明:
	 * param request
	 * param response
	 */
	@SuppressWarnings("unchecked")
	public void _saveOrUpdate(HttpServletRequest request
			, HttpServletResponse response)
	{
		// Collects the values returned to the page once the save completes.
		JSONObject jo=new JSONObject();
		// 组信息主表Bean
		UserGroup userGroup = (UserGroup)ExBeanUtils.bindBusinessObjectData(request.getParameterMap(),
				UserGroup.class, true);
		// A blank id from the form becomes null, so the service gets null instead of an empty
		// string for a group with no id yet; for example "" or "  " becomes null, while "G1" is
		// kept.
		if (StringUtils.isBlank(userGroup.getUserGroupId())) userGroup.setUserGroupId(null);
		// 修改或新增的组角色子明细
		Set<UserGroupRole> userGroupRoleModifyItems = ExBeanUtils.bindModifySubBoData(
		request.getParameterMap(), new Object[]{userGroup}, UserGroupRole.class, new Class[]{Role.class});
		// 删除的组角色子明细
		Set<UserGroupRole> userGroupRoleDeleteItems = ExBeanUtils.bindDeleteSubBoData(
		request.getParameterMap(), new Object[]{userGroup}, UserGroupRole.class, null);
		// 修改或新增的组用户子明细
		Set<UserGroupUser> userGroupUserModifyItems = ExBeanUtils.bindModifySubBoData(
		request.getParameterMap(), new Object[]{userGroup}, UserGroupUser.class, new Class[]{User.class});
		// 删除的组用户子明细
		Set<UserGroupUser> userGroupUserDeleteItems = ExBeanUtils.bindDeleteSubBoData(
		request.getParameterMap(), new Object[]{userGroup}, UserGroupUser.class, null);
		// Only added or changed rows are attached to the group; deleted rows go to the service
		// separately, and note the argument order there is user deletions before role deletions,
		// the reverse of the binding order above.
		userGroup.setUserGroupRoles(userGroupRoleModifyItems);
		userGroup.setUserGroupUsers(userGroupUserModifyItems);
		// 组信息批量更新
		this.userGroupService._saveOrUpdate(userGroup, userGroupUserDeleteItems, userGroupRoleDeleteItems);
		// Read after the service call, so it reflects any id set on the object during the save.
		jo.put("userGroupId", userGroup.getUserGroupId());
        // 创建者
		String creator=userGroup.getCreator();
		// Creator and last-modifier ids are turned into display text through the YUSER dictionary
		// in SysCachePoolUtils; both the raw id and its text are returned.
		String creator_text=SysCachePoolUtils.getDictDataValue("YUSER", creator);
        // 最后修改者
		String lastmodifyer=userGroup.getLastModifyor();
		String lastmodifyer_text=SysCachePoolUtils.getDictDataValue("YUSER", lastmodifyer);
        // JSON keys are lowercase and spelled lastmodifyer, unlike the bean property lastModifyor;
        // anything reading this response depends on these exact names.
        jo.put("creator_text", creator_text);
        jo.put("creator", creator);
        jo.put("createtime", userGroup.getCreateTime());
        jo.put("lastmodifyer_text", lastmodifyer_text);
        jo.put("lastmodifyer", lastmodifyer);
        jo.put("lastmodifytime", userGroup.getLastModifyTime());
		log.debug("用户组管理保存返回JO字符串:"+jo.toString());
		// The whole object is serialized once and sent through the base controller's success
		// helper.
		this.operateSuccessfullyWithString(response, jo.toString());
	}
	
	/**
	 * 
	 * 方法描述：批量删除组信息
	 * 参数与返回值说明:
	 * param request
	 * param response
	 */
	public void _deletes(HttpServletRequest request
			, HttpServletResponse response)
	{
		String userGroupIds=request.getParameter("userGroupIds");
		// The ids arrive as one string and are passed unchanged; splitting them is left to the
		// service's _deletes.
		this.userGroupService._deletes(userGroupIds);
		this.operateSuccessfully(response, "删除成功！");
	}
	
	/**
	 * 
	 * 方法描述：删除用户组
	 * 参数与返回值说明:
	 * param request
	 * param response
	 */
	public void _delete(HttpServletRequest request
			, HttpServletResponse response)
	{
		String userGroupId=request.getParameter("userGroupId");
		// A single id reuses the batch delete, so it must be in the form _deletes accepts for one
		// id.
		this.userGroupService._deletes(userGroupId);
		this.operateSuccessfully(response, "删除成功！");
	}

}
