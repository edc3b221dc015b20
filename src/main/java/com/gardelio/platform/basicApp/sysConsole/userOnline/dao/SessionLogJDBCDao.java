/*
 * Plain JDBC writes against YSESSIONLOG, used where only a few columns must change or many rows
 * must go at once without loading entities.
 */
package com.gardelio.platform.basicApp.sysConsole.userOnline.dao;

import com.gardelio.platform.basicApp.sysConsole.userOnline.domain.SessionLog;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import org.springframework.stereotype.Repository;

/**
 * ClassName：SessionLogJDBCDao	 <br>
 * Function：会话日志信息表
 */
@Repository
public class SessionLogJDBCDao extends BaseJdbcDao {

	/**
	 * Writes only the logout time and type and matches on session id, not the generated key, so
	 * every row sharing that session id is updated while all other columns stay as stored.
	 */
	public void updateLogoutInfo(SessionLog sessionLog) {
		
		String sql="update YSESSIONLOG set LOGOUTTIME=?,LOGOUTYPE=? where SESSIONID=?";
		
		//仅更新注销类型，注销时间
		getJdbcTemplate().update(sql,new Object[]{
				sessionLog.getLogouttime(),
				sessionLog.getLogoutype(),
				sessionLog.getSessionid()});
		
	}

	/**
	 * 删除日志
	 * @param sessionLog
	 */
	public void delete(SessionLog sessionLog) {
		// Removes every row of the user whose type is '1' to '4'; rows still typed '0' (open) or
		// holding any other value, including null, are kept.
		String sql="delete from YSESSIONLOG where USERNAME=? and LOGOUTYPE in ('1','2','3','4')";
		
		getJdbcTemplate().update(sql, new Object[]{sessionLog.getUsername()});
	}
}
