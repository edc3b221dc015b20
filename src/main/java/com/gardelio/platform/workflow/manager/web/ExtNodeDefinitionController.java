/*
 * Turns HTTP requests about extended workflow node definitions and their transitions into calls on
 * the two injected services, then answers with JSON text or a view. Save and delete handlers read
 * request parameters, or bind them into ExtendNodeDefinition and ExtendTransition objects, persist
 * them through the services and report through operateSuccessfullyWithString. The edit handlers
 * instead load or build one object, put it and its supporting data in request attributes, and
 * return the name of the page that renders it. The handlers share no state except the two service
 * references.
 */
package com.gardelio.platform.workflow.manager.web;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.util.AssertUtil;
import com.gardelio.platform.dpframework.util.DBTypeUtils;
import com.gardelio.platform.dpframework.util.ExBeanUtils;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.engine.domain.ExtendNodeDefinition;
import com.gardelio.platform.workflow.engine.domain.ExtendTransition;
import com.gardelio.platform.workflow.engine.extend.ExtendProcessService;
import com.gardelio.platform.workflow.manager.service.ExtNodeDefinitionService;
import com.gardelio.platform.workflow.manager.service.ExtendTransitionService;

import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;
import net.sf.json.util.JSONUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

/**
 * Node节点definition Controller 
 */
public class ExtNodeDefinitionController extends BaseMultiActionController{
	/**
	 * 节点定义维护Service
	 */
	@Autowired
	private ExtNodeDefinitionService extNodeDefinitionService;
	/**
	 * Handles the transition side: get, save, delete and clearing of a transition's configuration.
	 */
	@Autowired
	private ExtendTransitionService extendTransitionService;

