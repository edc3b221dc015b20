/*
 * Spring repository for UserSuperintend entities that inherits every Hibernate operation from the
 * generated UserSuperintendHibernateDaoGen base and adds none.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.domain.UserSuperintend;
import com.gardelio.platform.basicApp.authManageGen.dao.UserSuperintendHibernateDaoGen;

import org.springframework.stereotype.Repository;

@Repository
public class UserSuperintendHibernateDao extends UserSuperintendHibernateDaoGen<UserSuperintend> {

	public UserSuperintendHibernateDao() {
	}

}
