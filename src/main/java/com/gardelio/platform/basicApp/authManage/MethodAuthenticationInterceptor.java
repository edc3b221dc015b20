/*
 * Spring MVC interceptor that runs for every handler except UserLoginController. A request with no
 * user context is forwarded to /login.jsp after its URL is saved in the session. When a user
 * context exists and the path is not excluded by config/authenticationInterceptor.properties, it
 * asks AuthenticationService whether the URL with its query string is permitted and throws
 * AuthenticationException when it is not.
 */
package com.gardelio.platform.basicApp.authManage;

import com.gardelio.platform.basicApp.authManage.service.AuthenticationService;
import com.gardelio.platform.basicApp.authManage.web.UserLoginController;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * 
 * 功能说明：基于Method方法的权限控制拦截器
 * 
 */
public class MethodAuthenticationInterceptor extends
		HandlerInterceptorAdapter {

	public boolean preHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler) throws Exception {

		if (!handler.getClass().equals(UserLoginController.class)) {
			UserContextHolder userContextHolder = UserContextHolder
					.getLocalUserContext();

			String queryUrl = StringUtils.isNullBlank(request.getQueryString()) ? "": ("?" + request.getQueryString());
			String requestUrl = request.getRequestURI().toString() + queryUrl;
			
			// The isOuterUrl parameter is copied to the session whenever it is present, before the
			// login check runs.
			String isOuterUrl = request.getParameter("isOuterUrl");
			if(isOuterUrl!=null){
				request.getSession().setAttribute("_is_outer_url", isOuterUrl);
			}

			if (userContextHolder == null||userContextHolder.getUserContext() == null) {
				// The requested URL with its query string is kept under _re_login_url; returning
				// false stops the handler after the forward.
				request.getSession().setAttribute("_re_login_url",requestUrl);
				request.getRequestDispatcher("/login.jsp").forward(request, response);
				return false;
			} else {
				userContextHolder.getUserContext();

				// The exclusion check uses the path alone, while the permission lookup receives
				// the path with its query string.
				if (isNeedIntercepted(request.getRequestURI())) {
					boolean isUrlPermission = AuthenticationService
							.isMethodPermission(requestUrl);
					System.out.println("您请求的URL地址为:"+requestUrl);
					if (!isUrlPermission) {
						throw new AuthenticationException("DP",
								"PBA0024W");
					}
				}
			}
		}
		return true;
	}

	/**
	 * 判断该URL是否要被要被拦截(即需要进行权限判断)
	 * 
	 * @param url
	 * @return
	 */
	private boolean isNeedIntercepted(String url) {
		Properties props;
		try {
			// The file is reloaded on every call; each key is a URL fragment, and a key of * or
			// any key found inside the path turns the check off, so the key "/public" excludes
			// "/app/public/list".
			props = PropertiesLoaderUtils
					.loadAllProperties("config/authenticationInterceptor.properties");
			Enumeration enumer = props.keys();
			String ignoreUrl = "";
			while (enumer.hasMoreElements()) {
				ignoreUrl = (String) enumer.nextElement();
				if("*".equals(ignoreUrl)){
					return false;
				}
				if (url.indexOf(ignoreUrl) > -1) {
					return false;
				}
			}
		} catch (IOException e) {
			// A read error surfaces as AuthenticationException with key PBA0023W; if no keys load,
			// every path goes on to the permission check.
			throw new AuthenticationException("DP", "PBA0023W");
		}

		return true;
	}
}
