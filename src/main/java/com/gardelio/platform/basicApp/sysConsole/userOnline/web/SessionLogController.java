/*
 * Multi-action controller for the session log, covering administrative deletion, the management
 * page and the case of one user logged in more than once. processExistUser reports whether the
 * current user has more than one open log row. showExistUserMsg renders a prompt with the user's
 * other open session ids, and removeUsersSession closes the ids the page sends back, accepting
 * only those from the user's own open rows. Closing sets type '3', stamps the time, releases locks
 * and invalidates the live session through OnlineUserSessionListener. toCurrentActionUserView
 * passes a database-specific filter for today's open sessions.
 */
package com.gardelio.platform.basicApp.sysConsole.userOnline.web;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.basicApp.sysConsole.userOnline.domain.SessionLog;
import com.gardelio.platform.basicApp.sysConsole.userOnline.service.SessionLogService;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.util.DBTypeUtils;
import com.gardelio.platform.dpframework.util.DateUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

/**
 * ClassName：SessionLogController	 <br>
 * Function：会话日志信息表
 */
public class SessionLogController extends BaseMultiActionController {
	
	@Autowired
	private SessionLogService sessionLogService;
	
	/**
	 * 设置SessionLogService
	 * @param sessionLogService
	 */
	public void setSessionLogService(SessionLogService sessionLogService) {
		this.sessionLogService = sessionLogService;
	}
	
	/**
	 * 删除会话日志信息表
	 * @param request
	 * @param response
	 */
	public void _delete(
			HttpServletRequest request,
			HttpServletResponse response) {
		String sessionlogid = request.getParameter("sessionlogid");
		
		this.sessionLogService._get(sessionlogid);
		
		// The raw parameter goes to the service, which rejects a blank value with SYS0008W before
		// anything is closed.
		this.sessionLogService._delete(sessionlogid);
		
		operateSuccessfully(response);
	}

	/**
	 * 跳转到会话日志列表页面
	 * @param request
	 * @param response
	 */
	public ModelAndView _manage(
			HttpServletRequest request,
			HttpServletResponse response) {
		return new ModelAndView("platform/basicApp/sysConsole/userOnline/sessionLogManage");
	}
	
	/**
	 * 删除会话日志信息表
	 * @param request
	 * @param response
	 */
	public void _deletes(HttpServletRequest request,
			HttpServletResponse response) {
		String sessionLogIds = request.getParameter("sessionLogIds");
		
		// The ids string is passed on unsplit; the service splits it and rejects a blank value
		// with SYS0029W.
		sessionLogService._deletes(sessionLogIds);
		
		operateSuccessfully(response);
	}

	/**
	 * 查询会话日志信息表
	 * @param request
	 * @param response
	 */
	public void _query(HttpServletRequest request, HttpServletResponse response) {
		
		
	}

    /**
     * 该用户是否已登陆
     * @param request
     * @param response
     * @throws IOException
     */
    public void processExistUser(HttpServletRequest request,
                                 HttpServletResponse response) throws IOException {
        UserContext userContext = UserContextHolder.getLocalUserContext().getUserContext();
        List list =
                this.sessionLogService.findByUserName(userContext.getUser().getUserName());
        JSONObject jo = new JSONObject();
        // When the current login's own open row is among the results, one row means no other
        // session; rows for sessions A (current) and B give size 2 and sameUserExist true.
        if (list.size() > 1) {
            jo.put("sameUserExist", true);
        } else {
            jo.put("sameUserExist", false);
        }
        response.getWriter().write(jo.toString());
    }


	/**
	 * 显示同一用户已经登入后  给出的选择提示
	 * @param request
	 * @param response
	 * @return
	 */
    public ModelAndView showExistUserMsg(HttpServletRequest request,
                                         HttpServletResponse response){
        UserContext uc = UserContextHolder.getLocalUserContext().getUserContext();
        // The prompt view gets the user name, the current session id, the other open session ids
        // and the user context's client value.
        request.setAttribute("userName", uc.getUser().getUserName());
        //获取session 当前session应该是下次登陆的session 所以提取出来发到前台
        request.setAttribute("sessionId",request.getSession().getId());
        // 同一用户的其他会话（保留当前会话），供提示页面移除
        String sessionIds = "";
        // Builds a comma-separated list of the user's other open session ids without the current
        // one: open rows for S1 (current), S2 and S3 give "S2,S3", and no other session gives an
        // empty string.
        for (Object o : this.sessionLogService.findByUserName(uc.getUser().getUserName())) {
            String id = ((SessionLog) o).getSessionid();
            if (!id.equals(request.getSession().getId())) sessionIds += (sessionIds.length() > 0 ? "," : "") + id;
        }
        request.setAttribute("sessionIds", sessionIds);
        request.setAttribute("client", uc.getClient());
        return new ModelAndView("platform/basicApp/sysConsole/userOnline/existUserMsg");
    }

