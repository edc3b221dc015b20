/*
 * Repository for ThenStatementType entities that adds nothing to the inherited BaseHibernateDao.
 */
package com.gardelio.platform.workflow.engine.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.workflow.engine.domain.ThenStatementType;

import org.springframework.stereotype.Repository;

@Repository
public class ThenStatementTypeHibernateDao extends BaseHibernateDao<ThenStatementType> {
		
}
