/*
 * CodeBuilder subclass whose constructor only hands the grid to the CodeBuilder base.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.builder;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;

public class GridCodeBuilder extends CodeBuilder {

	public GridCodeBuilder(Grid grid) {
		super(grid);
	}

	@Override
	public String buildExtCode() {
		
		return null;
	}

}
