/*
 * Converts a whole TreeNode subtree in one pass. The public constructor looks up the parent's
 * level once. The private constructor then copies the node's fields and recurses into
 * childrenNodes, handing each child this node's computed level. Null url, target and nodeEntity
 * are replaced by empty values, so those properties are never null in the output.
 */
package com.gardelio.platform.dpframework.uicomponent.tree.web;

import com.gardelio.platform.dpframework.uicomponent.tree.domain.TreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Ext树加载器（TreeLoader）使用的节点数据，由TreeNode转换而来，序列化为JSON：
 * id、text、leaf、href、hrefTarget 为Ext树节点的标准属性，
 * 其余（name、nodeIndex、level、onclick、ondbclick、nodeEntity）作为节点的附加属性供页面使用，
 * children为已加载的子节点（没有子节点时为空数组，不自动加载时由TreeBaseService去掉）。
 */
public class ExtTreeNode {

	private String id;
	private String text;
	private boolean leaf;
	private String href;
	private String hrefTarget;
	private String name;
	private String nodeIndex;
	private String level;
	private String onclick;
	private String ondbclick;
	private Map<String, String> nodeEntity;
	private List<ExtTreeNode> children = new ArrayList<ExtTreeNode>();

	public ExtTreeNode() {
	}

	public ExtTreeNode(TreeNode treeNode) {
		// Starting from the parent's stored level lets a subtree that is converted on its own
		// still receive level numbers that continue from its parent.
		this(treeNode, getParentLevel(treeNode));
	}

	/**
	 * @param treeNode 树节点
	 * @param parentLevel 父节点层级，未知时为null
	 */
	private ExtTreeNode(TreeNode treeNode, String parentLevel) {
		this.id = treeNode.getNodeId();
		this.text = treeNode.getText();
		// leaf follows hasChildren only. A node with hasChildren true but an empty childrenNodes
		// list is still expandable, with an empty children array.
		this.leaf = !treeNode.isHasChildren();
		this.href = StringUtils.defaultString(treeNode.getUrl());
		this.hrefTarget = StringUtils.defaultString(treeNode.getTarget());
		this.name = treeNode.getName();
		this.nodeIndex = treeNode.getNodeIndex();
		this.onclick = treeNode.getOnclick();
		this.ondbclick = treeNode.getOndbclick();
		// A map that is present is shared with the TreeNode rather than copied.
		this.nodeEntity = treeNode.getNodeEntity() == null ? new HashMap<String, String>() : treeNode.getNodeEntity();
		if (StringUtils.isNotBlank(treeNode.getLevel())) {
			this.level = treeNode.getLevel();
		} else if (StringUtils.isNumeric(parentLevel) && StringUtils.isNotBlank(parentLevel)) {
			this.level = String.valueOf(Integer.parseInt(parentLevel) + 1);
		}
		List<TreeNode> childrenNodes = treeNode.getChildrenNodes();
		if (childrenNodes != null) {
			for (TreeNode child : childrenNodes) {
				// Each child receives this node's final level, which may be null.
				this.children.add(new ExtTreeNode(child, this.level));
			}
		}
	}

	/**
	 * 父节点的层级，没有父节点时为null
	 */
	private static String getParentLevel(TreeNode treeNode) {
		// Reads the parent's stored level only. If the parent has none, the top node of the
		// conversion gets no derived level.
		TreeNode parent = treeNode.getParentNode();
		return parent == null ? null : parent.getLevel();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getHrefTarget() {
		return hrefTarget;
	}

	public void setHrefTarget(String hrefTarget) {
		this.hrefTarget = hrefTarget;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNodeIndex() {
		return nodeIndex;
	}

	public void setNodeIndex(String nodeIndex) {
		this.nodeIndex = nodeIndex;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getOnclick() {
		return onclick;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	public String getOndbclick() {
		return ondbclick;
	}

	public void setOndbclick(String ondbclick) {
		this.ondbclick = ondbclick;
	}

	public Map<String, String> getNodeEntity() {
		return nodeEntity;
	}

	public void setNodeEntity(Map<String, String> nodeEntity) {
		this.nodeEntity = nodeEntity;
	}

	public List<ExtTreeNode> getChildren() {
		return children;
	}

	public void setChildren(List<ExtTreeNode> children) {
		this.children = children;
	}
}
