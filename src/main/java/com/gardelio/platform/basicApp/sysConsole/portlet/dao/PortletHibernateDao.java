package com.gardelio.platform.basicApp.sysConsole.portlet.dao;

import com.gardelio.platform.basicApp.sysConsole.portlet.domain.Portlet;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

import org.springframework.stereotype.Repository;

/**
 * 
 * Portlet Dao.
 * 
 */
@Repository
public class PortletHibernateDao extends BaseHibernateDao<Portlet> {

}
