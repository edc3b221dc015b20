/*
 * Builds default node configuration for the jBPM process definitions behind a business process
 * definition. The static entry points look up their collaborators by bean name, then resolve one
 * version or all versions of the extended process definition. For each version,
 * insertIntoAllExtNodeDef skips the version if configuration already exists under its
 * extProcessId. Otherwise it loads the jBPM definition by numeric id through JbpmTemplate.
 * insertIntoExtNodeDef then walks every node and saves one node definition with its outgoing
 * transitions. When it reaches a sub-process node, it repeats the walk on the sub-process under
 * the same extProcessId.
 */
package com.gardelio.platform.workflow.manager.service;

import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.workflow.engine.dao.ProcessDefHibernateDao;
import com.gardelio.platform.workflow.engine.domain.BusinessProcessDefinition;
import com.gardelio.platform.workflow.engine.domain.ExtendNodeDefinition;
import com.gardelio.platform.workflow.engine.domain.ExtendProcessDefinition;
import com.gardelio.platform.workflow.engine.domain.ExtendTransition;
import com.gardelio.platform.workflow.manager.dao.ExtNodeDefinitionDao;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jbpm.JbpmContext;
import org.jbpm.JbpmException;
import org.jbpm.graph.def.Node;
import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.def.Transition;
import org.jbpm.graph.node.ProcessState;
import org.springmodules.workflow.jbpm31.JbpmCallback;
import org.springmodules.workflow.jbpm31.JbpmTemplate;

public class ExtendNodeDefinitionService extends BaseService {

    private static final Log log = LogFactory.getLog(ExtendNodeDefinitionService.class);

    
	/**
	 * 自动增加节点逻辑配置
	 * @param boProcessDefinition
	 */
	public static void saveAllExtNodeDef(BusinessProcessDefinition boProcessDefinition){
		// The methods are static, so collaborators come from the application context by bean name
		// instead of by injection.
		ExtNodeDefinitionDao extNodeDefinitionDao = (ExtNodeDefinitionDao) EasyApplicationContextUtils.getBeanByName("extNodeDefinitionDao");
		ExtNodeDefinitionService extNodeDefinitionService = (ExtNodeDefinitionService) EasyApplicationContextUtils.getBeanByName("extNodeDefinitionService");
		String boId = boProcessDefinition.getBoId();
		// boMethodId is always the empty string here. Every generated node definition is stored
		// with an empty method id.
		String boMethodId = "";
		String processDefinitionName = boProcessDefinition.getProcessDefinitionName(); //扩展流程定义名称
		
		ProcessDefHibernateDao processDefHibernateDao = (ProcessDefHibernateDao) EasyApplicationContextUtils.getBeanByName("processDefHibernateDao");
		List<ExtendProcessDefinition> extendProcessDefinitions = processDefHibernateDao.getProcessDefinition(processDefinitionName);
		// A null list aborts the run. An empty list just logs the start and end markers and
		// creates nothing.
		if(extendProcessDefinitions==null){
			throw new BusinessException("找不到扩展流程实例定义！");
		}
		
		log.debug("-----------------开始插入擴展流程節點逻辑配置：");
		for (ExtendProcessDefinition extendProcessDefinition : extendProcessDefinitions) {
			insertIntoAllExtNodeDef(extNodeDefinitionDao, extNodeDefinitionService, boId,
					boMethodId, processDefinitionName, extendProcessDefinition);
		}
		
		log.debug("-----------------结束插入擴展流程節點逻辑配置：");
	}

	/** 自动增加指定版本的节点逻辑配置
	 * @param extNodeDefinitionDao
	 * @param extNodeDefinitionService
	 * @param boId
	 * @param boMethodId
	 * @param processDefinitionName
	 * @param extendProcessDefinition
	 */
	private static void insertIntoAllExtNodeDef(
			ExtNodeDefinitionDao extNodeDefinitionDao,
			ExtNodeDefinitionService extNodeDefinitionService, String boId,
			String boMethodId, String processDefinitionName,
			ExtendProcessDefinition extendProcessDefinition) {
		String extProcessId = "";
		String version = extendProcessDefinition.getVersion();
		// The jBPM id is stored as a string and parsed to a long, so a non-numeric value throws
		// NumberFormatException. It is final so the anonymous callback below can capture it.
		final long processDefId = Long.parseLong(extendProcessDefinition.getProcessId());
		extProcessId = extendProcessDefinition.getExtProcessId();
		// The check covers the whole extProcessId, so any existing node configuration makes the
		// entire version, including its sub-processes, be skipped.
		boolean isHaveDef = extNodeDefinitionDao.isExistExtendNodeDefinition(extProcessId); //是否已经存在节点定义配置
		if(!isHaveDef){
			JbpmTemplate jbpmTemplate = (JbpmTemplate) EasyApplicationContextUtils.getBeanByName("jbpmTemplate");
			// The callback runs with an open JbpmContext supplied by the template. The graph
			// session looks the definition up by its numeric id.
			ProcessDefinition processDefinition = (ProcessDefinition)jbpmTemplate.execute(
					new JbpmCallback() {

					    public Object doInJbpm(
					            JbpmContext jbpmContext) throws JbpmException {

					        return jbpmContext.getGraphSession()
					                .getProcessDefinition(processDefId);
					    }

					});
			if(processDefinition==null){
				throw new BusinessException("找不到JBPM流程定义！");
			}
			// Sub-process recursion starts from this call, with the top-level jBPM id as
			// processDefId.
			insertIntoExtNodeDef(extNodeDefinitionService, boId,
					boMethodId, extProcessId, processDefId,
					processDefinition);
			
			
			
		}else{
			log.debug(new StringBuilder("流程：").append(processDefinitionName).append("、版本:").append(version).append("，已经配置节点逻辑！").toString());
		}
	}

