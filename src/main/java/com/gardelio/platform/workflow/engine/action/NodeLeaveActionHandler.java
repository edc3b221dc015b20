/*
 * jBPM action handler run when a token leaves a node. It resolves the business key the same way as
 * the node-enter handler, preferring the subprocess key when one is set. Task nodes first delete
 * their dynamic task actors, then run the node's leave logic. Start and end states only run the
 * logic, and all other node types are ignored.
 */
package com.gardelio.platform.workflow.engine.action;

import com.gardelio.platform.workflow.WorkFlowConstants;
import com.gardelio.platform.workflow.engine.WorkflowService;
import com.gardelio.platform.workflow.engine.extend.ExtendProcessService;

import org.jbpm.graph.def.ActionHandler;
import org.jbpm.graph.def.Node;
import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.graph.node.EndState;
import org.jbpm.graph.node.StartState;
import org.jbpm.graph.node.TaskNode;

@SuppressWarnings("serial")
public class NodeLeaveActionHandler  implements ActionHandler {


	@Override
	public void execute(ExecutionContext executionContext) throws Exception {
		
		Node node = executionContext.getNode();

		System.out.println("----------------离开节点："+executionContext.getNode().getName());
		ProcessInstance processInstance = executionContext.getProcessInstance();
		long processDefinitionId = processInstance.getProcessDefinition().getId();
		
		String businessId = (String) executionContext.getVariable(WorkFlowConstants.VAR_USER_KEY_VALUE);
		String subBusinessId = null;
		
		String extProcessId = (String)  WorkflowService.getRootWorkFlowVariableValue(
				executionContext.getContextInstance(),
				WorkFlowConstants.VAR_EXTPROCESS_ID);
		
		if(WorkflowService.isSubProcess(processInstance)){
			//子流程定义名称
			String subProcessDefName = processInstance.getProcessDefinition().getName();
			//子流程的业务对象名
			String subUserKeyName = WorkflowService.getSubWorkFolwBusinessIdVariableName(subProcessDefName);
			subBusinessId = (String) executionContext.getVariable(subUserKeyName);
		}
		if(subBusinessId!=null){
			businessId = subBusinessId;
		}
		if(node instanceof TaskNode){
			// The id passed on is that of the process instance's TaskMgmtInstance, not of a single
			// task instance.
			long taskId = executionContext.getProcessInstance().getTaskMgmtInstance().getId();
			//自动删除动态任务
			ExtendProcessService.deleteDynaTaskActor(taskId);
			//逻辑处理
			ExtendProcessService.executeLogic(extProcessId, node.getId(),businessId, "4");
		}else if(node instanceof EndState||node instanceof StartState){
			//逻辑处理
			ExtendProcessService.executeLogic(extProcessId, node.getId(),businessId, "4");
		}

	}
}
