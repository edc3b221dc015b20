/*
 * Serves the system console's workbench pages. Each handler returns a fixed view name. Two
 * handlers first put a localized tree title into the request, and _view passes userMessage
 * requests on to a UserMessageController.
 */
package com.gardelio.platform.basicApp.sysConsole.workbench.web;

import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.web.UserMessageController;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.uicomponent.systemMessage.SysMsgHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class WorkbenchController extends BaseMultiActionController {
	/**
	 * Holds the instance created by the latest userMessage call to _view; nothing else in this
	 * class reads it.
	 */
	private UserMessageController userMessageController;
	
	/**
	 * The title text comes from message key PBA0017I, and the view reads it under the treeTitle
	 * attribute; _tree does the same.
	 */
	public ModelAndView _manage(HttpServletRequest request, HttpServletResponse response) {
		String msg=SysMsgHelper.getDPMessage("PBA0017I");
        request.setAttribute("treeTitle", msg);
		return new ModelAndView("platform/basicApp/sysConsole/workbench/workbenchManage");
	}
	
	/**
	 * A request with operationType=userMessage is handed over entirely, including its choice of
	 * view; any other value, or no parameter, gives the worktable manager view.
	 */
	public ModelAndView _view(HttpServletRequest request, HttpServletResponse response) {
		String operationType=request.getParameter("operationType");
		if("userMessage".equals(operationType)){
			userMessageController = new UserMessageController();
			return userMessageController._view(request,response);
		}
		return new ModelAndView("platform/basicApp/sysConsole/workbench/worktableManager");
	}
	
	public ModelAndView _page(HttpServletRequest request, HttpServletResponse response) {
		return new ModelAndView("platform/basicApp/sysConsole/workbench/worktablePage");
	}
	
	public ModelAndView _tree(HttpServletRequest request, HttpServletResponse response) {
		String msg=SysMsgHelper.getDPMessage("PBA0017I");
        request.setAttribute("treeTitle", msg);
		return new ModelAndView("platform/basicApp/sysConsole/workbench/worktableTree");
	}
	
	
	
}
