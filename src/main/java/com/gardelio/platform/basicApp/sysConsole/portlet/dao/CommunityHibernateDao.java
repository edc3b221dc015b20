package com.gardelio.platform.basicApp.sysConsole.portlet.dao;

import com.gardelio.platform.basicApp.sysConsole.portlet.domain.Community;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

import org.springframework.stereotype.Repository;

/**
 * 
 * Community Dao.
 * 
 *
 */
@Repository
public class CommunityHibernateDao extends BaseHibernateDao<Community> {
}
