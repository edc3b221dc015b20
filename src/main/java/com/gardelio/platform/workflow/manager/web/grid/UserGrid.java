/*
 * Sets up `TaskActorGrid` for users, setting the handlers before `buildGrid` so the toolbar uses
 * `_createUser` and `_deleteUser`.
 */
package com.gardelio.platform.workflow.manager.web.grid;

/**
 * 流程图基本信息 class.
 */
public class UserGrid extends TaskActorGrid {
	

	/**
	 * 流程图基本信息列定义.
	 */
	public UserGrid() {
		super("用户");
		this.setCreateHandler("_createUser");
		this.setDeleteHandler("_deleteUser");
		buildGrid();
	}

	

}
