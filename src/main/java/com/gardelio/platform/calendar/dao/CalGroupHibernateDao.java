/*
 * Spring repository giving Hibernate persistence for CalGroup entities through BaseHibernateDao,
 * with no added queries.
 */
package com.gardelio.platform.calendar.dao;

import com.gardelio.platform.calendar.domain.CalGroup;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

import org.springframework.stereotype.Repository;

@Repository
public class CalGroupHibernateDao extends BaseHibernateDao<CalGroup> {
}
