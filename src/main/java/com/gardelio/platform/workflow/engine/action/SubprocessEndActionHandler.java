/*
 * Logs a marker when a subprocess ends and hands the execution context to
 * WorkflowService.endSubProcess, which performs all the handling.
 */
package com.gardelio.platform.workflow.engine.action;

import com.gardelio.platform.workflow.engine.WorkflowService;

import org.jbpm.graph.def.ActionHandler;
import org.jbpm.graph.exe.ExecutionContext;

public class SubprocessEndActionHandler  implements ActionHandler {


	@Override
	public void execute(ExecutionContext executionContext) throws Exception {
			System.out.println("-----------子流程结束---------------");	
			WorkflowService.endSubProcess(executionContext);
	}
	
}
