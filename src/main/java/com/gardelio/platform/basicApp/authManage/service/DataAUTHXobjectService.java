/*
 * Spring service that loads a DataAUTHXobject through its Hibernate DAO, using the given name as
 * the key. Both DAOs are autowired, and setters allow manual wiring.
 */
package com.gardelio.platform.basicApp.authManage.service;

import com.gardelio.platform.basicApp.authManage.dao.DataAUTHXobjectHibernateDao;
import com.gardelio.platform.basicApp.authManage.dao.DataAUTHXobjectJdbcDao;
import com.gardelio.platform.basicApp.authManage.domain.DataAUTHXobject;
import com.gardelio.platform.dpframework.core.service.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DataAUTHXobjectService extends BaseService {
	
	/**
	 * Logger named after the runtime class of this instance.
	 */
	private Log log = LogFactory.getLog(getClass());
	
	@Autowired
	private DataAUTHXobjectHibernateDao dataAUTHXobjectHibernateDao;
	@Autowired
	private DataAUTHXobjectJdbcDao dataAUTHXobjectJdbcDao;
	public void setDataAUTHXobjectHibernateDao(
			DataAUTHXobjectHibernateDao dataAUTHXobjectHibernateDao) {
		this.dataAUTHXobjectHibernateDao = dataAUTHXobjectHibernateDao;
	}
	public void setDataAUTHXobjectJdbcDao(
			DataAUTHXobjectJdbcDao dataAUTHXobjectJdbcDao) {
		this.dataAUTHXobjectJdbcDao = dataAUTHXobjectJdbcDao;
	}
	
	/**
	 * The name is passed directly to the DAO's get as the lookup key, and the DAO's result is
	 * returned unchanged.
	 */
	public DataAUTHXobject getDataAUTHXobject(String dataAUTHXobjectName){
		return dataAUTHXobjectHibernateDao.get(dataAUTHXobjectName);
	}
}
