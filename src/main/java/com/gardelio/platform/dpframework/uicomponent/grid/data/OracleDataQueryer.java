/*
 * Builds and runs Oracle grid queries from a GridQueryCondition. setQueryCondition writes the
 * select list, table SQL and where clause derived from a BusinessObject, count wraps that select
 * in count(*), and query cuts out one page by ROWNUM. count and query read the tableSql and
 * columns set by setQueryCondition, so it must run first. MysqlDataQueryer extends this class and
 * reuses its setup and search-help lookup.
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

/**
 * 功能说明：Oracle数据查询者<br>
 */
@Repository
public class OracleDataQueryer extends BaseJdbcDao implements DataQueryer {

	@Override
	@SuppressWarnings("unchecked")
	public int count(GridQueryCondition gridQueryCondition) {
		// Only the table name is checked; the FROM clause uses tableSql, so an unset tableSql is
		// appended as "from null".
		if(gridQueryCondition.getTableName()==null){
			throw new GridQueryException("DP","PDP0017E");
		}
		
		String columns = StringUtils.isNullBlank(gridQueryCondition.getColumns())?"*":gridQueryCondition.getColumns();
		// The caller's where fragment follows "1=1" directly and must start with its own "and"; a
		// group-by of the string "null" counts as absent.
		String whereSql = StringUtils.isNullBlank(gridQueryCondition.getWhereSql())?" 1=1 ":new StringBuilder(" 1=1 ").append(gridQueryCondition.getWhereSql()).toString();
		String groupSql = gridQueryCondition.getGroupBySql();
		String groupBySql = !"null".equals(groupSql)&&!StringUtils.isNullBlank(groupSql)?new StringBuilder(" group by ").append(groupSql).toString():"";
		String distinctSupport = gridQueryCondition.getDistinctSupport();
		String distinct = "";
		if("true".equals(distinctSupport)){
			distinct = " distinct ";
		}		
		// Oracle accepts the derived table without an alias; distinct and group by stay inside, so
		// result rows are counted.
		String sql = new StringBuilder("select count(*) as cnt from (select ").append(distinct).append(columns).append(" from ").append(gridQueryCondition.getTableSql()).append(" where ").append(whereSql).append(groupBySql).append(")").toString();
		log.debug(new StringBuilder("oracle数据查询器查询记录总条数语句:").append(sql).toString());
		int count = this.getJdbcTemplate().queryForInt(sql);
		return count;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List query(GridQueryCondition gridQueryCondition) {
		if(gridQueryCondition.getTableName()==null){
			throw new GridQueryException("DP","PDP0017E");
		}	
		// Null or empty start or limit gets a coded error, while non-numeric text fails later in
		// Integer.parseInt with NumberFormatException.
		if(gridQueryCondition.getStart()==null||"".equals(gridQueryCondition.getStart())){
			throw new GridQueryException("DP","PDP0019E");
		}	
		if(gridQueryCondition.getLimit()==null||"".equals(gridQueryCondition.getLimit())){
			throw new GridQueryException("DP","PDP0020E");
		}	
		
		int start = Integer.parseInt(StringUtils.trim(gridQueryCondition.getStart()));
		int limit = Integer.parseInt(StringUtils.trim(gridQueryCondition.getLimit()));
		String columns = StringUtils.isNullBlank(gridQueryCondition.getColumns())?"*":gridQueryCondition.getColumns();
		String whereSql = gridQueryCondition.getWhereSql()==null||"".equals(gridQueryCondition.getWhereSql())?" 1=1 ":new StringBuilder(" 1=1 ").append(gridQueryCondition.getWhereSql()).toString();
		String orderSql = gridQueryCondition.getOrderSql();
		String distinctSupport = gridQueryCondition.getDistinctSupport();
		String distinct = "";
		if("true".equals(distinctSupport)){
			distinct = " distinct ";
		}		
		String orderBySql = !"null".equals(orderSql)&&!StringUtils.isNullBlank(orderSql)?new StringBuilder(" order by ").append(orderSql).toString():"";
		String groupSql = gridQueryCondition.getGroupBySql();
		String groupBySql = !"null".equals(groupSql)&&!StringUtils.isNullBlank(groupSql)?new StringBuilder(" group by ").append(groupSql).toString():"";
		
		// The full select, ordered when an order is given and with no row limit; group by comes
		// before order by.
		String querySql = new StringBuilder("select ").append(distinct).append(columns).append(" from ").append(gridQueryCondition.getTableSql()).append(" where ").append(whereSql).append(groupBySql).append(orderBySql).toString(); 
		
		// ROWNUM is assigned in a wrapping select so the numbers follow the inner ORDER BY; nest2
		// then keeps rowNo in (start, start+limit], so start=20, limit=10 keeps rows 21 to 30. A
		// limit of 0 returns no rows, and totalSize is not used.
		String conSql = new StringBuilder("select * from (select ROWNUM rowNo, nest1.* from (").append(querySql).append(" )nest1)nest2 where nest2.rowNo>").append(start).append(" and nest2.rowNo<=").append((start+limit)).toString();
		log.debug(new StringBuilder("oracle数据查询器查询数据语句:").append(conSql).toString());
		System.out.println(new StringBuilder("querySql:").append(querySql).toString());
		
		return this.getJdbcTemplate().queryForList(conSql);
	}
	
	@Override
	public void setQueryCondition(BusinessObject businessObject,GridQueryCondition gridQueryCondition) {
		Set<Property> allPropertys = businessObject.getProperties();
		//需要创建连接的帮助
		Set shlpColumns = new HashSet();
		Set shlpTables = new HashSet() ;
		Set shlpWheres = new HashSet() ;

		StringBuffer columnsSql = new StringBuffer();
		String tableName = gridQueryCondition.getTableName();
		
		Set<GridColumn> gridColumns = businessObject.getGridColumns();
		// A property becomes a select column only when some grid column refers to the same proId;
		// a property without a column name adds nothing.
		for(Property propertyMetadata:allPropertys){
			boolean exists = false;
			//判断字段是否存在
			for(GridColumn gridColumn : gridColumns){
				if(propertyMetadata.getProId().equals(gridColumn.getProperty().getProId())){
					exists = true;
				}
			}
			//字段存在的添加
			if(exists){
				columnsSql.append(getPropertyColumnMappingSql(propertyMetadata));
			}
		}
		
		String shlpColumnsql = getColumnsSql(shlpColumns);
		String commonColumnsSql  = "";
		// Strips the trailing comma each mapping adds; with no matching columns the list stays
		// empty, and count and query fall back to "*".
		if(columnsSql.length()>=1){
			commonColumnsSql = columnsSql.substring(0,columnsSql.length()-1);
		}

		// Overwrites the condition's columns, tableSql and whereSql, which count and query then
		// read.
		gridQueryCondition.setColumns(commonColumnsSql+shlpColumnsql);
		
		String tablesql=gridQueryCondition.getTableName()+getTableSql(shlpTables);
		gridQueryCondition.setTableSql(tablesql);
		String whereSql =getWhereSql(shlpWheres); 
		// An existing where fragment is kept, and the extra conditions are appended after it.
		whereSql=gridQueryCondition.getWhereSql()==null?whereSql:(gridQueryCondition.getWhereSql()+whereSql);
		gridQueryCondition.setWhereSql(whereSql);
	}
	
	
	

	protected String getTableSql(Set shlpTables){
		StringBuffer tablesSqlSb = new StringBuffer(); 
		Iterator iterator=shlpTables.iterator();
		while(iterator.hasNext()){
			String table=(String)iterator.next();
			// Every entry is comma-joined to the base table; unlike MSSQLDataQueryer, no left join
			// clause is passed through as written.
			tablesSqlSb.append(new StringBuilder(",").append(table).toString());
		}
		return tablesSqlSb.toString();
	}
	
	protected String getWhereSql(Set shlpWhere){
		StringBuffer whereSqlSb = new StringBuffer(); 
		Iterator iterator=shlpWhere.iterator();
		while(iterator.hasNext()){
			String sql=(String)iterator.next();
			// Each fragment gets a leading " and " so it can follow "1=1"; HashSet iteration gives
			// no fixed order.
			whereSqlSb.append(new StringBuilder(" and ").append(sql).toString());
		}
		return whereSqlSb.toString();
	}
	
	protected String getColumnsSql(Set shlpColumns){
		StringBuffer columnsSqlSb = new StringBuffer(); 
		// A null or empty set yields "", so the column list is left as it is.
		if(shlpColumns==null||shlpColumns.size()<1){
			return "";
		}
		Iterator iterator=shlpColumns.iterator();
		while(iterator.hasNext()){
			String col=(String)iterator.next(); 
			columnsSqlSb.append(new StringBuilder(",").append(col).toString());
		}
		return columnsSqlSb.toString();
	}
	
	/**
	 * 查询列表页面的每列拼成如：table1.col as col,table1.col1 as col1选择串
	 * @param propertyMetadata 业务对象属性
	 * @return 拼成如：table1.col as col,
	 */	
	protected String getPropertyColumnMappingSql(Property propertyMetadata){
		StringBuffer sb= new StringBuffer();
		String columnName = propertyMetadata.getColumnName();
		//无对应数据库列则不在列表带出
		if(StringUtils.isNullBlank(columnName)){
			return "";
		}else{
			String propertyName = columnName;
			// String.valueOf writes a null table name as "null"; the alias is the bare column
			// name, so rows key on the column without its table.
			sb.append(new StringBuilder(String.valueOf(propertyMetadata.getTableName())).append(".").append(propertyMetadata.getColumnName()).toString());
			sb.append(" AS ");
			sb.append(propertyName);
			sb.append(","); 			
		}		
		
		return sb.toString();
	}

	@Override
	@SuppressWarnings("unchecked")
	public String querySearchHelpColumnText(String shTableName,
			String shTextColumnName, String shIdColumnName, String shIdValue) {
		// Only the id value is bound as a parameter; the table and column names are put into the
		// SQL text as given.
		String sql = new StringBuilder("select ").append(shTextColumnName).append(" from ").append(shTableName).append(" where ").append(shIdColumnName).append("=?").toString();
		List queryList = this.getJdbcTemplate().queryForList(sql, new Object[]{shIdValue});
		// Only the first matching row is read, and its value is cast to String, so a non-character
		// column throws ClassCastException; no match returns "".
		if(queryList!=null&&queryList.size()>0){
			Map rowData = (Map)queryList.get(0);
			return (String)rowData.get(shTextColumnName);
		}

		return "";
	}

}
