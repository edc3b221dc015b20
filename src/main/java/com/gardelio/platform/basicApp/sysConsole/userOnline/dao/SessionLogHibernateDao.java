package com.gardelio.platform.basicApp.sysConsole.userOnline.dao;

import com.gardelio.platform.basicApp.sysConsole.userOnline.domain.SessionLog;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

import org.springframework.stereotype.Repository;

/**
 * ClassName：SessionLogHibernateDao	 <br>
 * Function：会话日志信息表
 */
@Repository
public class SessionLogHibernateDao extends BaseHibernateDao<SessionLog>{
	
}
