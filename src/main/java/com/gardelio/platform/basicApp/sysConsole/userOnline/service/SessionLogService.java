/*
 * Session log service that uses the Hibernate DAO for reads and saves, the JDBC DAO for narrow
 * updates and bulk deletes, and the lock DAO. Closing a session is a soft delete: _delete stamps a
 * logout time and type '2', writes them, removes locks held under that session id, then
 * invalidates the live HttpSession through OnlineUserSessionListener. The id-based and batch
 * variants validate their input, raise BusinessException on empty input, and funnel into that
 * single-entity _delete. Only delete(SessionLog) removes rows physically.
 */
package com.gardelio.platform.basicApp.sysConsole.userOnline.service;

import com.gardelio.platform.basicApp.sysConsole.userOnline.dao.SessionLogHibernateDao;
import com.gardelio.platform.basicApp.sysConsole.userOnline.dao.SessionLogJDBCDao;
import com.gardelio.platform.basicApp.sysConsole.userOnline.domain.SessionLog;
import com.gardelio.platform.basicApp.sysConsole.userOnline.web.OnlineUserSessionListener;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.uicomponent.lock.dao.LockJDBCDao;
import com.gardelio.platform.dpframework.util.DateUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * ClassName：SessionLogService	 <br>
 * Function：会话日志信息表
 */
@Service
public class SessionLogService extends BaseService {

	private Log log = LogFactory.getFactory().getLog(getClass());

	/**
	 * Filled by field injection; the setters below allow wiring the same DAOs by hand.
	 */
	@Autowired
	private SessionLogHibernateDao sessionLogHibernateDao;
	
	@Autowired
	private SessionLogJDBCDao  sessionLogJDBCDao; 
	
	/**
	 * Lock对象
	 */
	@Autowired
	private LockJDBCDao lockJDBCDao;
		
	/**
	 * 设置SessionLogHibernateDao
	 * @param sessionLogHibernateDao
	 */
	public void setSessionLogHibernateDao(SessionLogHibernateDao sessionLogHibernateDao) {
		this.sessionLogHibernateDao = sessionLogHibernateDao;
	}
	
	/**
	 * 设置SessionLogJDBCDao
	 */
	public void setSessionLogJDBCDao(SessionLogJDBCDao sessionLogJDBCDao) {
		this.sessionLogJDBCDao=sessionLogJDBCDao;
	}
	
	/**
	 * 设置LockJDBCDao
	 * @param lockJDBCDao
	 */
	public void setLockJDBCDao(LockJDBCDao lockJDBCDao) {
		this.lockJDBCDao = lockJDBCDao;
	}
	
	
	/**
	 * 根据ID获取会话日志信息表
	 * @param sessionLogId
	 */
	public SessionLog _get(String sessionLogId) {
		// A blank id yields an empty SessionLog instead of null, so callers can read fields
		// without a null check; otherwise the DAO's result is returned unchanged.
		SessionLog sessionLog=new SessionLog();
		if (StringUtils.isNotBlank(sessionLogId)) {
			sessionLog = this.sessionLogHibernateDao.get(sessionLogId);
		}

		return sessionLog;
	}
	
	/**
	 * 删除会话日志信息表
	 * @param sessionLog
	 */
	public void _delete(SessionLog sessionLog) {
		// The optional advanceService hooks wrap the soft delete; preDelete runs before anything
		// is written, so an exception there leaves the row and the session untouched.
		if(advanceService!=null){
			advanceService.preDelete(sessionLog);
		}
		
		sessionLog.setLogouttime(DateUtils.getCurrTimeStr(DateUtils.STORE_FORMAT));
		// Type '2' separates this closing path from self-removal ('3') and timeout ('4').
		sessionLog.setLogoutype("2");
		
		//逻辑删除
		updateLogoutInfoAndUnLockBoData(sessionLog);
		
		if(advanceService!=null){
			advanceService.postDelete(sessionLog);
		}
		
		// Invalidation comes last, after the row is no longer typed '0', so the listener's timeout
		// handling, which only overwrites open rows, leaves this closing in place.
		OnlineUserSessionListener.invalidateSessionIfNecessary(sessionLog.getSessionid());
	}

