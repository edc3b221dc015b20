/*
 * On _view, asks TaskService for the table name and where clause of the current user's pending
 * jobs. It sets both as request attributes and renders the task manager page, which reads them.
 */
package com.gardelio.platform.basicApp.sysConsole.workbench.task.web;

import com.gardelio.platform.basicApp.sysConsole.workbench.task.service.TaskService;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

public class TaskController extends BaseMultiActionController {
	@Autowired
	private TaskService taskService;

	public void setTaskService(TaskService taskService) {
		this.taskService = taskService;
	}
	
	/**
	 * @Title: _view
	 * @Description: 待办任务
	 * @param request
	 * @param response
	 * @return 
	 */
	public ModelAndView _view(HttpServletRequest request, HttpServletResponse response){
		
		// The clause is rebuilt from the logged-in user on each call, so each request sees only
		// that user's jobs.
		Map<String,String> parameterMap = this.taskService._getParameterMap();
		request.setAttribute("tableName", parameterMap.get("tableName"));
		request.setAttribute("whereSql", parameterMap.get("whereSql"));
		
		return new ModelAndView("platform/basicApp/sysConsole/workbench/task/taskManager");
	}
}
