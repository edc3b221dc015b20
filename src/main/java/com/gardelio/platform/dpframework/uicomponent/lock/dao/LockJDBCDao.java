/*
 * Reads and writes the lock tables YLOCKLIST and YLOCKOBJECT with plain SQL through the
 * JdbcTemplate inherited from BaseJdbcDao, next to the Hibernate DAOs for the same entities. Lock
 * rows are inserted by saveLockList. They are looked up by business id alone, or together with
 * user, client and session, and removed by business id or by session id. Each read maps columns to
 * LockList or LockObject field by field, either in a RowCallbackHandler that fills a local list or
 * through the inner RowMapper classes. The DAO keeps no state between calls apart from the
 * template.
 */
package com.gardelio.platform.dpframework.uicomponent.lock.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.uicomponent.lock.domain.LockList;
import com.gardelio.platform.dpframework.uicomponent.lock.domain.LockNumber;
import com.gardelio.platform.dpframework.uicomponent.lock.domain.LockObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * Hibernate之外的锁表数据操作
 * removeByBusinessid 不经过Hibernate，按业务id删除锁列表中的数据
 * removeBySessionId 根据会话id清除锁列表中的数据
 * getLockList 查询锁列表中的数据
 * saveLockList 在锁表中添加一条信息
 * getLockObject 按锁对象id查询锁对象
 */
@Repository
public class LockJDBCDao extends BaseJdbcDao {
	
	/**
	 * Deletes every row for the business id, whoever holds it and in whatever session; when
	 * nothing matches, the update simply affects zero rows.
	 */
	public void removeByBusinessid(String businessId) {
		String sql ="delete from YLOCKLIST where BUSINESSID = ?";
		getJdbcTemplate().update(sql, new Object[]{businessId});
	}
	/**
	 * Clears all lock rows left by one session across every business id, for example when that
	 * session ends.
	 */
	public void removeBySessionId(String sessionId) {
		String sql ="delete from YLOCKLIST where SESSIONID = ?";
		getJdbcTemplate().update(sql, new Object[]{sessionId});
	}

	public void saveLockNumber(LockNumber lockn){
		
	}
	
