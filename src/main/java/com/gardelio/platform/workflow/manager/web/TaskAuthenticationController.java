/*
 * Handles the requests of the page that edits per-node field permissions for a workflow process.
 * `deletes` and `saveOrUpdate` pass request data to `TaskAuthenticationService` and write a JSON
 * object with a `returnMessage` back through `operateSuccessfullyWithString`. `edit` checks the
 * request parameters, loads or creates the extended node definition and puts it on the request. It
 * also puts the property list of the business object on the request, then returns the permission
 * manager view.
 */
package com.gardelio.platform.workflow.manager.web;

import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.util.AssertUtil;
import com.gardelio.platform.dpframework.util.ExBeanUtils;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.engine.domain.ExtendNodeDefinition;
import com.gardelio.platform.workflow.engine.domain.WfAuthorizedField;
import com.gardelio.platform.workflow.engine.extend.ExtendProcessService;
import com.gardelio.platform.workflow.manager.service.ExtNodeDefinitionService;
import com.gardelio.platform.workflow.manager.service.TaskAuthenticationService;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

/**
 * 任务数据权限 Controller
 */
public class TaskAuthenticationController extends BaseMultiActionController {
	
	/**
	 * Spring injects this field, and the public setter below also lets it be wired by hand.
	 */
	@Autowired
	private TaskAuthenticationService taskAuthenticationService;
	
	/**
	 * 
	 * 方法： setTaskAuthenticationService 描述： 定义变量taskAuthenticationService接口
	 * 
	 * 参数：@param taskAuthenticationService 返回类型： void
	 */
	public void setTaskAuthenticationService(
			TaskAuthenticationService taskAuthenticationService) {
		this.taskAuthenticationService = taskAuthenticationService;
	}
	
	/** 增强节点域服务接口. */
	@Autowired
	private ExtNodeDefinitionService extNodeDefinitionService;
	
	/**
	 * 设置增强节点域服务接口.
	 * @param extNodeDefinitionService
	 *            the new 增强节点域服务接口
	 */
	public void setExtNodeDefinitionService(
			ExtNodeDefinitionService extNodeDefinitionService) {
		this.extNodeDefinitionService = extNodeDefinitionService;
	}
	
	/**
	 * 描述： deletes 描述： 按传入的ID列表（参数idList）删除数据权限定义
	 * 
	 * 参数：@param request 参数：@param response 返回类型： void
	 */
	public void deletes(HttpServletRequest request, HttpServletResponse response) {
		// The whole `idList` parameter is handed to the service as one string, so this method does
		// not split or parse it.
		String idList = request.getParameter("idList");
		JSONObject jo = new JSONObject();
		// A blank or missing `idList` deletes nothing. The caller still gets a normal response,
		// with only the message changed.
		if (StringUtils.isNotBlank(idList)) {
			taskAuthenticationService.deletes(idList);
			jo.put("returnMessage", "删除成功！");
		} else {
			jo.put("returnMessage", "请传入要删除的ID");
		}
		this.operateSuccessfullyWithString(response, jo.toString());
	}
	
	/**
	 * 
	 * 方法： saveOrUpdate 描述： 保存或修改数据权限定义信息 参数：@param request 参数：@param
	 * response 返回类型： void
	 */
	@SuppressWarnings("unchecked")
	public void saveOrUpdate(HttpServletRequest request,
			HttpServletResponse response) {
		JSONObject jo = new JSONObject();
		// Both sets are bound from the same parameter map, so one request can carry edits and
		// deletions together.
		Set<WfAuthorizedField> modifyItems = ExBeanUtils.bindModifyBoData(
				request.getParameterMap(), WfAuthorizedField.class);
		Set<WfAuthorizedField> deleteItems = ExBeanUtils.bindDeleteBoData(
				request.getParameterMap(), WfAuthorizedField.class);
		// Edits are saved before deletions run, and each step is skipped when its set is null or
		// empty.
		if (modifyItems != null && modifyItems.size() > 0) {
			taskAuthenticationService.saveOrUpdate(modifyItems);
		}
		if (deleteItems != null && deleteItems.size() > 0) {
			taskAuthenticationService.deletes(deleteItems);
		}
		// The success message is sent even when both sets were empty and nothing was written.
		jo.put("returnMessage", "更新成功");
		this.operateSuccessfullyWithString(response, jo.toString());
	}
	
	/**
	 * 
	 * 方法：view 描述： 查看，当前为空实现 参数：@param request 参数：@param response 返回类型： void
	 */
	public void view(HttpServletRequest request, HttpServletResponse response) {
		
	}
	
	/**
	 * 
	 * 方法：edit 描述： 返回数据权限编辑页面 参数：@param request 参数：@param response
	 * 返回类型： ModelAndView
	 */
	public ModelAndView edit(HttpServletRequest request, HttpServletResponse response) {
		String nodeId = request.getParameter("nodeId");
		String nodeClass=request.getParameter("nodeClass");
		String boId=request.getParameter("boId");
		String processId = request.getParameter("processId");
		String extProcessId = request.getParameter("extProcessId");
		// These assertions run before any lookup, while `nodeId` stays optional.
		AssertUtil.notNullBlank(processId, "processId");
		AssertUtil.notNullBlank(extProcessId, "extProcessId");
		AssertUtil.notNullBlank(nodeClass, "nodeClass");
		AssertUtil.notNullBlank(boId, "boId");
		ExtendNodeDefinition extNodeDefinition = new ExtendNodeDefinition();
		// A blank `nodeId` keeps the new, empty `ExtendNodeDefinition`, so the page opens a new
		// record. Any other value goes through `Long.parseLong`, which throws
		// `NumberFormatException` on text that is not a number.
		if (!StringUtils.isNullBlank(nodeId)) {
			extNodeDefinition = ExtendProcessService.getExtendNodeDefinition(extProcessId,Long.parseLong(nodeId));
		} 
		request.setAttribute("extProcessId", extProcessId);
		request.setAttribute("nodeId", nodeId);
		request.setAttribute("nodeClass", nodeClass);
		// `boId` is set after the lookup, so the request value replaces whatever business object
		// the loaded definition had.
		extNodeDefinition.setBoId(boId);
		request.setAttribute("main", extNodeDefinition);
		//拼接BO下的Property列表，供页面选择字段
		StringBuffer cls = new StringBuffer("[");
		// Builds a JavaScript array literal of name/text pairs. For example, properties
		// ("name","姓名") and ("age","年龄") give `[['name','姓名'],['age','年龄'],]` with a trailing
		// comma, and an object with no properties gives `[]`.
		for (Property property : SysCachePoolUtils.getBusinessObjectById(boId).getProperties()) {
			cls.append("['" + property.getPropertyName() + "','" + property.getFieldText() + "'],");
		}
		request.setAttribute("boproperties", cls.append("]").toString());
		return new ModelAndView("platform/workflow/manager/authorizedField/authorizedFieldManager");
	}
	
}
