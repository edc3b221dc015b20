/*
 * Handles sign-in and the requests made right after it. login forwards the posted user name,
 * password, client and language to UserService.checkUser and writes the returned JSON back as the
 * response body. trustLogin takes a user name from the sys.authorization.token cookie, checks it
 * with a fixed client and language, and on success either redirects to a URL saved in the session
 * or renders the main view with the user's start menu and start transaction code. logout clears
 * the context and session keys, forwards to the login page and records the logout in the session
 * log. The menu methods return JSON trees for the current user, and executeSqlScript runs a named
 * script through ExecuteSqlScriptDao.
 */
package com.gardelio.platform.basicApp.authManage.web;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.basicApp.authManage.service.BusinessLogService;
import com.gardelio.platform.basicApp.authManage.service.MenuService;
import com.gardelio.platform.basicApp.authManage.service.UserService;
import com.gardelio.platform.basicApp.index.domain.PersonalInf;
import com.gardelio.platform.basicApp.index.service.PersonalInfService;
import com.gardelio.platform.basicApp.sysConsole.userOnline.domain.SessionLog;
import com.gardelio.platform.basicApp.sysConsole.userOnline.service.SessionLogService;
import com.gardelio.platform.basicApp.sysConsole.userOnline.web.OnlineUserSessionListener;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.dataTransfers.dao.ExecuteSqlScriptDao;
import com.gardelio.platform.dpframework.util.DateUtils;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

public class UserLoginController extends BaseMultiActionController
{

	private Log log = LogFactory.getLog(this.getClass());

	/**
	 * Each dependency below is field-injected and also has a setter, so either wiring style fills
	 * it.
	 */
	@Autowired
	private UserService userService;

	@Autowired
	private PersonalInfService personalInfService;

	@Autowired
	private BusinessLogService businessLogService;

	@Autowired
	private SessionLogService sessionLogService;

	@Autowired
	private MenuService menuService;

	@Autowired
	private ExecuteSqlScriptDao executeSqlScriptDao;

	public void setUserService(UserService userService)
	{
		this.userService = userService;
	}

	public void setPersonalInfService(PersonalInfService personalInfService)
	{
		this.personalInfService = personalInfService;
	}

	public void setBusinessLogService(BusinessLogService businessLogService)
	{
		this.businessLogService = businessLogService;
	}

	public void setSessionLogService(SessionLogService sessionLogService)
	{
		this.sessionLogService = sessionLogService;
	}

	public MenuService getMenuService()
	{
		return menuService;
	}

	public void setMenuService(MenuService menuService)
	{
		this.menuService = menuService;
	}

	public ExecuteSqlScriptDao getExecuteSqlScriptDao()
	{
		return executeSqlScriptDao;
	}

	public void setExecuteSqlScriptDao(ExecuteSqlScriptDao executeSqlScriptDao)
	{
		this.executeSqlScriptDao = executeSqlScriptDao;
	}

	public void login(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		String strUserName = request.getParameter("userName");
		String strPassword = request.getParameter("passWord");
		String strClient = request.getParameter("client");
		String languageIso = request.getParameter("languageIso");
		// getSession() creates a session when none exists, so the logged id is the one this
		// request carries into checkUser.
		String sessionId = request.getSession().getId();
		if (log.isDebugEnabled())
		{
			log.debug("session id:" + sessionId);
		}
		log.debug("Client : " + strClient + " ; languageIso : " + languageIso);

		JSONObject jo = new JSONObject();
		String jsontext = "";
		// The empty JSONObject above is replaced by the checkUser result, and that object is
		// printed as-is whether sign-in succeeded or not.
		jo = userService.checkUser(request, strUserName, strPassword, strClient, languageIso);
		jsontext = jo.toString();
		// Encoding is set before getWriter because the servlet API ignores setCharacterEncoding
		// once the writer has been obtained.
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");
		response.getWriter().print(jsontext);
	}

