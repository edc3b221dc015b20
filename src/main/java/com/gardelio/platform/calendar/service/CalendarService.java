/*
 * Manages calendars: storage, user assignments, workflow submission, and collecting the calendars
 * visible to the logged-in user. Creating a calendar also stores a CalAssignment that gives the
 * current user editable and remindable access with user type "0". Deleting is allowed only for the
 * calendar's creator and removes its assignments before the calendar itself. The single-entity
 * _delete reports a refusal by returning "InvalidDelCal" rather than throwing, and the id-based
 * and set-based deletes turn that into a BusinessException. The optional advanceService hooks wrap
 * each write.
 */
package com.gardelio.platform.calendar.service;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.basicApp.authManage.service.UserService;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.calendar.dao.CalendarHibernateDao;
import com.gardelio.platform.calendar.domain.CalActivity;
import com.gardelio.platform.calendar.domain.CalAssignment;
import com.gardelio.platform.calendar.domain.Calendar;
import com.gardelio.platform.calendar.domain.UserCalConfig;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.service.AdvanceService;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.uicomponent.lock.LockException;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.engine.WorkflowService;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class CalendarService extends BaseService {
	protected Log log = LogFactory.getFactory().getLog(this.getClass());

	@Autowired
	protected CalendarHibernateDao calendarHibernateDao;
	@Autowired
	protected CalActivityService calActivityService;
	@Autowired
	protected CalAssignmentService calAssignmentService;
	@Autowired
	protected CalAvailableService calAvailableService;
	@Autowired
	protected UserCalConfigService userCalConfigService;
	@Autowired
	protected UserService userService;
	
	public void setCalendarHibernateDao(CalendarHibernateDao calendarHibernateDao) {
		this.calendarHibernateDao = calendarHibernateDao;
	}
	
	/**
	 * Injects the "calendarAdvanceService" bean if present; without it advanceService stays null
	 * and all hook calls are skipped.
	 */
	@Override
	@Autowired(required=false)
	public void setAdvanceService(
			@Qualifier("calendarAdvanceService")AdvanceService advanceService) {
				super.setAdvanceService(advanceService);
	}
	
	public void setCalActivityService(CalActivityService calActivityService) {
		this.calActivityService = calActivityService;
	}
	
	public void setCalAssignmentService(CalAssignmentService calAssignmentService) {
		this.calAssignmentService = calAssignmentService;
	}
	
	public void setCalAvailableService(CalAvailableService calAvailableService) {
		this.calAvailableService = calAvailableService;
	}
	public void setUserCalConfigService(UserCalConfigService userCalConfigService) {
		this.userCalConfigService = userCalConfigService;
	}
	
	public void setUserService(UserService userService) {
		this.userService = userService;
	}
	
	/**
	 * A blank id returns a fresh Calendar instead of null; otherwise the DAO result is returned
	 * unchanged.
	 */
	public Calendar _get(String id) {
		Calendar calendar = new Calendar();
		if (StringUtils.isNotBlank(id)) {
			calendar = calendarHibernateDao.get(id);
		}
		return calendar;
	}
	
	public Calendar _getForEdit(String id) {
		Calendar calendar = this._get(id);
		String operationType = calendar.getOperationType();
		// Operation type "2" means another user holds the record, so editing is refused with
		// SYS0012E.
		if("2".equals(operationType)){
			//this document is locked by others
			throw new LockException("DP","SYS0012E");
		}
		return calendar;
	}

	/**
	 * Copies all bean properties into a new Calendar and clears the id, so saving the copy goes
	 * through _save. Copy exceptions are only printed.
	 */
	public Calendar _getEntityCopy(String id) {
		Calendar calendar = new Calendar();
		Calendar calendarOld = this._get(id);
		try {
			BeanUtils.copyProperties(calendar, calendarOld);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		calendar.setCalendarid(null);
		return calendar;
	}

	/**
	 * The calendar is saved before the removed activities are deleted through calActivityService.
	 * A null or empty deleted set skips that step, so _deletes never sees an empty set and never
	 * raises its SYS0008W.
	 */
	public void _update(Calendar calendar, Set<CalActivity> deletedCalActivitySet, BusinessObject businessObject) {
		if (advanceService != null){
			advanceService.preSaveOrUpdate(calendar);
		}
		
		this.calendarHibernateDao.saveOrUpdate(calendar);
		
		if (deletedCalActivitySet != null && deletedCalActivitySet.size()>0){
			this.calActivityService._deletes(deletedCalActivitySet, businessObject);
		}
		
			
		if (advanceService != null){
			advanceService.postSaveOrUpdate(calendar);
		}
		
		return;
	}

	public Calendar _save(Calendar calendar) {
		if (advanceService != null) {
			advanceService.preSaveOrUpdate(calendar);
		}
		
		// Clearing the id makes saveOrUpdate store a new calendar regardless of what the caller
		// set.
		calendar.setCalendarid(null);
		
		this.calendarHibernateDao.saveOrUpdate(calendar);	
		
		//set the calendar assignment (current user is created and has the full access)
		CalAssignment calAssignment = new CalAssignment();
		// Must follow the save, because the assignment is keyed by the id the calendar has after
		// saveOrUpdate.
		calAssignment.setcalendarid(calendar.getCalendarid());
		calAssignment.setEditable("Y");
		calAssignment.setRemindable("Y");

		calAssignment.setUsertype("0");
		// The assignee is the user in the local user context, so a user context must be set up
		// before saving.
		calAssignment.setUuid(UserContextHolder.getLocalUserContext().getUserContext().getUser().getUserId());
		calAssignmentService._save(calAssignment);
		
			
		if (advanceService != null) {
			advanceService.postSaveOrUpdate(calendar);
		}	
		
		return calendar;
	}

	/**
	 * A blank id routes to _save, which takes no deleted-activity set, so that argument only
	 * matters when updating.
	 */
	public void _saveOrUpdate(Calendar calendar, Set<CalActivity> deletedCalActivitySet, BusinessObject businessObject) {
		
		if (StringUtils.isNullBlank(calendar.getCalendarid())) {
			this._save(calendar);
			
			
		}else{
			this._update(calendar, deletedCalActivitySet, businessObject);
		}
		
		return;
	}
	
	/**
	 * Returns null on success or the code "InvalidDelCal" when the logged-in user is not the
	 * calendar's creator; in that case nothing is deleted and no hook runs.
	 */
	public String  _delete(Calendar calendar) {
		//first we need to see if this user has the right to delete the Calendar, only the creator
		//can delete the calendar 
		User user = UserContextHolder.getLocalUserContext().getUserContext().getUser();
		if (!user.getUserId().equals(calendar.getCreator())) //if creator is not equal to the login user:
			return "InvalidDelCal";
		
		//now delete the Calendar
		System.out.println("CalendarService: _delete(calendar) : calendar name: "+ calendar.getCalendarname());
		if (advanceService != null){
			advanceService.preDelete(calendar);
		}
		//now we must remove the corresponding assignment being made
		//for the calendar
		calAssignmentService._deleteByCalendar(calendar);
		
		// Assignments were removed just above, before the calendar row goes, so none are left
		// pointing at a removed calendar.
		calendarHibernateDao.remove(calendar);
		if (advanceService != null) {
			advanceService.postDelete(calendar);
		}
		return null;
	} 	

	/**
	 * Loads by id and delegates; a non-null result from the entity delete becomes a
	 * BusinessException carrying that code, e.g. "InvalidDelCal".
	 */
	public void _delete(String calendarId, BusinessObject businessObject) {
		
		if (StringUtils.isNullBlank(calendarId)) {
			throw new BusinessException("DP", "SYS0008W", businessObject.getBoPropertyText("calendarid"));
		}
		
		Calendar calendar = this.calendarHibernateDao.load(calendarId);
		String result = this._delete(calendar);
		if (result != null) {
			throw new BusinessException(result);
		}
		
				
		return;
	}	

	/**
	 * A null or empty set fails with SYS0008W. Calendars are deleted in iteration order and the
	 * first refusal throws, leaving those after it untouched.
	 */
	public void _deletes(Set<Calendar> calendars, BusinessObject businessObject) {
		
		if (calendars == null || calendars.size()<1) {
			throw new BusinessException("DP", "SYS0008W", businessObject.getBoText());
		}
		
		Iterator<Calendar> it = calendars.iterator();
		while(it.hasNext()){
			Calendar calendar = it.next();
			String result = this._delete(calendar);
			if (result != null) {
				throw new BusinessException(result);
			}
		}
		return;
	}

	public void _deletes(String calendarIds, BusinessObject businessObject) {
		
		if (StringUtils.isNullBlank(calendarIds)) {
			throw new BusinessException("DP", "SYS0008W", businessObject.getBoPropertyText("calendarid"));
		}
		
		// Each id from the split string goes through the single-id delete, so one blank id or one
		// refusal stops the remaining ids.
		String [] ids = StringUtils.splitString(calendarIds);
		
		for (int i=0; i<ids.length; i++) {
			this._delete(ids[i], businessObject);
		}
		
		return;
	}

	public void _submitProcess(Calendar calendar, Set<CalActivity> deletedCalActivitesSet, BusinessObject businessObject){
		String id = calendar.getCalendarid();
		
		if (StringUtils.isNullBlank(id)) {
			this._save(calendar);
		}
		else {
			this._update(calendar, deletedCalActivitesSet, businessObject);
		}

				
		String taskId = calendar.getWorkflowTaskId();
		if (taskId!=null && !"".equals(taskId)) {
			WorkflowService.signalProcessInstance(calendar, id, null); 
		}else{
			WorkflowService.createAndSignalProcessInstance(calendar, id); 
		}

	}
	
	
	/**
	 * Builds a probe Calendar with only the group id set and lets findByExample return the
	 * matching calendars; CalGroupService uses this to find the calendars to delete with a group.
	 */
	@SuppressWarnings("unchecked")
	public List <Calendar> _getByGroupId(String groupid){
		Calendar entity = new Calendar();
		entity.setCalgroupid(groupid);
		List<Calendar> list = this.calendarHibernateDao.findByExample(entity);
		return list;
	}

	/**
	 * Saves the calendar, then saves every given assignment and finally deletes the removed ones.
	 * The assignment list is passed on without a null check, while the deleted list is skipped
	 * when null or empty. The BusinessObject given to _deletes is null here.
	 */
	public void _updateCalendarAndUsers(Calendar calendar, 
										List<CalAssignment> calAssignmentSet,
										List<CalAssignment> deletedCalAssignmentSet){
		if (advanceService != null){
			advanceService.preSaveOrUpdate(calendar);
		}
		
		this.calendarHibernateDao.saveOrUpdate(calendar);
		//Add to the calassignment table
		calAssignmentService._saveOrUpdateAll(calAssignmentSet);
		//Remove things from calassignment table
		if (deletedCalAssignmentSet != null && deletedCalAssignmentSet.size()>0){
			calAssignmentService._deletes(deletedCalAssignmentSet, null);
		}
			
		if (advanceService != null){
			advanceService.postSaveOrUpdate(calendar);
		}
	}

	/**
	 * Unlike _save, the id is not cleared, so the calendar's current id decides how saveOrUpdate
	 * stores it. The list must be non-null and modifiable, because it is iterated and then
	 * extended with the creator's assignment before everything is saved in one call.
	 */
	public Calendar _saveCalendarAndUsers(Calendar calendar, List<CalAssignment> calAssignmentSet){
		
		if (advanceService != null) {
			advanceService.preSaveOrUpdate(calendar);
		}
		
		this.calendarHibernateDao.saveOrUpdate(calendar);	
		
		//Add to the calassignment table
		Iterator<CalAssignment> it = calAssignmentSet.iterator();
		while(it.hasNext()){
			CalAssignment calAssignment = it.next();
			// Runs after the calendar save so each assignment gets the calendar's id.
			calAssignment.setcalendarid(calendar.getCalendarid());
		}
		
		//set the calendar assignment (current user is created and has the full access)
		CalAssignment calAssignment = new CalAssignment();
		calAssignment.setcalendarid(calendar.getCalendarid());
		calAssignment.setEditable("Y");
		calAssignment.setRemindable("Y");
		calAssignment.setUsertype("0");
		calAssignment.setUuid(UserContextHolder.getLocalUserContext().getUserContext().getUser().getUserId());
		// Adds the creator's full-access assignment to the caller's own list, so the caller sees
		// one more element afterwards.
		calAssignmentSet.add(calAssignment);
		calAssignmentService._saveOrUpdateAll(calAssignmentSet);
		
			
		if (advanceService != null) {
			advanceService.postSaveOrUpdate(calendar);
		}	
		
		return calendar;
	}

	//this method is used to return the calendars accessible by the current login user
	//and the userCalendar configurations associated with this user
	public Map<String, Object> _getAvaliableCalendarsByUser(){
		// Returns a map with key "calendars", holding the Calendar entities, and key "calconfigs",
		// holding the user's UserCalConfig list.
		User user = UserContextHolder.getLocalUserContext().getUserContext().getUser();
		Map<String, Object> result = new HashMap<String, Object>();
		System.out.println("CalendarService: _getAvaliableCalendarsByUser()");
		try {
			List<Calendar> calendars = new ArrayList<Calendar>();
			List<UserCalConfig> calconfigs = new ArrayList<UserCalConfig>();
			//get the available calendarid by using the CalAvailabeService
			Set<Map<String, Object>> setCalIds = calAvailableService.getAvailableCalendarIds(user); 
			Iterator<Map<String, Object>>  it = setCalIds.iterator();
			while (it.hasNext()){
				Map<String, Object> map = it.next();
				String calendarid = map.get("CALENDARID").toString();
				Calendar calendar = this.calendarHibernateDao.get(calendarid);
				if (calendar != null ){
					calendars.add(calendar);
				}
			}
			calconfigs = userCalConfigService._getCalConfigsByUser(user);
			result.put("calendars", calendars);
			result.put("calconfigs", calconfigs);
			

			return result;
		} catch(Exception e){
			e.printStackTrace();
			throw new BusinessException(e);
		}
	}
	/**
	 * True only when the logged-in user's id equals the given creator value; _delete uses the same
	 * comparison before allowing removal.
	 */
	public boolean _isCreator(String creator){
		User user = UserContextHolder.getLocalUserContext().getUserContext().getUser();
		return user.getUserId().equals(creator);
	}
}
