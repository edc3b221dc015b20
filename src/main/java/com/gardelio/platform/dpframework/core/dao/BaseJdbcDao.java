/*
 * Base DAO on Spring's SimpleJdbcDaoSupport that maps query rows onto new instances of a class the
 * caller passes in. Spring injects the JdbcTemplate and the SQL syntax helper, and the three query
 * methods share the same row mapping and error wrapping.
 */
package com.gardelio.platform.dpframework.core.dao;

import com.gardelio.platform.dpframework.util.ExBeanUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcDaoSupport;

public class BaseJdbcDao extends SimpleJdbcDaoSupport{
	protected Log log = LogFactory.getLog(this.getClass());
	
	@Autowired(required=true)
	protected SqlSyntaxHeterogeneous sqlSyntax ;
	
	public void setSqlSyntax(SqlSyntaxHeterogeneous sqlSyntax) {
		this.sqlSyntax = sqlSyntax;
	}
	/**
	 * Storing the template in the superclass must happen before any query, because getJdbcTemplate
	 * returns what is set here.
	 */
	@Autowired
	public void initJdbcTemplate(JdbcTemplate template) {
		super.setJdbcTemplate(template);
	}
	
	@SuppressWarnings("unchecked")
	protected List<?> _queryForList(String sql, Object[] args,final Class type){
		List list = getJdbcTemplate().query(sql, args, new RowMapper(){

			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					try {
						// Each row gets a fresh instance, so type needs an accessible no-argument
						// constructor; ExBeanUtils then fills it from the current row.
						Object obj = type.newInstance();
						ExBeanUtils.setBeanValueFromResultSet(obj, rs);
						return obj;
					} catch (Exception e) {
						log.error(e);
						e.printStackTrace();
						// Wrapping as an SQLException with the cause lets JdbcTemplate translate
						// it into its data access exception; a failure on the fourth row (rowNum
						// 3, zero-based) reads "Failed to map row 3 to" plus the class name.
						SQLException ex = new SQLException("Failed to map row " + rowNum + " to " + type.getName());
						ex.initCause(e);
						throw ex;
					}
			}
			
		});
		return list;
	}
	
	@SuppressWarnings("unchecked")
	protected List<?> _queryForList(String sql,final Class type){
		List list = getJdbcTemplate().query(sql, new RowMapper(){

			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					try {
						Object obj = type.newInstance();
						ExBeanUtils.setBeanValueFromResultSet(obj, rs);
						return obj;
					} catch (Exception e) {
						log.error(e);
						e.printStackTrace();
						SQLException ex = new SQLException("Failed to map row " + rowNum + " to " + type.getName());
						ex.initCause(e);
						throw ex;
					}
			}
			
		});
		return list;
	}
	
	@SuppressWarnings("unchecked")
	protected Object _queryForObject(String sql, Object[] args,final Class type){
		// queryForObject needs exactly one row; zero or several rows raise an
		// incorrect-result-size exception instead of returning null.
		Object obj =  getJdbcTemplate().queryForObject(sql, args, new RowMapper(){

			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					try {
						Object obj = type.newInstance();
						ExBeanUtils.setBeanValueFromResultSet(obj, rs);
						return obj;
					} catch (Exception e) {
						log.error(e);
						e.printStackTrace();
						SQLException ex = new SQLException("Failed to map row " + rowNum + " to " + type.getName());
						ex.initCause(e);
						throw ex;
					}
			}
			
		});
		return obj;
	}
}
