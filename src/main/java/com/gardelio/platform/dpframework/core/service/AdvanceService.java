/*
 * Four hooks, each given the affected object, around save-or-update and delete; BaseService
 * accepts one through setAdvanceService.
 */
package com.gardelio.platform.dpframework.core.service;

public interface AdvanceService {
	public void preSaveOrUpdate(Object object);
	
	public void postSaveOrUpdate(Object object);
	
	public void preDelete(Object object);
	
	public void postDelete(Object object);
}
