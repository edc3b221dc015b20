/*
 * JDBC DAO that reads WF_AUTHFIELD rows, selected either by node id alone or by node id and
 * extended process id. Each row map is copied onto a new WfAuthorizedField by ExBeanUtils. Both
 * methods return an empty list when nothing matches.
 */
package com.gardelio.platform.workflow.engine.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.util.ExBeanUtils;
import com.gardelio.platform.workflow.engine.domain.WfAuthorizedField;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class WfAuthorizedFieldJdbcDao extends BaseJdbcDao {

	public List<WfAuthorizedField> getWfAuthorizedFields(BigDecimal nodeId) {
		List<WfAuthorizedField> wfAuthorizedFields = new ArrayList<WfAuthorizedField>();

		// The node id's string form is placed directly into the SQL text; a node id of 1001 gives
		// NODEID=1001.
		String sql = "select * from WF_AUTHFIELD where NODEID=" + nodeId;

		log.debug("根据nodeId取得流程节点数据权限集合：" + sql);

		List<Map> rowList = (List) this.getJdbcTemplate().queryForList(sql);

		for (Map map : rowList) {
			WfAuthorizedField wfAuthorizedField = new WfAuthorizedField();
			// Copying columns into bean properties is left to ExBeanUtils.setBeanValueFromMap, so
			// its name matching decides which fields get filled.
			ExBeanUtils.setBeanValueFromMap(wfAuthorizedField, map);
			wfAuthorizedFields.add(wfAuthorizedField);
		}
		return wfAuthorizedFields;
	}
	public List<WfAuthorizedField> getWfAuthorizedFields(String extProcessId, BigDecimal nodeId) {
		List<WfAuthorizedField> wfAuthorizedFields = new ArrayList<WfAuthorizedField>();

		String sql = "select * from WF_AUTHFIELD where NODEID=?" +
				" and EXTPROCESSID=?";

		log.debug("根据nodeId,extProcessId取得流程节点数据权限集合：" + sql);

		// Values are bound in placeholder order, nodeId first and then extProcessId.
		List<Map> rowList = (List) this.getJdbcTemplate().queryForList(sql, new Object[] { nodeId, extProcessId });

		for (Map map : rowList) {
			WfAuthorizedField wfAuthorizedField = new WfAuthorizedField();
			ExBeanUtils.setBeanValueFromMap(wfAuthorizedField, map);
			wfAuthorizedFields.add(wfAuthorizedField);
		}
		return wfAuthorizedFields;
	}
	
}
