/*
 * Serves the screens that set who performs a workflow node: plain actor lists and conditional
 * actor rules. Actor lists come in as parallel actorId and actorName arrays and are saved one
 * TaskActor at a time. The reply lists any names the service reports back, which the message says
 * were skipped as already configured. The condition actions copy request fields onto a
 * TaskActorCondition for the TaskActorService. addTaskActor prepares the rule editor by writing
 * the condition as JSON, and the statement types and business-object properties as
 * JavaScript-style array and object text, into request attributes.
 */
package com.gardelio.platform.workflow.manager.web;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.engine.domain.TaskActor;
import com.gardelio.platform.workflow.engine.domain.TaskActorCondition;
import com.gardelio.platform.workflow.engine.domain.ThenStatementType;
import com.gardelio.platform.workflow.manager.service.TaskActorService;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

/**
 * 
 * TaskActorController-工作流作业执行者表 Controller层
 * 
 */
public class TaskActorController extends BaseMultiActionController {

	/**
	 * 工作流作业执行者表服务层
	 */
	@Autowired
	private TaskActorService taskActorService;

	public void setTaskActorService(TaskActorService taskActorService) {
		this.taskActorService = taskActorService;
	}

	/**
	 * 根据多个ID号来批量删除工作流作业执行者表信息
	 * 
	 * @param request
	 * @param response
	 */
	public void delete(HttpServletRequest request, HttpServletResponse response) {
		// 先取得要删除的业务对象ID字符串
		String idList = request.getParameter("idList");
		JSONObject jo = new JSONObject();
		// A blank id list skips the service call, yet the reply below still reports success.
		if (StringUtils.isNotBlank(idList)) {
			taskActorService.deletes(idList);
		}
		
		jo.put("success", true);
		jo.put("returnMessage", "删除成功");
		operateSuccessfullyWithString(response, jo.toString());
	}

	/**
	 * 保存工作流作业执行者表信息
	 * @param request
	 * @param response
	 */
	public void saveOrUpdate(HttpServletRequest request, HttpServletResponse response) {
		// actorId and actorName are read as parallel arrays; index i of each describes one actor,
		// and the loop runs over the length of actorName.
		String[] actorId = request.getParameterValues("actorId");
		String[] actorName = request.getParameterValues("actorName");
		String nodeId = request.getParameter("nodeId");
		String processId = request.getParameter("processId");
		String extProcessId = request.getParameter("extProcessId");
		String actorType = request.getParameter("actorType");
		String returnActorNames = "";
		String tag = "";
		for(int i=0;i<actorName.length;i++){
			TaskActor taskActor = new TaskActor();
			taskActor.setActorId(actorId[i]);
			taskActor.setActorName(actorName[i]);
			taskActor.setActorType(actorType);
			taskActor.setNodeId(nodeId);
			taskActor.setExtProcessId(extProcessId);
			// processId is parsed again for each actor; a non-numeric value throws
			// NumberFormatException before that actor is saved.
			taskActor.setProcessId(Long.valueOf(processId));
			
			// A non-blank return value is a name the service reports back. The names are joined
			// with commas: returns "A" then "B" give "A,B", which is appended to the message.
			String _actorName = taskActorService.saveOrUpdate(taskActor);
			if (StringUtils.isNotBlank(_actorName)) {
				returnActorNames = returnActorNames + tag + _actorName;
				tag = ",";
			}
		}
		JSONObject jo = new JSONObject();
		jo.put("success", true);
		if (StringUtils.isNotBlank(returnActorNames)) {
			jo.put("returnMessage", "保存成功，以下参与者因已经配置而未添加：" + returnActorNames);
		}
		else {
			jo.put("returnMessage", "保存成功！");
		}
		operateSuccessfullyWithString(response, jo.toString());
	}

	/**
	 * 查看该节点的任务执行者
	 * @param request
	 * @param response
	 */
	public void view(HttpServletRequest request, HttpServletResponse response) {

	}
	
	/**
	 * 保存或修改执行者设置
	 * @param request
	 * @param response
	 */
	public void saveOrUpdateTaskActorCondition(HttpServletRequest request, HttpServletResponse response) {
		String tskActCondId = request.getParameter("tskActCondId");
		String nodeId = request.getParameter("nodeId");
		String processId = request.getParameter("processId");
		String extProcessId = request.getParameter("extProcessId");
		String ifStatement = request.getParameter("ifStatement");
		String ifStatementJson = request.getParameter("ifStatementJson");
		String typeId = request.getParameter("typeId");
		String type = request.getParameter("type");
		String thenStatement = request.getParameter("thenStatement");
		String thenStatementText = request.getParameter("thenStatementText");
		
		TaskActorCondition taskActorCondition = new TaskActorCondition();
		// Only an empty string leaves the id unset; any other value is copied onto the condition
		// as it is.
		if (!"".equals(tskActCondId)) {
			taskActorCondition.setTskActCondId(tskActCondId);
		}
		// nodeId and processId must parse as ints, or a NumberFormatException is thrown.
		taskActorCondition.setNodeId(new Integer(nodeId).intValue());
		taskActorCondition.setProcessId(new Integer(processId).intValue());
		taskActorCondition.setExtProcessId(extProcessId);
		// An empty expression "${}", compared after trimming and ignoring case, is stored as a
		// single space.
		if ("${}".equalsIgnoreCase(ifStatement.trim())) {
			ifStatement = " ";
		}
		taskActorCondition.setIfStatement(ifStatement);
		taskActorCondition.setIfStatementJson(ifStatementJson);
		taskActorCondition.setThenStatementType(type);
		taskActorCondition.setThenStatementTypeId(typeId);
		taskActorCondition.setThenStatement(thenStatement);
		taskActorCondition.setThenStatementText(thenStatementText);
		// The action writes no reply to the response after saving.
		taskActorService.saveOrUpdateTaskActorCondition(taskActorCondition);
	}
	
	
	/**
	 * 删除执行者设置
	 * @param request
	 * @param response
	 */
	public void removeTaskActorCondition(HttpServletRequest request, HttpServletResponse response) {
		String tskActCondId = request.getParameter("tskActCondId");
		taskActorService.removeTaskActorCondition(tskActCondId);
	}
	
