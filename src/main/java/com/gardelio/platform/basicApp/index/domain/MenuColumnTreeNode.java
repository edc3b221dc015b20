package com.gardelio.platform.basicApp.index.domain;

public class MenuColumnTreeNode {

	private String menuId;
    private String nodeId;
	private String nodeDesc;
	private String authresourceId;
	private String alerdyRemove;
	private String iconCls;
	private boolean leaf;
	private boolean checked;

	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public String getIconCls() {
		return iconCls;
	}

	public void setIconCls(String iconCls) {
		this.iconCls = iconCls;
	}



	/**
	 * @return the menuId
	 */
	public String getMenuId() {
		return menuId;
	}

	/**
	 * @param menuId the menuId to set
	 */
	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	/**
	 * @return the nodeDesc
	 */
	public String getNodeDesc() {
		return nodeDesc;
	}

	/**
	 * @param nodeDesc the nodeDesc to set
	 */
	public void setNodeDesc(String nodeDesc) {
		this.nodeDesc = nodeDesc;
	}

	/**
	 * @return the authresourceId
	 */
	public String getAuthresourceId() {
		return authresourceId;
	}

	/**
	 * @param authresourceId the authresourceId to set
	 */
	public void setAuthresourceId(String authresourceId) {
		this.authresourceId = authresourceId;
	}

	/**
	 * @return the alerdyRemove
	 */
	public String getAlerdyRemove() {
		return alerdyRemove;
	}

	/**
	 * @param alerdyRemove the alerdyRemove to set
	 */
	public void setAlerdyRemove(String alerdyRemove) {
		this.alerdyRemove = alerdyRemove;
	}

	/**
	 * @return the nodeId
	 */
	public String getNodeId() {
		return nodeId;
	}

	/**
	 * @param nodeId the nodeId to set
	 */
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public MenuColumnTreeNode(String menuId ,String nodeDesc,
			String authresourceId, String alerdRemove,String iconCls, boolean leaf, boolean checked,
			String nodeId) {
		super();
		this.menuId = menuId;
		this.nodeDesc = nodeDesc;
		this.authresourceId = authresourceId;
		this.alerdyRemove = alerdRemove;
		this.iconCls=iconCls;
		this.leaf=leaf;
		this.checked=checked;
		this.nodeId=nodeId;
	}

	public MenuColumnTreeNode() {
		super();
	}


}
