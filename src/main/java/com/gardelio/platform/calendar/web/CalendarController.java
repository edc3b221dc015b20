/*
 * Routes calendar activity actions to the controller of the business object that an activity is
 * linked to, and renders the calendar page for a Flex client. The two dispatch methods resolve the
 * business object by name and take its _create or _view method. They then fetch the bean named
 * after boName plus Controller from the web application context and invoke that method with the
 * same request and response, returning whatever view it produces.
 */
package com.gardelio.platform.calendar.web;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Method;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.codeGenerator.util.BeanNameUtil;
import com.gardelio.platform.dpframework.core.annotation.BDPController;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.language.LanguageService;
import com.gardelio.platform.dpframework.util.AssertUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.support.RequestContextUtils;

@BDPController(parent="baseMultiActionController")
public class CalendarController extends BaseMultiActionController
{

    public ModelAndView _businessActivityCreate(HttpServletRequest request, HttpServletResponse response)
    {
    	String calActivityId = request.getParameter("calActivityId");
    	String boName = request.getParameter("boName");
    	// Both parameters are required, and the assertion fails on a null or blank value before
    	// any lookup is made.
    	AssertUtil.notNullBlank(calActivityId, "calActivityId");
    	AssertUtil.notNullBlank(boName, "boName");
    	BusinessObject bo= BusinessObjectService.getBusinessObject(boName);
        Method method = bo.getMethodByName("_create");
		// For example, a boName of Order gives the bean name that BeanNameUtil derives from
		// OrderController.
		String controllerName = BeanNameUtil.getBeanInstanceName(boName+"Controller");
        BaseMultiActionController controller = (BaseMultiActionController) RequestContextUtils.getWebApplicationContext(request).getBean(controllerName);
        // The target method receives the same request, so it reads calActivityId itself; here the
        // value is only checked.
        ModelAndView mv = (ModelAndView)method.invoke(controller,request, response);
		return mv;
    }


    public ModelAndView _businessActivityView(HttpServletRequest request, HttpServletResponse response)
    {
    	String businessId = request.getParameter("businessId");
    	String boName = request.getParameter("boName");
    	// businessId is only checked here; the target _view method reads it from the same request.
    	AssertUtil.notNullBlank(businessId, "businessId");
    	AssertUtil.notNullBlank(boName, "boName");
    	BusinessObject bo= BusinessObjectService.getBusinessObject(boName);
        Method method = bo.getMethodByName("_view");
		String controllerName = BeanNameUtil.getBeanInstanceName(boName+"Controller");
        BaseMultiActionController controller = (BaseMultiActionController) RequestContextUtils.getWebApplicationContext(request).getBean(controllerName);
        ModelAndView mv = (ModelAndView)method.invoke(controller,request, response);
		return mv;
    }

	public ModelAndView _view(HttpServletRequest request, HttpServletResponse response) {

        // Builds the Flex client's startup parameters: the AMF message broker endpoint under the
        // context path, the current language ISO code, the context path and a web-app flag.
        JSONObject jsonObj = new JSONObject();
        // 添加Flex客户端的http服务路径，用于连接后台
        jsonObj.element("endpoint",request.getContextPath() + "/messagebroker/amf");
        jsonObj.element("language",LanguageService.getCurrentLangIso());
        // 添加当前系统的根域名路径
        jsonObj.element("contextPath",request.getContextPath());
        jsonObj.element("isWebApp", true);

        // The parameters are stored as a JSON string in the flexPara request attribute for the
        // calendar/calendar view to embed.
        request.setAttribute("flexPara",jsonObj.toString());
		return new ModelAndView("calendar/calendar");
	
	}
}