	/**
	 * 注入ExtNodeDefinitionService
	 * @param extTaskDefinitionService
	 */
	public void setExtTaskDefinitionService(
			ExtNodeDefinitionService extTaskDefinitionService) {
		// The setter's property name is extTaskDefinitionService, but it fills the
		// extNodeDefinitionService field, so setter injection must use that property name.
		this.extNodeDefinitionService = extTaskDefinitionService;
	}
	/**
	 * 注入ExtendTransitionService
	 * @param extendTransitionService
	 */
	public void setExtendTransitionService(
			ExtendTransitionService extendTransitionService) {
		this.extendTransitionService = extendTransitionService;
	}
	/**
	 * 保存/修改记录
	 * @param request
	 * @param response
	 */
	public void saveOrUpdate(HttpServletRequest request,HttpServletResponse response) {
		
		// The main record is bound first because the next call receives it as the parent object
		// when binding the ExtendTransition sub-records.
		ExtendNodeDefinition extendNodeDefinition = (ExtendNodeDefinition) ExBeanUtils.bindBusinessObjectData(
                request.getParameterMap(), ExtendNodeDefinition.class, true, request.getMethod(), true); 
		
		//处理子表信息
		Set<ExtendTransition> extendTransitions = ExBeanUtils.bindModifySubBoData(request.getParameterMap(), new Object[] { extendNodeDefinition },ExtendTransition.class, null);
		
		JSONObject jo = new JSONObject();
		
		// The node and its transition set go to the service in one call; nodeDefId is read only
		// afterwards, so the response carries whatever id the save left on the object.
		extNodeDefinitionService.saveOrUpdate(extendNodeDefinition, extendTransitions);
		
		// 操作成功
		jo.put("success", "true");	
		jo.put("nodeDefId", extendNodeDefinition.getNodeDefId());
		
		operateSuccessfullyWithString(response, jo.toString());
	}
	/**
	 * 保存/修改子流程节点定义
	 * @param request
	 * @param response
	 */
	public void _saveOrUpdateSubWfNodeDef(HttpServletRequest request,HttpServletResponse response) {
		String boId = request.getParameter("boId");
		String processId = request.getParameter("processId");
		String supperWfprocessId = request.getParameter("supperWfprocessId");
		String boMethodId = request.getParameter("boMethodId");
		String extProcessId = request.getParameter("extProcessId");
		String nodeId = request.getParameter("nodeId");
		// An empty or missing nodeDefId later means "create a new definition", while a value means
		// "load and update the stored one".
		String nodeDefId = request.getParameter("nodeDefId");
		
		String nodeName = request.getParameter("nodeName");
		// The node name is URL-encoded before it is stored on a new definition.
		nodeName = StringUtils.urlEncode(nodeName);
		
		// The four required parameters must be non-blank before nodeId is parsed; a non-numeric
		// nodeId makes Long.parseLong throw NumberFormatException.
		AssertUtil.notNullBlank(nodeId, "节点ID");
		AssertUtil.notNullBlank(supperWfprocessId, "supperWfprocessId");
		AssertUtil.notNullBlank(processId, "processId");
		AssertUtil.notNullBlank(extProcessId, "extProcessId");
		long longNodeId = Long.parseLong(nodeId);
		
		ExtendNodeDefinition subWfNodeDef = new ExtendNodeDefinition();
		// A new definition is tied to the parent process id from supperWfprocessId, not to
		// processId. A loaded definition keeps its stored name, process id and node id.
		if(StringUtils.isNullBlank(nodeDefId)){
			subWfNodeDef = new ExtendNodeDefinition();
			subWfNodeDef.setExtProcessId(extProcessId);
			subWfNodeDef.setNodeDefinitionName(nodeName);
			subWfNodeDef.setProcessId(Long.parseLong(supperWfprocessId));
			subWfNodeDef.setNodeId(longNodeId);
		}else{
			subWfNodeDef = extNodeDefinitionService.get(nodeDefId);
		}
		// boId and boMethodId replace stored values only when supplied, so a blank parameter keeps
		// what the record already had.
		if(!StringUtils.isNullBlank(boId)){
			subWfNodeDef.setBoId(boId);
		}
		if(!StringUtils.isNullBlank(boMethodId)){
			subWfNodeDef.setBoMethodId(boMethodId);
		}
	
		JSONObject jo = new JSONObject();
		extNodeDefinitionService.saveOrUpdate(subWfNodeDef);
		// 操作成功
		jo.put("nodeDefId", subWfNodeDef.getNodeDefId());
		
		// Unlike saveOrUpdate, this reply uses the form that carries a message as well as the JSON
		// text.
		operateSuccessfullyWithString(response,"保存成功！", jo.toString());
	}
	/**
	 * 清空节点路径
	 * @param request
	 * @param response
	 */
	public void _cleanTransitionDef(HttpServletRequest request,HttpServletResponse response){
		JSONObject jo = new JSONObject();
		
		String nodeId = request.getParameter("nodeId");
		String extProcessId = request.getParameter("extProcessId");
		String extendTransitionId = request.getParameter("extendTransitionId");
		String returnMessage = "";
		
		// Without an extendTransitionId nothing is cleared, yet the reply still reports success
		// with an empty returnMessage.
		if(StringUtils.isNotBlank(extendTransitionId)){
			extendTransitionService._cleanTransitionDef(extendTransitionId);
			returnMessage = "节点路径配置已清空";
		}
	
		jo.put("success", "true");
		jo.put("returnMessage",returnMessage);
		operateSuccessfullyWithString(response,jo.toString());
	}
	
