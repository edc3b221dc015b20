/*
 * Runs COUNT queries that check a business object's toolbar and table configuration for duplicate
 * method names and blank rows. Each method turns its count into a boolean and keeps no state
 * between calls.
 */
package com.gardelio.platform.codeGenerator.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import org.springframework.stereotype.Repository;

/**
 * 核验业务对象配置信息
 */
@Repository
public class BoConfigVerifyJdbcDao extends BaseJdbcDao{
	
	/**
	 * 是否有相同methodName &按钮配置
	 * @param boId
	 * @return
	 */
	public boolean isSameGridToolBar(String boId,String methodName){
		boolean vResult = false;
		StringBuilder strSql = new StringBuilder("SELECT COUNT(*) FROM YGRIDTOOLBAR WHERE BOID=? AND METHODNAME=?");
		int n = this.getJdbcTemplate().queryForInt(strSql.toString(), new Object[] { boId, methodName });
		// True only for two or more rows with this BOID and METHODNAME; a single row, which may be
		// the one being checked, yields false.
		if(n>1){
			vResult = true;
		}else{
			vResult = false;
		}
		return vResult;
	}
	
	/**
	 * 是否有相同methodName &按钮配置
	 * @param boId
	 * @return
	 */
	public boolean isSameFormToolBar(String boId,String methodName){
		boolean vResult = false;
		StringBuilder strSql = new StringBuilder("SELECT COUNT(*) FROM YFORMTOOLBAR WHERE BOID=? AND METHODNAME=?");
		int n = this.getJdbcTemplate().queryForInt(strSql.toString(), new Object[] { boId, methodName });
		// Same threshold as the grid check: a count of 1 is not treated as a duplicate.
		if(n>1){
			vResult = true;
		}else{
			vResult = false;
		}
		return vResult;
	}
	
	/**
	 * 是否在主数据表有空白数据的记录
	 * @param boId
	 * @param tableName
	 * @return
	 */
	public boolean findBlankData(String boId,String tableName){
		boolean vResult = false;
		StringBuilder strSql = new StringBuilder("SELECT COUNT(*) FROM ");
		// The table name is appended into the SQL text because JDBC cannot bind identifiers, so it
		// must name a table that has BOID, METHODNAME and MEDID columns. Blank here means a value
		// equal to a single space.
		strSql.append(tableName).append(" WHERE BOID=? AND (METHODNAME= ' ' or MEDID= ' ')");
		int n = this.getJdbcTemplate().queryForInt(strSql.toString(), new Object[] { boId });
		// Unlike the duplicate checks, one matching row is enough to return true.
		if(n>0){
			vResult = true;
		}else{
			vResult = false;
		}
		return vResult;
	}

}
