/*
 * jBPM action handler that prepares and launches a subprocess when a token enters a ProcessState
 * node; it ignores every other node type. It records the parent instance's work state with the
 * ProcessState node's id and notes which node the token came from. It also stores the business
 * object's primary-key property name and the parent definition name as variables. These variables
 * are set on the parent context before WorkflowService.createSubProcess runs, so they already
 * exist when the subprocess is created.
 */
package com.gardelio.platform.workflow.engine.action;

import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.workflow.WorkFlowConstants;
import com.gardelio.platform.workflow.engine.WorkflowService;
import com.gardelio.platform.workflow.engine.domain.ExtendProcessInstance;
import com.gardelio.platform.workflow.engine.extend.ExtendProcessService;

import java.util.List;

import org.jbpm.graph.def.ActionHandler;
import org.jbpm.graph.def.Node;
import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.graph.log.TransitionLog;
import org.jbpm.graph.node.ProcessState;

public class SubprocessCreatedActionHandler  implements ActionHandler {


	@Override
	public void execute(ExecutionContext executionContext) throws Exception {
		
		Node node = executionContext.getNode();
		if(node instanceof ProcessState ){
			System.out.println("----------------进入子流程节点："+executionContext.getNode().getName());
			String nodeName = node.getName();
			String parentProcessDefinitionName = executionContext.getProcessDefinition().getName();
			String businessId = (String) executionContext.getVariable(WorkFlowConstants.VAR_USER_KEY_VALUE);
			ProcessInstance processInstance = executionContext.getProcessInstance();
			String extProcessId = (String)  WorkflowService.getRootWorkFlowVariableValue(
					executionContext.getContextInstance(),
					WorkFlowConstants.VAR_EXTPROCESS_ID);
			long processInsId = processInstance.getId();
			// This ProcessState id is the parent node id that NodeEnterActionHandler later reads
			// through the subprocess's super-process token.
			long parentProcessDefNodeId = node.getId();
			System.out.println("----------------子流程节点：nodeName:"+node.getName()+",nodeId:"+parentProcessDefNodeId+
					",processInstance.getProcessDefinition().getId():"+processInstance.getProcessDefinition().getId()+
					",processInstance.getProcessDefinition().getName():"+processInstance.getProcessDefinition().getName());
	
			WorkflowService.updateProcessInstanceWorkState(extProcessId, processInsId, nodeName, parentProcessDefNodeId, false);
			//获取当前节点前一节点
			List list = executionContext.getProcessInstance().getLoggingInstance().getLogs();
			Object object = list.get(list.size()-2);	
			// Only a TransitionLog carries a source node; for any other entry type the variable is
			// left as it was.
			if(object instanceof TransitionLog){
				TransitionLog log = (TransitionLog) object;
				String sourceNodeName = log.getSourceNode().getName();
				System.out.println("----------------记录进入子流程的前一节点："+sourceNodeName);
				//参数记录
				executionContext.getProcessInstance().getContextInstance().setVariable(
						"_workflow_enter_subprocess_node",
						sourceNodeName);
			}
			
			
			//子流程变量参数处理：业务对象主键属性名
			ExtendProcessInstance extendProcessInstance = ExtendProcessService.getExtendProcessInstance(executionContext.getProcessInstance().getId());
			// The business object is looked up by the BoId of the current instance's extended
			// record, and only its primary-key property name is kept.
			String propertyName = BusinessObjectService.getBusinessObjectByBoId(extendProcessInstance.getBoId())
					.getPrimaryKeyProperty().getPropertyName();
			
			executionContext.getProcessInstance().getContextInstance().setVariable(
					WorkFlowConstants.VAR_USER_KEY_PROPERTY_NAME,
					propertyName);

			// Stores the parent definition name beside the key property name, ahead of subprocess
			// creation.
			executionContext.getProcessInstance().getContextInstance().setVariable(
					"_workflow_parent_process_definition_name",
					parentProcessDefinitionName);
			System.out.println("-----------子流程创建---------------");	
			WorkflowService.createSubProcess(executionContext, node);
		}
	}
}
