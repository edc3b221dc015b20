/*
 * JPA-mapped entity for one node-configuration row. TreeNode's constructor copies its nodeId,
 * title, nodeIndex and linkUrl. parentNodeId and treeName place the row within a tree, and
 * treeSourceClass names the bean that supplies the data beneath it. Every column, including
 * nodeIndex and the MANDT client column, is mapped as a String.
 */
package com.gardelio.platform.dpframework.uicomponent.tree.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 树组件配置，对应YTREECOMPONENT表：每行是名为treeName的树上的一个节点。
 * 根节点的parentNodeId为树的rootValue；treeSourceClass不为空（且不是treeService）时，
 * 该节点下的数据由指定的TreeSource bean提供。
 */
@SuppressWarnings("serial")
@Entity
@Table(name = "YTREECOMPONENT")
public class TreeComponent extends BaseObject {

	/**
	 * 节点ID
	 * NODEID
	 */
	@Id
	@Column(name = "NODEID")
	private String nodeId;

	/**
	 * 父节点ID
	 * PARENTNODEID
	 */
	@Column(name = "PARENTNODEID")
	private String parentNodeId;

	/**
	 * 树名称
	 * TREENAME
	 */
	@Column(name = "TREENAME")
	private String treeName;

	/**
	 * 同级节点的顺序
	 * NODEINDEX
	 */
	@Column(name = "NODEINDEX")
	private String nodeIndex;

	/**
	 * 客户端
	 * MANDT
	 */
	@Column(name = "MANDT")
	private String client;

	/**
	 * 节点显示文本
	 * TITLE
	 */
	@Column(name = "TITLE")
	private String title;

	/**
	 * 节点链接地址
	 * LINKURL
	 */
	@Column(name = "LINKURL")
	private String linkUrl;

	/**
	 * 节点数据源（TreeSource的bean名称）
	 * TREESOURCECLASS
	 */
	@Column(name = "TREESOURCECLASS")
	private String treeSourceClass;

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getParentNodeId() {
		return parentNodeId;
	}

	public void setParentNodeId(String parentNodeId) {
		this.parentNodeId = parentNodeId;
	}

	public String getTreeName() {
		return treeName;
	}

	public void setTreeName(String treeName) {
		this.treeName = treeName;
	}

	public String getNodeIndex() {
		return nodeIndex;
	}

	public void setNodeIndex(String nodeIndex) {
		this.nodeIndex = nodeIndex;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getTreeSourceClass() {
		return treeSourceClass;
	}

	public void setTreeSourceClass(String treeSourceClass) {
		this.treeSourceClass = treeSourceClass;
	}
}
