/*
 * Hibernate DAO for BusinessProcessDefinition that looks definitions up by process definition
 * name, by bo id, or by bo id plus organization id. The single-argument _get builds a map of one
 * bo's definitions keyed by organization id, plus a default entry. The two-argument _get sends
 * blank organization ids to the query for definitions with no organization, and other ids to the
 * exact-match query.
 */
package com.gardelio.platform.workflow.manager.dao;

import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.WorkFlowConstants;
import com.gardelio.platform.workflow.engine.domain.BusinessProcessDefinition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 描述：业务流程定义dao
 *
 */
@Repository
public class BoProcessDefinitionDao extends BaseHibernateDao<BusinessProcessDefinition> {
	
	/** 
	 * <p>方法名称: getByProcessDefinitionName|描述:根据流程定义名称获得业务流程定义 
	 * @param processDefinitionName
	 */
	public BusinessProcessDefinition getByProcessDefinitionName(String processDefinitionName){
		String sql = "from BusinessProcessDefinition  where processDefinitionName = ?";		
		List<BusinessProcessDefinition> bpDefinitionList = getHibernateTemplate().find(sql, new String[] { processDefinitionName });
		
		// With no match this returns a new, empty BusinessProcessDefinition and never null, so
		// callers must test its fields to detect the miss. With several matches, the first row the
		// query returns wins.
		if (bpDefinitionList != null && bpDefinitionList.size() > 0) {
			return bpDefinitionList.get(0);
		} else {			
			return new BusinessProcessDefinition();
		}		
	}
	
	/** 
	 * <p>方法名称: getByBoId|描述:根据boId获得业务流程定义 
	 * @param boId
	 */
	@Deprecated
	public List<BusinessProcessDefinition> getByBoId(String boId){
		// Matches only definitions whose organizationId is null or empty, that is, those bound to
		// no organization.
		String sql = "from BusinessProcessDefinition where boId = ? and (organizationId is null or organizationId='') ";		
		List<BusinessProcessDefinition> bpDefinitionList = getHibernateTemplate().find(sql, new String[] { boId });					
		return bpDefinitionList;
	}
	
	/**
	 * Keys each row by its organizationId, so rows with a null id share the null key, and a later
	 * row with the same id replaces an earlier one. A row whose isDefault is "Y" in any case is
	 * also put under WorkFlowConstants.DefaultWorkFlowDef, and if several rows are defaults the
	 * last one wins. No rows gives an empty map.
	 */
	public Map<String,BusinessProcessDefinition> _get(String boId){
		Map<String,BusinessProcessDefinition> map = new HashMap<String,BusinessProcessDefinition>();
		String sql = "from BusinessProcessDefinition where boId = ?";
		List<BusinessProcessDefinition> bpDefinitionList = getHibernateTemplate().find(sql, new String[] { boId });
		if(bpDefinitionList != null && bpDefinitionList.size() > 0){
			for(BusinessProcessDefinition bpdef : bpDefinitionList){
				map.put(bpdef.getOrganizationId(), bpdef);
				//扩展,增加默认流程
				if(!StringUtils.isNullBlank(bpdef.getIsDefault()) && "Y".equalsIgnoreCase(bpdef.getIsDefault()))
					map.put(WorkFlowConstants.DefaultWorkFlowDef, bpdef);
			}
			return map;
		}else{
			return map;
		}
	}
	
	/** 
	 * <p>方法名称: _get|描述:根据boId和组织单位id获得业务流程定义 
	 * @param boId
	 * @param organizationId
	 */
	@Deprecated
	public List<BusinessProcessDefinition> _get(String boId, String organizationId){
		// A blank organizationId falls back to the definitions with no organization, not to every
		// definition of the bo.
		if(StringUtils.isNullBlank(organizationId))
			return getByBoId(boId);
		return getByBoIdOrgId(boId, organizationId);
	}
	@Deprecated
	public List<BusinessProcessDefinition> getByBoIdOrgId(String boId, String organizationId){
		String sql = "from BusinessProcessDefinition where boId = ? and organizationId=?";		
		List<BusinessProcessDefinition> bpDefinitionList = getHibernateTemplate().find(sql, new String[] { boId, organizationId });	
		return bpDefinitionList;
	}	
}
