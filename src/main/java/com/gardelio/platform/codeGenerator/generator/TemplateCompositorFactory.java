/*
 * Maps a template id to a new TemplateCompositor for that kind of output: domain, DAO, service,
 * controller, the add, edit, view and manage pages, the sub-object pages, chart page, advanced
 * service, or a JSP page with script. Exact ids are tested first in a fixed order, then any id
 * containing "JS". An id that matches nothing raises CodeBuilderException. Each call returns a new
 * object, so callers share no compositor state.
 */
package com.gardelio.platform.codeGenerator.generator;

import com.gardelio.platform.codeGenerator.compositor.AddPageCompositor;
import com.gardelio.platform.codeGenerator.compositor.AdvanceServiceCompositor;
import com.gardelio.platform.codeGenerator.compositor.ChartPageCompositor;
import com.gardelio.platform.codeGenerator.compositor.ControllerCompositor;
import com.gardelio.platform.codeGenerator.compositor.DomainCompositor;
import com.gardelio.platform.codeGenerator.compositor.EditPageCompositor;
import com.gardelio.platform.codeGenerator.compositor.HibernateDaoCompositor;
import com.gardelio.platform.codeGenerator.compositor.JspPageIncludeJSCompositor;
import com.gardelio.platform.codeGenerator.compositor.ManagePageCompositor;
import com.gardelio.platform.codeGenerator.compositor.ServiceCompositor;
import com.gardelio.platform.codeGenerator.compositor.SubBusinessObjectAddPageCompositor;
import com.gardelio.platform.codeGenerator.compositor.SubBusinessObjectEditPageCompositor;
import com.gardelio.platform.codeGenerator.compositor.SubBusinessObjectViewPageCompositor;
import com.gardelio.platform.codeGenerator.compositor.TemplateCompositor;
import com.gardelio.platform.codeGenerator.compositor.ViewPageCompositor;

public class TemplateCompositorFactory{
	

	/**
	 * 根据templateID, 获得相应的模板拼装类
	 * 
	 * @param templateid
	 * @return
	 */
	public static TemplateCompositor getTemplateCompositor(String templateid) {
		TemplateCompositor templateCompositor = null;

		// Ids 1 to 4 and their B forms get the same compositor, so the suffix does not change
		// which class assembles the source; it matters elsewhere, as in CodeFileWriter's
		// keep-existing rule. A null id throws NullPointerException at this first equals.
		if (templateid.equals("1") || templateid.equals("1B")) {
			templateCompositor = (TemplateCompositor) new DomainCompositor();
		} else if (templateid.equals("2") || templateid.equals("2B")) {
			templateCompositor = (TemplateCompositor) new HibernateDaoCompositor();
		} else if (templateid.equals("3") || templateid.equals("3B")) {
			templateCompositor = (TemplateCompositor) new ServiceCompositor();
		} else if (templateid.equals("4") || templateid.equals("4B")) {
			templateCompositor = (TemplateCompositor) new ControllerCompositor();
		} else if (templateid.equals("5")) {
			templateCompositor = (TemplateCompositor) new AddPageCompositor();
		} else if (templateid.equals("6")) {
			templateCompositor = (TemplateCompositor) new EditPageCompositor();
		} else if (templateid.equals("7")) {
			templateCompositor = (TemplateCompositor) new ViewPageCompositor();
		} else if (templateid.equals("8")) {
			templateCompositor = (TemplateCompositor) new ManagePageCompositor();
		} else if (templateid.equals("9")) {
			templateCompositor = (TemplateCompositor) new SubBusinessObjectAddPageCompositor();
		} else if (templateid.equals("10")) {
			templateCompositor = (TemplateCompositor) new SubBusinessObjectEditPageCompositor();
		} else if (templateid.equals("11")) {
			templateCompositor = (TemplateCompositor) new SubBusinessObjectViewPageCompositor();
		} else if (templateid.equals("12")) {
			templateCompositor = (TemplateCompositor) new ChartPageCompositor();
		} else if (templateid.equals("13")) {
			templateCompositor = (TemplateCompositor) new AdvanceServiceCompositor();
		} else if (templateid.indexOf("JS")>=0) {
			templateCompositor = (TemplateCompositor) new JspPageIncludeJSCompositor();
		}
		
		
		 else {
			// Reached for any other id. For example, "14" and "1b" both end here, because equals
			// is case-sensitive and neither contains "JS".
			throw new CodeBuilderException("DP","PCO0004W", templateid);
		}

		return templateCompositor;
	}
	
}
