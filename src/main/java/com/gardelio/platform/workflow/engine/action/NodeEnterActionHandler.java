/*
 * jBPM action handler run when a token enters a node. It reads the extended process id and the
 * business key from workflow variables. When the instance is a subprocess, it swaps in the
 * subprocess's own business key and finds the parent node that launched it. It then runs the
 * configured node logic before updating work state. Task nodes record a running state; end states
 * record a final state, store the node name as the result, end the instance and clean variable
 * data.
 */
package com.gardelio.platform.workflow.engine.action;

import com.gardelio.platform.workflow.WorkFlowConstants;
import com.gardelio.platform.workflow.engine.WorkflowService;
import com.gardelio.platform.workflow.engine.domain.ExtendProcessInstance;
import com.gardelio.platform.workflow.engine.extend.ExtendProcessService;

import org.jbpm.graph.def.ActionHandler;
import org.jbpm.graph.def.Node;
import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.graph.exe.Token;
import org.jbpm.graph.node.EndState;
import org.jbpm.graph.node.TaskNode;

@SuppressWarnings("serial")
public class NodeEnterActionHandler  implements ActionHandler {


	@Override
	public void execute(ExecutionContext executionContext) throws Exception {
		
		Node node = executionContext.getNode();
		ProcessInstance processInstance = executionContext.getProcessInstance();
		System.out.println("----------------进入节点："+executionContext.getNode().getName());
		
		String nodeName = node.getName();
		
		// Read through WorkflowService.getRootWorkFlowVariableValue under VAR_EXTPROCESS_ID; the
		// leave, task-create and subprocess handlers resolve it the same way.
		String extProcessId = (String)  WorkflowService.getRootWorkFlowVariableValue(
				executionContext.getContextInstance(),
				WorkFlowConstants.VAR_EXTPROCESS_ID);
		String processDefName = executionContext.getProcessDefinition().getName();
		String businessId = (String) executionContext.getVariable(WorkFlowConstants.VAR_USER_KEY_VALUE);
		long processDefinitionId = processInstance.getProcessDefinition().getId();
		long processInsId = executionContext.getProcessInstance().getId();
		
		// Stays 0 for a top-level instance; the subprocess branch replaces it with the parent's
		// node id.
		long parentProcessDefNodeId = 0L;
		String subBusinessId = null;
		if(WorkflowService.isSubProcess(processInstance)){
			//子流程节点
			//ExtendProcessInstance 子流程实例
			ExtendProcessInstance extendProcessInstance = ExtendProcessService.getExtendProcessInstance(processInstance.getId());
			String subProcessUrl = extendProcessInstance.getProcessUrl();
			//子流程定义名称
			String subProcessDefName = processInstance.getProcessDefinition().getName();
			//子流程的业务对象名
			String subUserKeyName = WorkflowService.getSubWorkFolwBusinessIdVariableName(subProcessDefName);
			// The subprocess keeps its business key under a variable name derived from its own
			// definition name, not under VAR_USER_KEY_VALUE.
			subBusinessId = (String) executionContext.getVariable(subUserKeyName);
			// In jBPM the super-process token is the parent token waiting in the ProcessState
			// node, so its node is the one SubprocessCreatedActionHandler recorded.
			Token token = processInstance.getSuperProcessToken();
			//父流程中对应子流程的节点
			Node parentNode = token.getNode();
			//父流程节点ID
			parentProcessDefNodeId = parentNode.getId();
	
			
			System.out.println("----------------此节点为子流程下节点，子流程对应父流程中的节点为:"+parentNode.getName());
		}
		
		// When the subprocess key variable is absent, the key read from VAR_USER_KEY_VALUE is used
		// unchanged.
		if(subBusinessId!=null){
			businessId = subBusinessId;
		}
		// Node logic runs before the state update, so it still runs on an end state before the
		// instance is ended below.
		ExtendProcessService.executeLogic(extProcessId, node.getId(),businessId, "3");
		if(node instanceof TaskNode){
			//流程运行状态、Node状态
			WorkflowService.updateProcessInstanceWorkState(extProcessId, processInsId, nodeName, parentProcessDefNodeId, false);
		}else if(node instanceof EndState){
			//流程运行状态、Node状态！！
			WorkflowService.updateProcessInstanceWorkState(extProcessId, processInsId, nodeName, parentProcessDefNodeId, true);
			// Stores the name of the end state reached, so the outcome stays readable as a
			// variable after the instance ends.
			executionContext.setVariable("_workflow_examine_result", nodeName);
			// The instance is ended only after its final state is recorded; variable cleanup
			// follows the end.
			executionContext.getProcessInstance().end();
			//清理JbpmVariableInstance数据
			ExtendProcessService.cleanJbpmVariableInstance();
		}
	}
}
