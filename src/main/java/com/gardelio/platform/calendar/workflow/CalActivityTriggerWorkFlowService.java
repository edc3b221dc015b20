/*
 * Starts workflows for calendar activities whose time window contains the current moment. It
 * queries activities of one fixed client that are linked to a business object and not yet
 * triggered, and starts a process instance for each linked business record. Each activity is then
 * marked X so later runs skip it.
 */
package com.gardelio.platform.calendar.workflow;

import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.calendar.dao.CalActivityHibernateDao;
import com.gardelio.platform.calendar.domain.CalActivity;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.util.DateUtils;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.workflow.engine.WorkflowService;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CalActivityTriggerWorkFlowService extends BaseService {
	@Autowired
	protected CalActivityHibernateDao calActivityHibernateDao;

	public void setCalActivityHibernateDao(CalActivityHibernateDao calActivityHibernateDao) {
		this.calActivityHibernateDao = calActivityHibernateDao;
	}

	/**
	 * 查找需要trigger的记录被trigger
	 */
	public void tiggerWorkFlow() {
		BusinessObjectService bos = (BusinessObjectService) EasyApplicationContextUtils.getBeanByName("businessObjectService");
		Date date = new Date();
		// The current time is formatted in the storage format, so the start and end comparisons in
		// the query are made against the stored text.
		String timestr = DateUtils.getTimeStr(date,DateUtils.STORE_FORMAT);
		// Activities whose boname is a single space, or whose triggered flag is X, are excluded.
		String hql = "from CalActivity a where a.client = ? and a.starttime < ? and a.endtime > ? and a.boname <> ' ' and a.triggered<>'X'";
		List<CalActivity> list = (List<CalActivity>) calActivityHibernateDao.getHibernateTemplate().find(hql, new Object[]{
				"800", timestr, timestr});
		for (int i = 0; i < list.size(); i++) {
			CalActivity calActivity = list.get(i);
			String boName = calActivity.getBoname();
			String businessId = calActivity.getBusid();
			// Rows without a business object name or business id stay untriggered, so every later
			// run reads them again while their window is open.
			if ((StringUtils.isNotBlank(boName)) && (StringUtils.isNotBlank(businessId))) {
				Object boInstance = BusinessObjectService.getBoInstance(boName, businessId);
				WorkflowService.createAndSignalProcessInstance(boInstance, businessId);
				calActivity.setTriggered("X");
				calActivityHibernateDao.update(calActivity);
			}
		}
	}
}
