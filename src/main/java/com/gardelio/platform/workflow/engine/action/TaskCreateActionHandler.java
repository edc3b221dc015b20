/*
 * jBPM action handler run when a task instance is created. It resolves the business key from
 * VAR_USER_KEY_VALUE, or from the subprocess's own key variable in a subprocess, and requires it
 * to be non-blank. For task nodes, it generates the dynamic task actors for that key. It then
 * passes those actors, with the process, node and task instance ids, to the mail notification.
 * Generation has to come first because the mail step receives its list.
 */
package com.gardelio.platform.workflow.engine.action;

import com.gardelio.platform.dpframework.util.AssertUtil;
import com.gardelio.platform.workflow.WorkFlowConstants;
import com.gardelio.platform.workflow.engine.WorkflowService;
import com.gardelio.platform.workflow.engine.domain.DynamicTaskActor;
import com.gardelio.platform.workflow.engine.extend.ExtendProcessService;

import java.util.List;

import org.jbpm.graph.def.ActionHandler;
import org.jbpm.graph.def.Node;
import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.graph.node.TaskNode;
import org.jbpm.taskmgmt.exe.TaskInstance;

@SuppressWarnings("serial")
public class TaskCreateActionHandler  implements ActionHandler {

	@SuppressWarnings("static-access")
	@Override
	public void execute(ExecutionContext executionContext) throws Exception {
		
		Node node = executionContext.getNode();
		System.out.println("----------------任务创建："+executionContext.getNode().getName());
		
		ProcessInstance processInstance = executionContext.getProcessInstance();
		long processDefinitionId = processInstance.getProcessDefinition().getId();
		
		String businessId = (String) executionContext.getVariable(WorkFlowConstants.VAR_USER_KEY_VALUE);
		String subBusinessId = null;
		TaskInstance task = executionContext.getTaskInstance();
		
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
		
		// Checked with AssertUtil.notNullBlank before any actor is generated or any mail is sent.
		AssertUtil.notNullBlank(businessId, "businessId");
		
		if(node instanceof TaskNode){
			//动态生成任务执行者
			List<DynamicTaskActor>dynaTaskList = ExtendProcessService.generateDynaTaskActor(executionContext,businessId);
			//通知邮件
			ExtendProcessService.mailAction(extProcessId, node.getId(),executionContext.getTaskInstance().getId() , dynaTaskList,businessId);
		}
	}
}
