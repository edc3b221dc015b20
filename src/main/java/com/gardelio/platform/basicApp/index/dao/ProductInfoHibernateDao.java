package com.gardelio.platform.basicApp.index.dao;

import com.gardelio.platform.basicApp.index.domain.ProductInfo;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 系统信息 的主页上快速链接上的下拉菜单里的系统信息dao.
 * </pre>
 *
 */
@Repository
public class ProductInfoHibernateDao extends BaseHibernateDao<ProductInfo> {
}
