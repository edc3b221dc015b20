/*
 * Handles the client administration pages: each handler reads request parameters, passes them to
 * ClientService, and either stores results in request attributes and returns a view name or writes
 * a success reply through the base controller's helpers. Create, edit and view all render the same
 * clientEdit view; the request attributes they set differ, notably buttonDisabled, "false" for
 * create and edit and "true" for view. Saving binds the whole parameter map into a Client before
 * calling the service. Delete and copy calls return no view and answer through
 * operateSuccessfully.
 */
package com.gardelio.platform.basicApp.sysConsole.client.web;

import com.gardelio.platform.basicApp.sysConsole.client.domain.Client;
import com.gardelio.platform.basicApp.sysConsole.client.service.ClientService;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.util.ExBeanUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

/**
 * @see com.gardelio.platform.basicApp.sysConsole.client.service.ClientService
 */
public class ClientController extends BaseMultiActionController {
	/**
	 * Injected by Spring through the annotation; the setter below also allows the service to be
	 * wired by hand, for example in tests.
	 */
	@Autowired
	private ClientService clientService;
	public void setClientService(ClientService clientService) {
		this.clientService = clientService;
	}
	
	/**
	 * Sets no client attribute, so the edit view gets only buttonDisabled and opens with an empty
	 * form.
	 */
	public ModelAndView _create(HttpServletRequest request, HttpServletResponse response) {
		request.setAttribute("buttonDisabled", "false");
		return new ModelAndView("platform/basicApp/sysConsole/client/clientEdit");
	}
	
	
	
	public void _saveOrUpdate(HttpServletRequest request, HttpServletResponse response) {
		// Every request parameter is bound onto a new Client, so the form field names must match
		// the Client property names for values to arrive.
		Client client = (Client) ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), Client.class, true);
		
		
		clientService._saveOrUpdate(client);
		// The id is read after the service call, so whatever id the service has left on the object
		// is what the caller gets back.
		operateSuccessfullyWithString(response, client.getClientId());
	}

	
	public ModelAndView _edit(HttpServletRequest request, HttpServletResponse response){
		String id = request.getParameter("clientId");
		Client client = clientService._get(id);
		request.setAttribute("client", client);
		request.setAttribute("buttonDisabled", "false");
		return new ModelAndView("platform/basicApp/sysConsole/client/clientEdit");
	}
	
	/**
	 * Loads the source client and shows the copy page, whose submission is handled by
	 * _copyClientData.
	 */
	public ModelAndView _copyCreate(HttpServletRequest request, HttpServletResponse response){
		String id = request.getParameter("clientId");
		Client client = clientService._get(id);
		request.setAttribute("client", client);
		return new ModelAndView("platform/basicApp/sysConsole/client/copyClientData");
	}
	
	
	public ModelAndView _manage(HttpServletRequest request,HttpServletResponse response) {
		return new ModelAndView("platform/basicApp/sysConsole/client/clientManage");
	}
	
	public void _deletes(HttpServletRequest request, HttpServletResponse response) {
		// All selected ids arrive as one raw string, and the service does the splitting.
		String clientIds = request.getParameter("clientIds");
		clientService._deletes(clientIds);
		operateSuccessfully(response);
	}
	
	
	public void _delete(HttpServletRequest request, HttpServletResponse response) {
		String clientId = request.getParameter("clientId");
		clientService._delete(clientId);
		operateSuccessfully(response);
	}
	
	public ModelAndView _view(HttpServletRequest request, HttpServletResponse response){
		String id = request.getParameter("clientId");
		// The fallback is taken only when clientId is absent (null), not when it is empty; for
		// example ?businessId=42&taskId=7 loads client 42 and passes task 7 to the page.
		if(id == null){
			id =  request.getParameter("businessId");
		}
		String taskId = request.getParameter("taskId");
		Client client = clientService._get(id);
		request.setAttribute("client", client);
		request.setAttribute("taskId", taskId);
		request.setAttribute("buttonDisabled", "true");
		return new ModelAndView("platform/basicApp/sysConsole/client/clientEdit");
	}
	
	/**
	 * Copies data from the client numbered clientNo to the one numbered toClientNo, with both
	 * numbers taken as sent.
	 */
	public void _copyClientData(HttpServletRequest request, HttpServletResponse response){
		String clientNo = request.getParameter("clientNo");
		String toClientNo = request.getParameter("toClientNo");
		clientService._copyClientData(clientNo, toClientNo);
		operateSuccessfully(response);
	}
}
