/*
 * Serves the role maintenance pages and the AJAX save, delete and data-authority calls. The four
 * form entry points (_create, _view, _edit, _copyCreate) all render the same roleAdd view and
 * differ only in the operType, isAutoLoad and isToolBar request attributes they set. Each handler
 * takes its parameters straight from the request and hands them to one of the injected services.
 * The save handlers use ExBeanUtils to split the parameter map into sets of rows to insert or
 * update and rows to delete, and write their result to the response. The tenant client comes from
 * the current user's context in UserContextHolder, and the handlers stamp or filter by it.
 */
package com.gardelio.platform.basicApp.authManage.web;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.DataAUTHXobjectValue;
import com.gardelio.platform.basicApp.authManage.domain.PropertyAuth;
import com.gardelio.platform.basicApp.authManage.domain.Role;
import com.gardelio.platform.basicApp.authManage.domain.RoleMenu;
import com.gardelio.platform.basicApp.authManage.domain.RoleMethodResource;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.basicApp.authManage.domain.UserGroupRole;
import com.gardelio.platform.basicApp.authManage.domain.UserRole;
import com.gardelio.platform.basicApp.authManage.service.DataAUTHFieldService;
import com.gardelio.platform.basicApp.authManage.service.DataAUTHXobjectService;
import com.gardelio.platform.basicApp.authManage.service.DataAUTHXobjectValueService;
import com.gardelio.platform.basicApp.authManage.service.RoleService;
import com.gardelio.platform.bo.domain.DataElement;
import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.util.DateUtils;
import com.gardelio.platform.dpframework.util.ExBeanUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

/**
 * 角色维护控制器
 */
public class RoleController extends BaseMultiActionController {
	/**
	 * Used only for the debug print of the authority tree; the IOException handlers below write
	 * through the inherited logger instead.
	 */
	private Log log = LogFactory.getLog(this.getClass());

	/**
	 * 角色服务
	 */
	@Autowired
	private RoleService roleService;

	/**
	 * 权限对象服务层
	 */
	@Autowired
	private DataAUTHXobjectService dataAUTHXobjectService;

	/**
	 * 数据权限配置服务层
	 */
	@Autowired
	private DataAUTHXobjectValueService dataAUTHXobjectValueService;

	/**
	 * 权限字段服务层
	 */
	@Autowired
	private DataAUTHFieldService dataAUTHFieldService;

	/**
	 * Setter alternative to field injection; whatever is set here replaces the role service for
	 * every handler that loads, deletes or saves roles.
	 */
	public void setRoleService(RoleService roleService) {
		this.roleService = roleService;
	}

	/**
	 * Replaces the service that _saveRoleAuth uses to resolve each authority object by its name.
	 */
	public void setDataAUTHXobjectService(
			DataAUTHXobjectService dataAUTHXobjectService) {
		this.dataAUTHXobjectService = dataAUTHXobjectService;
	}

	/**
	 * Replaces the service behind both the authority tree query and the authority value save.
	 */
	public void setDataAUTHXobjectValueService(
			DataAUTHXobjectValueService dataAUTHXobjectValueService) {
		this.dataAUTHXobjectValueService = dataAUTHXobjectValueService;
	}

	/**
	 * Replaces the service that _getAuthField uses to find the data element for a field.
	 */
	public void setDataAUTHFieldService(
			DataAUTHFieldService dataAUTHFieldService) {
		this.dataAUTHFieldService = dataAUTHFieldService;
	}

	/**
	 * 角色管理管理页面
	 */
	public ModelAndView _manage(HttpServletRequest request,
			HttpServletResponse response) throws IllegalAccessException,
			InvocationTargetException {
		// Renders the management page without any model data, so the request and response
		// arguments go unused.
		ModelAndView modelAndView = new ModelAndView(
				"platform/basicApp/authManage/roleManage");
		return modelAndView;
	}

	/**
	 * 数据权限配置管理
	 */
	public ModelAndView dataAUTHXobjectManageView(HttpServletRequest request,
			HttpServletResponse response) throws IllegalAccessException,
			InvocationTargetException {
		// Both values are passed to the page as raw strings and are not checked, so either one is
		// null when its parameter is missing.
		String roleId = request.getParameter("roleId");
		String isToolBar = request.getParameter("isToolBar");

		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");

		request.setAttribute("roleId", roleId);
		request.setAttribute("isToolBar", isToolBar);

		ModelAndView modelAndView = new ModelAndView(
				"platform/basicApp/authManage/dataAUTHXobjectManage");
		return modelAndView;
	}