	/**
	 * The column list and the eight arguments below must stay in the same order. Note that tabName
	 * is written to TABLENAME and client to MANDT, so the names differ between the class and the
	 * table.
	 */
	public void saveLockList(LockList lk){
		String sql ="insert into YLOCKLIST (MANDT,USERNAME,LOCKTIME,LOCKTYPE,TABLENAME,OBJECTNAME,SESSIONID,BUSINESSID) values(";
		sql+= "?,?,?,?,";
		sql+= "?,?,?,?";
		sql+= ")";
		getJdbcTemplate().update(sql, new Object[]{lk.getClient(), lk.getUserName(), lk.getLockTime(), lk.getLockType(),
				lk.getTabName(), lk.getObjectName(), lk.getSessionId(), lk.getBusinessId()});
	}
	
	
	/**
	 * Rows are gathered by an anonymous RowCallbackHandler into the local list, which is never
	 * reassigned so the handler can capture it. An unknown id returns an empty list, never null.
	 */
	public List<LockList> getLockList(String lockObjectId) {
		String sql ="select * from YLOCKLIST where BUSINESSID=?";
		List<LockList> list = new ArrayList<LockList>();
		getJdbcTemplate().query(sql,new Object[]{lockObjectId},new RowCallbackHandler(){
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				LockList lk = new LockList();
				lk.setBusinessId(rs.getString("BUSINESSID"));
				lk.setClient(rs.getString("MANDT"));
				lk.setLockTime(rs.getString("LOCKTIME"));
				lk.setLockType(rs.getString("LOCKTYPE"));
				lk.setObjectName(rs.getString("OBJECTNAME"));
				lk.setSessionId(rs.getString("SESSIONID"));
				lk.setTabName(rs.getString("TABLENAME"));
				lk.setUserName(rs.getString("USERNAME"));
				list.add(lk);
			}
		});
		return list;
	}
	
	/**
	 * Maps the same eight columns as the handler in getLockList, so keep both in step when
	 * YLOCKLIST changes. As a raw RowMapper it returns Object, which makes the query result an
	 * unchecked list.
	 */
	protected class LockListMapper implements RowMapper {
		@Override
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			LockList lk = new LockList();
			
			lk.setBusinessId(rs.getString("BUSINESSID"));
			lk.setClient(rs.getString("MANDT"));
			lk.setLockTime(rs.getString("LOCKTIME"));
			lk.setLockType(rs.getString("LOCKTYPE"));
			lk.setObjectName(rs.getString("OBJECTNAME"));
			lk.setSessionId(rs.getString("SESSIONID"));
			lk.setTabName(rs.getString("TABLENAME"));
			lk.setUserName(rs.getString("USERNAME"));
			
			return lk;
		}
	}
	
	
	/**
	 * A row matches only when all four values are equal. A null argument compares as SQL NULL, and
	 * "=" never matches that, so any null filter yields an empty list.
	 */
	public List<LockList> getLockList(String lockObjectId,String userName, String client, String sessionId) {
		String sql ="select * from YLOCKLIST where BUSINESSID=? and USERNAME=? and MANDT=? and SESSIONID=?";
		List<LockList> list = new ArrayList<LockList>();
		
		
		// The empty list created above is discarded and replaced by the list that query builds
		// with LockListMapper.
		list = getJdbcTemplate().query(sql, new Object[]{lockObjectId,userName,client,sessionId},new LockListMapper());

		return list;
	}
	
	
	/**
	 * Returns the first row found, in whatever order the database gives, or a new LockObject with
	 * every field null when none matches, so callers never get null. The lockParameter field is
	 * never filled here.
	 */
	public LockObject getLockObject(String lockObjectId) {
		String sql ="select * from YLOCKOBJECT where LOCKOBJECTID=?";
		List<LockObject> list = new ArrayList<LockObject>();
		getJdbcTemplate().query(sql,new Object[]{lockObjectId},new RowCallbackHandler(){
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				LockObject lk = new LockObject();
				lk.setCreateTime(rs.getString("CREATETIME"));
				lk.setCreator(rs.getString("CREATOR"));
				lk.setLastModifyor(rs.getString("LASTMODIFYOR"));
				lk.setLastModifyTime(rs.getString("LASTMODIFYTIME"));
				lk.setLockType(rs.getString("LOCKTYPE"));
				lk.setLockObjectDesc(rs.getString("LOCKOBJECTDESC"));
				lk.setLockObjectId(rs.getString("LOCKOBJECTID"));
				lk.setLockObjectName(rs.getString("LOCKOBJECTNAME"));
				lk.setTableName(rs.getString("TABLENAME"));
				list.add(lk);
			}
		});
		if(list.size()>0){
			return list.get(0);
		}
		return new LockObject();
	}
	
	/**
	 * Mirrors the column mapping done inline in getLockObject, again leaving lockParameter unset;
	 * keep the two in step.
	 */
	protected class LockObjectMapper implements RowMapper {
		@Override
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			LockObject lk = new LockObject();
			
			lk.setCreateTime(rs.getString("CREATETIME"));
			lk.setCreator(rs.getString("CREATOR"));
			lk.setLastModifyor(rs.getString("LASTMODIFYOR"));
			lk.setLastModifyTime(rs.getString("LASTMODIFYTIME"));
			lk.setLockType(rs.getString("LOCKTYPE"));
			lk.setLockObjectDesc(rs.getString("LOCKOBJECTDESC"));
			lk.setLockObjectId(rs.getString("LOCKOBJECTID"));
			lk.setLockObjectName(rs.getString("LOCKOBJECTNAME"));
			lk.setTableName(rs.getString("TABLENAME"));
			
			return lk;
		}
	}
}
