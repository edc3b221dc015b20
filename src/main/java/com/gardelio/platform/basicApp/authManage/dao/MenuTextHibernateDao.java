package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.domain.MenuText;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 *  YMENUTEXT 表Hibernate操作
 * </pre>
 * 
 */
@Repository
public class MenuTextHibernateDao extends BaseHibernateDao<MenuText> {
	

	
}
