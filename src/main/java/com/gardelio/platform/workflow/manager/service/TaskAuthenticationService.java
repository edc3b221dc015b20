/*
 * Stores and removes WfAuthorizedField records through TaskAuthenticationDao, one at a time or in
 * batches given as a Set or as a comma-separated id string.
 */
package com.gardelio.platform.workflow.manager.service;

import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.workflow.engine.domain.WfAuthorizedField;
import com.gardelio.platform.workflow.manager.dao.TaskAuthenticationDao;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TaskAuthenticationService extends BaseService {
	
	@Autowired
	private TaskAuthenticationDao taskAuthenticationDao;
	
	public void setTaskAuthenticationDao(TaskAuthenticationDao taskAuthenticationDao) {
		this.taskAuthenticationDao = taskAuthenticationDao;
	}

	public void saveOrUpdate(WfAuthorizedField wfAuthorizedField) {
		taskAuthenticationDao.saveOrUpdate(wfAuthorizedField);

	}

	/**
	 * Saves each element in turn through the single-record overload; an empty set does nothing.
	 */
	public void saveOrUpdate( Set<WfAuthorizedField> wfAuthorizedFieldSet ) {
		for( WfAuthorizedField wfAuthorizedField: wfAuthorizedFieldSet ) {
			saveOrUpdate(wfAuthorizedField);
		}
	}

	public void deletes( Set<WfAuthorizedField> wfAuthorizedFieldSet ) {
		for( WfAuthorizedField wfAuthorizedField: wfAuthorizedFieldSet ) {
			taskAuthenticationDao.remove(wfAuthorizedField);
		}
	}

	/**
	 * "x,y" removes ids x and y; ids are not trimmed, so spaces after commas become part of the
	 * id.
	 */
	public void deletes(String idList) {
		String[] idArray = idList.split(",");

		for(int i=0;i<idArray.length;i++) {
			taskAuthenticationDao.removeById(idArray[i]);
		}
	}

	public WfAuthorizedField get(String id) {
		return taskAuthenticationDao.get(id);
	}

}