	/**
	 * 新增角色
	 */
	public ModelAndView _create(HttpServletRequest request,
			HttpServletResponse response) throws IllegalAccessException,
			InvocationTargetException {
		// A blank Role is paired with isAutoLoad false, which sets create apart from the other
		// three entry points, since they all pass true.
		Role role = new Role();
		UserContext userContext = UserContextHolder.getLocalUserContext()
				.getUserContext();
		request.setAttribute("role", role);
		request.setAttribute("operType", "create");
		request.setAttribute("isAutoLoad", false);
		request.setAttribute("isToolBar", true);
		request.setAttribute("client", userContext.getClient());
		return new ModelAndView("platform/basicApp/authManage/roleAdd");
	}

	/**
	 * 查看角色
	 */
	public ModelAndView _view(HttpServletRequest request,
			HttpServletResponse response) throws IllegalAccessException,
			InvocationTargetException {
		UserContext userContext = UserContextHolder.getLocalUserContext()
				.getUserContext();
		String strRoleId = request.getParameter("roleId");
		// The role id comes directly from the request, and the result is put on the page exactly
		// as the service returns it.
		Role role = roleService.getRoleByRoleId(strRoleId);

		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");

		request.setAttribute("role", role);
		request.setAttribute("operType", "view");
		request.setAttribute("isAutoLoad", true);
		request.setAttribute("isToolBar", false);
		request.setAttribute("client", userContext.getClient());

		return new ModelAndView("platform/basicApp/authManage/roleAdd");
	}

	/**
	 * 编辑角色
	 */
	public ModelAndView _edit(HttpServletRequest request,
			HttpServletResponse response) throws IllegalAccessException,
			InvocationTargetException {
		UserContext userContext = UserContextHolder.getLocalUserContext()
				.getUserContext();
		String strRoleId = request.getParameter("roleId");
		// The role returned here must not be null, and neither may its name, because the name
		// check below calls equals on it.
		Role role = roleService.getRoleByRoleId(strRoleId);

		// The current user and the current time are stamped as last modifier on the loaded object
		// only for display, and nothing is saved here.
		role.setLastModifyor(userContext.getUser().getUserId());
		role.setLastModifName(userContext.getUser().getUserName());
		role.setLastModifyTime(DateUtils.getCurrTime(DateUtils.DISPLAY_FORMAT));

		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");

		request.setAttribute("role", role);

		// The built-in role named dp-all always opens read-only, with view mode and no toolbar,
		// even when it is reached through edit.
		if (role.getRoleName().equals("dp-all")) {
			request.setAttribute("operType", "view");
			request.setAttribute("isToolBar", false);
		} else {
			request.setAttribute("operType", "edit");
			request.setAttribute("isToolBar", true);
		}

		request.setAttribute("isAutoLoad", true);
		request.setAttribute("client", userContext.getClient());

		return new ModelAndView("platform/basicApp/authManage/roleAdd");
	}

	/**
	 * 复制新增角色
	 */
	public ModelAndView _copyCreate(HttpServletRequest request,
			HttpServletResponse response) throws IllegalAccessException,
			InvocationTargetException {
		String strRoleId = request.getParameter("roleId");
		// The source role is loaded and then re-stamped, so the copy shows the current user and
		// time as both creator and last modifier instead of the values of the original.
		Role role = roleService.getRoleByRoleId(strRoleId);

		UserContext userContext = UserContextHolder.getLocalUserContext()
				.getUserContext();

		role.setCreator(userContext.getUser().getUserId());
		role.setCreateName(userContext.getUser().getUserName());
		// DateUtils.getCurrTime is called separately for the create time and for the modify time,
		// so the two values are not guaranteed to match if the clock moves between the calls.
		role.setCreateTime(DateUtils.getCurrTime(DateUtils.DISPLAY_FORMAT));
		role.setLastModifyor(userContext.getUser().getUserId());
		role.setLastModifName(userContext.getUser().getUserName());
		role.setLastModifyTime(DateUtils.getCurrTime(DateUtils.DISPLAY_FORMAT));

		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");

		request.setAttribute("role", role);
		request.setAttribute("operType", "copycreate");
		request.setAttribute("isAutoLoad", true);
		request.setAttribute("isToolBar", true);
		request.setAttribute("client", userContext.getClient());
		return new ModelAndView("platform/basicApp/authManage/roleAdd");
	}

