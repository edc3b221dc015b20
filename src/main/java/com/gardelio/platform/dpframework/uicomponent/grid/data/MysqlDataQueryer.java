/*
 * Pages MySQL grid queries with LIMIT offset,count. The unpaged select is built once in
 * getQuerySql and shared between count and query. Column, table and where setup and the
 * search-help lookup come unchanged from OracleDataQueryer, so setQueryCondition must still run
 * first to fill tableSql and columns.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.data;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.dpframework.uicomponent.grid.GridQueryException;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * Mysql数据查询者
 */
@Repository
public class MysqlDataQueryer extends OracleDataQueryer {

	@Override
	public int count(GridQueryCondition gridQueryCondition) {
		if(gridQueryCondition.getTableName()==null){
			throw new GridQueryException("DP","PDP0017E");
		}
		// The order is left out for counting because it does not change the count; MySQL requires
		// the alias nest1 on the derived table.
		String sql = new StringBuilder("select count(*) as cnt from (").append(getQuerySql(gridQueryCondition, "")).append(") nest1").toString();
		log.debug(new StringBuilder("mysql数据查询器查询记录总条数语句:").append(sql).toString());
		return this.getJdbcTemplate().queryForInt(sql);
	}

	@Override
	public void setQueryCondition(BusinessObject businessObject,GridQueryCondition gridQueryCondition) {
		super.setQueryCondition(businessObject, gridQueryCondition);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List query(GridQueryCondition gridQueryCondition) {
		if(gridQueryCondition.getTableName()==null){
			throw new GridQueryException("DP","PDP0017E");
		}	
		if(gridQueryCondition.getStart()==null||"".equals(gridQueryCondition.getStart())){
			throw new GridQueryException("DP","PDP0019E");
		}	
		if(gridQueryCondition.getLimit()==null||"".equals(gridQueryCondition.getLimit())){
			throw new GridQueryException("DP","PDP0020E");
		}	
		int start = Integer.parseInt(StringUtils.trim(gridQueryCondition.getStart()));
		int limit = Integer.parseInt(StringUtils.trim(gridQueryCondition.getLimit()));
		String orderSql = gridQueryCondition.getOrderSql();
		String orderBySql = !"null".equals(orderSql)&&!StringUtils.isNullBlank(orderSql)?new StringBuilder(" order by ").append(orderSql).toString():"";
		// start is the zero-based offset and limit the page size: start=20, limit=10 yields "limit
		// 20,10", rows 21 to 30. Unlike MSSQLDataQueryer, no totalSize is needed.
		String conSql = new StringBuilder(getQuerySql(gridQueryCondition, orderBySql)).append(" limit ").append(start).append(",").append(limit).toString();
		log.debug(new StringBuilder("mysql数据查询器查询数据语句:").append(conSql).toString());
		return this.getJdbcTemplate().queryForList(conSql);
	}

	/**
	 * 拼出不分页的查询语句
	 */
	private String getQuerySql(GridQueryCondition gridQueryCondition, String orderBySql) {
		// Blank columns fall back to "*", and a blank where gives just "1=1"; a caller's fragment
		// follows "1=1" directly, and a group-by of the string "null" counts as absent.
		String columns = StringUtils.isNullBlank(gridQueryCondition.getColumns())?"*":gridQueryCondition.getColumns();
		String whereSql = StringUtils.isNullBlank(gridQueryCondition.getWhereSql())?" 1=1 ":new StringBuilder(" 1=1 ").append(gridQueryCondition.getWhereSql()).toString();
		String groupSql = gridQueryCondition.getGroupBySql();
		String groupBySql = !"null".equals(groupSql)&&!StringUtils.isNullBlank(groupSql)?new StringBuilder(" group by ").append(groupSql).toString():"";
		String distinct = "true".equals(gridQueryCondition.getDistinctSupport())?" distinct ":"";
		return new StringBuilder("select ").append(distinct).append(columns).append(" from ").append(gridQueryCondition.getTableSql()).append(" where ").append(whereSql).append(groupBySql).append(orderBySql).toString();
	}

	@Override
	public String querySearchHelpColumnText(String shTableName,
			String shTextColumnName, String shIdColumnName, String shIdValue) {
		return super.querySearchHelpColumnText(shTableName, shTextColumnName, shIdColumnName, shIdValue);
	}

}
