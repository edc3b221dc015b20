/*
 * Hooks run around saving a Personnel: the pre hook records whether the record has no personnel id
 * yet, and the post hook then sets its marriage code. The pre hook must run before the post hook
 * on the same thread.
 */
package com.gardelio.platform.basicApp.authManage.service;

import com.gardelio.platform.basicApp.authManage.dao.PersonnelHibernateDao;
import com.gardelio.platform.basicApp.authManage.domain.Personnel;
import com.gardelio.platform.dpframework.core.service.AdvanceService;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
* 人员档案的高级服务类。
*/
public class PersonnelAdvanceService implements AdvanceService{
	
	/**
	 * Carries the new-record flag from preSaveOrUpdate to postSaveOrUpdate within one thread. It
	 * is removed in the post hook so the value does not carry over to the next save on a reused
	 * thread.
	 */
	private final ThreadLocal<Boolean> addFlag = new ThreadLocal<Boolean>();
	
    @Autowired
    private PersonnelHibernateDao personnelHibernateDao;

	/**
	 * @param personnelHibernateDao the personnelHibernateDao to set
	 */
	public void setPersonnelHibernateDao(PersonnelHibernateDao personnelHibernateDao) {
		this.personnelHibernateDao = personnelHibernateDao;
	}

	@Override
	public void postDelete(Object domainObject) {
		
	}

	@Override
	public void postSaveOrUpdate(Object domainObject) {
		Personnel personnel = (Personnel)domainObject;
		boolean added = Boolean.TRUE.equals(addFlag.get());
		addFlag.remove();
		// Only for a new record: "M" becomes "2", and any other value, null included, becomes "1".
		if(added){
		    if("M".equals(personnel.getMarriage())){
		    	personnel.setMarriage("2");
		    } else {
		    	personnel.setMarriage("1");
		    }
		}
	}

	@Override
	public void preDelete(Object domainObject) {
		
	}

	@Override
	public void preSaveOrUpdate(Object domainObject) {
		Personnel personnel = (Personnel)domainObject;
		addFlag.set(Boolean.valueOf(StringUtils.isBlank(personnel.getPersonnelid())));
	}

}
