/*
 * Serves the UI editor for one business object. openEditor requires a non-blank boName that
 * resolves to an existing object, then stores the service's initial parameters as "flexPara" for
 * the uiEditor view. loadFormData and loadGridData return the service's form and grid strings for
 * boName unchanged. update passes the posted form and grid strings to the service together with
 * boName.
 */
package com.gardelio.platform.codeGenerator.web;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.codeGenerator.service.UIEditorService;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.util.AssertUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

/**
 * UI界面编辑器控制器
 *
 */
public class UIEditorController extends BaseMultiActionController{
	
	@Autowired
	private UIEditorService UIEditorService;

	public ModelAndView openEditor(HttpServletRequest request,HttpServletResponse response){
		String boName = request.getParameter("boName");
		AssertUtil.notNullBlank(boName, "业务对象名[boName]");
		BusinessObject bo = BusinessObjectService.getBusinessObject(boName);
		// A name with no business object is rejected, passing the code SYS0032W and the name.
		AssertUtil._notNull(bo, "SYS0032W", boName);
		request.setAttribute("flexPara", UIEditorService.getInitFlexPara(bo));
		return new ModelAndView("codeGenerator/uiEditor");
	}
	
	public void loadFormData(HttpServletRequest request,HttpServletResponse response){
		String boName = request.getParameter("boName");
		String customStr = UIEditorService.getFormData(boName);
		log.debug("getFormData:" + customStr);
		operateSuccessfullyWithString(response, customStr);
	}
	
	public void loadGridData(HttpServletRequest request,HttpServletResponse response){
		String boName = request.getParameter("boName");
		String customStr = UIEditorService.getGridData(boName);
		log.debug("getGridData:" + customStr);
		operateSuccessfullyWithString(response, customStr);
	}
	
	public void setUIEditorService(UIEditorService UIEditorService) {
		this.UIEditorService = UIEditorService;
	}
	
    public void update(HttpServletRequest request,HttpServletResponse response){
    	String formData = request.getParameter("formData");
    	String gridData = request.getParameter("gridData");
    	String boName = request.getParameter("boName");
    	// Both data strings go to the service exactly as posted, and success is reported once
    	// updata returns.
    	UIEditorService.updata(boName, formData , gridData);
    	operateSuccessfully(response);
    }
}
