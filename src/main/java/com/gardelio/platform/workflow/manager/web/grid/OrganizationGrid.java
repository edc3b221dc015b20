/*
 * Sets up `TaskActorGrid` for organizations, setting the handlers before `buildGrid` so the
 * toolbar uses `_createOrg` and `_deleteOrg`.
 */
package com.gardelio.platform.workflow.manager.web.grid;

/**
 * 流程图基本信息 class.
 */
public class OrganizationGrid extends TaskActorGrid {


	/**
	 * 流程图基本信息列定义.
	 */
	public OrganizationGrid() {
		super("组织");
		this.setCreateHandler("_createOrg");
		this.setDeleteHandler("_deleteOrg");
		buildGrid();
	}

}
