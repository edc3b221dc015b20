/*
 * Handles user groups with plain JDBC. It loads one group by id, deletes a batch of groups along
 * with their user and role links, finds a group id by name, and checks whether a group has any
 * roles or users. Batch deletion turns a quoted, comma-separated id string into bound parameters
 * through splitIds.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.basicApp.authManage.domain.UserGroup;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.util.ExBeanUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class UserGroupJdbcDao extends BaseJdbcDao{
	
	/**
	 * 根据用户组id取得用户组
	 * @param userGroupId
	 * @return
	 */
	public UserGroup get(String userGroupId){
		String sql = "select * from YUSERGROUP where USERGROUPID = ?";
		log.debug("取得用户关联信息："+sql);
		
		// queryForObject requires exactly one row; an unknown id, or a duplicated one, raises a
		// Spring data access exception rather than returning null.
		UserGroup userGroup = (UserGroup)getJdbcTemplate().queryForObject(sql, new Object[]{userGroupId}, new RowMapper(){
			@Override
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				UserGroup userGroup = new UserGroup();
				ExBeanUtils.setBeanValueFromResultSet(userGroup, rs);
				return userGroup;
			}
		});
		
		return userGroup;
	}

	/**
	 * 批量删除用户组。注意：userGroupIds参数，格式 如：'1','2','3'
	 * @param userGroupIds
	 */
	public void remove(String userGroupIds){
		// For example "'1', '2'" becomes ["1","2"], which builds the placeholder list "?,?".
		List<String> idList = splitIds(userGroupIds);
		// Returning on an empty list keeps an "in()" clause with no values from reaching the
		// database.
		if(idList.isEmpty()) return;
		Object[] params = idList.toArray();
		StringBuilder placeholders = new StringBuilder();
		for(int i = 0; i < params.length; i++){
			if(i > 0) placeholders.append(",");
			placeholders.append("?");
		}
		
		//从YUSERGROUPUSER表中删除用户组相关信息
		String sql = "delete from YUSERGROUPUSER where USERGROUPID in("+placeholders+")";
		// The user and role link rows are deleted before the YUSERGROUP rows, and the same params
		// array is reused for all three statements.
		getJdbcTemplate().update(sql, params);
		
		//从YUSERGROUPROLE表中删除用户组角色相关信息
		sql = "delete from YUSERGROUPROLE where USERGROUPID in("+placeholders+")";
		getJdbcTemplate().update(sql, params);
		
		//从YUSERGROUP表中删除用户组相关信息
		sql = "delete from YUSERGROUP where USERGROUPID in("+placeholders+")";
		getJdbcTemplate().update(sql, params);
	}

	/**
	 * Splits on commas, trims each part, strips one pair of surrounding single quotes and drops
	 * empty parts; null gives an empty list, and "''" becomes "" and is dropped.
	 */
	private static List<String> splitIds(String ids){
		List<String> list = new ArrayList<String>();
		if(ids == null) return list;
		for(String part : ids.split(",")){
			String id = part.trim();
			if(id.length() >= 2 && id.startsWith("'") && id.endsWith("'")){
				id = id.substring(1, id.length() - 1);
			}
			if(id.length() > 0) list.add(id);
		}
		return list;
	}
	/**
	 * 根据用户组名称取得用户组id
	 * @param userGroupName
	 * @return
	 */
	public String getUserGroupIdByUserGroupName(String userGroupName){		
		String sql = "select a.USERGROUPID from YUSERGROUP a where a.USERGROUPNAME = ?";
		// Only the name is matched, with no client filter, and the first row returned is used when
		// names repeat.
		List<String> userGroupIdList = this.getJdbcTemplate().queryForList(sql, new Object[]{userGroupName}, String.class);
		if(userGroupIdList!=null&&userGroupIdList.size()>0){
			return userGroupIdList.get(0);
		}else{
			return null;
		}
	}
	/**
	 * 判断用户组是否未被分配角色和用户（都未分配时返回true）
	 * @param userGroupId
	 * @return
	 */
	public boolean hasAssian(String userGroupId){
		String sql1="select count(*) from YUSERGROUPROLE where USERGROUPID=?";
		String sql2="select count(*) from YUSERGROUPUSER where USERGROUPID=?";
		int c1=getJdbcTemplate().queryForInt(sql1,new String[]{userGroupId});
		int c2=getJdbcTemplate().queryForInt(sql2,new String[]{userGroupId});
		// True only when the group has neither role nor user links, e.g. 0 roles and 1 user gives
		// false.
		if(c1==0&&c2==0) return true;
		return false;
	}
}
