/*
 * Reads TreeComponent records through the inherited Hibernate template, always scoped to one tree
 * name, either as the ordered children of a parent node or as a single node looked up by id.
 */
package com.gardelio.platform.dpframework.uicomponent.tree.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.dpframework.uicomponent.tree.domain.TreeComponent;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class TreeComponentDao extends BaseHibernateDao<TreeComponent> {
	
	/**
	 * The fragment is appended straight after the bound conditions, so it must start with its own
	 * connector; text from " order by " on is dropped to keep nodeIndex as the only ordering, e.g.
	 * " and mandt='1' order by x" becomes " and client='1'".
	 */
	public List<TreeComponent> getChildren(String parentNodeId, String treeName, String whereSql){
		String hql = "from TreeComponent where parentNodeId = ? and treeName = ?";
		if(StringUtils.isNotBlank(whereSql)) {
			whereSql = whereSql.replaceAll(" mandt=", " client=");
			hql += StringUtils.substringBefore(whereSql, " order by ");
		}
		hql += " order by nodeIndex";
		@SuppressWarnings("unchecked")
		List<TreeComponent> nodeList = getHibernateTemplate().find(hql, new String[]{parentNodeId, treeName});
		return nodeList;
	}
	
	/**
	 * Yields the first match, or a new empty TreeComponent instead of null when nothing matches.
	 */
	public TreeComponent getTreeComponent(String nodeId, String treeName) {
		String hql = "from TreeComponent where nodeId = ? and treeName = ? order by parentNodeId,nodeIndex";
		@SuppressWarnings("unchecked")
		List<TreeComponent> nodeList = getHibernateTemplate().find(hql, new String[]{nodeId, treeName});
		if(nodeList != null && nodeList.size() > 0) {
			return nodeList.get(0);
		}
		return new TreeComponent();
	}
}