	/**
	 * 删除记录
	 * @param request
	 * @param response
	 */
	public void delete(HttpServletRequest request,HttpServletResponse response){
		JSONObject jo = new JSONObject();
		
		String nodeId = request.getParameter("nodeId");
		String extendTransitionId = request.getParameter("extendTransitionId");
		String returnMessage = "";
		
		// A transition id takes priority: with extendTransitionId=5 only that transition is
		// deleted and the node stays. With no transition id, the node definition is deleted using
		// nodeId as its key.
		if(StringUtils.isNotBlank(extendTransitionId)){
			extendTransitionService.delete(extendTransitionId);
			returnMessage = "节点路径配置已清空";
		}else{
			extNodeDefinitionService.delete(nodeId);
			returnMessage = "删除成功";
		}
	
		jo.put("success", "true");
		jo.put("returnMessage",returnMessage);
		operateSuccessfullyWithString(response,jo.toString());
	}
	/**
	 * The ExtendTransition arrives already bound as the third argument. It is saved as is, and a
	 * fixed success message is returned.
	 */
	public void saveOrUpdateTransition(HttpServletRequest request,
			HttpServletResponse response, ExtendTransition extendTransition) {
		JSONObject jo = new JSONObject();
		extendTransitionService.saveOrUpdate(extendTransition);
		jo.put("success", "true");
		jo.put("returnMessage", "保存成功");
		operateSuccessfullyWithString(response, jo.toString());
	}
 	public ModelAndView edit(HttpServletRequest request,HttpServletResponse response){
 		String nodeId = request.getParameter("nodeId");
 		// trim() is called directly on the parameter, so a request without nodeClass throws
 		// NullPointerException.
 		String nodeClass = request.getParameter("nodeClass").trim();
 		String extProcessId = request.getParameter("extProcessId");
 		String processId = request.getParameter("processId"); 	
 		String nodeName = request.getParameter("nodeName");
 		String boId = request.getParameter("boId");
 		String boMethodId = request.getParameter("boMethodId");
 		nodeName = StringUtils.urlEncode(nodeName);
 		ExtendNodeDefinition extNodeDefinition = new ExtendNodeDefinition();
  		// The stored definition is looked up only when nodeId is given. A blank nodeId or a null
  		// lookup result leaves an empty definition for the form.
  		if(!StringUtils.isNullBlank(nodeId)){
 			//获得指定节点定义
 			extNodeDefinition = ExtendProcessService.getExtendNodeDefinition(extProcessId, Long.parseLong(nodeId));
 		}
 		if(extNodeDefinition == null){
 			extNodeDefinition = new ExtendNodeDefinition();
 		}
  		// Name, node id and extended process id are always taken from the request. boId fills in
  		// only when the record has none, and boMethodId replaces the stored one only when
  		// supplied.
  		extNodeDefinition.setNodeDefinitionName(nodeName);
 		if(!StringUtils.isNullBlank(nodeId)){
 			extNodeDefinition.setNodeId(Long.parseLong(nodeId));
 		}
 		extNodeDefinition.setExtProcessId(extProcessId);
 		if(StringUtils.isNullBlank(extNodeDefinition.getBoId())){
 			extNodeDefinition.setBoId(boId);
 		} 		
 		if(StringUtils.isNotBlank(boMethodId)){
 			extNodeDefinition.setBoMethodId(boMethodId);
 		} 		
 		// processId is required here: Long.valueOf throws NumberFormatException when it is missing
 		// or not numeric.
 		extNodeDefinition.setProcessId(Long.valueOf(processId));
 		request.setAttribute("nodeClass", nodeClass);  		
 		request.setAttribute("main", extNodeDefinition);
  		// The execution logic is quoted as a JSON string literal so the page can embed it in
  		// script.
  		request.setAttribute("logicStrCode", JSONUtils.quote(extNodeDefinition.getExeLogic()));
 		
  		String strTableName = "";
 		// The FROM clause fragment depends on the database type. The Db2 variant compares
 		// trim(char(TT.FROM_)) with T.NODEID, while the other three compare the columns directly.
 		// Any other type leaves the empty string.
 		if("Oracle".equals(DBTypeUtils.getDbType())) {
 	 		strTableName = " JBPM_TRANSITION TT LEFT OUTER JOIN WF_TRANSITION T" +
 	 				" ON TT.FROM_ = T.NODEID AND TT.NAME_ = T.TRANSITIONNAME" +
 	 				", JBPM_NODE A," +
 	 				"JBPM_NODE AA ";
 		}
 		if("MsSql".equals(DBTypeUtils.getDbType())) {
 	 		strTableName = " JBPM_TRANSITION TT LEFT OUTER JOIN WF_TRANSITION T" +
 	 				" ON TT.FROM_ = T.NODEID AND TT.NAME_ = T.TRANSITIONNAME" +
 	 				", JBPM_NODE A," +
 	 				"JBPM_NODE AA ";
  		}
 		if("Db2".equals(DBTypeUtils.getDbType())) {
 	 		strTableName = " JBPM_TRANSITION TT LEFT OUTER JOIN WF_TRANSITION T" +
 	 				" ON trim(char(TT.FROM_)) = T.NODEID AND TT.NAME_ = T.TRANSITIONNAME" +
 	 				", JBPM_NODE A," +
 	 				"JBPM_NODE AA ";
 		}
 		if("MySql".equals(DBTypeUtils.getDbType())) {
 	 		strTableName = " JBPM_TRANSITION TT LEFT OUTER JOIN WF_TRANSITION T" +
 	 				" ON TT.FROM_ = T.NODEID AND TT.NAME_ = T.TRANSITIONNAME" +
 	 				", JBPM_NODE A," +
 	 				"JBPM_NODE AA ";
 		}
 		// The view receives the fragment as the tableName attribute.
 		request.setAttribute("tableName", strTableName);
 		
 		return new ModelAndView("platform/workflow/manager/extNodeDefinition/extNodeDefManager");
 					
 	}
	
