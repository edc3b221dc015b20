/*
 * Empty subclass that passes its own type parameter Position to BaseHibernateDao.
 */
package com.gardelio.platform.basicApp.authManageGen.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

public class PositionHibernateDaoGen<Position> extends BaseHibernateDao<Position> {
	
}
