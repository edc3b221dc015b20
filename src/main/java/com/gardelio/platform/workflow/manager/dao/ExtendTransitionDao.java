/*
 * Hibernate lookups of ExtendTransition by nodeId, either within one extProcessId or across all
 * processes. Both return null instead of an empty list when nothing matches.
 */
package com.gardelio.platform.workflow.manager.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.workflow.engine.domain.ExtendTransition;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 描述：扩展连线dao
 *
 */
@Repository
public class ExtendTransitionDao extends BaseHibernateDao<ExtendTransition> {
	
	public List<ExtendTransition> getByNodeId(String extProcessId, String nodeId) {
		String sql = "from ExtendTransition where extProcessId = ? and nodeId = ?";
		List<ExtendTransition> extendTransitions = getHibernateTemplate().find(sql, new String[] { extProcessId, nodeId });
		
		if (extendTransitions != null && extendTransitions.size() > 0) {
			return extendTransitions;
		} else {			
			return null;
		}
	}
	
	/**
	 * Without extProcessId this matches the node id in every process, so results from different
	 * processes can be mixed.
	 */
	public List<ExtendTransition> getByNodeId(String nodeId) {
		String sql = "from ExtendTransition where nodeId = ?";
		List<ExtendTransition> extendTransitions = getHibernateTemplate().find(sql, new String[] { nodeId });
		
		if (extendTransitions != null && extendTransitions.size() > 0) {
			return extendTransitions;
		} else {			
			return null;
		}
	}
	
}
