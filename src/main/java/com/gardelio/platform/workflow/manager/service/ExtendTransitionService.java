/*
 * Stores extension records for workflow transitions through the injected DAO. Saving assigns a
 * generated UUID when the record has no ID yet. Deletion needs only an ID. Clearing loads a
 * record, overwrites its three condition fields and writes it back.
 */
package com.gardelio.platform.workflow.manager.service;

import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.util.CodeGenerator;
import com.gardelio.platform.workflow.engine.domain.ExtendTransition;
import com.gardelio.platform.workflow.manager.dao.ExtendTransitionDao;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExtendTransitionService extends BaseService {
	
	/**
	 * Transition扩展信息数据访问对象 
	 */
	@Autowired
	private ExtendTransitionDao extTransitionDao ; 
	

	/**
	* @param extTransitionDao 要设置的 extTransitionDao
	*/
	public void setExtTransitionDao(ExtendTransitionDao extTransitionDao) {
		this.extTransitionDao = extTransitionDao;
	}

	/**
	 * A non-blank ID goes to the DAO's saveOrUpdate. A blank or null ID is replaced by a fresh
	 * UUID first, and the record is then passed to plain save, so the caller's object carries the
	 * new ID afterwards.
	 */
	public void saveOrUpdate(ExtendTransition extendTransition) {
		if(StringUtils.isNotBlank(extendTransition.getExtendTransitionId())) {
			extTransitionDao.saveOrUpdate(extendTransition);
		}  else {
			extendTransition.setExtendTransitionId(CodeGenerator.getUUID());
			extTransitionDao.save(extendTransition);
		}
	}
	/**
	 * 根据扩展ID删除对象
	 * @param id
	 */
	public void delete(String id) {
		// Builds a throwaway entity that holds only the ID and hands it to the DAO's remove.
		ExtendTransition extendTransition = new ExtendTransition();
		extendTransition.setExtendTransitionId(id);
		extTransitionDao.remove(extendTransition);
	}
	/**
	 * 清空此条Transition的条件
	 * @param id
	 */
	public void _cleanTransitionDef(String id) {
		ExtendTransition extendTransition = get(id);
		// Condition, JSON condition and condition type are all set to a single space, not null,
		// before the record is saved back.
		extendTransition.setCondition(" ");
		extendTransition.setJsonCondition(" ");
		extendTransition.setConditionType(" ");
		extTransitionDao.saveOrUpdate(extendTransition);
	}
	/**
	 * 查询出对应的单条记录
	 * @param id
	 * @return
	 */
	public ExtendTransition get(String id) {
		return extTransitionDao.get(id);
	}
}
