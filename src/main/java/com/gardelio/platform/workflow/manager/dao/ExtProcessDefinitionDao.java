package com.gardelio.platform.workflow.manager.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.workflow.engine.domain.ExtendProcessDefinition;

import org.springframework.stereotype.Repository;

/**
 * 流程定义DAO
 *
 */
@Repository
public class ExtProcessDefinitionDao extends BaseHibernateDao<ExtendProcessDefinition> {

}
