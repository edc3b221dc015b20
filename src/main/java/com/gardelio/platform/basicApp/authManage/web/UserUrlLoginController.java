/*
 * Passes URL login parameters on to a page: login copies userName, passWord, client and lang from
 * the request into attributes of the same names and renders the userUrlLogin view, leaving the
 * sign-in to that page.
 */
package com.gardelio.platform.basicApp.authManage.web;

import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * URL登录处理类
 */
public class UserUrlLoginController extends BaseMultiActionController
{

    /**
     * URL登录，将登录参数转交给登录页面
     * @param request
     * @param response
     * @return 登录页面视图
     * @throws IOException
     */
    public ModelAndView login(HttpServletRequest request, HttpServletResponse response)
	throws IOException
    {
	// Missing parameters become null attributes; no value is checked or trimmed here.
	String strUserName = request.getParameter("userName");
	String strPassword = request.getParameter("passWord");
	String strClient = request.getParameter("client");
	String strLang = request.getParameter("lang");
	request.setAttribute("userName", strUserName);
	request.setAttribute("passWord", strPassword);
	request.setAttribute("client", strClient);
	request.setAttribute("lang", strLang);
	return new ModelAndView("/platform/basicApp/authManage/userUrlLogin");    
    }
}