	/**
	 * 根据提示  移除用户的session
	 * @param request
	 * @param response
	 * @throws IOException
	 */
    public void removeUsersSession(HttpServletRequest request,
                                   HttpServletResponse response) throws IOException {
        String sessionIds=request.getParameter("sessionIds");
        UserContext uc = UserContextHolder.getLocalUserContext().getUserContext();
        // Session ids from the user's own open rows serve as a whitelist, so posted ids of another
        // user's sessions or of already closed ones are skipped below.
        Set<String> ownIds = new HashSet<String>();
        for (Object o : this.sessionLogService.findByUserName(uc.getUser().getUserName())) {
            ownIds.add(((SessionLog) o).getSessionid());
        }
        if(sessionIds!= null && !"".equals(sessionIds)) {
            // Splits on plain commas, the format showExistUserMsg produces.
            String[] sessionId = sessionIds.split(",");
            for (int i = 0; i < sessionId.length; i++) {
                if (!ownIds.contains(sessionId[i])) {
                    continue;
                }
                // The live session is invalidated below whether or not a row is found here.
                List<SessionLog> list = sessionLogService.findBySessionId(sessionId
                        [i]);
                if (list != null && list.size() > 0) {
                    // 设置注销类型
                    SessionLog sessionLog = list.get(0);
                    sessionLog.setLogoutype("3");
                    sessionLog.setLogouttime(DateUtils.getCurrTimeStr
                            (1));
                    sessionLogService.updateLogoutInfoAndUnLockBoData(sessionLog);
                }
                // Invalidating after the row is already typed '3' stops the listener's timeout
                // handling from overwriting it with '4'.
                OnlineUserSessionListener.invalidateSessionIfNecessary
                        (sessionId[i]);
            }
        }
        // The reply reports success even when no ids were sent or all were filtered out.
        JSONObject jo = new JSONObject();
        // 调整退出向导页面后直接跳转到主框架页面
        jo.put("removeSuccessAndDirectToMain", true);
        response.getWriter().write(jo.toString());
    }

	/**
	 * 显示同一用户不同session提示 
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView toCurrentActionUserView(HttpServletRequest request,HttpServletResponse response){
		// 获取session 当前session应该是下次登陆的session 所以提取出来发到前台 
		request.setAttribute("sessionId",request.getSession().getId());
		// Each branch gives the same condition in its own SQL dialect: rows typed '0' whose first
		// eight login-time characters equal today's date as yyyyMMdd. Any other database type sets
		// no defaultCondition attribute.
		if ("Oracle".equals(DBTypeUtils.getDbType())) {
			request.setAttribute("defaultCondition", " LOGOUTYPE='0' and SUBSTR(LOGINTIME,1,8) = to_char(sysdate,'YYYYMMDD')");
		} else if ("MsSql".equals(DBTypeUtils.getDbType())) {
			request.setAttribute("defaultCondition", " LOGOUTYPE='0' and SUBSTR(LOGINTIME,1,8) = to_char(sysdate,'YYYYMMDD')");
		} else if ("Db2".equals(DBTypeUtils.getDbType())) {
			request.setAttribute("defaultCondition", " LOGOUTYPE='0' and SUBSTR(LOGINTIME,1,8) = replace(CHAR(CURRENT DATE),'-','')");
		} else if ("MySql".equals(DBTypeUtils.getDbType())) {
			request.setAttribute("defaultCondition", " LOGOUTYPE='0' and SUBSTR(LOGINTIME,1,8) = DATE_FORMAT(NOW(),'%Y%m%d')");
		}
        
		return new ModelAndView("platform/basicApp/sysConsole/userOnline/currentActionUserView");
	}
	

}
