/*
 * Reads one column from the process definition and process instance tables with plain JDBC. Each
 * query uses only the first row, returning its value trimmed, or null when no row matches or the
 * column is null.
 */
package com.gardelio.platform.workflow.engine.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 扩展流程定义、扩展流程实例的JDBC查询
 *
 */
@Repository
public class ExtendProcessDefinitionJdbcDao extends BaseJdbcDao {

	/**
	 * 根据JBPM流程定义ID取得扩展流程定义ID（WF_PROCESSDEF.EXTPROCESSID），有多条时优先取已激活的
	 * 
	 * @param processId JBPM流程定义ID
	 * @return 扩展流程定义ID，不存在时为null
	 */
	public String getExtProcessDefId(long processId) {
		// Sorting ACTIVE in descending order is what puts the active row first when one jBPM
		// definition ID matches several rows. Only that first row is used.
		String sql = "select EXTPROCESSID from WF_PROCESSDEF where PROCESSID=? order by ACTIVE desc";
		log.debug("根据流程定义ID取得扩展流程定义ID：" + sql + " [" + processId + "]");
		return getFirstString(sql, String.valueOf(processId), "EXTPROCESSID");
	}

	/**
	 * 根据JBPM流程实例ID取得流程所属的业务对象ID（WF_PROCESSINS.BOID）
	 * 
	 * @param processId JBPM流程实例ID
	 * @return 业务对象ID，不存在时为null
	 */
	public String getBoIdByProcessId(long processId) {
		String sql = "select BOID from WF_PROCESSINS where PROCESSID=?";
		log.debug("根据流程实例ID取得业务对象ID：" + sql + " [" + processId + "]");
		return getFirstString(sql, Long.valueOf(processId), "BOID");
	}

	private String getFirstString(String sql, Object arg, String columnName) {
		// The single argument is bound as the only query parameter. The first row's value is
		// converted with toString and trimmed, so "ab12  " becomes "ab12".
		List<Map<String, Object>> list = getJdbcTemplate().queryForList(sql, arg);
		if (list == null || list.isEmpty()) {
			return null;
		}
		Object value = list.get(0).get(columnName);
		return value == null ? null : value.toString().trim();
	}
}