	/**
	 * 删除会话日志信息表
	 * @param sessionLogId
	 */
	public void _delete(String sessionLogId) {
		if(StringUtils.isNullBlank(sessionLogId)){
			throw new BusinessException("DP","SYS0008W","用户会话记录ID");
		}
		
		SessionLog sessionLog = this.sessionLogHibernateDao.load(sessionLogId);
		
		_delete(sessionLog);
	}
	
	/**
	 * 删除会话日志信息表
	 * @param set
	 */
	public void _deletes(Set<SessionLog> set) {
		// Null and empty sets are rejected alike; the elements are then closed one by one, so a
		// failure part-way leaves the earlier ones closed unless an enclosing transaction rolls
		// them back.
		if(set == null || set.size() < 1){
			throw new BusinessException("DP","SYS0008W","用户会话记录");
		}
		
		Iterator<SessionLog> it = set.iterator();
		
		while(it.hasNext()){
			SessionLog sessionLog = it.next();
			_delete(sessionLog);
		}
	}
	
	/**
	 * 批量删除会话日志信息表
	 * @param sessionLogIds
	 */
	public void _deletes(String sessionLogIds) {
		if(StringUtils.isNullBlank(sessionLogIds)){
			throw new BusinessException("DP","SYS0029W","用户会话记录");
		}
		
		// Each piece goes through the single-id _delete, so a blank piece raises SYS0008W and
		// stops the remaining ids.
		String ids[] = StringUtils.splitString(sessionLogIds);
		
		for(int i = 0;i < ids.length;i++){
			_delete(ids[i]);
		}
		
	}

	/**
	 * 保存会话日志信息表
	 * @param sessionLog
	 */
	public void _save(SessionLog sessionLog) {
		this.sessionLogHibernateDao.save(sessionLog);
	}

	/**
	 * 查询会话日志信息表
	 * @param queryCondition
	 */
	public List _query(String queryCondition) {
		
		return null;
	}
	
	/**
	 * 查找同一人，未注销日志信息
	 * @param userName
	 * @return
	 */
	public List findByUserName(String userName){
		// An open session is a row whose logout time and type are both still '0'; newest login
		// first. The controller reads more than one hit as the user being logged in elsewhere.
		List list=this.sessionLogHibernateDao.find(
				"from SessionLog where username=? and logouttime='0' and logoutype='0' order by logintime desc", userName);
		return list;
	}
	
	/**
	 * 查找当前session日志信息
	 * @param sessionId
	 */	
	public List findBySessionId(String sessionId) {
		// Newest row first; callers act only on element 0, so when a session id appears in several
		// rows only its latest login is handled.
		List list = this.sessionLogHibernateDao.find(
				"from SessionLog where sessionid=? order by logintime desc", sessionId);
		
		return list;
	}
	
	/**
	 * session销毁时，仅更新注销类型，注销时间 
	 * 用户手动注销时，也更新注销时间
	 * @param sessionLog
	 */
	public void updateLogoutInfo(SessionLog sessionLog){
		this.sessionLogJDBCDao.updateLogoutInfo(sessionLog);
	}

	/**
	 * Shared by administrative deletion, timeout and self-removal: it closes the session's log
	 * rows, then releases business-object locks held under the same session id.
	 */
	public void updateLogoutInfoAndUnLockBoData(SessionLog sessionLog){
		updateLogoutInfo(sessionLog);
		//解锁BO数据
		String sessionId = sessionLog.getSessionid();
		this.lockJDBCDao.removeBySessionId(sessionId);
	}
	
	/**
	 * 删除用户会话记录 物理删除
	 * @param sessionLog
	 */
	public void delete(SessionLog sessionLog) {
		
		// Physical removal of the closed rows for the argument's user name; no other field of the
		// argument is used.
		this.sessionLogJDBCDao.delete(sessionLog);
		
	}
	
	
	
}
