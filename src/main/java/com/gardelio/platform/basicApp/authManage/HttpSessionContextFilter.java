/*
 * Servlet filter that, once per request, takes the UserContext from the HTTP session, stores the
 * application's base URL in it and binds it to the current thread through UserContextHolder before
 * passing the request on. MethodAuthenticationInterceptor and AuthenticationRuleEncode read the
 * context from that holder.
 */
package com.gardelio.platform.basicApp.authManage;

import com.gardelio.platform.basicApp.Constants;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 功能说明：利用过滤器，将用户登录平台后的用户上下文信息与当前HTTP转绑,使每个HTTP线程中都能获取用户上下文
 * 
 */
public class HttpSessionContextFilter implements Filter {

	private Log log = LogFactory.getLog(getClass());

	/**
	 * Request attribute that marks the filter as already run, so a second pass of the same request
	 * through it skips the work and only continues the chain.
	 */
	private static final String FILTER_APPLIED = "__session_context_filter_applied";

	@Override
	public void destroy() {
	}

	/**
	 * 
	 * 功能说明：将用户登录平台后的用户上下文信息与当前HTTP转绑,使每个HTTP线程中都能获取用户上下文
	 * 
	 */
	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {

		if (request != null
				&& request.getAttribute(FILTER_APPLIED) != null) {
			chain.doFilter(request, response);
		} else {
			
			request.setAttribute(FILTER_APPLIED, Boolean.TRUE);
			HttpServletRequest httpServletRequest = ((HttpServletRequest) request);

			// getSession(true) creates a session if none exists; when no user has logged in the
			// attribute is null and no path is stored.
			UserContext userContext = (UserContext) httpServletRequest
					.getSession(true).getAttribute(
							Constants.USER_CONTEXT_NAME);
			if (userContext != null) {
				
				String path=httpServletRequest.getScheme() + "://" + httpServletRequest.getServerName()
												+ (((httpServletRequest.getServerPort() == 80 && "http".equalsIgnoreCase(httpServletRequest.getScheme()))
														|| (httpServletRequest.getServerPort() == 443 && "https".equalsIgnoreCase(httpServletRequest.getScheme()))) ? ""
														: (":" + httpServletRequest
																.getServerPort()))
												+ httpServletRequest.getContextPath();
				
				userContext.setUserDefineParameter("WebAppPath",path);
				
			}
			// This runs whether or not a user has logged in, so a null context is bound as well.
			UserContextHolder.setCurrentContext(userContext);

			chain.doFilter(request, response);
		}
	}

	@Override
	public void init(FilterConfig chain) throws ServletException {
	}

}
