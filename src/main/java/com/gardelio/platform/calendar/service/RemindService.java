/*
 * Handles storage and workflow submission for reminders that belong to calendar activities.
 * Removing one reminder first loads its owning CalActivity through calActivityHibernateDao and
 * takes the reminder out of that activity's reminds collection, then removes it with
 * remindHibernateDao. Removing all reminders of an activity goes straight through remindJdbcDao
 * instead. Save versus update is chosen by a blank id, _save clears any id first, and the optional
 * advanceService hooks wrap each single-entity write.
 */
package com.gardelio.platform.calendar.service;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.calendar.dao.CalActivityHibernateDao;
import com.gardelio.platform.calendar.dao.RemindHibernateDao;
import com.gardelio.platform.calendar.dao.RemindJdbcDao;
import com.gardelio.platform.calendar.domain.CalActivity;
import com.gardelio.platform.calendar.domain.Remind;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.service.AdvanceService;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.uicomponent.lock.LockException;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.engine.WorkflowService;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class RemindService extends BaseService {
	protected Log log = LogFactory.getFactory().getLog(this.getClass());

	@Autowired
	protected RemindHibernateDao remindHibernateDao;
	@Autowired
	protected RemindJdbcDao remindJdbcDao;
	@Autowired
	protected CalActivityHibernateDao calActivityHibernateDao;
	
	public void setRemindHibernateDao(RemindHibernateDao remindHibernateDao) {
		this.remindHibernateDao = remindHibernateDao;
	}
	
	public void setRemindJdbcDao(RemindJdbcDao remindJdbcDao) {
		this.remindJdbcDao = remindJdbcDao;
	}
	
	public void setCalActivityHibernateDao(CalActivityHibernateDao calActivityHibernateDao){
		this.calActivityHibernateDao = calActivityHibernateDao;
	}
	
	/**
	 * Injects the "remindAdvanceService" bean when one exists; otherwise advanceService stays null
	 * and the guarded hook calls are skipped.
	 */
	@Override
	@Autowired(required=false)
	public void setAdvanceService(
			@Qualifier("remindAdvanceService")AdvanceService advanceService) {
				super.setAdvanceService(advanceService);
	}
	
	/**
	 * A blank id returns a new empty Remind rather than null.
	 */
	public Remind _get(String id) {
		Remind remind = new Remind();
		if (StringUtils.isNotBlank(id)) {
			remind = remindHibernateDao.get(id);
		}
		return remind;
	}
	
	public Remind _getForEdit(String id) {
		Remind remind = this._get(id);
		String operationType = remind.getOperationType();
		// Operation type "2" marks a reminder held by another user, so editing is refused with
		// SYS0012E.
		if("2".equals(operationType)){
			//this document is locked by others
			throw new LockException("DP","SYS0012E");
		}
		return remind;
	}

	/**
	 * Copies bean properties into a new Remind and clears its id so saving it creates a new
	 * reminder. Copy errors are only printed.
	 */
	public Remind _getEntityCopy(String id) {
		Remind remind = new Remind();
		Remind remindOld = this._get(id);
		try {
			BeanUtils.copyProperties(remind, remindOld);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		remind.setRemindid(null);
		return remind;
	}

	public  void _delete(Remind remind) {
		if (advanceService != null){
			advanceService.preDelete(remind);
		}
		
		// The reminder must carry its CalActivity. Taking it out of the loaded activity's reminds
		// collection before removal keeps that activity from still listing the deleted reminder.
		CalActivity ca = this.calActivityHibernateDao.load(remind.getCalactivity().getCalactivityid());
		ca.getReminds().remove(remind);
		remindHibernateDao.remove(remind);
		if (advanceService != null) {
			advanceService.postDelete(remind);
		}
	} 	

	/**
	 * A blank id fails with SYS0008W labelled "remindid"; otherwise the reminder is loaded and
	 * deleted with its activity detached.
	 */
	public void _delete(String remindId, BusinessObject businessObject) {
		
		if (StringUtils.isNullBlank(remindId)) {
			throw new BusinessException("DP", "SYS0008W", businessObject.getBoPropertyText("remindid"));
		}
		
		Remind remind = this.remindHibernateDao.load(remindId);
		this._delete(remind);
		
				
		return;
	}	

	/**
	 * A null or empty set fails with SYS0008W. Each reminder is deleted in iteration order until
	 * one throws.
	 */
	public void _deletes(Set<Remind> reminds, BusinessObject businessObject) {
		
		if (reminds == null || reminds.size()<1) {
			throw new BusinessException("DP", "SYS0008W", businessObject.getBoText());
		}
		
		Iterator<Remind> it = reminds.iterator();
		while(it.hasNext()){
			Remind remind = it.next();
			this._delete(remind);
		}
		return;
	}

	public void _deletes(String remindIds, BusinessObject businessObject) {
		
		if (StringUtils.isNullBlank(remindIds)) {
			throw new BusinessException("DP", "SYS0008W", businessObject.getBoPropertyText("remindid"));
		}
		
		// Split ids are deleted one by one through the single-id path, so a blank entry stops the
		// rest.
		String [] ids = StringUtils.splitString(remindIds);
		
		for (int i=0; i<ids.length; i++) {
			this._delete(ids[i], businessObject);
		}
		
		return;
	}
	
	public void _submitProcess(Remind remind, BusinessObject businessObject){
		String id = remind.getRemindid();
		
		if (StringUtils.isNullBlank(id)) {
			this._save(remind);
		}
		else {
			this._update(remind, businessObject);
		}

				
		// A non-empty task id signals the running workflow process; otherwise a new process
		// instance is created and signalled.
		String taskId = remind.getWorkflowTaskId();
		if (taskId!=null && !"".equals(taskId)) {
			WorkflowService.signalProcessInstance(remind, id, null); 
		}else{
			WorkflowService.createAndSignalProcessInstance(remind, id); 
		}

	}

	public void _update(Remind remind, BusinessObject businessObject) {
		if (advanceService != null){
			advanceService.preSaveOrUpdate(remind);
		}
		
		remindHibernateDao.saveOrUpdate(remind);	
			
		if (advanceService != null){
			advanceService.postSaveOrUpdate(remind);
		}
		
		return;
	}

	public Remind _save(Remind remind) {
		if (advanceService != null) {
			advanceService.preSaveOrUpdate(remind);
		}
		
		// Clearing the id makes the following saveOrUpdate store a new reminder.
		remind.setRemindid(null);
		remindHibernateDao.saveOrUpdate(remind);	
			
		if (advanceService != null) {
			advanceService.postSaveOrUpdate(remind);
		}	
		
		return remind;
	}

	public void _saveOrUpdate(Remind remind, BusinessObject businessObject) {
		
		if (StringUtils.isNullBlank(remind.getRemindid())) {
			this._save(remind);
		}else{
			this._update(remind, businessObject);
		}
		
		return;
	}

	/**
	 * Removes every reminder of the given activity in one JDBC call, so no advanceService hooks
	 * run. Unlike _delete, no activity collection is updated.
	 */
	public void _deleteReminds(String calactivityid){
		
		remindJdbcDao.deleteRemindsByCalActivityId(calactivityid);
	}
}
