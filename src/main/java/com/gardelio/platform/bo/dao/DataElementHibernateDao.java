/*
 * Spring repository giving Hibernate access to DataElement rows; all of its behaviour comes from
 * BaseHibernateDao.
 */
package com.gardelio.platform.bo.dao;

import com.gardelio.platform.bo.domain.DataElement;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

import org.springframework.stereotype.Repository;

@Repository
public class DataElementHibernateDao extends BaseHibernateDao<DataElement> {
}
