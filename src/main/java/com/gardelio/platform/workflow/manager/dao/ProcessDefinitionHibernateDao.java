/*
 * Hibernate DAO for ProcessDefinition that declares no queries of its own and relies only on
 * BaseHibernateDao.
 */
package com.gardelio.platform.workflow.manager.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.workflow.manager.domain.ProcessDefinition;

import org.springframework.stereotype.Repository;

@Repository
public class ProcessDefinitionHibernateDao extends BaseHibernateDao<ProcessDefinition> {
}
