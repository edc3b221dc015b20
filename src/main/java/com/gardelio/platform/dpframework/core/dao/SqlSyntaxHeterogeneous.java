/*
 * Holds database-specific SQL fragments, a not-equal operator and a query string value, chosen
 * once from the configured database type when the bean is built.
 */
package com.gardelio.platform.dpframework.core.dao;

import com.gardelio.platform.dpframework.util.DBTypeUtils;

import org.springframework.stereotype.Repository;

@Repository
public class SqlSyntaxHeterogeneous {
	private String notEqual = "!=";

	private String queryString = "";

	public String getNotEqual() {
		return notEqual;
	}

	public void setNotEqual(String notEqual) {
		this.notEqual = notEqual;
	}

	public String getQueryString() {
		return queryString;
	}

	public void setQueryString(String queryString) {
		this.queryString = queryString;
	}

	/**
	 * @描述：按数据库类型设置sql语法
	 */

	public SqlSyntaxHeterogeneous() {
		// Only an exact, case-sensitive "MsSql" changes the defaults, to "<>" and "N"; the other
		// three names and any unrecognised type keep "!=" and an empty string.
		if ("MsSql".equals(DBTypeUtils.getDbType())) {
			setNotEqual("<>");
			setQueryString("N");
		} else if ("Oracle".equals(DBTypeUtils.getDbType())) {
			setNotEqual("!=");
			setQueryString("");
		} else if ("Db2".equals(DBTypeUtils.getDbType())) {
			setNotEqual("!=");
			setQueryString("");
		} else if ("MySql".equals(DBTypeUtils.getDbType())) {
			setNotEqual("!=");
			setQueryString("");
		}
	}
}