	/**
	 * 删除角色
	 */
	public void _delete(HttpServletRequest request,
			HttpServletResponse response) {
		// The success response is written only after deleteRole returns, so if the service throws,
		// the exception propagates and no success is written.
		String strRoleId = request.getParameter("roleId");
		roleService.deleteRole(strRoleId);

		operateSuccessfully(response);

	}

	/**
	 * 删除选中角色
	 */
	public void _deletes(HttpServletRequest request,
			HttpServletResponse response) {
		// The whole id list goes to the service as one string, and any splitting of it is left to
		// deleteRoles.
		String strRoleIdList = request.getParameter("roleIdList");
		roleService.deleteRoles(strRoleIdList);
		operateSuccessfully(response);
	}

	/**
	 * 获取角色权限树形列表
	 */
	public void _getRoleAuth(HttpServletRequest request,
			HttpServletResponse response) {
		// The tree component sends the role id as its node parameter. The filter value may be
		// absent, and the TreeMap then holds null for that key, which TreeMap allows for values.
		String roleId = request.getParameter("node");
		String filter = request.getParameter("filter");
		String client = UserContextHolder.getLocalUserContext()
				.getUserContext().getClient();
		Map filterMap = new TreeMap();
		filterMap.put("client", client);
		filterMap.put("roleId", roleId);
		filterMap.put("filter", filter);
		JSONArray jsonArray = dataAUTHXobjectValueService
				.getDataAuthTree(filterMap);
		try {
			// The content type must be set before getWriter is called, or the UTF-8 charset would
			// not apply to the writer. The type is declared as text/html even though the body is a
			// JSON array.
			response.setContentType("text/html;charset=UTF-8");
			response.getWriter().print(jsonArray);
			log.debug(jsonArray);
			System.out.println(jsonArray);

		} catch (IOException e) {
			logger.error("输出json失败," + e.getMessage(), e);
		}

	}

	/**
	 * 获取当前字段帮助的信息
	 */
	public void _getAuthField(HttpServletRequest request,
			HttpServletResponse response) {
		String dataAUTHField = request.getParameter("dataAUTHField");
		DataElement dataElement = dataAUTHFieldService
				.getDataElement(dataAUTHField);
		String ja = "";
		// A JSON-like string is built by hand with single-quoted keys and values. When no data
		// element is found, the three keys are still sent, each with an empty string, so the
		// client always gets the same shape, for example
		// {'shlpName':'','shlpField':'','shlpDisplayField':''}.
		if (dataElement != null) {
			ja = "{'shlpName':'" + dataElement.getShlpName()
					+ "','shlpField':'" + dataElement.getShlpField()
					+ "','shlpDisplayField':'"
					+ dataElement.getShlpDisplayField() + "'}";
		} else {
			ja = "{'shlpName':'','shlpField':'','shlpDisplayField':''}";
		}

		try {
			response.setContentType("text/html;charset=UTF-8");
			response.getWriter().print(ja);
			System.out.println(ja);
		} catch (IOException e) {
			logger.error("输出json失败," + e.getMessage(), e);
		}
	}

	/**
	 * Saves the data-authority rows of a role and writes no response. Each modified row is
	 * enriched before the save: it gets the current client, the Role entity loaded by its roleId,
	 * and the authority object loaded by its name. The service therefore receives the linked
	 * entities rather than bare ids. Deleted rows are passed on exactly as they were bound.
	 */
	public void _saveRoleAuth(HttpServletRequest request,
			HttpServletResponse response) {
		Set<DataAUTHXobjectValue> modifyValues = ExBeanUtils
				.bindModifyBoData(request.getParameterMap(),
						DataAUTHXobjectValue.class);
		Set<DataAUTHXobjectValue> deleteValues = ExBeanUtils
				.bindDeleteBoData(request.getParameterMap(),
						DataAUTHXobjectValue.class);
		String client = UserContextHolder.getLocalUserContext()
				.getUserContext().getClient();
		DataAUTHXobjectValue dataAUTHXobjectValue;

		for (Iterator<DataAUTHXobjectValue> iter = modifyValues.iterator(); iter
				.hasNext();) {
			dataAUTHXobjectValue = iter.next();
			dataAUTHXobjectValue.setClient(client);

			dataAUTHXobjectValue.setRole(roleService
					.getRoleByRoleId(dataAUTHXobjectValue.getRoleId()));
			dataAUTHXobjectValue
					.setDataAUTHXobject(dataAUTHXobjectService
							.getDataAUTHXobject(dataAUTHXobjectValue
									.getDataAuthxObjectName()));
		}

		dataAUTHXobjectValueService.saveOrUpdateOrRemoveDataAUTHXobjectValue(
				modifyValues, deleteValues);
	}

