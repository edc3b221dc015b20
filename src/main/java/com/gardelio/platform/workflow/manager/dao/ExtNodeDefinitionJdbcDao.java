/*
 * Reads node data with plain JDBC: a node's name from JBPM_NODE and a full WF_NODEDEF row, which
 * is copied into an ExtendNodeDefinition.
 */
package com.gardelio.platform.workflow.manager.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.util.ExBeanUtils;
import com.gardelio.platform.workflow.engine.domain.ExtendNodeDefinition;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * 描述：扩展节点JdbcDao
 *
 */
@Repository
public class ExtNodeDefinitionJdbcDao extends BaseJdbcDao {

	/**
	 * <p>方法名称: getNodeName|描述: 获得节点名称
	 * @param nodeId
	 */
	public String getNodeName(String nodeId){
		String sql = "select NAME_ from JBPM_NODE where ID_=?";
		List<String> list = getJdbcTemplate().queryForList(sql, new Object[]{nodeId}, String.class);
		// A result of exactly one row returns the name. Zero rows, or more than one, returns "".
		if(list != null && list.size() == 1){
			return list.get(0);
		}else{
			return "";
		}
	}
	
	/** 
	 * <p>方法名称: getByNodeId|描述: 根据节点id获取extend节点
	 * @param nodeId
	 */
	public ExtendNodeDefinition getByNodeId(String nodeId){
		String sql = "select * from WF_NODEDEF where NODEID = ?";
		// Spring's queryForObject throws EmptyResultDataAccessException when no row matches, and
		// IncorrectResultSizeDataAccessException for more than one row, so this never returns null
		// for a missing node. The raw RowMapper returns Object, which is why the result is cast.
		ExtendNodeDefinition extendNodeDefinition = (ExtendNodeDefinition) getJdbcTemplate().queryForObject(sql, new Object[]{nodeId}, new RowMapper() {
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						ExtendNodeDefinition extendNodeDefinition = new ExtendNodeDefinition();
						ExBeanUtils.setBeanValueFromResultSet(extendNodeDefinition, rs);
						
						return extendNodeDefinition;
					}
				});
		return extendNodeDefinition;
	}
}
