/*
 * Sets up `TaskActorGrid` for roles, setting the handlers before `buildGrid` so the toolbar uses
 * `_createRole` and `_deleteRole`.
 */
package com.gardelio.platform.workflow.manager.web.grid;

/**
 * 流程图基本信息 class.
 */
public class RoleGrid extends TaskActorGrid {

	/**
	 * 流程图基本信息列定义.
	 */
	public RoleGrid() {
		super("角色");
		this.setCreateHandler("_createRole");
		this.setDeleteHandler("_deleteRole");
		super.buildGrid();
	}

}
