/*
 * Abstract base for copying database objects into a target database. It keeps a second
 * JdbcTemplate for the target beside the one inherited from BaseJdbcDao. It implements delete and
 * the drop operations as upper-cased DDL run on the target. Existence checks, creation, inserts,
 * indexes, constraints, views and table listing are left to database-specific subclasses.
 */
package com.gardelio.platform.dpframework.dataTransfers.newDao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

public abstract class DataTransferDao extends BaseJdbcDao {
	/**
	 * Every statement in this class runs on this template, so it must be set first; while it is
	 * null, the drop methods catch the resulting exception and just return false.
	 */
	private JdbcTemplate targetJdbcTemplate;//目标库连接

	public void setTargetJdbcTemplate( JdbcTemplate targetJdbcTemplate ) {
		this.targetJdbcTemplate = targetJdbcTemplate;
	}

	public JdbcTemplate getTargetJdbcTemplate() {
		return targetJdbcTemplate;
	}

	/**
	 * Empties the target table but keeps the table itself. If tableExist reports the table
	 * missing, the call does nothing. A failed delete is logged and rethrown as a
	 * RuntimeException, unlike the drop methods, which only return false.
	 */
	public void delete(String table) {
		if( !tableExist( table ) )
			return;//表不存在，就不需要删除
		String sql = new StringBuilder("DELETE ").append( table.toUpperCase() ).toString();
		try {
			getTargetJdbcTemplate().update( sql );
		} catch ( Exception e ) {
			log.error( "删除表[" + table + "]中的数据失败:" + e.getMessage() );
			throw new RuntimeException( "删除表[" + table + "]中的数据失败", e );
		}
	}

	/**
	 * 删除表
	 * 
	 * @param table
	 */
	public boolean dropTable( String table ) {
		// A null name throws here, outside the try, so it is not turned into false; any failure
		// inside the try, such as a missing table, is logged at debug level and reported as false.
		String sql = new StringBuilder("DROP TABLE ").append( table.toUpperCase() ).toString();
		try {
			getTargetJdbcTemplate().execute( sql );
			return true;
		} catch ( Exception e ) {
			log.debug( "删除表[" + table + "]失败:" + e.getMessage() );
			return false;
		}
	}

	// 判断表是否存在
	public abstract boolean tableExist( String table );

	/**
	 * 创建表
	 * 
	 * @param table
	 */
	public abstract void createTable( String table );

	/**
	 * 删除表的约束
	 * 
	 * @param tableName
	 */
	public abstract void dropConstrains( String tableName );

	/**
	 * 源到内表的插入
	 * 
	 * @param tableName
	 * @param filterWhereSql
	 */
	public abstract void insertTable( String tableName, String filterWhereSql );

	/**
	 * 更新索引
	 * 
	 * @param tableName
	 */
	public abstract void createIndex( String tableName );

	/**
	 * 更新约束
	 * 
	 * @param tableName
	 */
	public abstract void createConstrain( String tableName );

	/**
	 * 删除视图
	 * 
	 * @param viewName
	 * @return ture表示删除成功，false删除失败
	 */
	public boolean dropView( String viewName ) {
		// Same pattern as dropTable: the name is upper-cased and spliced into the DDL without
		// quotes, and any execution failure yields false.
		String sql = new StringBuilder("DROP VIEW ").append( viewName.toUpperCase() ).toString();

		try {
			getTargetJdbcTemplate().execute( sql );
			return true;
		} catch ( Exception e ) {
			log.debug( "删除视图[" + viewName + "]失败:" + e.getMessage() );
			return false;
		}
	}

	/**
	 * 删除索引
	 * 
	 * @param indexName
	 * @return true表示删除成功，false删除失败
	 */
	public boolean dropIndex( String indexName ) {
		String sql = new StringBuilder("DROP INDEX ").append( indexName.toUpperCase() ).toString();

		try {
			getTargetJdbcTemplate().execute( sql );
			return true;
		} catch ( Exception e ) {
			log.debug( "删除索引[" + indexName + "]失败:" + e.getMessage() );
			return false;
		}
	}

	/**
	 * 创建视图
	 * 
	 * @param viewName
	 */
	public abstract void createView( String viewName );

	/**
	 * 获取所有原系统表
	 * 
	 * @return 返回String集合对象
	 */
	public abstract List<String> getAllTableInSource();

	/**
	 * 获取所有目标表
	 * 
	 * @return
	 */
	public abstract List<String> getAllTableInTarget();
}
