/*
 * Hibernate queries over ExtendProcessDefinition by definition name. Three lookups are offered:
 * active rows only, a single row by name and version, or every row for a name. Each handles no
 * match differently. The active lookup returns the query result as is. The version lookup returns
 * null unless exactly one row matches. The plain name lookup returns null instead of an empty
 * list.
 */
package com.gardelio.platform.workflow.engine.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.workflow.engine.domain.ExtendProcessDefinition;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ProcessDefHibernateDao extends BaseHibernateDao<ExtendProcessDefinition> {
	// 根据流程定义名称取得已激活的流程定义
	public List<ExtendProcessDefinition> getActiveProcessDefinition(String processDefinitionName) {
		// Filters on active='Y' and can return several rows; choosing among them is left to the
		// caller.
		String hql = "from ExtendProcessDefinition where  active='Y' and processDefinitionName = ? ";
		List<ExtendProcessDefinition> list = this.getHibernateTemplate().find(hql, new String[] { processDefinitionName });
		return list;
	}

	/**
	 * 根据流程定义名称、流程版本号 version 取得流程定义
	 *
	 * @param processDefinitionName
	 * @param version
	 * @return 唯一匹配的流程定义，否则为null
	 */
	public ExtendProcessDefinition getProcessDefinitionByVersion(String processDefinitionName, String version) {
		log.debug("根据JBPM流程定义名称、流程版本号取得流程定义:processDefinitionName:" + processDefinitionName + " ,version:" + version );
		String hql = "from ExtendProcessDefinition where  processDefinitionName = ?  and version= ? ";
		List<ExtendProcessDefinition> list = this.getHibernateTemplate().find(hql, new String[] { processDefinitionName,version });
		// Each duplicate count is treated as an error. For example, two rows for one name and
		// version log dirty data and return null, and zero rows log missing data and also return
		// null.
		if (list != null && list.size() == 1) {
			return list.get(0);
		} else {
			 if(list != null && list.size() > 1){
				 log.debug("扩展流程实例定义,processDefinitionName:" + processDefinitionName
							+ " ,version:" + version + "，出现脏数据！请联系管理员！");
				 return null;
			 }else if (list == null || list.size() < 1) {
				 log.debug("扩展流程实例定义,processDefinitionName:" + processDefinitionName
							+ " ,version:" + version + ",不存在数据！请联系管理员！");
				 return null;
			 }
		}
		return null;
	}

	public List<ExtendProcessDefinition> getProcessDefinition(String processDefinitionName) {
		String hql = "from ExtendProcessDefinition where  processDefinitionName = ? ";
		List<ExtendProcessDefinition> list = this.getHibernateTemplate().find(hql, new String[] { processDefinitionName });
		// An empty result becomes null, so callers must check for null rather than for an empty
		// list.
		if (list != null && list.size() > 0) {
			return list;
		} else {
			log.debug("扩展流程实例定义,processDefinitionName:" + processDefinitionName
					+ ",不存在数据！请联系管理员！");
			return null;
		}
	}
}