	public ModelAndView editTransition(HttpServletRequest request,HttpServletResponse response){
 		String nodeId = request.getParameter("nodeId");
 		
 		String transitionName = request.getParameter("transitionName");
 		String nextNodeName = request.getParameter("nextNodeName");
 		String processId = request.getParameter("processId"); 	
 		String extProcessId = request.getParameter("extProcessId");
 		String extendTransitionId = request.getParameter("extendTransitionId");
 		String boId = request.getParameter("boId");
 		transitionName = StringUtils.urlEncode(transitionName);
 		nextNodeName = StringUtils.urlEncode(nextNodeName);
 		
 		ExtendTransition extendTransition = new ExtendTransition();
  		// A given transition id loads the stored transition unchanged. Otherwise a new one is
  		// filled from the encoded names and ids, and processId must then be numeric.
  		if(!StringUtils.isNullBlank(extendTransitionId)){
 			//获得指定节点路径
 			extendTransition = extendTransitionService.get(extendTransitionId);
 		}else{
 			extendTransition.setNextNodeName(nextNodeName);
 			extendTransition.setNodeId(nodeId);
 			extendTransition.setExtProcessId(extProcessId);
 			extendTransition.setTransitionName(transitionName);
 			extendTransition.setProcessId(Long.valueOf(processId));
 		}
  		
  		request.setAttribute("main", extendTransition);
  		// The stored JSON condition is quoted so that the page can embed it as a string literal.
  		request.setAttribute("jsonConditionStr", JSONUtils.quote(extendTransition.getJsonCondition()));
  		
 		//拼接BO下的Property列表
 		BusinessObject businessObject = SysCachePoolUtils.getBusinessObjectById(boId);
 		// The BO is resolved from the system cache by boId. Its properties are written as nested
 		// array text, so properties a/A and b/B give "[['a','A'],['b','B']]" after the trailing
 		// comma is removed.
 		Set<Property> properties = businessObject.getProperties();
 		Iterator<Property> itProperty = properties.iterator();
 		StringBuffer cls = new StringBuffer();
 		cls.append("[");
 		while (itProperty.hasNext()) {
 			Property property = itProperty.next();
 			cls.append("['" + property.getPropertyName() + "','" + property.getFieldText() + "'],");
 		}
 		// 去掉末尾多余的逗号；没有属性时保留"["
 		request.setAttribute("boproperties", (properties.isEmpty() ? cls.toString() : cls.substring(0, cls.length() - 1)) + "]");
 		// The page named here renders the transition form from the main, jsonConditionStr and
 		// boproperties attributes.
 		return new ModelAndView("platform/workflow/manager/extNodeDefinition/extTransitionCreate");
 					
 	}

}
