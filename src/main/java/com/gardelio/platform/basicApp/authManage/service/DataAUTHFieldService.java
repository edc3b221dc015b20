/*
 * Finds the DataElement behind a data-authorization field. It loads the DataAUTHField by key, then
 * loads the DataElement whose key is that field's ROLLNAME. Both DAOs are autowired, and setters
 * allow manual wiring.
 */
package com.gardelio.platform.basicApp.authManage.service;

import com.gardelio.platform.basicApp.authManage.dao.DataAUTHFieldHibernateDao;
import com.gardelio.platform.basicApp.authManage.domain.DataAUTHField;
import com.gardelio.platform.bo.dao.DataElementHibernateDao;
import com.gardelio.platform.bo.domain.DataElement;
import com.gardelio.platform.dpframework.core.service.BaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DataAUTHFieldService extends BaseService {
	@Autowired
	private DataAUTHFieldHibernateDao dataAUTHFieldHibernateDao;

	@Autowired
	private DataElementHibernateDao dataElementHibernateDao;

	public void setDataElementHibernateDao(
			DataElementHibernateDao dataElementHibernateDao) {
		this.dataElementHibernateDao = dataElementHibernateDao;
	}

	public void setDataAUTHFieldHibernateDao(
			DataAUTHFieldHibernateDao dataAUTHFieldHibernateDao) {
		this.dataAUTHFieldHibernateDao = dataAUTHFieldHibernateDao;
	}
	/**
	 * When no DataAUTHField exists for the key, the method returns null without querying
	 * DataElements. Otherwise it returns the DataElement DAO's result for ROLLNAME.
	 */
	public DataElement getDataElement(String dataAUTHField){
		DataAUTHField  _dataAUTHField = dataAUTHFieldHibernateDao.get(dataAUTHField);
		DataElement dataElement = null;
		if(_dataAUTHField != null){
			dataElement = dataElementHibernateDao.get(_dataAUTHField.getROLLNAME());
		}
		return dataElement;
	}
}
