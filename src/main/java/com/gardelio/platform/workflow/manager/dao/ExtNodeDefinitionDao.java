/*
 * Hibernate lookups of ExtendNodeDefinition by extProcessId, optionally narrowed by processId or
 * nodeId. When nothing matches, the list lookups return null instead of an empty list, and the
 * single lookup returns null, so every caller must null-check. isExistExtendNodeDefinition runs
 * the same query as getByExtProcessId and reports only whether any row came back.
 */
package com.gardelio.platform.workflow.manager.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.workflow.engine.domain.ExtendNodeDefinition;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 描述：扩展节点dao
 *
 */
@Repository
public class ExtNodeDefinitionDao extends BaseHibernateDao<ExtendNodeDefinition> {
	
	/** 
	 * <p>方法名称: getByExtProcessId|描述:根据extProcessId获得扩展节点列表 
	 * @param extProcessId
	 */
	public List<ExtendNodeDefinition> getByExtProcessId(String extProcessId){
		String sql = "from ExtendNodeDefinition where extProcessId = ?";		
		List<ExtendNodeDefinition> list = getHibernateTemplate().find(sql, new String[] { extProcessId });
		
		// An empty result becomes null here, not an empty list.
		if (list != null && list.size() > 0) {
			return list;
		} else {			
			return null;
		}		
	}
	
	/** 
	 * <p>方法名称: isExistExtendNodeDefinition|描述:验证是否存在Extend节点 
	 * @param extProcessId
	 */
	public boolean isExistExtendNodeDefinition(String extProcessId){
		String sql = "from ExtendNodeDefinition where extProcessId = ?";		
		// The whole matching list is loaded only to test whether it is non-empty.
		List<ExtendNodeDefinition> list = getHibernateTemplate().find(sql, new String[] { extProcessId });
		
		if (list != null && list.size() > 0) {
			return true;
		} else {			
			return false;
		}		
	}
	/** 
	 * <p>方法名称: getExtendNodeDefinitionList|描述:根据extProcessId和processId获得扩展节点列表 
	 * @param extProcessId
	 * @param processId
	 */
	public List<ExtendNodeDefinition> getExtendNodeDefinitionList(String extProcessId,long processId){
		log.debug("取得节点逻辑配置信息:extProcessId:"+extProcessId+",processId:"+processId);
		String sql = "from ExtendNodeDefinition where extProcessId = ? and processId =?";		
		// An Object array is used because the long processId is autoboxed to Long for binding.
		List<ExtendNodeDefinition> list = getHibernateTemplate().find(sql, new Object[] { extProcessId, processId });
		
		if (list != null && list.size() > 0) {
			return list;
		} else {	
			return null;
		}		
	}
	/** 
	 * <p>方法名称: getByExtProcessId|描述:根据extProcessId和nodeId获得扩展节点 
	 * @param extProcessId
	 * @param nodeId
	 */
	public ExtendNodeDefinition getByExtProcessId(String extProcessId,long nodeId){
		
		// This overload narrows by nodeId and returns only the first row when more than one
		// matches, logging at debug level when none is found.
		log.debug("取得节点逻辑配置信息:extProcessId:"+extProcessId+",nodeId:"+nodeId);
		String sql = "from ExtendNodeDefinition where extProcessId = ? and nodeId =?";		
		List<ExtendNodeDefinition> list = getHibernateTemplate().find(sql, new Object[] { extProcessId, nodeId });
		
		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {	
			log.debug("取得节点逻辑配置信息,取不到扩展节点定义extProcessId:"+extProcessId+",nodeId:"+nodeId);
			return null;
		}		
	}
}
