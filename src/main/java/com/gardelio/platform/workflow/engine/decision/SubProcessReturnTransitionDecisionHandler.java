/*
 * Picks the leaving transition of a jBPM decision node from the process variable
 * _workflow_enter_subprocess_node, so the flow returns along the transition recorded when the
 * subprocess was entered.
 */
package com.gardelio.platform.workflow.engine.decision;

import com.gardelio.platform.dpframework.core.BusinessException;

import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.graph.node.DecisionHandler;

public class SubProcessReturnTransitionDecisionHandler implements DecisionHandler {

	@Override
	public String decide(ExecutionContext context) throws Exception {
		//通过查询流程实例，获得_workflow_enter_subprocess_node变量，该变量记录流程进入该子流程的转移别名。
		String returnRoutTransition = (String)context.getProcessInstance().getContextInstance().getVariable("_workflow_enter_subprocess_node");
		if (returnRoutTransition != null) {
			return returnRoutTransition;
		} 
		//没有找到该子流程从哪个节点进入，流程定义错误
		throw new BusinessException("无法找到正确的返回路径，请检查流程模型。");
	}
}
