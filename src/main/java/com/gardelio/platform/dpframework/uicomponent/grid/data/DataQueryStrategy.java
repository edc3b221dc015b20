/*
 * Contract for producing one page of grid data from a query condition through a settable
 * DataQueryer.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.data;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;

public interface DataQueryStrategy {
	public void setQueryer(DataQueryer dataQueryer);

	public GridData getCurrentPageData(GridQueryCondition gridQueryCondition,
			Grid grid);
}
