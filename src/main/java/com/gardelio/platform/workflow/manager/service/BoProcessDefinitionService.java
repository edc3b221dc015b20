/*
 * A Spring service that checks and stores business process definitions, then builds their node
 * configuration. saveOrUpdate runs its checks in a fixed order: required ids, a
 * business-object/organization conflict, name uniqueness, and a single default. It then inserts
 * when the definition id is empty and updates otherwise. After either path it calls
 * ExtendNodeDefinitionService.saveAllExtNodeDef, so node configuration follows every save. The
 * current user, taken from UserContextHolder, supplies the creator or last-modifier name.
 */
package com.gardelio.platform.workflow.manager.service;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.util.AssertUtil;
import com.gardelio.platform.dpframework.util.CodeGenerator;
import com.gardelio.platform.dpframework.util.DateUtils;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.engine.domain.BusinessProcessDefinition;
import com.gardelio.platform.workflow.manager.dao.BoProcessDefinitionDao;
import com.gardelio.platform.workflow.manager.dao.BoProcessDefinitionJdbcDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BoProcessDefinitionService extends BaseService {

	@Autowired
	private BoProcessDefinitionDao boProcessDefinitionDao;
	
	@Autowired
	private BoProcessDefinitionJdbcDao boProcessDefinitionJdbcDao;
	
	/**
	 * Setters let the DAOs be supplied without field autowiring, for example in tests.
	 */
	public void setBoProcessDefinitionDao(
			BoProcessDefinitionDao boProcessDefinitionDao) {
		this.boProcessDefinitionDao = boProcessDefinitionDao;
	}
	
    /**
     * Reads the user context held by UserContextHolder. saveOrUpdate needs it to stamp user names.
     */
    private static UserContext getUserContext(){
		UserContextHolder userContextHolder = UserContextHolder.getLocalUserContext();
		UserContext userContext = userContextHolder.getUserContext();
		return userContext;
	}

	public void saveOrUpdate(BusinessProcessDefinition boProcessDefinition) {
		UserContext userContext=getUserContext();
		String boId = boProcessDefinition.getBoId();
		String isDefault = boProcessDefinition.getIsDefault();
		String bpDefId = boProcessDefinition.getBpDefId();
		String orgId = boProcessDefinition.getOrganizationId();
		String bpName = boProcessDefinition.getBpName();
		
		AssertUtil.notNull(boId, "业务对象编号");
		AssertUtil.notNull(orgId, "组织编号");
		
		// The conflict lookup runs only for a non-blank boId. Any non-empty map result aborts the
		// save with message SYS0073I, filled with the ORGANIZATIONNAME and BPNAME values the DAO
		// returned.
		if(StringUtils.isNotBlank(boId)){
			Map<String, String> map = boProcessDefinitionJdbcDao.getBpNameByBoIdOrgId(boId,orgId,bpDefId);
			if(map!=null&&!map.isEmpty()){
				throw new BusinessException("DP", "SYS0073I",new Object[]{map.get("ORGANIZATIONNAME"),map.get("BPNAME")});
			}
		}
		
		// 校验业务流程名称唯一
		boolean isExits = boProcessDefinitionJdbcDao.bpNameIsExist(boId,bpName,bpDefId);
		// Failing here stops the save before anything is written, because every check comes before
		// the DAO call.
		if(isExits){
			throw new BusinessException("业务流程名称已经存在，请重新输入业务流程名称。");
		}
		
		// 校验是否有重复的默认业务流程定义
		if (!StringUtils.isNullBlank(isDefault)
				&& isDefault.equalsIgnoreCase("Y")) {
			// Reached only when isDefault equals "Y" in any case. A "y" value triggers the check,
			// while "N", null or blank skip it.
			boolean isDefaultExits = boProcessDefinitionJdbcDao.isDefaultExist(boId,bpDefId);
			if (isDefaultExits) {
				throw new BusinessException("已经存在默认流程定义！请选择默认流程为【否】。");
			}
		}
		
		
		// An empty bpDefId marks a new definition. It gets a generated UUID, the creator name and
		// the creation time, then goes to the DAO's saveOrUpdate.
		if (StringUtils.isEmpty(bpDefId)) {
			BusinessProcessDefinition _boProcessDefinition = boProcessDefinitionDao.getByProcessDefinitionName(boProcessDefinition.getProcessDefinitionName());
			// A new definition is refused with K0001 if a stored one already has a non-blank
			// process definition name matching it. The name is passed as the message argument.
			if (StringUtils.isNotBlank(_boProcessDefinition.getProcessDefinitionName())) {
				List list= new ArrayList();
	    		list.add(_boProcessDefinition.getProcessDefinitionName());
	    		throw new BusinessException("DP", "K0001",list);
			}
			boProcessDefinition.setBpDefId(CodeGenerator.getUUID());
			boProcessDefinition.setCreator(userContext.getUser().getUserName());
			boProcessDefinition.setCreateTime(DateUtils.getCurrTime(DateUtils.DISPLAY_FORMAT));
			boProcessDefinitionDao.saveOrUpdate(boProcessDefinition);
		} else {
			// Existing definitions keep their id and creator. Only the last modifier and
			// modification time are stamped before update.
			boProcessDefinition.setLastModifyer(userContext.getUser().getUserName());
			boProcessDefinition.setLastModifyTime(DateUtils.getCurrTime(DateUtils.DISPLAY_FORMAT));
			boProcessDefinitionDao.update(boProcessDefinition);
		}
		// Runs after both the insert and the update, creating node configuration for every stored
		// version of the process definition name.
		ExtendNodeDefinitionService.saveAllExtNodeDef(boProcessDefinition);
	}

	/**
	 * ids is a comma-separated list, so "a,b" removes two rows. Each removal goes through a new
	 * object that carries only the id. An empty string still yields one element, the empty id.
	 */
	public void deletes(String ids) {
		String[] idArray = ids.split(",");
		for (int i = 0; i < idArray.length; i++) {
			BusinessProcessDefinition boProcessDefinition = new BusinessProcessDefinition();
			boProcessDefinition.setBpDefId(idArray[i]);
			boProcessDefinitionDao.remove(boProcessDefinition);
		}
	}

	public BusinessProcessDefinition get(String id) {
		return boProcessDefinitionDao.get(id);
	}
	public BusinessProcessDefinition getByProcessDefinitionName(String processDefinitionName) {
		return boProcessDefinitionDao.getByProcessDefinitionName(processDefinitionName);
	}

	public void setBoProcessDefinitionJdbcDao(
			BoProcessDefinitionJdbcDao boProcessDefinitionJdbcDao) {
		this.boProcessDefinitionJdbcDao = boProcessDefinitionJdbcDao;
	}
	
	
}
