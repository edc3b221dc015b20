/*
 * A Spring service that stores extended node definitions and, optionally, their outgoing
 * transitions. Both saveOrUpdate overloads branch the same way. A node with a non-blank id goes to
 * the DAO's saveOrUpdate. A node without one gets a new UUID and is passed to save. The
 * two-argument form then hands each transition to ExtendTransitionService, but only if its id is
 * blank. The rest of the methods pass straight through to the DAO.
 */
package com.gardelio.platform.workflow.manager.service;

import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.util.CodeGenerator;
import com.gardelio.platform.workflow.engine.domain.ExtendNodeDefinition;
import com.gardelio.platform.workflow.engine.domain.ExtendTransition;
import com.gardelio.platform.workflow.manager.dao.ExtNodeDefinitionDao;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExtNodeDefinitionService extends BaseService {

	@Autowired
	private ExtNodeDefinitionDao extNodeDefinitionDao;
	@Autowired
	private ExtendTransitionService extendTransitionService;

	/**
	 * These setters allow wiring without autowiring. Both collaborators must be set before
	 * saveOrUpdate is used.
	 */
	public void setExtNodeDefinitionDao(
			ExtNodeDefinitionDao extNodeDefinitionDao) {
		this.extNodeDefinitionDao = extNodeDefinitionDao;
	}

	public void setExtendTransitionService(
			ExtendTransitionService extendTransitionService) {
		this.extendTransitionService = extendTransitionService;
	}

	public void saveOrUpdate(ExtendNodeDefinition extNodeDefinition) {
		extNodeDefinition.getProcessId();

		if (StringUtils.isNotBlank(extNodeDefinition.getNodeDefId())) {
			extNodeDefinitionDao.saveOrUpdate(extNodeDefinition);

		} else {
			extNodeDefinition.setNodeDefId(CodeGenerator.getUUID());
			extNodeDefinitionDao.save(extNodeDefinition);
		}

	}

	public void saveOrUpdate(ExtendNodeDefinition extNodeDefinition,
			Set<ExtendTransition> extendTransitions) {
		// The process id is read before the node is saved and is copied onto every new transition
		// below. All transitions therefore share the node's process id.
		long processId = extNodeDefinition.getProcessId();

		if (StringUtils.isNotBlank(extNodeDefinition.getNodeDefId())) {
			extNodeDefinitionDao.saveOrUpdate(extNodeDefinition);

		} else {
			extNodeDefinition.setNodeDefId(CodeGenerator.getUUID());
			extNodeDefinitionDao.save(extNodeDefinition);
		}

		// 流向定义
		if (extendTransitions != null && extendTransitions.size() > 0) {
			Iterator<ExtendTransition> transitionIter = extendTransitions
					.iterator();
			ExtendTransition extendTransition = null;
			while (transitionIter.hasNext()) {
				extendTransition = transitionIter.next();
				// Transitions that already carry an id are skipped entirely, not updated. Only
				// transitions with a blank id are given the process id and saved.
				if (StringUtils.isBlank(extendTransition.getExtendTransitionId())) {
					extendTransition.setProcessId(processId);
					extendTransitionService.saveOrUpdate(extendTransition);

				}
			}
		}
	}

	public void delete(String id) {
		extNodeDefinitionDao.removeById(id);
	}

	public ExtendNodeDefinition get(String id) {
		return extNodeDefinitionDao.get(id);
	}

	/**
	 * Returns all node definitions stored under one extended process id.
	 */
	public List<ExtendNodeDefinition> getByExtProcessId(String id) {
		return extNodeDefinitionDao.getByExtProcessId(id);
	}

	/**
	 * The DAO takes its arguments in the opposite order, extProcessId first and then nodeId.
	 */
	public ExtendNodeDefinition getByExtProcessId(long nodeId, String extProcessId){
		return extNodeDefinitionDao.getByExtProcessId(extProcessId,nodeId);
	}

}
