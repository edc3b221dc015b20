/*
 * Saves and updates Menu entities through the inherited Hibernate operations, and stamps each
 * update with the current user and time.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.Menu;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.dpframework.util.DateUtils;

import org.springframework.stereotype.Repository;

@Repository
public class MenuHibernateDao extends BaseHibernateDao<Menu> {

	public void saveMenu(Menu menu) {
		this.save(menu);
	}

	public void updateMenu(Menu menu) {
		// A user context holding a user must be bound to the current thread before this call; the
		// modifier id and a STORE_FORMAT timestamp are set first so that they are written with the
		// update.
		UserContext userContext = UserContextHolder.getLocalUserContext().getUserContext();
		menu.setLastModifyor(userContext.getUser().getUserId());
		menu.setLastModifyTime(DateUtils.getCurrTime(DateUtils.STORE_FORMAT));
		this.update(menu);
	}
}
