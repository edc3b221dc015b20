/*
 * Persistence access for DataAUTHField entities, done entirely through the inherited generic
 * Hibernate operations with no queries of its own.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.domain.DataAUTHField;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

import org.springframework.stereotype.Repository;

@Repository
public class DataAUTHFieldHibernateDao extends BaseHibernateDao<DataAUTHField> {

}
