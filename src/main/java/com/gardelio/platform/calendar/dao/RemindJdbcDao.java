/*
 * Deletes reminders with plain JDBC.
 */
package com.gardelio.platform.calendar.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import org.springframework.stereotype.Repository;

@Repository
public class RemindJdbcDao extends BaseJdbcDao {

	/**
	 * Removes every YREMIND row tied to the activity; when no rows match, nothing is deleted.
	 */
	public void deleteRemindsByCalActivityId(String calActivityId) {
		StringBuilder sql = new StringBuilder();

		sql.append("delete from YREMIND where CALACTIVITYID=?");
		getJdbcTemplate().update(sql.toString(), calActivityId);
	}
}
