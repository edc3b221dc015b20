/*
 * Hibernate DAO for LockNumber that adds nothing beyond what BaseHibernateDao provides for that
 * type.
 */
package com.gardelio.platform.dpframework.uicomponent.lock.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.dpframework.uicomponent.lock.domain.LockNumber;

import org.springframework.stereotype.Repository;

@Repository
public class LockNumberDao extends BaseHibernateDao<LockNumber> {

}
