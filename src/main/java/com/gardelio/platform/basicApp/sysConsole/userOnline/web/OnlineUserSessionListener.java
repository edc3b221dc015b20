/*
 * Servlet listener that keeps a static map from session id to live HttpSession, so other code can
 * invalidate a session by id, and closes the matching open log row when the container destroys a
 * session. Every map access and the timeout logging run under one static lock.
 */
package com.gardelio.platform.basicApp.sysConsole.userOnline.web;

import com.gardelio.platform.basicApp.sysConsole.userOnline.domain.SessionLog;
import com.gardelio.platform.basicApp.sysConsole.userOnline.service.SessionLogService;
import com.gardelio.platform.dpframework.util.DateUtils;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * ClassName：OnlineUserSessionListener	 <br>
 * Function：在线用户的会话监听 用于显示在线用户以及管理员管理在线用户
 */
public class OnlineUserSessionListener implements HttpSessionListener{

	/**
	 * Shared by all listener instances and the static invalidate method; it only knows sessions
	 * created while this class was loaded, so an unknown id is ignored.
	 */
	private static Map<String, HttpSession> sessionMap = new HashMap<String, HttpSession>(); 

	private static Object mutexLock = new Object();
	
	/**
	 * 当创建session时  该方法会被调用 创建的session对象是唯一的 所以这里面将session加入到Map中
	 */
	public void sessionCreated(HttpSessionEvent event) {
		HttpSession session = event.getSession(); 
		synchronized (mutexLock) {
			sessionMap.put(session.getId(), session);
		}
	}

	/**
	 * 当session销毁时  该方法会被调用。session只会销毁一次  所有在这里面直接将session从Map中移除
	 */
	public void sessionDestroyed(HttpSessionEvent event) {
		synchronized (mutexLock) {
			SessionLogService sessionLogService= (SessionLogService) EasyApplicationContextUtils.getBeanByType(SessionLogService.class);
			List<SessionLog> list=sessionLogService.findBySessionId(event.getSession().getId());
			if (list!=null&&list.size()>0) {
				// Only the newest row for this session id is checked; rows already closed by
				// deletion or self-removal keep their type and time.
				SessionLog sessionLog=list.get(0);
				//0为正常未注销状态  仅修改过这种状态
				if ("0".equals(sessionLog.getLogoutype())) {
					// 设置注销类型   4为超时
					sessionLog.setLogoutype("4");
					// The logout time is the session's last access, not the moment of destruction:
					// a session last used at 10:00 that expires at 10:30 records 10:00, formatted
					// as yyyyMMddHHmmss.
					sessionLog.setLogouttime(DateUtils.getDateFormat(event.getSession().getLastAccessedTime(),"yyyyMMddHHmmss"));
					sessionLogService.updateLogoutInfoAndUnLockBoData(sessionLog);
				}
			}
			sessionMap.remove(event.getSession().getId());
		}
	}

	public static void invalidateSessionIfNecessary(String sessionid) {
		synchronized (mutexLock) {
			HttpSession sess=sessionMap.get(sessionid); 
			if (sess!=null){
				// mutexLock is reentrant, so a sessionDestroyed callback made during invalidate on
				// this thread does not deadlock.
				sess.invalidate();
				sess.setMaxInactiveInterval(0);
			}
		}
	}
}
