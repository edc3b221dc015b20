package com.gardelio.platform.dpframework.uicomponent.grid.data;

/**
 * 功能说明：表SQL<br>
 */
public interface TableSql {
	/**
	 * 获取表sql
	 * @return 表sql
	 */
	public String getTableSql();
}
