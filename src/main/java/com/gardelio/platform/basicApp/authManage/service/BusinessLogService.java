/*
 * Spring service for BusinessLog records. save passes a log to the Hibernate DAO, and
 * getBusinessLogs returns all stored logs from the same DAO. Both DAOs are autowired into fields,
 * and the setters let them be supplied by hand instead.
 */
package com.gardelio.platform.basicApp.authManage.service;

import com.gardelio.platform.basicApp.authManage.dao.BusinessLogHibernateDao;
import com.gardelio.platform.basicApp.authManage.dao.BusinessLogJdbcDao;
import com.gardelio.platform.basicApp.authManage.domain.BusinessLog;
import com.gardelio.platform.dpframework.core.service.BaseService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BusinessLogService extends BaseService{
	
	@Autowired
	private BusinessLogHibernateDao businessLogHibernateDao;
	@Autowired
	private BusinessLogJdbcDao businessLogJdbcDao;
	public void setBusinessLogHibernateDao(
			BusinessLogHibernateDao businessLogHibernateDao) {
		this.businessLogHibernateDao = businessLogHibernateDao;
	}
	
	public void setBusinessLogJdbcDao(BusinessLogJdbcDao businessLogJdbcDao) {
		this.businessLogJdbcDao = businessLogJdbcDao;
	}
	
	
	public void save(BusinessLog businessLog){
		businessLogHibernateDao.save(businessLog);
	}
	
	/**
	 * The empty ArrayList is replaced by the result of the DAO's getAll, so callers receive
	 * exactly what the DAO returns.
	 */
	public List<BusinessLog> getBusinessLogs(){
		List<BusinessLog> businessLogs = new ArrayList<BusinessLog>();
		businessLogs=businessLogHibernateDao.getAll();
		return businessLogs;
	}

}
