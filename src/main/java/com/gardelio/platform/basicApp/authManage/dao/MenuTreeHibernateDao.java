/*
 * Persists y_MenuTree nodes through the save and update methods inherited from BaseHibernateDao,
 * adding no logic of its own.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.domain.MenuTree;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 *  y_MenuTree 表Hibernate操作
 * </pre>
 * 
 */
@Repository
public class MenuTreeHibernateDao extends BaseHibernateDao<MenuTree> {
	
	/**
	 * 新增菜单树节点
	 * @param menuTree
	 */
	public void insertMenuTreeNode(MenuTree menuTree) {
		save(menuTree);
	}
	
	public void updateMenuTreeNode(MenuTree menuTree) {
		update(menuTree);
	}
	
}
