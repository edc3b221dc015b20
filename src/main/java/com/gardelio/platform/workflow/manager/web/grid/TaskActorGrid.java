/*
 * Base grid for the participants assigned to a node. Subclasses pass an actor type label such as
 * 用户 or 角色, set their own toolbar handlers and then call `buildGrid`. The label becomes the title
 * of the name and description columns and of both toolbar buttons. Only the name and description
 * columns are visible.
 */
package com.gardelio.platform.workflow.manager.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Toolbar;
import com.gardelio.platform.dpframework.uicomponent.grid.web.GridTagHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程图基本信息 class.
 */
public class TaskActorGrid extends GridTagHandler {

	/** 流程图基本信息列定义. */
	private String[] processColumn = {};
	/** 流程图基本信息列定义中文. */
	private String[] processColumnTitle = {};
	/** 流程图基本信息列定义英文. */
	private String[] processColumnName = {};
	
	/**
	 * Stored so that `buildGrid` can build the toolbar titles from it.
	 */
	private String actorTypeName = "";

	/**
	 * 流程图基本信息列定义.
	 */
	public TaskActorGrid(String actorTypeName) {
		// The constructor does not call `buildGrid`, so that a subclass can change the handlers
		// first. For example, `actorTypeName` "角色" gives the column titles 角色 and 角色描述.
		processColumn = new String[] { "A.NODEID", "A.ACTORID", "A.ACTORTYPE", "A.ACTORNAME", "B.ACTORDESC",
				"A.TASKACTORID" };
		processColumnName = new String[] { "nodeId", "actorId", "actorType", "actorName", "actorDesc",
				"taskActorId" };
		processColumnTitle = new String[] { "节点ID", "操作者ID", "操作者类型", actorTypeName, actorTypeName + "描述",
				"编号" };
		this.actorTypeName = actorTypeName;
	};
	
	/**
	 * These are the default handlers, used if a subclass calls `buildGrid` without setting its
	 * own.
	 */
	private String createHandler = "_create";
	private String deleteHandler = "_delete";
	
	public String getCreateHandler() {
		return createHandler;
	}

	public void setCreateHandler(String createHandler) {
		this.createHandler = createHandler;
	}

	public String getDeleteHandler() {
		return deleteHandler;
	}

	public void setDeleteHandler(String deleteHandler) {
		this.deleteHandler = deleteHandler;
	}

	@Override
	public void buildGrid() {
		Grid grid = new Grid();
		List<Column> columnSet = new ArrayList<Column>();
		/** 构建列对象值并放置到数组中. */
		for (int i = 0; i < processColumn.length; i++) {
			Column column = new Column();
			column.setColumnName(processColumn[i]);
			column.setTitle(processColumnTitle[i]);
			column.setName(processColumnName[i]);
			column.setColumnTypeCode("01");
			column.setWidth("120");
			// Only index 3 (actor name) and index 4 (actor description) are visible.
			if (i != 3 && i != 4) {
				column.setVisibility(false);
			}
			columnSet.add(column);
		}
		grid.setColumns(columnSet);

		/** 工具条相关事件. */
		Toolbar createToolbar = new Toolbar();
		// Handlers are read at build time, so setters called after `buildGrid` do not change this
		// grid. With 用户 the titles become 分配用户 and 删除用户.
		createToolbar.setHandler(getCreateHandler());
		createToolbar.setTitle("分配"+actorTypeName);
		createToolbar.setIconCls("icon-add");

		Toolbar delToolbar = new Toolbar();
		delToolbar.setHandler(getDeleteHandler());
		delToolbar.setTitle("删除"+actorTypeName);
		delToolbar.setIconCls("icon-delete");

		List<Toolbar> toolbarList = new ArrayList<Toolbar>();
		toolbarList.add(createToolbar);
		toolbarList.add(delToolbar);
		grid.setToolbar(toolbarList);
		setGrid(grid);
	}

}
