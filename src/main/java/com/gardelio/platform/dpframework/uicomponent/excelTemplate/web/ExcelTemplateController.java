/*
 * Spring multi-action controller for Excel templates: each handler reads request parameters, calls
 * ExcelTemplateService, and then either forwards to a JSP under
 * platform/basicApp/sysConsole/excelTemplate with request attributes set, or writes a result
 * directly to the response. Saving binds the template and its attachment set from the parameter
 * map, persists them, then replies with JSON of the stored ids, user ids and display names. The
 * print flow uses two handlers: _queryPrint finds the template for a business object and method
 * and reports how many files it has, and _print has the service write the generated Excel file
 * into the response. The only state is the two injected services.
 */
package com.gardelio.platform.dpframework.uicomponent.excelTemplate.web;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.uicomponent.attachement.domain.Attachement;
import com.gardelio.platform.dpframework.uicomponent.attachement.service.AttachementService;
import com.gardelio.platform.dpframework.uicomponent.excelTemplate.domain.ExcelTemplate;
import com.gardelio.platform.dpframework.uicomponent.excelTemplate.service.ExcelTemplateService;
import com.gardelio.platform.dpframework.util.ExBeanUtils;
import com.gardelio.platform.dpframework.util.JsonUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

public  class ExcelTemplateController extends  BaseMultiActionController { 
	
	/**
	 * Injected by Spring; the setter below also allows wiring by hand, for example in tests.
	 */
	@Autowired
	private ExcelTemplateService excelTemplateService;
	
	@Autowired
	private AttachementService attachementService;
	
	public void setExcelTemplateService(ExcelTemplateService excelTemplateService){  
		this.excelTemplateService=excelTemplateService;  
  	}
	
	public void setAttachementService(AttachementService attachementService){
		this.attachementService=attachementService;
	}
	
	public void _delete(HttpServletRequest request, HttpServletResponse response){ 
		String tempId = request.getParameter("tempId");
		// The id is passed on exactly as received, with no check for absence, before success is
		// reported.
		excelTemplateService._delete(tempId);
		operateSuccessfully(response);		
   	}
	public ModelAndView _create(HttpServletRequest request, HttpServletResponse response){ 
		ExcelTemplate  excelTemplate = new ExcelTemplate();
		UserContextHolder.getLocalUserContext().getUserContext();
		request.setAttribute("excelTemplate", excelTemplate);
		return new	ModelAndView("platform/basicApp/sysConsole/excelTemplate/excelTemplateAdd");
	}
	public void _query(HttpServletRequest request, HttpServletResponse response){
    }
	public ModelAndView _manage(HttpServletRequest request, HttpServletResponse response){ 
		
    	return new ModelAndView ("platform/basicApp/sysConsole/excelTemplate/excelTemplateManage");
   	}
	public void _deletes(HttpServletRequest request, HttpServletResponse response){ 
		// All ids arrive in one request parameter string, and the service splits it.
		String excelTemplateIds=request.getParameter("excelTemplateIds");
    	excelTemplateService._deletes(excelTemplateIds);
    	operateSuccessfully(response);
   	}
	
	public ModelAndView _edit(HttpServletRequest request, HttpServletResponse response){ 
	
		String id = request.getParameter("tempId");
		// The loaded template is exposed to the edit page under the attribute name
		// "excelTemplate".
		ExcelTemplate excelTemplate = this.excelTemplateService._get(id);
		request.setAttribute("excelTemplate", excelTemplate);
		return new ModelAndView("platform/basicApp/sysConsole/excelTemplate/excelTemplateEdit");
	 }
	
