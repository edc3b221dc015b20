package com.gardelio.platform.basicApp.index.dao;

import com.gardelio.platform.basicApp.index.domain.Favorites;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 收藏夹dao.
 * </pre>
 *
 */
@Repository
public class FavoritesHibernateDao extends BaseHibernateDao<Favorites> {
}
