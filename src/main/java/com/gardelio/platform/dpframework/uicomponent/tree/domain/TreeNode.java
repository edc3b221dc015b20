/*
 * Mutable in-memory tree node passed from the data sources to ExtTreeNode. Nodes link both ways:
 * parentNode points up and childrenNodes points down. The two links are set independently, so
 * whoever builds the tree must keep them consistent. hasChildren, not the contents of
 * childrenNodes, decides whether ExtTreeNode marks the node as a leaf, so a node can announce
 * children that have not been attached.
 */
package com.gardelio.platform.dpframework.uicomponent.tree.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 树节点。由TreeJdbcDao（业务表）或TreeComponent（YTREECOMPONENT配置）生成，
 * 再由ExtTreeNode转换为Ext树加载器需要的JSON。
 */
public class TreeNode {

	/** 节点ID */
	private String nodeId;

	/** 节点显示文本 */
	private String text;

	/** 节点ID对应的字段名 */
	private String name;

	/** 同级节点的顺序 */
	private String nodeIndex;

	/** 链接地址 */
	private String url;

	/** 链接打开的目标窗口 */
	private String target;

	/** 单击时调用的JS函数 */
	private String onclick;

	/** 双击时调用的JS函数 */
	private String ondbclick;

	/** 节点层级，根为0 */
	private String level;

	/** 是否有子节点 */
	private boolean hasChildren;

	/** 父节点 */
	private TreeNode parentNode;

	/** 子节点 */
	private List<TreeNode> childrenNodes = new ArrayList<TreeNode>();

	/** 节点对应的实体数据：实体类名.属性名 -> 值 */
	private Map<String, String> nodeEntity;

	public TreeNode() {
	}

	/**
	 * 由树组件配置生成节点
	 * 
	 * @param treeComponent YTREECOMPONENT中的一行
	 */
	public TreeNode(TreeComponent treeComponent) {
		// Only the id, title, index and link are copied. The parent id, tree name, client and data
		// source stay on the TreeComponent. level, hasChildren and the children keep their
		// defaults: null, false and an empty list.
		this();
		this.nodeId = treeComponent.getNodeId();
		this.text = treeComponent.getTitle();
		this.nodeIndex = treeComponent.getNodeIndex();
		this.url = treeComponent.getLinkUrl();
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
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

	public String getLevel() {
		return level;
	}

	/**
	 * Kept as a string. ExtTreeNode uses it as given when it is non-blank, and otherwise derives a
	 * level from the parent's level.
	 */
	public void setLevel(String level) {
		this.level = level;
	}

	public boolean isHasChildren() {
		return hasChildren;
	}

	public void setHasChildren(boolean hasChildren) {
		this.hasChildren = hasChildren;
	}

	public TreeNode getParentNode() {
		return parentNode;
	}

	/**
	 * Does not add this node to the parent's childrenNodes. ExtTreeNode reads the parent only to
	 * obtain its level.
	 */
	public void setParentNode(TreeNode parentNode) {
		this.parentNode = parentNode;
	}

	public List<TreeNode> getChildrenNodes() {
		return childrenNodes;
	}

	public void setChildrenNodes(List<TreeNode> childrenNodes) {
		// Null becomes an empty list, so getChildrenNodes never returns null. A given list is
		// stored without copying.
		this.childrenNodes = childrenNodes == null ? new ArrayList<TreeNode>() : childrenNodes;
	}

	public Map<String, String> getNodeEntity() {
		return nodeEntity;
	}

	public void setNodeEntity(Map<String, String> nodeEntity) {
		this.nodeEntity = nodeEntity;
	}
}