	public ModelAndView _view(HttpServletRequest request, HttpServletResponse response){ 
	
		String taskId = request.getParameter("taskId");
		String id = request.getParameter("tempId");
		// tempId takes precedence, and businessId is read only when the tempId parameter is
		// missing altogether; an empty tempId is kept as it is.
		if(id==null){
			id = request.getParameter("businessId");
		}
		ExcelTemplate excelTemplate = this.excelTemplateService._get(id);
		// businessId is set to the resolved id, whichever parameter supplied it, so the view page
		// always receives one id.
		request.setAttribute("businessId", id);
		request.setAttribute("excelTemplate", excelTemplate);
		request.setAttribute("taskId",taskId);
		return new ModelAndView("platform/basicApp/sysConsole/excelTemplate/excelTemplateView");
	}
	public void _saveOrUpdate(HttpServletRequest request, HttpServletResponse response){ 
		JSONObject jo=new JSONObject();
		ExcelTemplate excelTemplate=(ExcelTemplate)ExBeanUtils.bindBusinessObjectData(request.getParameterMap(),ExcelTemplate.class,true);
		// The attachment rows come from the same parameter map as the template and are saved in
		// the same service call.
		Set<Attachement> attachements  =ExBeanUtils.bindModifySubBoData(request.getParameterMap(),null,Attachement.class,null);
		excelTemplateService._saveOrUpdate(excelTemplate,attachements);
		// These values are read after the save, so the JSON reflects the object as the service
		// left it.
		String creator=excelTemplate.getCreator();
		// The user id is turned into display text through the "YUSER" dictionary in the system
		// cache.
		String creator_text=SysCachePoolUtils.getDictDataValue("YUSER", creator);
		String lastmodifyer=excelTemplate.getLastModifyor();
		String lastmodifyer_text=SysCachePoolUtils.getDictDataValue("YUSER",lastmodifyer);
		jo.put("tempId",excelTemplate.getTempId());
		jo.put("creator_text",creator_text );
		jo.put("creator",creator);
		jo.put("createtime",excelTemplate.getCreateTime());
		jo.put("lastmodifyer_text",lastmodifyer_text);
		jo.put("lastmodifyer",lastmodifyer);
		jo.put("lastmodifytime",excelTemplate.getLastModifytime());
		operateSuccessfullyWithString(response,jo.toString());
  	}
	
	/**
	 * 模板选择查询
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView _tempSelect(HttpServletRequest request, HttpServletResponse response){
		String boName = request.getParameter("boName");
		String methodName = request.getParameter("methodName");
		// Looks up the template registered for this business object name and method name.
		ExcelTemplate excelTemplate = excelTemplateService._getExcelTemplateId(boName, methodName);
		request.setAttribute("excelTemplate", excelTemplate);
		return new ModelAndView("platform/basicApp/sysConsole/excelTemplate/tempSelect");
	}
	/**
	 * 查询模板文件
	 * @param request
	 * @param response
	 */
	public void _queryTemp(HttpServletRequest request, HttpServletResponse response){
		response.setContentType("text/html;charset=UTF-8");
	       try {
           String str = "{\"totalSize\":2,\"data\":[{\"tempId\":\"tempId1\",\"tempDesc\":\"tempDesc1\"}," +
           		"{\"tempId\":\"tempId2\",\"tempDesc\":\"tempDesc2\"}]}";
            PrintWriter out= response.getWriter();   
            out.print(str);   
			System.out.println("_queryTemp:");   
			} catch (IOException e) {
	             e.printStackTrace();
			}   
	}
	/**
	 * 创建EXCEL文件
	 * @param request
	 * @param response
	 */
	public void _print(HttpServletRequest request, HttpServletResponse response){
		String templateId = request.getParameter("templateId");
		String className = request.getParameter("className");
		String id = request.getParameter("businessId");
		String boName = request.getParameter("boName");
		// The service writes the Excel file straight into the response, so this handler adds no
		// output of its own.
		excelTemplateService._createExcelFile(templateId, className, id, boName, response);
	}
	/**
	 * 查询打印信息
	 * @param request
	 * @param response
	 */
	public void _queryPrint(HttpServletRequest request, HttpServletResponse response){
		String boName = request.getParameter("boName");
		String methodName = request.getParameter("methodName");
		ExcelTemplate excelTemplate = excelTemplateService._getExcelTemplateId(boName, methodName);
		// TreeMap sorts keys, so "templateId" is serialized before "templateNum".
		Map map = new TreeMap();
		List list = excelTemplateService._queryTemplateFile(excelTemplate);
		// When the service returns null, the count stays 0 and no templateId is sent.
		int templateNum = 0;
		if(list!=null)
			templateNum = list.size();
		String templateId = null;
		// A templateId is chosen only when exactly one file exists; for example, 3 files give
		// templateNum 3 and no templateId, which leaves the choice to the client.
		if(list!=null && list.size()==1){
			Object obj = list.get(0);
			templateId = ((Attachement)obj).getAttachementId();
		}
		if(StringUtils.isNotEmpty(templateId)){
			map.put("templateId", templateId);
		}
		map.put("templateNum", templateNum);
		try {
			JsonUtils.flushResponse(response, JsonUtils.generateGardelioJson(map));
		} catch (IOException e) {
			// The checked IOException is rethrown as an unchecked BusinessException, with its
			// message appended.
			throw new BusinessException("JSON输出异常："+e.getMessage());
		}
	}
}
