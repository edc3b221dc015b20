/*
 * Database-specific grid query operations: counting and fetching paged rows for a
 * GridQueryCondition, preparing that condition from a business object, and looking up a
 * search-help description text.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.data;

import com.gardelio.platform.bo.domain.BusinessObject;

import java.util.List;

public interface DataQueryer {
	public int count(GridQueryCondition gridQueryCondition);

	public List query(GridQueryCondition gridQueryCondition);

	public void setQueryCondition(BusinessObject businessObject,
			GridQueryCondition gridQueryCondition);

	/**
	 * 查询搜索帮助字段的描述
	 */
	public String querySearchHelpColumnText(String shTableName,
			String shTextColumnName, String shIdColumnName, String shIdValue);
}
