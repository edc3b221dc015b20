/*
 * Spring repository giving Hibernate persistence for Calendar entities through BaseHibernateDao,
 * with no added queries.
 */
package com.gardelio.platform.calendar.dao;

import com.gardelio.platform.calendar.domain.Calendar;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

import org.springframework.stereotype.Repository;

@Repository
public class CalendarHibernateDao extends BaseHibernateDao<Calendar> {
}
