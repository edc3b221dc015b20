/*
 * Spring repository for UserGroup entities; everything it does comes from BaseHibernateDao.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.domain.UserGroup;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

import org.springframework.stereotype.Repository;

@Repository
public class UserGroupHibernateDao extends BaseHibernateDao<UserGroup>{

}
