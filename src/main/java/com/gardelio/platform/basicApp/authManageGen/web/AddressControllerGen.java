/*
 * Web controller for the Address business object that turns HTTP requests into AddressService
 * calls and returns JSP views or status responses. View actions bind request parameters into an
 * Address through ExBeanUtils and expose it, together with the business object's view text, as
 * request attributes. Write actions pass the bound entity and getBusinessObject() to the service.
 * Saving can also link a calendar activity to the saved address, _submitProcess persists before
 * the workflow step, and _cancel releases the lock for an address id.
 */
package com.gardelio.platform.basicApp.authManageGen.web;

import com.gardelio.platform.basicApp.authManage.domain.Address;
import com.gardelio.platform.basicApp.authManage.service.AddressService;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.calendar.domain.CalActivity;
import com.gardelio.platform.calendar.service.CalActivityService;
import com.gardelio.platform.dpframework.core.web.AbstractGenController;
import com.gardelio.platform.dpframework.uicomponent.lock.LockService;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.dpframework.util.ExBeanUtils;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.engine.WorkflowService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

public class AddressControllerGen extends AbstractGenController{
	/**
	 * Business object name that getBoName returns and that _saveOrUpdate writes onto linked
	 * calendar activities.
	 */
	private final String boName = "Address";
	
	public String getBoName() {
		return boName;
	}
	
	@Autowired
	protected AddressService addressService;

	public void setAddressService(AddressService addressService) {
		this.addressService = addressService;
	}
	
	public void _query(HttpServletRequest request,
			HttpServletResponse response){
		
	}

	/**
	 * The form is filled from request parameters, not read from AddressService, so the page shows
	 * what the client sent.
	 */
	public ModelAndView _edit(HttpServletRequest request,
			HttpServletResponse response){
		Address address = new Address();
		address = (com.gardelio.platform.basicApp.authManage.domain.Address) ExBeanUtils.bindBusinessObjectData(request.getParameterMap(),  com.gardelio.platform.basicApp.authManage.domain.Address.class, false, request.getMethod(),false);
		request.setAttribute("vt", this.getBusinessObject().getViewText());
		request.setAttribute("address", address);
		return new ModelAndView("platform/basicApp/authManage/addressEdit") ;
	}

	/**
	 * The calendar activity id is forwarded only when it is non-blank; otherwise the attribute is
	 * left unset.
	 */
	public ModelAndView _create(HttpServletRequest request,
			HttpServletResponse response){
		String calActivityId = request.getParameter("calActivityId");
		if (StringUtils.isNotBlank(calActivityId)) {
			request.setAttribute("calActivityId", calActivityId);
		}
		Address address = new Address();
		String workflowTaskId = request.getParameter("workflowTaskId");
		String workflowNodeDefId = request.getParameter("workflowNodeDefId");
		request.setAttribute("vt", this.getBusinessObject().getViewText());
		request.setAttribute("address", address);
		boolean haveBindWorkFlow = WorkflowService.getHaveBindWorkFlow("000000000046");//查询通讯地址是否绑定流程
		request.setAttribute("haveBindWorkFlow", haveBindWorkFlow);
		// Task and node ids are passed through as given and are null when the request lacks them.
		// The add view receives them together with the binding flag.
		request.setAttribute("workflowTaskId", workflowTaskId);
		request.setAttribute("workflowNodeDefId", workflowNodeDefId);
		
		return new ModelAndView("platform/basicApp/authManage/addressAdd");
	}
	
	/**
	 * Uses the same add view as _create but is prefilled from request parameters. The workflow
	 * task and node ids are forced to empty strings, so the copy carries no task or node of the
	 * source.
	 */
	public ModelAndView _copyCreate(HttpServletRequest request,
			HttpServletResponse response){
		String calActivityId = request.getParameter("calActivityId");
		if (StringUtils.isNotBlank(calActivityId)) {
			request.setAttribute("calActivityId", calActivityId);
		}
		Address address = new Address();
		address = (com.gardelio.platform.basicApp.authManage.domain.Address) ExBeanUtils.bindBusinessObjectData(request.getParameterMap(),  com.gardelio.platform.basicApp.authManage.domain.Address.class, false, request.getMethod(),false);
		request.setAttribute("address", address);
		request.setAttribute("vt", this.getBusinessObject().getViewText());
		boolean haveBindWorkFlow = WorkflowService.getHaveBindWorkFlow("000000000046");//查询通讯地址是否绑定流程
		request.setAttribute("haveBindWorkFlow", haveBindWorkFlow);
		request.setAttribute("workflowTaskId", "");
		request.setAttribute("workflowNodeDefId", "");
		return new ModelAndView("platform/basicApp/authManage/addressAdd");
	}

