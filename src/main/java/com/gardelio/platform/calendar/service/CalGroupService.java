/*
 * Handles storage and workflow submission for calendar groups, with calGroupHibernateDao doing all
 * persistence. Every write is wrapped by the optional advanceService pre/post hooks. Whether to
 * save or update is decided by a blank or present group id; _save clears the id before calling
 * saveOrUpdate, so a caller-supplied id is never used. Deleting a group first goes through
 * calendarService to delete each calendar that _getByGroupId finds for that group, and only then
 * removes the group. _submitProcess persists the group first and then hands it to WorkflowService.
 */
package com.gardelio.platform.calendar.service;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.calendar.dao.CalGroupHibernateDao;
import com.gardelio.platform.calendar.domain.CalGroup;
import com.gardelio.platform.calendar.domain.Calendar;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.service.AdvanceService;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.uicomponent.lock.LockException;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.engine.WorkflowService;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class CalGroupService extends BaseService{
	protected Log log = LogFactory.getFactory().getLog(this.getClass());

	@Autowired
	protected CalGroupHibernateDao calGroupHibernateDao;
	@Autowired
	protected CalendarService calendarService;
	
	public void setCalGroupHibernateDao(CalGroupHibernateDao calGroupHibernateDao) {
		this.calGroupHibernateDao = calGroupHibernateDao;
	}
	
	public void setCalendarService(CalendarService calendarService) {
		this.calendarService = calendarService;
	}
	
	/**
	 * Injects the bean qualified "calGroupAdvanceService" when one exists; required=false leaves
	 * advanceService null otherwise, which is why every hook call below is guarded by a null
	 * check.
	 */
	@Override
	@Autowired(required=false)
	public void setAdvanceService(
			@Qualifier("calGroupAdvanceService")AdvanceService advanceService) {
				super.setAdvanceService(advanceService);
	}
	
	/**
	 * A blank id yields a new empty CalGroup rather than null, so callers opening a new record
	 * still get an object; a non-blank id returns whatever the DAO's get gives back.
	 */
	public CalGroup _get(String id) {
		CalGroup calGroup = new CalGroup();
		if (StringUtils.isNotBlank(id)) {
			calGroup = calGroupHibernateDao.get(id);
		}
		return calGroup;
	}
	
	public CalGroup _getForEdit(String id) {
		CalGroup calGroup = this._get(id);
		String operationType = calGroup.getOperationType();
		// Operation type "2" marks a record held by another user, so opening it for edit fails
		// with SYS0012E instead of returning it.
		if("2".equals(operationType)){
			//this document is locked by others
			throw new LockException("DP","SYS0012E");
		}
		return calGroup;
	}

	/**
	 * Builds an unsaved duplicate of an existing group by copying its bean properties. Copy
	 * failures are only printed, so the result may be partly filled.
	 */
	public CalGroup _getEntityCopy(String id) {
		CalGroup calGroup = new CalGroup();
		CalGroup calGroupOld = this._get(id);
		try {
			BeanUtils.copyProperties(calGroup, calGroupOld);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		// Clearing the id makes a later _saveOrUpdate treat the copy as new rather than as the
		// source group.
		calGroup.setCalgroupid(null);
		return calGroup;
	}

	/**
	 * Order matters: pre-delete hook, then the group's calendars, then the group row, then the
	 * post-delete hook, so hooks see the group before and after its children are gone.
	 */
	public  void _delete(CalGroup calGroup) {
		if (advanceService != null){
			advanceService.preDelete(calGroup);
		}
		//delete all the calendar
		//when the group is deleted
		List<Calendar> list = calendarService._getByGroupId(calGroup.getCalgroupid());
		if (list != null ){
			Iterator<Calendar> calendars = list.iterator();
			while (calendars.hasNext()) {
				Calendar calendar = calendars.next();
				calendarService._delete(calendar);
			}
		}
		calGroupHibernateDao.remove(calGroup);
		if (advanceService != null) {
			advanceService.postDelete(calGroup);
		}
	} 	

	/**
	 * A blank id fails with SYS0008W labelled by the "calgroupid" property text; otherwise the
	 * group is loaded by id and passed to the entity delete.
	 */
	public void _delete(String calGroupId, BusinessObject businessObject) {
		
		if (StringUtils.isNullBlank(calGroupId)) {
			throw new BusinessException("DP", "SYS0008W", businessObject.getBoPropertyText("calgroupid"));
		}
		
		CalGroup calGroup = this.calGroupHibernateDao.load(calGroupId);
		this._delete(calGroup);
				
		return;
	}	

	/**
	 * A null or empty set fails with SYS0008W. Otherwise groups are deleted one by one in
	 * iteration order, and an exception stops the groups not yet reached.
	 */
	public void _deletes(Set<CalGroup> calGroups, BusinessObject businessObject) {
		
		if (calGroups == null || calGroups.size()<1) {
			throw new BusinessException("DP", "SYS0008W", businessObject.getBoText());
		}
		
		Iterator<CalGroup> it = calGroups.iterator();
		while(it.hasNext()){
			CalGroup calGroup = it.next();
			this._delete(calGroup);
		}
		return;
	}

	public void _deletes(String calGroupIds, BusinessObject businessObject) {
		
		if (StringUtils.isNullBlank(calGroupIds)) {
			throw new BusinessException("DP", "SYS0008W", businessObject.getBoPropertyText("calgroupid"));
		}
		
		// Splits the id list with StringUtils.splitString and deletes each id through the
		// single-id path, so a blank entry aborts the rest with SYS0008W.
		String [] ids = StringUtils.splitString(calGroupIds);
		
		for (int i=0; i<ids.length; i++) {
			this._delete(ids[i], businessObject);
		}
		
		return;
	}
	
	public void _submitProcess(CalGroup calGroup, BusinessObject businessObject){
		String id = calGroup.getCalgroupid();
		
		if (StringUtils.isNullBlank(id)) {
			this._save(calGroup);
			// The id is read again after _save because _save cleared it and the save step supplies
			// the id the workflow call needs.
			id = calGroup.getCalgroupid();
		}
		else {
			this._update(calGroup, businessObject);
		}

				
		String taskId = calGroup.getWorkflowTaskId();
		// A non-empty workflow task id means a process is already running for this group, so it is
		// signalled; otherwise a new process instance is created and signalled.
		if (taskId!=null && !"".equals(taskId)) {
			WorkflowService.signalProcessInstance(calGroup, id, null); 
		}else{
			WorkflowService.createAndSignalProcessInstance(calGroup, id); 
		}

	}

	public void _update(CalGroup calGroup, BusinessObject businessObject) {
		if (advanceService != null){
			advanceService.preSaveOrUpdate(calGroup);
		}
		
		calGroupHibernateDao.saveOrUpdate(calGroup);	
			
		if (advanceService != null){
			advanceService.postSaveOrUpdate(calGroup);
		}
		
		return;
	}

	public CalGroup _save(CalGroup calGroup) {
		System.out.println("Name:"+calGroup.getGroupname());
		System.out.println("Create Time: "+calGroup.getCreatetime());
		if (advanceService != null) {
			advanceService.preSaveOrUpdate(calGroup);
		}
		
		// Forces the save path to insert even if the caller left an id on the entity.
		calGroup.setCalgroupid(null);
		calGroupHibernateDao.saveOrUpdate(calGroup);	
			
		if (advanceService != null) {
			advanceService.postSaveOrUpdate(calGroup);
		}	
		
		return calGroup;
	}

	public void _saveOrUpdate(CalGroup calGroup, BusinessObject businessObject) {
		
		if (StringUtils.isNullBlank(calGroup.getCalgroupid())) {
			this._save(calGroup);
		}else{
			this._update(calGroup, businessObject);
		}
		
		return;
	}
	
	public List _query(String queryCondition){
		return null;
	}
	@SuppressWarnings("unchecked")
	public List <CalGroup>_getAllGroups(){
		try {
			System.out.println("CalGroupService: _getAllGroups()");
			return calGroupHibernateDao.getAll();
		} catch(Exception e){
			e.printStackTrace();
			throw new BusinessException(e);
		}
	}
}
