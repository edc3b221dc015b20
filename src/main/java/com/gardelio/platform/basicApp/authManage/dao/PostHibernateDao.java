/*
 * Spring repository for Post with no members, typed onto the generated PostHibernateDaoGen.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.domain.Post;
import com.gardelio.platform.basicApp.authManageGen.dao.PostHibernateDaoGen;

import org.springframework.stereotype.Repository;

@Repository
public class PostHibernateDao extends PostHibernateDaoGen<Post> {

}