	private static void insertIntoExtNodeDef(
			ExtNodeDefinitionService extNodeDefinitionService,
			String boId, String boMethodId, String extProcessId,
			long processDefId, ProcessDefinition processDefinition) {
		// Each node yields one ExtendNodeDefinition and a set of transitions built fresh for that
		// node, so nothing carries over between nodes.
		List<Node> nodes = processDefinition.getNodes();
		for (Node node : nodes) {
			long nodeId =0;
			String nodeDefinitionName ="";
			String nextNodeName ="";
			nodeId = node.getId();
			nodeDefinitionName = node.getName();
			ExtendNodeDefinition extendNodeDefinition = new ExtendNodeDefinition();
			Set<ExtendTransition> extendTransitions = new HashSet<ExtendTransition>();
			extendNodeDefinition.setProcessId(processDefId);
			extendNodeDefinition.setBoId(boId);
			extendNodeDefinition.setAutoSignal("N"); //不主动签收
			extendNodeDefinition.setNodeId(nodeId);
			extendNodeDefinition.setBoMethodId(boMethodId);
			extendNodeDefinition.setNodeDefinitionName(nodeDefinitionName);
			extendNodeDefinition.setExtProcessId(extProcessId);
			extendNodeDefinition.setExamineType("1"); //默认为审核人员范围
			// A node with two leaving transitions produces two ExtendTransition objects. Each has
			// the node id as a string, the transition's name and the target node's name. A node
			// with no leaving transitions saves with an empty set.
			List<Transition> list = node.getLeavingTransitionsList();
			if (list != null && list.size() > 0) {
				for (Transition transition : list) {
					nextNodeName = transition.getTo().getName();
					ExtendTransition extendTransition = new ExtendTransition();
					extendTransition.setNodeId(String.valueOf(nodeId));
					extendTransition.setProcessId(processDefId);
					extendTransition.setTransitionName(transition.getName());
					extendTransition.setExtProcessId(extProcessId);
					extendTransition.setNextNodeName(nextNodeName);
					extendTransitions.add(extendTransition);
				}
			}
			// ExtNodeDefinitionService gives the node a UUID if it has none, then saves only those
			// transitions whose id is blank.
			extNodeDefinitionService.saveOrUpdate(extendNodeDefinition, extendTransitions);
			log.debug(new StringBuilder("-----------------成功插入擴展流程節點逻辑配置，processDefId：").append(processDefId).append(",extProcessId:").append(extProcessId).append(",nodeId:").append(nodeId).toString());
			
			// For a sub-process node, its nodes are stored under the sub-process's own jBPM id,
			// but with the parent's extProcessId. For example, parent 10 with sub-process 20 gives
			// rows with processId 10 and 20 that share one extProcessId.
			if(node instanceof ProcessState && ((ProcessState)node).getSubProcessDefinition()!=null){
				ProcessState pNode=(ProcessState)node;
				ProcessDefinition subProcessDefinition = pNode.getSubProcessDefinition();
				log.debug(new StringBuilder("开始处理父流程：").append(processDefinition.getName()).append("(").append(processDefinition.getDescription()).append(")").append("下子流程:").append(subProcessDefinition.getName()).append("(").append(subProcessDefinition.getDescription()).append(")").append("下节点逻辑配置信息：").toString());
				subProcessDefinition.getNodes();
				long subProcessDefId = subProcessDefinition.getId();
				insertIntoExtNodeDef(extNodeDefinitionService,
						boId, boMethodId, extProcessId, subProcessDefId,
						subProcessDefinition);
				
			}
		}
	}
	
	/**
	 * 自动增加指定版本的节点逻辑配置
	 * @param boProcessDefinition
	 */
	public static void saveAllExtNodeDef(BusinessProcessDefinition boProcessDefinition, String version){
		// Same as the all-versions entry point, but it resolves exactly one version by name and
		// version string.
		ExtNodeDefinitionDao extNodeDefinitionDao = (ExtNodeDefinitionDao) EasyApplicationContextUtils.getBeanByName("extNodeDefinitionDao");
		ExtNodeDefinitionService extNodeDefinitionService = (ExtNodeDefinitionService) EasyApplicationContextUtils.getBeanByName("extNodeDefinitionService");
		String boId = boProcessDefinition.getBoId();
		String boMethodId = "";
		String processDefinitionName = boProcessDefinition.getProcessDefinitionName(); //扩展流程定义名称
		
		ProcessDefHibernateDao processDefHibernateDao = (ProcessDefHibernateDao) EasyApplicationContextUtils.getBeanByName("processDefHibernateDao");
		ExtendProcessDefinition extendProcessDefinition = processDefHibernateDao.getProcessDefinitionByVersion(processDefinitionName,version);
		// A missing version aborts the call before any configuration is written.
		if(extendProcessDefinition==null){
			throw new BusinessException("找不到扩展流程实例定义！");
		}
		
		log.debug("-----------------开始插入擴展流程節點逻辑配置：");
		insertIntoAllExtNodeDef(extNodeDefinitionDao, extNodeDefinitionService, boId,
				boMethodId, processDefinitionName, extendProcessDefinition);
		
		log.debug("-----------------结束插入擴展流程節點逻辑配置：");
	}
	
	
	
}
