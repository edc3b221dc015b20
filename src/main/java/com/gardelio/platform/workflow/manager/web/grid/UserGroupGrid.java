/*
 * Sets up `TaskActorGrid` for user groups, setting the handlers before `buildGrid` so the toolbar
 * uses `_createUserGroup` and `_deleteUserGroup`.
 */
package com.gardelio.platform.workflow.manager.web.grid;

/**
 * 流程图基本信息 class.
 */
public class UserGroupGrid extends TaskActorGrid {

	/**
	 * 流程图基本信息列定义.
	 */
	public UserGroupGrid() {
		super("用户组");

		this.setCreateHandler("_createUserGroup");
		this.setDeleteHandler("_deleteUserGroup");
		buildGrid();
	}

}
