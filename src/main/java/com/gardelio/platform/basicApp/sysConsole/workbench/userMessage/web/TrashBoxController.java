/*
 * Serves the message trash-box page and two actions that purge or restore trash entries. _view
 * copies the where clause, order-by clause and table name from the service into request attributes
 * and renders the trash-box view. _deletes and _restore pass the raw trashBoxIds parameter to the
 * service, then answer with a JSON object that holds a looked-up message text and success true.
 */
package com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.web;

import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.service.TrashBoxService;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.uicomponent.systemMessage.SysMsgHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

/**
 * TrashBox controller
 */
public class TrashBoxController extends BaseMultiActionController {

	@Autowired
	private TrashBoxService trashBoxService;

	public void setTrashBoxService(TrashBoxService trashBoxService) {
		this.trashBoxService = trashBoxService;
	}

	public ModelAndView _view(HttpServletRequest request,HttpServletResponse response){
		// All three query fragments come from the service unchanged; nothing from the request
		// feeds them.
		request.setAttribute("whereSql", this.trashBoxService._getWhereSql());
		request.setAttribute("orderBySql", this.trashBoxService._getOrderBySql());
		request.setAttribute("tableName", this.trashBoxService._getTableName());
		return new ModelAndView("platform/basicApp/sysConsole/workbench/userMessage/userMessageTrashbox");
	}
	
	//彻底删除
	public void _deletes(HttpServletRequest request,HttpServletResponse response){
		String trashBoxIds = request.getParameter("trashBoxIds");
		JSONObject jo = new JSONObject();
		// The id string goes to the service as received, without splitting or checks. If the
		// service throws, the success JSON below is never written.
		this.trashBoxService._deletes(trashBoxIds);
		String msg = SysMsgHelper.getDPMessage("SYS0015I");
		jo.put("returnMessage", msg);
		jo.put("success", true);
		operateSuccessfullyWithString(response,jo.toString());
	}
	
	//还原
	public void _restore(HttpServletRequest request,HttpServletResponse response){
		String trashBoxIds = request.getParameter("trashBoxIds");
		JSONObject jo = new JSONObject();
		// This follows the same pattern as _deletes, except that it reports message SYS0023I
		// instead of SYS0015I.
		this.trashBoxService._restore(trashBoxIds);
		String msg = SysMsgHelper.getDPMessage("SYS0023I");
		jo.put("returnMessage", msg);
		jo.put("success", true);
		operateSuccessfullyWithString(response,jo.toString());
	}
}
