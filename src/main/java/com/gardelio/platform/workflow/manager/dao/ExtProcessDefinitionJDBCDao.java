/*
 * Makes one extended process definition the active one for its name. It first sets ACTIVE to 'N'
 * on every other WF_PROCESSDEF row with the same PROCESSDEFINITIONNAME, then sets ACTIVE to 'Y' on
 * its own row.
 */
package com.gardelio.platform.workflow.manager.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.workflow.engine.domain.ExtendProcessDefinition;

import org.springframework.stereotype.Repository;

@Repository
public class ExtProcessDefinitionJDBCDao extends BaseJdbcDao{
	
	/** 
	 * <p>方法名称: activeProcess|描述: 将同名流程定义的其它extProcessId设置为失效,并激活当前extProcessId
	 */
	public void activeProcess(ExtendProcessDefinition extendProcessDefinition){
	
		
		// The not-equal test keeps the target row out of the deactivation. The second update then
		// marks the target active even if its ACTIVE value was unset before.
		String sql = "update WF_PROCESSDEF set ACTIVE = 'N' where PROCESSDEFINITIONNAME=? and EXTPROCESSID "+ this.sqlSyntax.getNotEqual() +"?"; 
		getJdbcTemplate().update(sql, new Object[]{extendProcessDefinition.getProcessDefinitionName(), extendProcessDefinition.getExtProcessId()});
		
		sql = "update WF_PROCESSDEF  set ACTIVE = 'Y' where EXTPROCESSID = ?";
		getJdbcTemplate().update(sql, new Object[]{extendProcessDefinition.getExtProcessId()});
	}
	
}
