/*
 * Plain bean for one node of a column tree of permission transfers grouped by user. It holds the
 * transfer id, resource type and type name, display names, target user, related ids, authorization
 * type and period, effect flag, icon, and the leaf and checked flags. Every value is a string or
 * boolean set through setters and read through bean getters. No parsing, conversion or validation
 * happens, so dates and codes leave in whatever form the caller supplied.
 */
package com.gardelio.platform.basicApp.index.domain;

/**
 * <pre>
 * 权限转移（YUSERAUTHMOVE）按用户分组的树节点，由json-lib序列化输出给前台ColumnTree。
 * </pre>
 */
public class UserRemoveColumnTreeNode {

	/**
	 * 权限转移ID
	 */
	private String userAuthMoveId;

	/**
	 * 资源类型（1角色、2菜单、3方法、4流程）
	 */
	private String resourceType;

	/**
	 * 资源类型名称
	 */
	private String typeName;

	/**
	 * 名称
	 */
	private String name;

	/**
	 * 名称描述
	 */
	private String nameDesc;

	/**
	 * 被授权用户名
	 */
	private String toUserName;

	/**
	 * 菜单ID
	 */
	private String menuId;

	/**
	 * 资源ID
	 */
	private String resourceId;

	/**
	 * 角色ID（菜单为节点ID，流程为流程定义ID）
	 */
	private String roleId;

	/**
	 * 授权类型
	 */
	private String authType;

	/**
	 * 授权开始时间
	 */
	private String authStartTime;

	/**
	 * 授权结束时间
	 */
	private String authEndTime;

	/**
	 * 是否生效
	 */
	private String isEffect;

	/**
	 * 节点图标样式
	 */
	private String iconCls;

	/**
	 * 是否叶子节点
	 */
	private boolean leaf;

	/**
	 * 是否选中
	 */
	private boolean checked;

	public UserRemoveColumnTreeNode() {
	}

	public String getUserAuthMoveId() {
		return userAuthMoveId;
	}

	public void setUserAuthMoveId(String userAuthMoveId) {
		this.userAuthMoveId = userAuthMoveId;
	}

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		// Stored without any check against the documented codes, so any string passes through to
		// the tree.
		this.resourceType = resourceType;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameDesc() {
		return nameDesc;
	}

	public void setNameDesc(String nameDesc) {
		this.nameDesc = nameDesc;
	}

	public String getToUserName() {
		return toUserName;
	}

	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		// The kind of id held here depends on resourceType, so read this field together with that
		// one.
		this.roleId = roleId;
	}

	public String getAuthType() {
		return authType;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public String getAuthStartTime() {
		return authStartTime;
	}

	public void setAuthStartTime(String authStartTime) {
		// Start and end times are independent strings, and nothing here checks that the start
		// comes before the end.
		this.authStartTime = authStartTime;
	}

	public String getAuthEndTime() {
		return authEndTime;
	}

	public void setAuthEndTime(String authEndTime) {
		this.authEndTime = authEndTime;
	}

	public String getIsEffect() {
		return isEffect;
	}

	public void setIsEffect(String isEffect) {
		// Kept as a string rather than a boolean, unlike the leaf and checked flags.
		this.isEffect = isEffect;
	}

	public String getIconCls() {
		return iconCls;
	}

	public void setIconCls(String iconCls) {
		this.iconCls = iconCls;
	}

	public boolean isLeaf() {
		// The is-prefixed getters expose leaf and checked to bean serializers under those property
		// names.
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
