/*
 * Spring JDBC repository for calendars, adding nothing to BaseJdbcDao.
 */
package com.gardelio.platform.calendar.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import org.springframework.stereotype.Repository;

@Repository
public class CalendarJdbcDao extends BaseJdbcDao {
	
}
