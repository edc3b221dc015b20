/*
 * A serializable value holder that records which database table and column back one property of a
 * named business object; it carries no JPA annotations and is filled through its constructor or
 * setters.
 */
package com.gardelio.platform.bo.domain;

import java.io.Serializable;

/**
 * 业务对象属性与数据库字段的映射
 * {@link #boName}业务对象名称<br>
 * {@link #propertyName}属性名称<br>
 * {@link #tableName}表名<br>
 * {@link #columnName}字段名<br>
 */
public class ProtertyColumnMaping implements Serializable {

	private static final long serialVersionUID = 3620183960533436217L;

	private String boName;

	private String propertyName;

	private String tableName;

	private String columnName;

	public ProtertyColumnMaping() {
	}

	/**
	 * Takes the four values in field order: business object name, property name, table name,
	 * column name. Nothing is checked, so null arguments are stored as they are.
	 */
	public ProtertyColumnMaping(String boName, String propertyName,
			String tableName, String columnName) {
		this.boName = boName;
		this.propertyName = propertyName;
		this.tableName = tableName;
		this.columnName = columnName;
	}

	public String getBoName() {
		return boName;
	}

	public void setBoName(String boName) {
		this.boName = boName;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

}
