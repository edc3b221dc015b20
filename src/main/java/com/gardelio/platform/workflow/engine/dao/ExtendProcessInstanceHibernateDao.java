/*
 * Hibernate DAO that finds the ExtendProcessInstance linked to a jBPM process instance id.
 */
package com.gardelio.platform.workflow.engine.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.workflow.engine.domain.ExtendProcessInstance;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 扩展流程DAO
 *
 */
@Repository
public class ExtendProcessInstanceHibernateDao extends BaseHibernateDao<ExtendProcessInstance> {
	/**
	 * 根据JBPM流程ID取得扩展流程实例
	 *
	 * @param processId
	 * @return 唯一匹配的扩展流程实例，否则为null
	 */
	public ExtendProcessInstance getExtendProcessInstance(long processId) {
		String hql = "from ExtendProcessInstance where processId = ? ";
		List<ExtendProcessInstance> list = this.getHibernateTemplate().find(hql, new Long[] { processId });
		// Exactly one row is required; zero or several rows log an error and return null. Callers
		// that use the result directly, such as the node handlers, therefore depend on a unique
		// match.
		if (list != null && list.size() == 1) {
			return list.get(0);
		} else
			log.error("扩展流程实例取数出现问题，流程processId:" + processId);
		return null;
	}

}
