/*
 * Hibernate DAO that looks up TaskActor entities by node through HQL on the inherited Hibernate
 * template. Lookups can be narrowed further by external process id, actor id and actor type.
 */
package com.gardelio.platform.workflow.manager.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.workflow.engine.domain.TaskActor;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class TaskActorDao extends BaseHibernateDao<TaskActor> {

    public TaskActor getByActorId(String extProcessId,String nodeId, String actorId, String actorType) {
        // The array order (node, actor, type, process) must match the placeholders, not the
        // method's parameter order. With no match a new empty TaskActor is returned, so callers
        // never get null.
        String sql = "from TaskActor where nodeId = ? and actorId = ? and actorType = ? and extProcessId=?";
        List<TaskActor> taskActorList = this.getHibernateTemplate().find(sql, new String[]{nodeId, actorId, actorType,extProcessId});
        if(taskActorList != null && taskActorList.size() > 0) {
            return taskActorList.get(0);
        } else {
            return new TaskActor();
        }
    }

    public List<TaskActor> getByNodeId(String nodeId) {
        String sql = "from TaskActor where nodeId = ?";
        // Matches the node across all processes. An empty result comes back as null, not as an
        // empty list.
        List<TaskActor> taskActorList = this.getHibernateTemplate().find(sql, new String[]{nodeId});
        if(taskActorList != null && taskActorList.size() > 0) {
            return taskActorList;
        } else {
            return null;
        }
    }
    public List<TaskActor> getByNodeId(String extProcessId,String nodeId) {
    	String sql = "from TaskActor where extProcessId=? and nodeId = ?";
    	List<TaskActor> taskActorList = this.getHibernateTemplate().find(sql, new String[]{extProcessId,nodeId});
    	if(taskActorList != null && taskActorList.size() > 0) {
    		return taskActorList;
    	} else {
    		return null;
    	}
    }

}
