/*
 * Reads business-object fields of calendar activities with plain JDBC.
 */
package com.gardelio.platform.calendar.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class CalActivityJdbcDao extends BaseJdbcDao {
	
	/**
	 * Returns the BOID, BONAME and BUSID columns for the activity id, as a list that is empty when
	 * no activity matches.
	 */
	public List<Map<String, Object>> searchBusinessActivityProperties(String calactivityid) { 
		StringBuilder sql = new StringBuilder();
		sql.append("select");
		sql.append(" BOID, BONAME, BUSID ");
		sql.append(" from YCALACTIVITY ca where ca.CALACTIVITYID =?");
		List<Map<String, Object>> list = getJdbcTemplate().queryForList(sql.toString(), calactivityid);
		return list;
	}
}
