/*
 * Supplies the grid's data source as a parenthesized subquery over YAUTHRESOURCE, ordered by
 * DEGREE descending and aliased TT.
 */
package com.gardelio.platform.basicApp.index.web.grid;

import com.gardelio.platform.dpframework.uicomponent.grid.data.TableSql;

import org.springframework.stereotype.Repository;

/**
 * TCODE查询表名和条件
 */
@Repository
public class QueryTcodeTableSql implements TableSql {
	@Override
	public String getTableSql() {
		StringBuilder querySql = new StringBuilder();
		/** 以子查询结果作为表，供Grid继续查询 */
		querySql.append("(");
		querySql.append( "SELECT T.AUTHRESOURCEID , T.AUTHRESOURCEDESC ,T.TCODE , T.URL ,T.DEGREE FROM YAUTHRESOURCE T ");
		querySql.append("ORDER BY T.DEGREE DESC");
		// The alias TT must match the TT. prefix on the grid's column names.
		querySql.append(" ) TT");
		// The SQL is printed to standard output on every call.
		System.out.println("TCODE查询：Grid数据源SQL语句:" + querySql.toString());
		return querySql.toString();
	}
}
