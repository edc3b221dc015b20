/*
 * Runs plain JDBC against YORGANIZATION for parent-child work: it lists the ids of an
 * organization's direct children and deletes those children by their parent id.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class OrganizationJdbcDao  extends BaseJdbcDao{

	/**
	 * 根据父节点，获取子节点的id
	 * @param parentId
	 * @return
	 */
	public List<String> getIdByParent(String parentId){
		
		// A null or blank parent id returns an empty list without querying.
		if(StringUtils.isNullBlank(parentId)) return new ArrayList<String>();
		
		String sql = "select t.ORGANIZATIONID from YORGANIZATION t where t.PARENTORGID= ?";
		
		return this.getJdbcTemplate().queryForList(sql, new Object[]{parentId},String.class);
	}
	/**
	 * 根据父节点删除其下的所有子节点
	 * @param parentId 
	 * 父节点
	 */
	public void deleteNodeByParentId(String parentId){
		
		if(StringUtils.isEmpty(parentId)) return;
		
		// Only rows whose PARENTORGID equals the given id are removed, that is one level; rows
		// below those children are not touched here.
		String sql = "delete from YORGANIZATION t where t.PARENTORGID= ?";
		this.getJdbcTemplate().update(sql, new Object[]{parentId});
	}
}
