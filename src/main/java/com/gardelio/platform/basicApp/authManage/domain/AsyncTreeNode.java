/*
 * Plain bean for one node of a menu tree. It holds the node id, display text, CSS classes, link
 * target, owning menu id, leaf flag and order number, each exposed through a getter and setter so
 * a bean-based JSON writer can emit them. It has no logic or validation, and every field stays
 * null or false until it is set.
 */
package com.gardelio.platform.basicApp.authManage.domain;

/**
 * <pre>
 * 异步树节点（对应ExtJS的AsyncTreeNode），由json-lib序列化为
 * {id,text,cls,iconCls,hrefTarget,menuId,leaf,orderNo}输出给前台菜单树。
 * </pre>
 */
public class AsyncTreeNode {

	/**
	 * 节点ID
	 */
	private String id;

	/**
	 * 节点显示文本
	 */
	private String text;

	/**
	 * 节点样式（如folder）
	 */
	private String cls;

	/**
	 * 节点图标样式
	 */
	private String iconCls;

	/**
	 * 节点链接地址
	 */
	private String hrefTarget;

	/**
	 * 所属菜单ID（根节点为-1）
	 */
	private String menuId;

	/**
	 * 是否叶子节点
	 */
	private boolean leaf;

	/**
	 * 排序号
	 */
	private String orderNo;

	public AsyncTreeNode() {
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

	public String getCls() {
		return cls;
	}

	public void setCls(String cls) {
		this.cls = cls;
	}

	public String getIconCls() {
		return iconCls;
	}

	public void setIconCls(String iconCls) {
		this.iconCls = iconCls;
	}

	public String getHrefTarget() {
		return hrefTarget;
	}

	public void setHrefTarget(String hrefTarget) {
		this.hrefTarget = hrefTarget;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public boolean isLeaf() {
		// The is-prefixed boolean getter makes bean serializers expose this property as leaf.
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public String getOrderNo() {
		// The order number is a string, so if it is compared as text, "10" sorts before "9".
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

}
