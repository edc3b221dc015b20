/*
 * Db2 DataQueryer built on BaseJdbcDao's JdbcTemplate that assembles SQL text from the string
 * pieces held in a GridQueryCondition. setQueryCondition fills the columns, table SQL and where
 * clause from a business object's grid columns. count wraps the resulting select in count(*), and
 * query pages it with ROW_NUMBER. Both throw when the table SQL is unset. Condition fragments are
 * concatenated straight into the SQL, while querySearchHelpColumnText binds only the id value as a
 * parameter.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.data;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.GridColumn;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.uicomponent.grid.GridQueryException;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Repository;

@Repository
public class Db2DataQueryer extends BaseJdbcDao implements DataQueryer {

	public int count(GridQueryCondition gridQueryCondition) {

		// Without table SQL there is no from clause to build.
		if (gridQueryCondition.getTableSql() == null) {
			throw new GridQueryException("DP",
					"PDP0017E");
		}
		String columns = "";
		String distinct = "";
		String whereSql = "";
		String groupBySql = "";

		if (StringUtils.isNullBlank(gridQueryCondition.getColumns()))
			columns = "*";
		else
			columns = gridQueryCondition.getColumns();

		// The where clause always starts with 1=1 so that fragments beginning with " and " stay
		// valid.
		if (StringUtils.isNullBlank(gridQueryCondition.getWhereSql()))
			whereSql = " 1=1 ";
		else
			whereSql = " 1=1 " + gridQueryCondition.getWhereSql();

		String groupSql = gridQueryCondition.getGroupBySql();
		// Blank or the literal string "null" means no grouping.
		if ("null".equals(groupSql) || StringUtils.isNullBlank(groupSql))
			groupBySql = "";
		else
			groupBySql = " group by " + groupSql;

		String distinctSupport = gridQueryCondition.getDistinctSupport();
		if ("true".equals(distinctSupport))
			distinct = " distinct ";

		// Counting over a derived table counts result rows after distinct and grouping; e.g. 50
		// source rows in 3 groups count as 3.
		String sql = "select count(*) as cnt from (select " + distinct
				+ columns + " from " + gridQueryCondition.getTableSql()
				+ " where " + whereSql + groupBySql + ") AS A";
		log.debug("oracle数据查询器查询记录总条数语句:" + sql);
		int count = getJdbcTemplate().queryForInt(sql);
		return count;
	}

	public List query(GridQueryCondition gridQueryCondition) {

		if (gridQueryCondition.getTableSql() == null) {
			throw new GridQueryException("DP",
					"PDP0017E");
		}
		// Paging values arrive as text; null or empty throws here, and non-numeric text fails in
		// parseInt.
		if (gridQueryCondition.getStart() == null
				|| "".equals(gridQueryCondition.getStart()))
			throw new GridQueryException("DP",
					"PDP0019E");
		if (gridQueryCondition.getLimit() == null
				|| "".equals(gridQueryCondition.getLimit()))
			throw new GridQueryException("DP",
					"PDP0020E");
		int start = Integer.parseInt(StringUtils.trim(gridQueryCondition
				.getStart()));
		int limit = Integer.parseInt(StringUtils.trim(gridQueryCondition
				.getLimit()));
		String columns = "";
		String distinct = "";
		String whereSql = "";
		String orderBySql = "";
		String groupBySql = "";

		if (StringUtils.isNullBlank(gridQueryCondition.getColumns()))
			columns = "*";
		else
			columns = gridQueryCondition.getColumns();

		// This check tests only null or empty, so a whitespace-only where clause is still appended
		// after 1=1, unlike in count.
		if (gridQueryCondition.getWhereSql() == null
				|| "".equals(gridQueryCondition.getWhereSql()))
			whereSql = " 1=1 ";
		else
			whereSql = " 1=1 " + gridQueryCondition.getWhereSql();
		String orderSql = gridQueryCondition.getOrderSql();
		String distinctSupport = gridQueryCondition.getDistinctSupport();
		if ("true".equals(distinctSupport))
			distinct = " distinct ";
		if ("null".equals(orderSql) || StringUtils.isNullBlank(orderSql))
			orderBySql = "";
		else
			orderBySql = " order by " + orderSql;
		String groupSql = gridQueryCondition.getGroupBySql();
		if ("null".equals(groupSql) || StringUtils.isNullBlank(groupSql))
			groupBySql = "";
		else
			groupBySql = " group by " + groupSql;

		String querySql = "select " + distinct + columns + " from "
				+ gridQueryCondition.getTableSql()+ " where " + whereSql + groupBySql+ orderBySql;
		// ORDER OF nest1 numbers rows in the inner query's own order, and rows start+1 through
		// start+limit are kept; start 20 with limit 10 returns rowNo 21 to 30.
		String conSql = "select * from (select ROW_NUMBER() OVER(ORDER BY ORDER OF nest1) AS rowNo, nest1.* from ("
				+ querySql
				+ " ) nest1) nest2 where nest2.rowNo>"
				+ start + " and nest2.rowNo<=" + (start + limit)
				+ " order by nest2.rowNo";

		log.debug("oracle数据查询器查询数据语句:" + conSql);
		System.out.println("querySql:" + querySql);
		return (List) getJdbcTemplate().queryForList(conSql);
	}

	/**
	 * Builds the select list from the properties that have a matching grid column, sets table SQL
	 * to the table name plus any joins, and appends the search-help join conditions to the
	 * existing where clause.
	 */
	public void setQueryCondition(BusinessObject businessObject,
			GridQueryCondition gridQueryCondition) {
		Set<Property> properties = businessObject.getProperties();
		// 存放关联后表的所有字段
		Set shlpColumns = new HashSet();
		// 存放多表关联时的条件(包括搜索关联)
		Set shlpTables = new HashSet();
		// 存放搜索帮助的关联条件
		Set shlpWheres = new HashSet();
		// 得到所有显示字段的显示名称，带上表前缀.
		StringBuffer columnsSql = new StringBuffer();
		String commonTableSql = gridQueryCondition.getTableName();
		Set<GridColumn> gridColumns = businessObject.getGridColumns();
		for (Property property : properties) {
			boolean isExist = false;
			// Matching is by proId; a property is added once even if several grid columns point at
			// it.
			for (GridColumn gridColumn : gridColumns) {
				if (property.getProId().equals(
						gridColumn.getProperty().getProId())) {
					isExist = true;
				}
			}

			if (isExist) {
				columnsSql.append(getPropertyColumnMappingSql(property));
			}
		}
		String commonColumnsSql = "";
		String shlpColumnsql = getColumnsSql(shlpColumns);
		// Drops the trailing comma left by getPropertyColumnMappingSql; with no matching columns
		// the list stays empty, and count and query then select *.
		if (columnsSql.length() > 0)
			commonColumnsSql = columnsSql.substring(0, columnsSql.length() - 1);
		// 得到所有显示字段的显示名称
		gridQueryCondition.setColumns(commonColumnsSql + shlpColumnsql);
		// 得到关联表语句
		String tablesql = gridQueryCondition.getTableName() + getTableSql(shlpTables);
		// 表关联后,得到data并进行显示时
		gridQueryCondition.setTableSql(tablesql);

		// 搜索帮助的关联条件
		String whereSql = getWhereSql(shlpWheres);
		if (whereSql != null)
			whereSql = gridQueryCondition.getWhereSql() + whereSql;
		else
			whereSql = gridQueryCondition.getWhereSql();

		gridQueryCondition.setWhereSql(whereSql);
	}

	/**
	 * Entries containing "left outer join" are appended as they are; any other entry becomes a
	 * comma-separated extra table, e.g. {"B"} gives ",B". HashSet iteration fixes no order.
	 */
	protected String getTableSql(Set shlpTables) {
		StringBuffer tablesSqlSb = new StringBuffer();
		Iterator iterator = shlpTables.iterator();
		while (iterator.hasNext()) {
			String table = (String) iterator.next();
			if (table.indexOf("left outer join") >= 0)
				tablesSqlSb.append(table);
			else
				tablesSqlSb.append("," + table);
		}
		return tablesSqlSb.toString();
	}

	/**
	 * Each condition gets a leading " and "; an empty set yields "".
	 */
	protected String getWhereSql(Set shlpWhere) {
		StringBuffer whereSqlSb = new StringBuffer();
		Iterator iterator = shlpWhere.iterator();
		while (iterator.hasNext()) {
			String sql = (String) iterator.next();
			whereSqlSb.append(" and " + sql);
		}
		return whereSqlSb.toString();
	}

	/**
	 * Null or empty gives ""; otherwise each column gets a leading comma so the result can follow
	 * the main select list.
	 */
	protected String getColumnsSql(Set shlpColumns) {
		StringBuffer columnsSqlSb = new StringBuffer();

		if (shlpColumns == null || shlpColumns.size() < 1) {
			return "";
		}
		Iterator iterator = shlpColumns.iterator();
		while (iterator.hasNext()) {
			String col = (String) iterator.next();
			columnsSqlSb.append("," + col);
		}
		return columnsSqlSb.toString();
	}

	/**
	 * Produces "TABLE.COLUMN AS COLUMN," with a trailing comma, e.g. table T and column NAME give
	 * "T.NAME AS NAME,"; a blank column name yields "", so the property adds nothing.
	 */
	protected String getPropertyColumnMappingSql(Property property) {
		StringBuffer sb = new StringBuffer();

		String columnName = property.getColumnName();
		if (StringUtils.isNullBlank(columnName)) {
			return "";
		}
		String propertyName = columnName;
		sb.append(property.getTableName()).append(".").append(property.getColumnName());

		sb.append(" AS ");
		sb.append(propertyName);
		sb.append(",");
		return sb.toString();
	}

	
	
	/**
	 * Table and column names go into the SQL text and only the id is bound. The text is read from
	 * the first row's map by the text column name; no rows yields "".
	 */
	public String querySearchHelpColumnText(String shTableName,
			String shTextColumnName, String shIdColumnName, String shIdValue) {
		
		String sql = "select " + shTextColumnName + " from " + shTableName
				+ " where " + shIdColumnName + "=?" ;
		List list = getJdbcTemplate().queryForList(sql, new Object[] { shIdValue });
		if (list != null && list.size() > 0) {
			return (String) ((Map)list.get(0)).get(shTextColumnName);
		}
		return "";
	}
	
}
