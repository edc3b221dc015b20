/*
 * Oracle version of the transfer DAO that rebuilds a table's primary keys, foreign keys and normal
 * indexes on the target. It reads Oracle's dictionary views through the inherited source template,
 * assembles ALTER TABLE or CREATE INDEX text and runs it on the target template. Each statement
 * runs on its own and a failure is only logged, so a table can end up with only part of its keys
 * or indexes.
 */
package com.gardelio.platform.dpframework.dataTransfers.newDao;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class OracleDataTransferDao extends DataTransferDao{
	
	
	/**
	 * A blank name does nothing; otherwise primary keys are built before foreign keys, so a
	 * foreign key that references its own table finds that key already present.
	 */
	@Override
	public void createConstrain( String tableName ) {
		if( !StringUtils.isNotBlank( tableName ) ) {

		}
		else {
			// 创建主键
			createPrimaryKeyConstraints( tableName );
			// 创建外键
			createForeignKeyConstraints( tableName );
		}

	}
	
	private void createPrimaryKeyConstraints( String tableName ) {

		// tableName is compared with the dictionary exactly, not upper-cased as in tableExist, so
		// it must be passed in its stored form; lower-case map keys such as constraint_name match
		// Oracle's upper-case labels because Spring's row maps are case-insensitive.
		String constraintSql = "select * from user_constraints " + "where table_name=?"
				+ " and constraint_type=" + "'P'";
		List constraintList = getJdbcTemplate().queryForList( constraintSql, new Object[] { tableName } );
		if( constraintList != null && constraintList.size() > 0 ) {
			for( int i = 0 ; i < constraintList.size() ; i++ ) {
				Map constraintMap = ( Map )constraintList.get( i );

				String consSql = "select * from user_cons_columns " + "where constraint_name='"
						+ constraintMap.get( "constraint_name" ) + "'";
				String columnName = "";
				List consList = getJdbcTemplate().queryForList( consSql );

				for( Map map : ( List<Map> )consList ) {
					// Joins the key columns with commas and trims the trailing one, e.g. ID and
					// CODE give ID,CODE; a constraint with no columns leaves an empty string and
					// is skipped.
					columnName += ( String )map.get( "column_name" ) + ",";
				}

				if( !"".equals( columnName ) ) {
					columnName = columnName.substring( 0, columnName.length() - 1 );
				}
				else {
					continue;
				}

				String sql = "";
				sql = "alter table " + tableName + " add constraint " + constraintMap.get( "constraint_name" )
						+ " primary key(" + columnName + ")";

				try {
					getTargetJdbcTemplate().execute( sql );
				} catch ( Exception e ) {
					log.error( "创建表[" + tableName + "]主键约束异常(sql=" + sql + ")：" + e.getMessage() );
				}

			}

		}
	}
	private void createForeignKeyConstraints( String tableName ) {

		String constraintSql = "select * from user_constraints " + "where table_name=?"
				+ " and constraint_type=" + "'R'";
		List constraintList = getJdbcTemplate().queryForList( constraintSql, new Object[] { tableName } );
		if( constraintList != null && constraintList.size() > 0 ) {
			for( int i = 0 ; i < constraintList.size() ; i++ ) {
				Map constraintMap = ( Map )constraintList.get( i );

				// Ordered by position so the foreign key's column list follows the constraint's
				// definition.
				String consSql = "select * from user_cons_columns " + "where constraint_name='"
						+ constraintMap.get( "constraint_name" ) + "' order by position";
				String columnName = "";
				List consList = getJdbcTemplate().queryForList( consSql );

				for( Map map : ( List<Map> )consList ) {
					columnName += ( String )map.get( "column_name" ) + ",";
				}

				if( !"".equals( columnName ) ) {
					columnName = columnName.substring( 0, columnName.length() - 1 );
				}
				else {
					continue;
				}

				// Finds the table that owns the referenced key; if no row comes back, the
				// constraint is logged and skipped.
				String refSql = "select table_name from user_cons_columns c where c.constraint_name='"
						+ constraintMap.get( "r_constraint_name" ) + "'";
				List refList = getJdbcTemplate().queryForList( refSql );

				if( refList == null || refList.isEmpty() ) {
					log.error( "创建表[" + tableName + "]外键约束异常：未找到引用约束" + constraintMap.get( "r_constraint_name" ) );
					continue;
				}

				Map refMap = ( Map )refList.get( 0 );

				String sql = "alter table " + tableName + " add constraint " + constraintMap.get( "constraint_name" )
						+ " foreign key(" + columnName + ")";

				// Only the table is named, so Oracle binds the foreign key to that table's primary
				// key.
				sql = sql + " references " + refMap.get( "table_name" );

				try {
					getTargetJdbcTemplate().execute( sql );
				} catch ( Exception e ) {
					log.error( "创建表[" + tableName + "]外键约束异常(sql=" + sql + ")：" + e.getMessage() );
				}

			}

		}
	}

	/**
	 * 创建表的索引(注意一定要在表创建后才可以调用此方法)
	 * 
	 * @param tableName
	 *            表名称
	 */
	@Override
	public void createIndex( String tableName ) {
		// The exact match on NORMAL leaves out other index types, such as bitmap or function-based
		// indexes.
		String indexTableSql = "select * from user_indexes " + "where table_name=?"
				+ " and index_type='NORMAL'";//普通索引的类型
		List indexTableList = getJdbcTemplate().queryForList( indexTableSql, new Object[] { tableName } );
		if( indexTableList != null && indexTableList.size() > 0 ) {
			for( int i = 0 ; i < indexTableList.size() ; i++ ) {
				Map indexTableMap = ( Map )indexTableList.get( i );

				String indexSql = "select * from user_ind_columns " + "where index_name='"
						+ indexTableMap.get( "index_name" ) + "'";

				String columnName = "";
				List indexList = getJdbcTemplate().queryForList( indexSql );

				for( Map map : ( List<Map> )indexList ) {
					columnName += ( String )map.get( "column_name" ) + ",";
				}

				if( !"".equals( columnName ) ) {
					columnName = columnName.substring( 0, columnName.length() - 1 );
				}
				else {
					continue;
				}

				String sql = "";
				if( "UNIQUE".equals( indexTableMap.get( "uniqueness" ) ) ) {
					// The index name is quoted to keep its exact case, while the table name comes
					// unquoted from the dictionary row.
					sql = "CREATE UNIQUE INDEX \"" + indexTableMap.get( "index_name" ) + "\" " + "on "
							+ indexTableMap.get( "table_name" );
					sql = sql + " (" + columnName + ")";
				}
				else {
					sql = "CREATE INDEX \"" + indexTableMap.get( "index_name" ) + "\" " + "on "
							+ indexTableMap.get( "table_name" );
					sql = sql + " (" + columnName + ")";
				}

				// An index whose name or columns are already indexed on the target, such as one
				// created for a primary key, fails here and is only logged.
				try {
					getTargetJdbcTemplate().execute( sql );
				} catch ( Exception e ) {
					log.error( "创建表[" + tableName + "]索引异常(SQL:" + sql + "):" + e.getMessage() );
				}

			}
		}
	}

	@Override
	public void createTable( String table ) {

	}
	@Override
	public boolean tableExist( String table ) {
		String sql = "SELECT COUNT(*) FROM USER_TABLES WHERE TABLE_NAME=?"
				+ " ";

		// Counts matching names among the target user's tables after upper-casing the argument; a
		// null name throws before the query.
		int r =	getTargetJdbcTemplate().queryForInt( sql, new Object[] { table.toUpperCase() } );
		
		if( r > 0 ) {
			return true;
		}
		return false;
	}
	@Override
	public void dropConstrains( String tableName ) {

	}
	@Override
	public void insertTable( String tableName, String filterWhereSql ) {

	}
	@Override
	public void createView( String viewName ) {

	}
	@Override
	public List<String> getAllTableInSource() {
		return null;
	}
	@Override
	public List<String> getAllTableInTarget() {
		return null;
	}

}
