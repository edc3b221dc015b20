/*
 * Answers two questions about the YUSERSUPERINTEND table with parameterized SQL over the inherited
 * JdbcTemplate: whether a row exists for a given user, object type and object id, and which object
 * ids a user holds for one type.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class UserSuperintendJdbcDao extends BaseJdbcDao {

	/**
	 * True when at least one matching row exists; duplicate rows still give true, and no rows give
	 * false.
	 */
	public boolean userAvailable(String userid,String managedObjectType,String managedObjectId){
		boolean flag = false ;
		String sql = "select * from YUSERSUPERINTEND t where t.USERID=? and t.MANAGEDOBJECTTYP=? and t.MANAGEDOBJECTID=?";
		List list =  this.getJdbcTemplate().queryForList(sql, new Object[]{userid,managedObjectType,managedObjectId});
		if(list!=null&&list.size()>0){
			flag =true;
		}
		return flag ;	
	}
	
	/**
	 * Returns one MANAGEDOBJECTID per matching row, so duplicate rows yield duplicate ids; an
	 * empty list, not null, comes back when nothing matches.
	 */
	public List<String> getByUserAndType(String userid, String managedObjectType){
		String sql = "select t.MANAGEDOBJECTID from YUSERSUPERINTEND t where t.USERID=? and t.MANAGEDOBJECTTYP=?";
		return this.getJdbcTemplate().queryForList(sql, new Object[]{userid,managedObjectType},String.class);
	}
	
}
