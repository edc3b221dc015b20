package com.gardelio.platform.dpframework.uicomponent.grid.web;

import com.gardelio.platform.dpframework.uicomponent.grid.GridService;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;

/**
 * 
 *          Gnerate Ext grid config form bo,now you can config display of a grid by
 *			select/config fields from a bo.
 */
public class BoGridTagHandler extends GridTagHandler {
	public BoGridTagHandler(String boName) {
		super(boName);
	}
	
	public void buildGrid(){
		GridService gridService = (GridService)EasyApplicationContextUtils.getBeanByName("gridService");
		Grid gridIncompleteInquiry = gridService.getBoGrid(boName);
		setGrid(gridIncompleteInquiry);
	}
}
