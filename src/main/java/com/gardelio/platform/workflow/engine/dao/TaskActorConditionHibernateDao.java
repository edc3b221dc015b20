/*
 * Hibernate queries for TaskActorCondition rows. Rows can be selected by node id alone, by node id
 * within an extended process, or as the first row for an extended process, node and process id.
 */
package com.gardelio.platform.workflow.engine.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.workflow.engine.domain.TaskActorCondition;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class TaskActorConditionHibernateDao extends BaseHibernateDao<TaskActorCondition> {
	/**
	 * 根据节点ID取得任务执行者条件
	 * 
	 * @param nodeId
	 * @return
	 */
	public List<TaskActorCondition> getTaskActorConditionByNodeId(long nodeId) {
		String hql = "from TaskActorCondition where nodeId = ? ";
		// Matches by node id across every extended process.
		List<TaskActorCondition> list = this.getHibernateTemplate().find(hql, new Object[] { nodeId });
		return list;
	}

	/**
	 * 根据扩展流程ID、节点ID取得任务执行者条件
	 * 
	 * @param extProcessId
	 * @param nodeId
	 * @return
	 */
	public List<TaskActorCondition> getTaskActorConditionByNodeId(String extProcessId, long nodeId) {
		String hql = "from TaskActorCondition where nodeId = ? and extProcessId =? ";
		// The bound values follow the placeholder order, nodeId then extProcessId, which is the
		// reverse of the parameter order.
		List<TaskActorCondition> list = this.getHibernateTemplate().find(hql, new Object[] { nodeId, extProcessId });
		return list;
	}

	/**
	 * 根据扩展流程ID、节点ID、流程ID取得第一条任务执行者条件
	 * 
	 * @param extProcessId
	 * @param nodeId
	 * @param processId
	 * @return
	 */
	public TaskActorCondition getTaskActorCondition(String extProcessId,
			long nodeId, long processId) {
		String hql = "from TaskActorCondition where extProcessId =? and nodeId = ? and processId = ? ";
		List<TaskActorCondition> list = this.getHibernateTemplate().find(hql,
				new Object[] { extProcessId, nodeId, processId });
		// The query has no ordering, so which of several matches comes first is not fixed; no
		// match yields null.
		TaskActorCondition taskActorCondition = list.isEmpty() ? null : list.get(0);
		return taskActorCondition;
	}

}