	/**
	 * 打开任务执行者新增、搜索界面
	 * @param request
	 * @param response
	 */
	public ModelAndView edit(HttpServletRequest request, HttpServletResponse response) {
		String nodeId = request.getParameter("nodeId");
		String processId = request.getParameter("processId");
		String extProcessId = request.getParameter("extProcessId");
		String boId = request.getParameter("boId");
		request.setAttribute("nodeId", nodeId);
		request.setAttribute("processId", processId);
		request.setAttribute("extProcessId", extProcessId);
		request.setAttribute("boId", boId);
		
		// The table name and WHERE clause come from the service and are placed in the request for
		// the actor search page.
		request.setAttribute("tableName", taskActorService.getTableName());
		request.setAttribute("whereSql", taskActorService.getWhereSql());
		
		return new ModelAndView("platform/workflow/manager/taskActor/taskActorManager");
	}
	
	/**
	 * 编辑执行者条件
	 * @param request
	 * @param response
	 */
	public ModelAndView addTaskActor(HttpServletRequest request, HttpServletResponse response) {
		String boId = request.getParameter("boId");
		String tskActCondId = request.getParameter("tskActCondId");
		String nodeId = request.getParameter("nodeId");
		String processId = request.getParameter("processId");
		String extProcessId = request.getParameter("extProcessId");
		
		TaskActorCondition taskActorCondition = new TaskActorCondition();
		// Loads an existing condition only when the id is present and non-empty; otherwise a fresh
		// condition is used. Either way, the node and process ids below are overwritten from the
		// request.
		if (!"".equals(tskActCondId) && tskActCondId != null) {
			taskActorCondition = taskActorService.getTaskActorCondition(tskActCondId);
		}
		taskActorCondition.setNodeId(new Integer(nodeId).intValue());
		taskActorCondition.setProcessId(new Integer(processId).intValue());
		taskActorCondition.setExtProcessId(extProcessId);
		request.setAttribute("taskActorCondition", JSONObject.fromObject(taskActorCondition).toString());
		StringBuffer cls = new StringBuffer();
		
		List<ThenStatementType> thenStatementTypeList = taskActorService.getThenStatementTypeList();
		cls = new StringBuffer();
		cls.append("[");
		for (int i=0;i<thenStatementTypeList.size();i++) {
			ThenStatementType _thenStatementType = thenStatementTypeList.get(i);
			// Each type becomes ['id','desc'] followed by a comma. For types A/a and B/b the
			// buffer becomes "[['A','a'],['B','b'],".
			cls.append("['"+_thenStatementType.getTypeId()+"','"+_thenStatementType.getTypeDesc()+"'],");
		}
		// A length above 1 means at least one entry was added, so the trailing comma is cut before
		// closing: "[...,]" becomes "[...]". With no types the result is "[]".
		if (cls.length()>1) {
			request.setAttribute("thenStatementTypes", cls.substring(0,cls.length()-1)+"]");
		}
		else {
			request.setAttribute("thenStatementTypes", cls.substring(0,cls.length())+"]");
		}
		
		cls = new StringBuffer();
		cls.append("{");
		for (int i=0;i<thenStatementTypeList.size();i++) {
			ThenStatementType _thenStatementType = thenStatementTypeList.get(i);
			// Builds an object literal that maps each type id to that type's JSON, such as
			// {A:{...},B:{...}}, trimmed the same way as the array above.
			cls.append(_thenStatementType.getTypeId()+":"+JSONObject.fromObject(_thenStatementType).toString()+",");
		}
		if (cls.length()>1) {
			request.setAttribute("thenStateTypes", cls.substring(0,cls.length()-1)+"}");
		}
		else {
			request.setAttribute("thenStateTypes", cls.substring(0,cls.length())+"}");
		}
		
		// The business object is looked up in the system cache by boId, and its properties are
		// listed as ['propertyName','fieldText'] pairs in the order the set's iterator yields
		// them.
		BusinessObject bo = SysCachePoolUtils.getBusinessObjectById(boId);
		Set<Property> properties = bo.getProperties();
		Iterator<Property> itProperty = properties.iterator(); 
		
		cls = new StringBuffer();
		cls.append("[");
		
		while (itProperty.hasNext()) {
			Property property = itProperty.next();
			cls.append("['"+property.getPropertyName()+"','"+property.getFieldText()+"'],");
		}
		
		if (cls.length()>1) {
			request.setAttribute("boproperties", cls.substring(0,cls.length()-1)+"]");
		}
		else {
			request.setAttribute("boproperties", cls.substring(0,cls.length())+"]");
		}

		return new ModelAndView("platform/workflow/manager/taskActor/taskActorAdd");
	}

}