	public void _delete(HttpServletRequest request,
			HttpServletResponse response){
		// A missing or blank id is left to AddressService to handle. Success is reported only if
		// the service call returns without throwing.
		String addressid = request.getParameter("addressid");
		addressService._delete(addressid, this.getBusinessObject());
		operateSuccessfully(response);
	}

	public void _deletes(HttpServletRequest request,
			HttpServletResponse response){
		// The whole id string goes to the service unsplit, and splitting happens there.
		String addressIds = request.getParameter("addressIds");
		addressService._deletes(addressIds, this.getBusinessObject());
		operateSuccessfully(response);
	}

	/**
	 * Like _edit, this shows data bound from the request rather than freshly read from the
	 * service.
	 */
	public ModelAndView _view(HttpServletRequest request,
			HttpServletResponse response){
		Address address = new Address();
		address = (com.gardelio.platform.basicApp.authManage.domain.Address) ExBeanUtils.bindBusinessObjectData(request.getParameterMap(),  com.gardelio.platform.basicApp.authManage.domain.Address.class, false, request.getMethod(),false);
		request.setAttribute("vt", this.getBusinessObject().getViewText());
		request.setAttribute("address", address);
		return new ModelAndView("platform/basicApp/authManage/addressView");
	}

	public void _submitProcess(HttpServletRequest request,
			HttpServletResponse response){
		// Binds with both flags true, as _saveOrUpdate does. The save comes first, so the address
		// is stored before the service's workflow submission runs.
		Address address = (Address) ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), Address.class, true, request.getMethod(),true);
		addressService._saveOrUpdate(address, this.getBusinessObject());
		addressService._submitProcess(address, this.getBusinessObject());
		operateSuccessfully(response);
	}

	public void _queryChart(HttpServletRequest request,
			HttpServletResponse response){
	
	}

	public void _queryChartDetail(HttpServletRequest request,
			HttpServletResponse response){
	
	}

	public ModelAndView _manage(HttpServletRequest request,
			HttpServletResponse response){
		// Only the view text is set; this action gives the manage page no address data.
		request.setAttribute("vt", this.getBusinessObject().getViewText());
		return new ModelAndView("platform/basicApp/authManage/addressManage");     
	}
	
	public void _cancel(HttpServletRequest request, HttpServletResponse response) {
		// An Address is built from the id alone and passed to LockService.unLockBOData; the stored
		// record is never loaded.
		Address address = new Address();
		String addressid = request.getParameter("addressid");
		address.setAddressid(addressid);
		LockService.unLockBOData(address);
		operateSuccessfullyHiddenInfo(response);
	}

	public void _appendLine(HttpServletRequest request,
			HttpServletResponse response){
		
	}

	public void _insertLine(HttpServletRequest request,
			HttpServletResponse response){
	
	}

	public void _assign(HttpServletRequest request,
			HttpServletResponse response){
	
	}

	public void _addNode(HttpServletRequest request,
			HttpServletResponse response){
	
	}

	public void _addSubNode(HttpServletRequest request,
			HttpServletResponse response){
	
	}

	public void _deleteNode(HttpServletRequest request,
			HttpServletResponse response){
	}

	public void _saveOrUpdate(HttpServletRequest request,
			HttpServletResponse response){
		JSONObject jo = new JSONObject();
		Address address = (Address) ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), Address.class, true, request.getMethod(),true);
		addressService._saveOrUpdate(address, this.getBusinessObject());
		// Read after the save, so the address id used below is the one the service left on the
		// entity.
		String calActivityId = request.getParameter("calActivityId");
		if (StringUtils.isNotBlank(calActivityId)) {
			// The calendar service is looked up by bean name at call time. The activity is pointed
			// at this business object's id, its name and the saved address id. If the activity is
			// not found, nothing is updated, and the response still takes the operateClose path.
			CalActivityService calActivityService = (CalActivityService) EasyApplicationContextUtils.getBeanByName("calActivityService");
			CalActivity calActivity = calActivityService._get(calActivityId);
			if (calActivity != null) {
				calActivity.setBoid(getBusinessObject().getBoId());
				calActivity.setBoname(getBoName());
				calActivity.setBusid(address.getAddressid());
				calActivityService._update2(calActivity, BusinessObjectService.getBusinessObject("CalActivity"));
			}
			operateClose(response);
		}else {
			// Without an activity id, the client gets a JSON object whose addressid key holds the
			// saved address's id.
			jo.put("addressid", address.getAddressid());
			operateSuccessfullyWithString(response, jo.toString());
		}
	
	}

}