	/**
	 * 保存角色详细内容
	 */
	public void _saveOrUpdate(HttpServletRequest request,
			HttpServletResponse response) {
		// The operation mode is read from strOperType and passed on unchanged, so the service
		// chooses between insert and update.
		String operType = request.getParameter("strOperType");
		// 角色Bo
		Role role = (Role) ExBeanUtils.bindBusinessObjectData(
				request.getParameterMap(), Role.class, true);

		// Each child type is bound twice from the same parameter map, once as rows to add or
		// change and once as rows to remove. All seven pairs then go to the service together in a
		// single call.
		Set<RoleMenu> modifyRoleMenuValues = ExBeanUtils.bindModifyBoData(
				request.getParameterMap(), RoleMenu.class);
		Set<RoleMenu> deleteRoleMenuValues = ExBeanUtils.bindDeleteBoData(
				request.getParameterMap(), RoleMenu.class);
		Set<RoleMethodResource> modifyRoleMethodResourceValues = ExBeanUtils
				.bindModifyBoData(request.getParameterMap(),
						RoleMethodResource.class);
		Set<RoleMethodResource> deleteRoleMethodResourceValues = ExBeanUtils
				.bindDeleteBoData(request.getParameterMap(),
						RoleMethodResource.class);
		Set<UserRole> modifyUserRoleValues = ExBeanUtils.bindModifyBoData(
				request.getParameterMap(), UserRole.class);
		Set<UserRole> deleteUserRoleValues = ExBeanUtils.bindDeleteBoData(
				request.getParameterMap(), UserRole.class);
		Set<UserGroupRole> modifyUserGroupRoleValues = ExBeanUtils
				.bindModifyBoData(request.getParameterMap(),
						UserGroupRole.class);
		Set<UserGroupRole> deleteUserGroupRoleValues = ExBeanUtils
				.bindDeleteBoData(request.getParameterMap(),
						UserGroupRole.class);
		// 数据权限配置
		Set<DataAUTHXobjectValue> modifyDataAUTHValues = ExBeanUtils
				.bindModifyBoData(request.getParameterMap(),
						DataAUTHXobjectValue.class);
		Set<DataAUTHXobjectValue> deleteDataAUTHValues = ExBeanUtils
				.bindDeleteBoData(request.getParameterMap(),
						DataAUTHXobjectValue.class);
		// 属性权限配置
		Set<PropertyAuth> modifyPropertyAuthValues = ExBeanUtils
				.bindModifyBoData(request.getParameterMap(),
						PropertyAuth.class);
		Set<PropertyAuth> deletePropertyAuthValues = ExBeanUtils
				.bindDeleteBoData(request.getParameterMap(),
						PropertyAuth.class);
		// The service returns the JSON body of the response, and the audit fields are added to it
		// afterwards.
		JSONObject jo = roleService._saveOrUpdateRoleManage(operType, role,
				modifyRoleMenuValues, deleteRoleMenuValues,
				modifyRoleMethodResourceValues, deleteRoleMethodResourceValues,
				modifyUserRoleValues, deleteUserRoleValues,
				modifyUserGroupRoleValues, deleteUserGroupRoleValues,
				modifyDataAUTHValues, deleteDataAUTHValues,
				modifyPropertyAuthValues, deletePropertyAuthValues);

		// The audit ids are read from the same Role instance after the service returns. The YUSER
		// dictionary in the system cache turns each id into display text, and both the id and its
		// text are returned.
		String creator = role.getCreator();
		String creator_text = SysCachePoolUtils.getDictDataValue("YUSER",
				creator);
		String lastmodifyer = role.getLastModifyor();
		String lastmodifyer_text = SysCachePoolUtils.getDictDataValue("YUSER",
				lastmodifyer);
		jo.put("creator_text", creator_text);
		jo.put("creator", creator);
		jo.put("createtime", role.getCreateTime());
		jo.put("lastmodifyer_text", lastmodifyer_text);
		jo.put("lastmodifyer", lastmodifyer);
		jo.put("lastmodifytime", role.getLastModifyTime());

		// The keys used here (creator_text, createtime, lastmodifyer_text, lastmodifytime and so
		// on) are the names the page reads back, so renaming any of them breaks the form.
		operateSuccessfullyWithString(response, jo.toString());
	}
}
