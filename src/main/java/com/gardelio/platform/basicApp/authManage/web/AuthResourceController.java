/*
 * Web handlers that let a page browse, edit and delete auth resource tree nodes. Requests carry a
 * node id or bound form fields, and each handler passes them to AuthResourceService. The result
 * goes back as a view name, as raw JSON text, or through the inherited success helpers.
 */
package com.gardelio.platform.basicApp.authManage.web;

import com.gardelio.platform.basicApp.authManage.domain.AuthResource;
import com.gardelio.platform.basicApp.authManage.service.AuthResourceService;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.util.ExBeanUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

public class AuthResourceController extends BaseMultiActionController {
	private Log log = LogFactory.getFactory().getLog(getClass());
	@Autowired
	private AuthResourceService authResourceService;
	
	public void setAuthResourceService(AuthResourceService authResourceService) {
		this.authResourceService = authResourceService;
	}

	public ModelAndView _manage(HttpServletRequest request,HttpServletResponse response)throws IllegalAccessException, InvocationTargetException {
		return new ModelAndView("platform/basicApp/authManage/authResourceManage");
	}
	
	/**
	 * Serializes the node found for nodeId with json-lib and prints it as the body. The encoding
	 * is set before getWriter is called, which the servlet API needs for the writer to use UTF-8.
	 */
	public void getAuthResourceTreeNode(HttpServletRequest request,HttpServletResponse response) throws IOException{
		String strNodeId = request.getParameter("nodeId");
		AuthResource authResource = authResourceService.getAuthResource(strNodeId);
		JSONObject jo = JSONObject.fromObject(authResource);
		String jsontext = jo.toString();
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");
		response.getWriter().print(jsontext);
	}
	
	public void _saveOrUpdate(HttpServletRequest request,HttpServletResponse response){
		AuthResource authResource = (AuthResource) ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), AuthResource.class,true);
		log.debug("authresourceId:"+authResource.getAuthResourceId());
		log.debug("authresourceDesc:"+authResource.getAuthResourceDesc());
		String authResourceType = request.getParameter("type");
		String methodType = request.getParameter("mType");
		// Bound values win: the separate type and mType parameters are used only when the bound
		// field is null or blank. For example, a form with authResourceType empty and type=menu
		// ends up with type menu.
		if(StringUtils.isNullBlank(authResource.getAuthResourceType())){
			authResource.setAuthResourceType(authResourceType);
		}
		if(StringUtils.isNullBlank(authResource.getMethodType())){
			authResource.setMethodType(methodType);
		}
		// The service's JSON result is sent back unchanged as the response text.
		JSONObject jo = authResourceService.createOrUpdateAuthResource(authResource);
		operateSuccessfullyWithString(response, jo.toString());
	}
	
	public void _deleteAuthResourceNodeByParent(HttpServletRequest request,HttpServletResponse response){
		String nodeId=request.getParameter("nodeId");
		log.debug("删除节点ID,"+"nodeId:"+nodeId);
		authResourceService.deleteAuthResourceNode(nodeId);
		operateSuccessfully(response);
	}
	
	/**
	 * Makes the same service call as _deleteAuthResourceNodeByParent, so both handlers delete the
	 * node given by nodeId in the same way.
	 */
	public void _deleteAuthResourceNode(HttpServletRequest request,HttpServletResponse response){
		String nodeId=request.getParameter("nodeId");
		log.debug("删除节点ID,"+"nodeId:"+nodeId);
		authResourceService.deleteAuthResourceNode(nodeId);
		operateSuccessfully(response);
	}

}
