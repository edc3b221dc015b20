/*
 * Holds the settings of one tree (source table and columns, filter, ordering, link, style, load
 * flags) together with its list of nodes and an optional node filter. whereSql and orderBySql are
 * coupled: each setter appends an " order by" clause to whereSql, so the final text depends on the
 * order of the calls. Node helpers edit the held list directly.
 */
package com.gardelio.platform.dpframework.uicomponent.tree.domain;

import com.gardelio.platform.dpframework.uicomponent.tree.TreeNodeFilter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class Tree {

	/** 树来源的BO名称 */
	private String boName;

	/** 树来源的表名称，树结构间接的都是基于数据表的 */
	private String tableName;

	/** 数据源类 */
	private String sourceClass;

	/** 树根节点的值。 */
	private String rootValue;

	/** 树结构主键字段名。 */
	private String idColumnName;

	/** 树上需要显示的内容所在字段的字段名。 */
	private String titleColumnName;

	/** 树结构父主键字段名。 */
	private String parentColumnName;

	/** 树数据的过滤条件。 */
	private String whereSql = "";

	/** 链接地址。 */
	private String linkUrl;

	/** css样式表。 */
	private String style;

	/** 树名称，用于区分不同的树，支持一个表建多个树的情况 */
	private String treeName;

	/** @Fields entityName : 实体名称，用于树结构关联其他数据，例如流程。 */
	private String entityName;

	/** 客户化配置信息所在的数据库表名称 */
	private String checkClientTableName;

	/** @Fields needCheckChilden : 是否需要判断子节点是否存在。 */
	private boolean needCheckChilden = true;

	/** 是否需要自动加载树的符号，true：加载， false：不加载，则载入目录树的时候只会加载一级树节点，其他节点需要展开树的时候加载。 */
	private boolean needAutoLoad = false;

	/** 排序子句：主要解决 filed1,filed2这样有多个字段排序的情况。 */
	private String orderBySql = "";

	private String target;

	/** 树结点的集合 */
	private List<TreeNode> nodes = new ArrayList<TreeNode>();

	/** 树节点过滤器 */
	private TreeNodeFilter treeNodeFilter;

	public String getTarget() {
		return this.target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * Leaves whereSql and orderBySql empty, the node list empty, needCheckChilden true and
	 * needAutoLoad false.
	 */
	public Tree() {
	}

	/**
	 * The component's node id, parent node id and title go into the column-name fields, and the
	 * list is seeded with a single node built from that component.
	 */
	public Tree(TreeComponent treeComponent) {
		this();
		this.setIdColumnName(treeComponent.getNodeId());
		this.setLinkUrl(treeComponent.getLinkUrl());
		this.setParentColumnName(treeComponent.getParentNodeId());
		this.setSourceClass(treeComponent.getTreeSourceClass());
		this.setTitleColumnName(treeComponent.getTitle());
		TreeNode node = new TreeNode(treeComponent);
		this.nodes.add(node);
	}

	public String getBoName() {
		return boName;
	}

	public void setBoName(String boName) {
		this.boName = boName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getSourceClass() {
		return sourceClass;
	}

	public void setSourceClass(String sourceClass) {
		this.sourceClass = sourceClass;
	}

	public String getRootValue() {
		return rootValue;
	}

	public void setRootValue(String rootValue) {
		this.rootValue = rootValue;
	}

	public String getIdColumnName() {
		return idColumnName;
	}

	public void setIdColumnName(String idColumnName) {
		this.idColumnName = idColumnName;
	}

	public String getTitleColumnName() {
		return titleColumnName;
	}

	public void setTitleColumnName(String titleColumnName) {
		this.titleColumnName = titleColumnName;
	}

	public String getParentColumnName() {
		return parentColumnName;
	}

	public void setParentColumnName(String parentColumnName) {
		this.parentColumnName = parentColumnName;
	}

	public String getWhereSql() {
		return whereSql;
	}

	/**
	 * 设置查询条件，如果有排序，把排序加上
	 * 
	 * @param whereSql
	 */
	public void setWhereSql(String whereSql) {

		// Null or empty input keeps the previous value; otherwise the new text replaces it and any
		// stored order clause is re-appended, e.g. orderBySql "SEQ" and " and A=1" give " and A=1
		// order by SEQ".
		if (StringUtils.isNotEmpty(whereSql)) {
			this.whereSql = whereSql;
			if (StringUtils.isNotBlank(this.orderBySql)) {
				this.whereSql += " order by " + orderBySql;
			}
		}

	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getTreeName() {
		return treeName;
	}

	public void setTreeName(String treeName) {
		this.treeName = treeName;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getCheckClientTableName() {
		return checkClientTableName;
	}

	public void setCheckClientTableName(String checkClientTableName) {
		this.checkClientTableName = checkClientTableName;
	}

	public boolean isNeedCheckChilden() {
		return needCheckChilden;
	}

	public void setNeedCheckChilden(boolean needCheckChilden) {
		this.needCheckChilden = needCheckChilden;
	}

	public boolean isNeedAutoLoad() {
		return needAutoLoad;
	}

	public void setNeedAutoLoad(boolean needAutoLoad) {
		this.needAutoLoad = needAutoLoad;
	}

	public String getOrderBySql() {
		return orderBySql;
	}

	public void setOrderBySql(String orderBySql) {
		// Appends to whatever whereSql holds at the time, e.g. "" becomes " order by SEQ", and
		// each further non-empty call appends another clause.
		if (StringUtils.isNotEmpty(orderBySql)) {
			this.orderBySql = orderBySql;
			this.whereSql += " order by " + this.orderBySql;
		}
	}

	/**
	 * Returns the held list itself, so changes made by callers show up in this tree.
	 */
	public List<TreeNode> getNodes() {
		return nodes;
	}

	public void setNodes(List<TreeNode> nodes) {
		this.nodes = nodes;
	}

	public TreeNode getNode(int index) {
		return nodes.get(index);
	}

	/**
	 * Despite its name this appends the node rather than replacing one.
	 */
	public void setNode(TreeNode treeNode) {
		this.nodes.add(treeNode);
	}

	/**
	 * Inserts at index and shifts later nodes; the index must be between 0 and the list size.
	 */
	public void setNode(int index, TreeNode treeNode) {
		this.nodes.add(index, treeNode);
	}

	public void removeNode(int index) {
		this.nodes.remove(index);
	}

	/**
	 * removeAll matches by equals, and a null list is ignored.
	 */
	public void removeNode(List<TreeNode> nodeList) {
		if (nodeList != null) {
			this.nodes.removeAll(nodeList);
		}
	}

	public void setTreeNodeFilter(TreeNodeFilter treeNodeFilter) {
		this.treeNodeFilter = treeNodeFilter;
	}

	public TreeNodeFilter getTreeNodeFilter() {
		return this.treeNodeFilter;
	}
}
