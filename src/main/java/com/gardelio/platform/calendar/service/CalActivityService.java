/*
 * Manages calendar activities: loading, copying, deleting, saving, updating and submitting them to
 * a workflow, with each write wrapped in the injected advanceService's pre and post hooks whenever
 * that service is present. Deleting an activity also removes it from its owning Calendar's
 * activity collection before removing the row by id. The update variants differ: one copies the
 * incoming values onto the stored entity but keeps its boid, boname and busid, while another fills
 * those three from a JDBC lookup and then deletes the given reminders through RemindService. The
 * class also builds a cached list of the business-object types that activities can be linked to.
 */
package com.gardelio.platform.calendar.service;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.calendar.dao.CalActivityHibernateDao;
import com.gardelio.platform.calendar.dao.CalActivityJdbcDao;
import com.gardelio.platform.calendar.dao.CalendarHibernateDao;
import com.gardelio.platform.calendar.domain.CalActivity;
import com.gardelio.platform.calendar.domain.Calendar;
import com.gardelio.platform.calendar.domain.Remind;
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
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class CalActivityService extends BaseService {

	/**
	 * Named after the runtime class, so a subclass logs under its own name.
	 */
	protected Log log = LogFactory.getLog(this.getClass());

	@Autowired
	protected CalActivityHibernateDao calActivityHibernateDao;

	public void setCalActivityHibernateDao(
			CalActivityHibernateDao calActivityHibernateDao) {
		this.calActivityHibernateDao = calActivityHibernateDao;
	}

	@Autowired
	protected CalActivityJdbcDao calActivityJdbcDao;

	public void setCalActivityJdbcDao(CalActivityJdbcDao calActivityJdbcDao) {
		this.calActivityJdbcDao = calActivityJdbcDao;
	}

	@Autowired
	protected CalendarHibernateDao calendarHibernateDao;

	public void setCalendarHibernateDao(
			CalendarHibernateDao calendarHibernateDao) {
		this.calendarHibernateDao = calendarHibernateDao;
	}

	@Autowired
	protected RemindService remindService;

	public void setRemindService(RemindService remindService) {
		this.remindService = remindService;
	}

	@Override
	@Autowired(required = false)
	public void setAdvanceService(
			@Qualifier("calActivityAdvanceService") AdvanceService advanceService) {
		super.setAdvanceService(advanceService);
	}


	/**
	 * A blank id yields a fresh, unsaved CalActivity instead of a database lookup, so callers
	 * building a "new" form get an empty entity.
	 */
	public CalActivity _get(String id) {
		CalActivity calActivity = new CalActivity();
		if (StringUtils.isNotBlank(id)) {
			calActivity = this.calActivityHibernateDao.get(id);
		}
		return calActivity;
	}

	public CalActivity _getForEdit(String id) {
		CalActivity calActivity = _get(id);
		String operationType = calActivity.getOperationType();
		// When operationType equals "2", a LockException is thrown instead of handing the entity
		// out for editing.
		if ("2".equals(operationType))
			throw new LockException("DP", "SYS0012E");
		else {
			return calActivity;
		}
	}

	public CalActivity _getEntityCopy(String id) {
		CalActivity calActivity = new CalActivity();

		CalActivity calActivityOld = _get(id);

		try {
			// BeanUtils takes the destination first, so values flow from the stored activity into
			// the new instance.
			BeanUtils.copyProperties(calActivity, calActivityOld);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		// With the id cleared, _saveOrUpdate treats the copy as new and inserts it as a separate
		// activity.
		calActivity.setCalactivityid(null);

		return calActivity;
	}

	public void _delete(CalActivity calActivity) {
		System.out.println("CalActivityService: _delete(calActivity) : activity content: " + calActivity.getContent());
		if (this.advanceService != null) {
			// The pre hook runs before anything is detached or removed, so it still sees the
			// activity in place.
			this.advanceService.preDelete(calActivity);
		}
		// The calendar is loaded by id from the activity's own calendar reference, which must
		// therefore be set.
		Calendar cal = this.calendarHibernateDao.load(calActivity.getCalendar().getCalendarid());
		cal.getCalActivites().remove(calActivity);
		// Flex客户端传来的日程是游离对象，删除会话中（随日历载入）的同一日程
		this.calActivityHibernateDao.removeById(calActivity.getCalactivityid());
		if (this.advanceService != null)
			this.advanceService.postDelete(calActivity);
	}

	public void _delete(String calActivityId, BusinessObject businessObject) {
		// A blank id is rejected with the property's display text rather than reaching the DAO.
		if (StringUtils.isNullBlank(calActivityId))
			throw new BusinessException("DP", "SYS0008W", businessObject.getBoPropertyText("calactivityid"));
		CalActivity calActivity = calActivityHibernateDao.load(calActivityId);
		_delete(calActivity);
	}

	/**
	 * 在执行此方法之前，必须在控制类中检索出您所删除的对象。
	 */
	public void _deletes(Set<CalActivity> calActivitys,
			BusinessObject businessObject) {
		// A null or empty set is treated as nothing selected and raises the same warning as a
		// blank id.
		if (calActivitys == null || calActivitys.size() < 1)
			throw new BusinessException("DP", "SYS0008W", businessObject
					.getBoText());
		Iterator<CalActivity> it = calActivitys.iterator();
		while (it.hasNext()) {
			CalActivity calActivity = it.next();
			_delete(calActivity);
		}
	}

	public void _deletes(String calActivityIds, BusinessObject businessObject) {
		if (StringUtils.isNullBlank(calActivityIds))
			throw new BusinessException("DP", "SYS0008W", businessObject.getBoPropertyText("calactivityid"));
		// Each id from the split list is deleted on its own; an exception on one id ends the loop,
		// so ids after it are not deleted.
		String ids[] = StringUtils.splitString(calActivityIds);
		int i = 0;

		for (int length = ids.length; i < length; i++) {
			_delete(ids[i], businessObject);
		}

	}

	public void _submitProcess(CalActivity calActivity, BusinessObject businessObject) {
		String id = calActivity.getCalactivityid();
		// A blank id means a first submission: the activity is inserted and the generated id is
		// used for the workflow call.
		if (StringUtils.isNullBlank(id))
			id = _save(calActivity).getCalactivityid();
		else
			_update(calActivity, businessObject);
		String taskId = calActivity.getWorkflowTaskId();
		// An existing workflow task id means a running process to signal; with none, a new process
		// instance is created and signalled.
		if (taskId != null && !"".equals(taskId))
			WorkflowService.signalProcessInstance(calActivity, id, null);
		else
			WorkflowService.createAndSignalProcessInstance(calActivity, id);
	}

	public void _update(CalActivity calActivity, BusinessObject businessObject) {
		try {
			if (this.advanceService != null)
				this.advanceService.preSaveOrUpdate(calActivity);
			CalActivity ca = calActivityHibernateDao.get(calActivity.getCalactivityid());
			// The businessObject argument is replaced by the "CalActivity" definition from
			// BusinessObjectService.
			businessObject = BusinessObjectService
					.getBusinessObject("CalActivity");

			// These three link fields are read before the copy because copyProperties overwrites
			// every matching property with the incoming values.
			String boid = ca.getBoid();
			String boname = ca.getBoname();
			String busid = ca.getBusid();

			// PropertyUtils also takes the destination first, copying the incoming values onto the
			// stored entity, which is then saved.
			PropertyUtils.copyProperties(ca, calActivity);

			ca.setBoid(boid);
			ca.setBoname(boname);
			ca.setBusid(busid);

			this.calActivityHibernateDao.saveOrUpdate(ca);

			if (this.advanceService != null)
				this.advanceService.postSaveOrUpdate(calActivity);
		} catch (Exception e) {
			e.printStackTrace();
			throw new BusinessException(e);
		}
	}

	/**
	 * Saves the given instance as it is, with no copy onto a stored entity and no restoring of the
	 * link fields.
	 */
	public void _update2(CalActivity calActivity, BusinessObject businessObject) {
		if (this.advanceService != null)
			this.advanceService.preSaveOrUpdate(calActivity);
		this.calActivityHibernateDao.saveOrUpdate(calActivity);
		if (this.advanceService != null)
			this.advanceService.postSaveOrUpdate(calActivity);
	}

	public CalActivity _save(CalActivity calActivity) {
		if (this.advanceService != null)
			this.advanceService.preSaveOrUpdate(calActivity);
		// Clearing the id makes saveOrUpdate insert a new row even when the caller passed an
		// existing id.
		calActivity.setCalactivityid(null);
		this.calActivityHibernateDao.saveOrUpdate(calActivity);
		if (this.advanceService != null)
			this.advanceService.postSaveOrUpdate(calActivity);
		return calActivity;
	}

	public void _saveOrUpdate(CalActivity calActivity, BusinessObject businessObject) {
		// A blank id selects insert; otherwise the copying _update runs.
		if (StringUtils.isNullBlank(calActivity.getCalactivityid()))
			_save(calActivity);
		else
			_update(calActivity, businessObject);
	}

	/**
	 * 保存或更新日程；更新时同时删除 deletedRemindSet 中的提醒信息
	 * 
	 * @param calActivity
	 * @param deletedRemindSet
	 * @param businessObject
	 */
	public void _saveOrUpdate(CalActivity calActivity, Set<Remind> deletedRemindSet, BusinessObject businessObject) {
		// Same choice as above, but existing activities go through the variant that also removes
		// reminders.
		if (StringUtils.isNullBlank(calActivity.getCalactivityid()))
			_save(calActivity);
		else
			_update(calActivity, deletedRemindSet, businessObject);
	}

	public CalActivity _update(CalActivity calActivity, Set<Remind> deletedRemindSet, BusinessObject businessObject) {
		try {
			if (this.advanceService != null) {
				this.advanceService.preSaveOrUpdate(calActivity);
			}
			
			// 根据日程找到所关联的业务对象，并获取该对象的信息，获得该日程所关联到的业务对象的boid,boname和busid
			List<Map<String, Object>> list = this.calActivityJdbcDao.searchBusinessActivityProperties(calActivity.getCalactivityid());
			// Only the first returned row is used; with no rows, the link fields sent by the
			// caller are kept. A null column makes toString throw, which the catch wraps in
			// BusinessException.
			if (list != null && list.size() > 0) {
				Map<String, Object> map = list.get(0);
				calActivity.setBoid(map.get("BOID").toString());
				calActivity.setBoname(map.get("BONAME").toString());
				calActivity.setBusid(map.get("BUSID").toString());
			}
			
			this.calActivityHibernateDao.saveOrUpdate(calActivity);
			// Reminders are deleted only after the activity is saved, and a null or empty set
			// skips RemindService entirely.
			if ((deletedRemindSet != null) && (deletedRemindSet.size() > 0)) {
				this.remindService._deletes(deletedRemindSet, businessObject);
			}
			if (this.advanceService != null)
				this.advanceService.postSaveOrUpdate(calActivity);
			return calActivity;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BusinessException(e);
		}
	}

	public boolean _isCreator(String creator) {
		User user = UserContextHolder.getLocalUserContext()
				.getUserContext().getUser();
		// Compares the logged-in user's id with the given creator; a null creator gives false.
		return user.getUserId().equals(creator);
	}

	/**
	 * Filled on the first call and never cleared in this class, so later changes to
	 * business-object definitions are not picked up.
	 */
	private List<Map<String, Object>> busActCache;

	/**
	 * Synchronized so concurrent first calls cannot build the cache twice or read it half filled.
	 */
	public synchronized List<Map<String, Object>> _getBusinessActivityList() {
		if (this.busActCache == null) {
			this.busActCache = new ArrayList();
			BusinessObject businessObject = BusinessObjectService.getBusinessObject("CalActivity");
			for (Iterator iterator = businessObject.getProperties().iterator(); iterator.hasNext();) {
				Property property = (Property) iterator.next();
				// Only properties whose type equals this literal are listed; each yields a map
				// keyed boId, boName, boText and description describing the related business
				// object.
				if ("业务对象类型".equals(property.getPropertyType())) {
					String boName = property.getRelationBoName();
					BusinessObject relBo = BusinessObjectService.getBusinessObject(boName);
					Map<String, Object> bo = new HashMap();
					bo.put("boId", relBo.getBoId());
					bo.put("boName", relBo.getBoName());
					bo.put("boText", relBo.getBoText());
					bo.put("description", relBo.getDescription());
					this.busActCache.add(bo);
				}
			}
		}
		return this.busActCache;
	}

	/**
	 * 根据业务对象的名(boname)得到该业务对象的显示名(botext)
	 */
	public String _getBoTextByBoName(String boName) {
		// A blank name returns null without asking BusinessObjectService.
		if (StringUtils.isNullBlank(boName)) {
			return null;
		}

		return BusinessObjectService.getBusinessObjectText(boName);
	}

}