	public ModelAndView trustLogin(HttpServletRequest request, HttpServletResponse response)
			throws IOException
	{
		Cookie cookies[] = request.getCookies();
		String cookieName;

		String strUserName = null;

		if (cookies != null)
		{
			// The loop does not stop at a match, so if the token cookie appears more than once the
			// last one wins.
			for (int i = 0; i < cookies.length; i++)
			{
				cookieName = cookies[i].getName();
				if (cookieName.equals("sys.authorization.token"))
				{
					strUserName = cookies[i].getValue();
				}
			}
		}

		if (strUserName == null)
		{
			// Returning null tells Spring the response has been handled, so without the cookie the
			// client gets an empty response and no view.
			return null;
		}
		// Client and language are fixed values here instead of request parameters.
		String strClient = "800";
		String languageIso = "ZH";
		String sessionId = request.getSession().getId();
		if (log.isDebugEnabled())
		{
			log.debug("session id:" + sessionId);
		}
		log.debug("Client : " + strClient + " ; languageIso : " + languageIso);

		JSONObject jo = new JSONObject();
		String jsontext = "";
		// Uses the four-argument checkUser; only the success flag of its result is read below.
		jo = userService.checkUser(request, strUserName, strClient, languageIso);

		if (jo.getBoolean("success"))
		// 表明登录成功；
		{
			// 取上次访问的URL
			Object returnUrl = request.getSession().getAttribute("_re_login_url");

			// The saved URL is removed before any decision, so it is used at most once even when
			// the main view is rendered instead.
			request.getSession().removeAttribute("_re_login_url");
			// 清除
			log.debug("上次访问的URL地址:" + returnUrl);
			String isOuterUrl = (String) request.getSession()
					.getAttribute("_is_outer_url");
			// Three outcomes: a saved URL with no outer flag redirects there; with the outer flag
			// set, the URL (possibly null) is handed to the main view as returnUrl; with neither,
			// returnUrl is an empty string. For example, "/x" saved and no flag gives a redirect
			// to "/x".
			if (returnUrl != null && isOuterUrl == null)
			{
				return new ModelAndView(new RedirectView((String) returnUrl));
			}
			if (isOuterUrl != null)
			{
				request.setAttribute("returnUrl", (String) returnUrl);
			} else
			{
				request.setAttribute("returnUrl", "");
			}

			// 个人设置数据
			String userId = UserContextHolder.getLocalUserContext().getUserContext()
					.getUser().getUserId();

			PersonalInf personalInf = personalInfService.getPersonalInf(userId);

			// Blank settings become empty strings and others are trimmed, so the main view never
			// gets null here; for example "  M01 " becomes "M01".
			String startMenu = StringUtils.isBlank(personalInf.getStartMenu()) ? "" : personalInf
					.getStartMenu().trim();
			String startTcode = StringUtils.isBlank(personalInf.getStartTcode()) ? ""
					: personalInf.getStartTcode().trim();
			request.setAttribute("startMenu", startMenu);
			request.setAttribute("startTcode", startTcode);

			return new ModelAndView("main");
		} else
			return null;// 登录失败
	}

	public void logout(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException
	{
		// Clears the thread's context and the session keys holding the user context and saved
		// return URL before forwarding.
		UserContextHolder.setCurrentContext(null);
		request.getSession().removeAttribute("fisc_user_context");
		request.getSession().removeAttribute("_re_login_url");

		// 转至登录页面
		String timeNow = DateUtils.getCurrDateStr(DateUtils.STORE_FORMAT);
		// The current time is appended as the t parameter, so successive logouts produce different
		// login URLs; forward returns control here, so the session-log steps below still run
		// afterward.
		request.getRequestDispatcher("/login.jsp?t=" + timeNow).forward(request, response);
		// 设置注销标示
		request.getSession().setAttribute("userlogout", request.getSession().getId());
		
		// 当注销时候 处理用户注销时间
		SessionLog sessionLog = new SessionLog();
		// Only logout time, logout type "1" and session id are filled in before the update.
		sessionLog.setLogouttime(DateUtils.getCurrTimeStr(DateUtils.STORE_FORMAT));
		sessionLog.setLogoutype("1");
		sessionLog.setSessionid(request.getSession().getId());
		
		// The session id was already copied into sessionLog, so the update below does not read it
		// from the session.
		OnlineUserSessionListener.invalidateSessionIfNecessary(request.getSession().getId());
		
		// 更新登出日期和注销类型
		sessionLogService.updateLogoutInfoAndUnLockBoData( sessionLog );
	}

	public void getSystemPersonalMenu(HttpServletRequest request, HttpServletResponse response)
			throws IOException
	{
		// The node id and menu id go to MenuService with the current user, and the returned string
		// is written unchanged.
		String strNodeId = request.getParameter("id");
		String strMenuId = request.getParameter("menuId");
		User user = UserContextHolder.getLocalUserContext().getUserContext().getUser();

		String jsontext = menuService.getSystemPersonalMenu(strNodeId, strMenuId, user);
		log.debug("取得个人菜单树，菜单树JSON字符串:" + jsontext);
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");
		response.getWriter().print(jsontext);
	}

	public void getSystemStandardMenu(HttpServletRequest request, HttpServletResponse response)
			throws IOException
	{
		// Same flow as getSystemPersonalMenu but calls getSystemStandardMenu; only this one logs
		// the node id.
		String strNodeId = request.getParameter("id");
		String strMenuId = request.getParameter("menuId");
		log.debug("ID:" + strNodeId);
		User user = UserContextHolder.getLocalUserContext().getUserContext().getUser();

		String jsontext = menuService.getSystemStandardMenu(strNodeId, strMenuId, user);
		log.debug("取得标准菜单树，菜单树JSON字符串:" + jsontext);
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");
		response.getWriter().print(jsontext);
	}

	public void executeSqlScript(HttpServletRequest request, HttpServletResponse response)
			throws IOException
	{
		String sqlScriptFileName = request.getParameter("fileName");
		log.debug("开始执行SQL脚本文件:");
		// The file name from the request is passed to the DAO unchanged; the success message is
		// sent only if the call returns without throwing.
		this.executeSqlScriptDao.executeSqlScript(sqlScriptFileName);
		log.debug("SQL脚本文件执行成功！");
		this.operateSuccessfully(response, "执行成功！");
	}
}
