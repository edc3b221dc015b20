/*
 * Supplies the pieces of an Ext grid configuration for a page tag from one shared Grid model. A
 * subclass decides in buildGrid how that Grid is obtained, and the one- and two-argument
 * constructors call it after setting the bo fields. Each getter then passes the same Grid to
 * CodeBuilderFactory with a fixed builder type number and returns the generated code string.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.web;

import com.gardelio.platform.dpframework.uicomponent.grid.builder.CodeBuilderFactory;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.EventHandler;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;

import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class GridTagHandler {
	private Log log = LogFactory.getLog(getClass());
	private Grid grid;
	protected String boName;
	protected String boProperty;
	protected String defaultCondition;
	
	public String getBoName() {
		return boName;
	}
	public void setBoName(String boName) {
		this.boName = boName;
	}
	public String getBoProperty() {
		return boProperty;
	}
	public void setBoProperty(String boProperty) {
		this.boProperty = boProperty;
	}
	/**
	 * With this constructor no grid is built; the code getters work on a null Grid until setGrid
	 * is called.
	 */
	public GridTagHandler() {
	}

	/**
	 * buildGrid runs before any subclass constructor body, so an override may only rely on boName
	 * and boProperty, which are set just before the call.
	 */
	public GridTagHandler(String boName) {
		this.boName = boName;
		buildGrid();
	}
	public GridTagHandler(String boName,String boProperty) {
		this.boName = boName;
		this.boProperty = boProperty;
		buildGrid();
	}
	public Grid getGrid() {
		return grid;
	}

	public void setGrid(Grid grid) {
		this.grid = grid;
	}
	
	// builder type 4: toolbar
	public String getToolbar() {
		return CodeBuilderFactory.getCodeBuilder(4, this.grid).buildExtCode();
	}
	
	// builder type 0: check column
	public String getCheckColumn(){
		return CodeBuilderFactory.getCodeBuilder(0, this.grid).buildExtCode();
	}
	
	// builder type 1: columns
	public String getColumns(){
		return CodeBuilderFactory.getCodeBuilder(1, this.grid).buildExtCode();
	}
	// builder type 3: record
	public String getRecord() {
		return CodeBuilderFactory.getCodeBuilder(3, this.grid).buildExtCode();
	}
	
	// builder type 6: default values
	public String getDefaultValue(){
		return CodeBuilderFactory.getCodeBuilder(6, this.grid).buildExtCode();
	}
	
	/**
	 * A new EventHandler is made on each call and turned into JSON from its bean properties, so
	 * the result never depends on the grid.
	 */
	public JSONObject getEventHandlers() {
		EventHandler eventHandler = new EventHandler(); 
		return JSONObject.fromObject(eventHandler);
	}

	public abstract void buildGrid();
}
