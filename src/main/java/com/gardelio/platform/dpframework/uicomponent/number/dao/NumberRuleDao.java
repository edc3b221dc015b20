package com.gardelio.platform.dpframework.uicomponent.number.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.dpframework.uicomponent.number.domain.NumberRule;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 
 * Number Rule Hibernate DAO
 * </pre>
 *
 */
@Repository
public class NumberRuleDao extends BaseHibernateDao<NumberRule> {

}
