package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.domain.BusinessLog;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 记录业务的日志
 * </pre>
 */
@Repository
public class BusinessLogHibernateDao extends BaseHibernateDao<BusinessLog> {

}
