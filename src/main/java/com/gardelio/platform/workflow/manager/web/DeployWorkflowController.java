/*
 * Opens the workflow deployment page.
 */
package com.gardelio.platform.workflow.manager.web;

import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class DeployWorkflowController extends BaseMultiActionController {

	/**
	 * Returns the deployWorkflow view without reading the request or preparing any attributes.
	 */
	public ModelAndView _manage(	HttpServletRequest request,
									HttpServletResponse response) {

		return new ModelAndView("platform/workflow/definition/deployWorkflow");
	}
}
