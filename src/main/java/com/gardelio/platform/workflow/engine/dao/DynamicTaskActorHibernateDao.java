/*
 * Hibernate DAO for DynamicTaskActor entities, offering one deprecated bulk delete by task id.
 */
package com.gardelio.platform.workflow.engine.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.workflow.engine.domain.DynamicTaskActor;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class DynamicTaskActorHibernateDao extends BaseHibernateDao<DynamicTaskActor> {
	
	@Deprecated
	public void deleteDynamicTaskActorByTaskId(long taskId){
		String hql = "from DynamicTaskActor b where  b.taskId = ? ";	
		List<DynamicTaskActor> list = this.getHibernateTemplate().find(hql, new Long[] { taskId });
		// Every matching entity is loaded first and then deleted one at a time; when nothing
		// matches, nothing is deleted.
		if(list!=null&&list.size()>0){
			for (DynamicTaskActor dynamicTaskActor : list) {
				this.getHibernateTemplate().delete(dynamicTaskActor);
			}
		}
	}
}
