package com.gardelio.platform.dpframework.uicomponent.number.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 
 * Number Hibernate DAO
 * </pre>
 *
 */
@Repository
public class NumberDao extends BaseHibernateDao<com.gardelio.platform.dpframework.uicomponent.number.domain.Number> {

}
