/*
 * Hibernate DAO for LockParameter, with every operation inherited from BaseHibernateDao using
 * LockParameter as its type.
 */
package com.gardelio.platform.dpframework.uicomponent.lock.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.dpframework.uicomponent.lock.domain.LockParameter;

import org.springframework.stereotype.Repository;

@Repository
public class LockParameterDao extends BaseHibernateDao<LockParameter> {

}
