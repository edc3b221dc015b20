/*
 * Mutable holder for the pieces of a grid query, passed between the query strategy and the
 * database-specific queryer. Every SQL piece is kept as a string and concatenated into the final
 * statement, including the paging start and limit, which the queryer parses into numbers. Both
 * CommonQueryStrategy and setQueryCondition append to the where clause, so its contents depend on
 * the order of those calls.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.data;

/**
 * 保存查询的条件
 *
 */

public class GridQueryCondition {

	private String boName;
	private String shlpName;
	/**
	 * Full from-clause text, the table name plus any joins; count and query throw when it is null.
	 */
	private String tableSql;
	/**
	 * Base table name that setQueryCondition starts the table SQL from.
	 */
	private String tableName;
	/**
	 * Comma-separated select list; blank means *.
	 */
	private String columns;
	/**
	 * Conditions appended after 1=1, each expected to begin with " and ".
	 */
	private String whereSql;
	private String orderSql;
	private String groupBySql;
	/**
	 * Row offset as text; the page holds the rows numbered after it.
	 */
	private String start;
	/**
	 * Page size as text.
	 */
	private String limit;
	private String dialogType;
	private String defaultCondition;
	private String handlerClass;

	private String tableSqlClass;
	private String authSqlClass;
	/**
	 * distinctSupoort --> true or false 是否支持distinct.
	 */
	private String distinctSupport;
	/**
	 * Total row count from the last count, set by CommonQueryStrategy.
	 */
	private int totalSize;

	public int getTotalSize() {
		return totalSize;
	}
	
	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public String getDistinctSupport() {
		return distinctSupport;
	}

	public void setDistinctSupport(String distinctSupport) {
		this.distinctSupport = distinctSupport;
	}

	public String getTableSqlClass() {
		return tableSqlClass;
	}

	public void setTableSqlClass(String tableSqlClass) {
		this.tableSqlClass = tableSqlClass;
	}

	public String getBoName() {
		return boName;
	}

	public void setBoName(String boName) {
		this.boName = boName;
	}

	public String getWhereSql() {
		return whereSql;
	}

	public String getHandlerClass() {
		return handlerClass;
	}

	public void setHandlerClass(String handlerClass) {
		this.handlerClass = handlerClass;
	}

	public String getGroupBySql() {
		return groupBySql;
	}

	public void setGroupBySql(String groupBySql) {
		this.groupBySql = groupBySql;
	}

	/**
	 * Null or the literal string "null" reads as "".
	 */
	public String getDefaultCondition() {
		if (defaultCondition == null || "null".equals(defaultCondition)) {
			return "";
		} else
			return defaultCondition;
	}

	public void setDefaultCondition(String defaultCondition) {
		this.defaultCondition = defaultCondition;
	}

	public String getTableSql() {
		return tableSql;
	}

	public void setTableSql(String tableSql) {
		this.tableSql = tableSql;
	}

	public String getColumns() {
		return columns;
	}

	public void setColumns(String columns) {
		this.columns = columns;
	}

	public void setWhereSql(String whereSql) {
		this.whereSql = whereSql;
	}

	public String getOrderSql() {
		return orderSql;
	}

	public void setOrderSql(String orderSql) {
		this.orderSql = orderSql;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getDialogType() {
		return dialogType;
	}

	public void setDialogType(String dialogType) {
		this.dialogType = dialogType;
	}

	public String getShlpName() {
		return shlpName;
	}

	public void setShlpName(String shlpName) {
		this.shlpName = shlpName;
	}

	public String getAuthSqlClass() {
		return authSqlClass;
	}

	public void setAuthSqlClass(String authSqlClass) {
		this.authSqlClass = authSqlClass;
	}
}
