/*
 * Serves web requests for Organization records: it loads, creates, copies, views, edits, saves,
 * submits and deletes them through OrganizationService, and answers with either a JSP view name or
 * text written to the response. The page handlers share one step: they put the business object's
 * view text under "vt" and each sub business object's view text under its bean instance name plus
 * "Vt". Save and submit first bind the Organization from the request parameters, then bind its
 * OrgPersonnel lines against it, and hand both to the service.
 */
package com.gardelio.platform.basicApp.authManageGen.web;

import com.gardelio.platform.basicApp.authManage.domain.OrgPersonnel;
import com.gardelio.platform.basicApp.authManage.domain.Organization;
import com.gardelio.platform.basicApp.authManage.domain.Personnel;
import com.gardelio.platform.basicApp.authManage.service.OrganizationService;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.calendar.domain.CalActivity;
import com.gardelio.platform.calendar.service.CalActivityService;
import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.core.web.AbstractGenController;
import com.gardelio.platform.dpframework.uicomponent.lock.LockService;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.dpframework.util.ExBeanUtils;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.engine.WorkflowService;

import java.io.IOException;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

public class OrganizationControllerGen extends AbstractGenController {
	
	/**
	 * Returned by getBoName and also written as the boname of a linked CalActivity in
	 * _saveOrUpdate.
	 */
	private final String boName = "Organization";

	@Override
	public String getBoName() {
		return boName;
	}

	
	@Autowired
	protected OrganizationService organizationService;
	public void setOrganizationService(OrganizationService service){
		this.organizationService = service;
	}

	/**
	 * Loads a detached Organization by the organizationId parameter, copies its fields into a JSON
	 * object and prints it as text/html in UTF-8. Creator and last modifier are sent twice: once
	 * as the raw id and once as display text from the YUSER dictionary in the system cache.
	 */
	public void _getTreeNode (HttpServletRequest request, HttpServletResponse response) throws IOException{
		Organization organization = new Organization();
		String id = request.getParameter("organizationId");
		organization = organizationService._getDetached(id);
		JSONObject jo = new JSONObject();
					
			jo.put("organizationId", organization.getOrganizationId());	
			jo.put("client", organization.getClient());	
			jo.put("parentOrganizationId", organization.getParentOrganizationId());	
			jo.put("organizationName", organization.getOrganizationName());	
			jo.put("organizationDesc", organization.getOrganizationDesc());	
			jo.put("organizationCode", organization.getOrganizationCode());	
			jo.put("orderNo", organization.getOrderNo());	
			jo.put("busineseArea", organization.getBusineseArea());	
			jo.put("costCenter", organization.getCostCenter());	
			jo.put("companyCode", organization.getCompanyCode());	
			jo.put("controllingArea", organization.getControllingArea());	
			jo.put("profitCenter", organization.getProfitCenter());	
			jo.put("purchasingOrganization", organization.getPurchasingOrganization());	
			jo.put("saleOrganization", organization.getSaleOrganization());	
			jo.put("budgetOrganization", organization.getBudgetOrganization());	
			String creator = organization.getCreator();
			// The client gets both the id and its dictionary text, so it can show a readable name
			// while keeping the key.
			String creator_text = SysCachePoolUtils.getDictDataValue("YUSER", creator);			
			jo.put("creator_text", creator_text);
			jo.put("creator", creator);			
			jo.put("createTime", organization.getCreateTime());	
			String lastModifyor = organization.getLastModifyor();
			String lastModifyor_text = SysCachePoolUtils.getDictDataValue("YUSER", lastModifyor);			
			jo.put("lastModifyor_text", lastModifyor_text);
			jo.put("lastModifyor", lastModifyor);			
			jo.put("lastmodifytime", organization.getLastmodifytime());	

		String jsontext = jo.toString();	
		// The encoding is set before getWriter is called, because the servlet API fixes the
		// writer's charset when getWriter is first called.
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");
		response.getWriter().print(jsontext);

	}
	public void _query(HttpServletRequest request, HttpServletResponse response) {
		
	}

	/**
	 * Opens the edit page for one organization, taking the record from the service's edit-time
	 * load.
	 */
	public ModelAndView _edit(HttpServletRequest request,
			HttpServletResponse response) {
		Organization organization = new Organization();
		String id = request.getParameter("organizationId");
		String workflowTaskId = request.getParameter("workflowTaskId");
		String businessId = request.getParameter("businessId");
		// Workflow pages send businessId instead of organizationId. The fallback runs only when
		// the parameter is absent (null), so an empty organizationId is not replaced.
		if(id==null){
			id = businessId;
		}		
		
		organization = organizationService._getForEdit(id);
		// _create and _view check the same workflow key, and the page receives the result as
		// haveBindWorkFlow.
		boolean haveBindWorkFlow = WorkflowService
				.getHaveBindWorkFlow("000000000027");
		// businessId is set to the resolved id, so the page gets the same value whichever
		// parameter supplied it.
		request.setAttribute("businessId", id);		
		request.setAttribute("workflowTaskId", workflowTaskId);
		request.setAttribute("haveBindWorkFlow", haveBindWorkFlow);
		request.setAttribute("vt", this.getBusinessObject().getViewText());
		// For example, a sub business object whose bean instance name is orgPersonnel would get
		// its view text under "orgPersonnelVt". When there are no sub business objects, only "vt"
		// is set.
		if(this.getBusinessObject().getSubBusinessObject()!=null){
			for(BusinessObject bo : this.getBusinessObject().getSubBusinessObject()){
				request.setAttribute(bo.getBeanAttribute().getBeanInstanceName()+"Vt", bo.getViewText());
			}
		}
		request.setAttribute("organization", organization);

		return new ModelAndView("platform/basicApp/authManage/organizationEdit");		
	}

	/**
	 * Prepares the add page with an empty Organization.
	 */
	public ModelAndView _create(HttpServletRequest request,
			HttpServletResponse response) {
		String calActivityId		=request.getParameter("calActivityId");
		// The activity id is passed on only when it is not blank. _saveOrUpdate reads a
		// calActivityId parameter to link the saved record to that activity.
		if(StringUtils.isNotBlank(calActivityId)){
			request.setAttribute("calActivityId",calActivityId);
		}
		Organization organization = new Organization();
		String workflowTaskId = request.getParameter("workflowTaskId");
		
		//设置视图及未视图文本BO
		request.setAttribute("vt", this.getBusinessObject().getViewText());
		if(this.getBusinessObject().getSubBusinessObject()!=null){
			for(BusinessObject bo : this.getBusinessObject().getSubBusinessObject()){
				request.setAttribute(bo.getBeanAttribute().getBeanInstanceName()+"Vt", bo.getViewText());
			}
		}
		request.setAttribute("organization", organization);


		boolean haveBindWorkFlow = WorkflowService
				.getHaveBindWorkFlow("000000000027");

		request.setAttribute("haveBindWorkFlow", haveBindWorkFlow);

		request.setAttribute("workflowTaskId", workflowTaskId);

		return new ModelAndView("platform/basicApp/authManage/organizationAdd");

	
	}
	/**
	 * Loads a copy of an existing record from the service and shows it on the add page.
	 * isCreateCopy is set as the string "true" rather than a Boolean.
	 */
	public ModelAndView _copyCreate(HttpServletRequest request,
			HttpServletResponse response){
		
		String id = request.getParameter("organizationId");
		Organization organization = this.organizationService._getEntityCopy(id);
		request.setAttribute("isCreateCopy","true");
		request.setAttribute("organization", organization);
		request.setAttribute("vt", this.getBusinessObject().getViewText());
		
		if(this.getBusinessObject().getSubBusinessObject()!=null){
			for(BusinessObject bo : this.getBusinessObject().getSubBusinessObject()){
				request.setAttribute(bo.getBeanAttribute().getBeanInstanceName()+"Vt", bo.getViewText());
			}
		}

		return new ModelAndView("platform/basicApp/authManage/organizationAdd");


	}
	 
	
	/**
	 * Deletes one record by organizationId, passing the business object metadata to the service,
	 * then reports success through operateSuccessfully.
	 */
	public void _delete(HttpServletRequest request, HttpServletResponse response) {
		String organizationId = request.getParameter("organizationId");
		organizationService._delete(organizationId, this.getBusinessObject());
		
		operateSuccessfully(response);


		
	}
	/**
	 * organizationIds arrives as a single string parameter. Splitting it into ids is left to the
	 * service.
	 */
	public void _deletes(HttpServletRequest request, HttpServletResponse response) {
		String organizationIds = request.getParameter("organizationIds");
		organizationService._deletes(organizationIds, this.getBusinessObject());
		
		operateSuccessfully(response);
	}


	/**
	 * Shows one record read-only, using the same organizationId-or-businessId resolution as _edit.
	 */
	public ModelAndView _view(HttpServletRequest request,
			HttpServletResponse response) {

		Organization organization = new Organization();
		String workflowTaskId = request.getParameter("workflowTaskId");
		String id = request.getParameter("organizationId");
		String businessId = request.getParameter("businessId");
		if(id==null){
			id = businessId;
		}		
		if(StringUtils.isNullBlank(businessId)){
			organization = organizationService._get(id);
		}else{
			organization = organizationService._get(id);
			
		}

		boolean haveBindWorkFlow = WorkflowService
				.getHaveBindWorkFlow("000000000027");
		request.setAttribute("haveBindWorkFlow", haveBindWorkFlow);
		request.setAttribute("businessId", id);
		request.setAttribute("workflowTaskId", workflowTaskId);
		request.setAttribute("vt", this.getBusinessObject().getViewText());
		if(this.getBusinessObject().getSubBusinessObject()!=null){
			for(BusinessObject bo : this.getBusinessObject().getSubBusinessObject()){
				request.setAttribute(bo.getBeanAttribute().getBeanInstanceName()+"Vt", bo.getViewText());
			}
		}
		request.setAttribute("organization", organization);
		return new ModelAndView(
				"platform/basicApp/authManage/organizationView");		
	}
	
	/**
	 * Binds the Organization from the parameter map, then binds the changed and the deleted
	 * OrgPersonnel lines with that Organization as their parent. The Organization must therefore
	 * be bound first.
	 */
	public void _submitProcess(HttpServletRequest request,
			HttpServletResponse response) {
		
		Organization organization = (Organization) ExBeanUtils.bindBusinessObjectData(request.getParameterMap(),
				Organization.class, true, request.getMethod(),true);
		Set<OrgPersonnel> orgPersonnelmodifyItems = ExBeanUtils
				.bindModifySubBoData(request.getParameterMap(),
						new Object[]{organization}, OrgPersonnel.class, null);
		Set<OrgPersonnel> deletedOrgPersonnelSet = ExBeanUtils
				.bindDeleteSubBoData(request.getParameterMap(),
						new Object[]{organization}, OrgPersonnel.class, null);
		// Only the changed lines are attached to the Organization. The deleted set goes to the
		// service as a separate argument.
		organization.setOrgPersonnel(orgPersonnelmodifyItems);
		organizationService._submitProcess(organization,deletedOrgPersonnelSet, this.getBusinessObject());
		operateSuccessfully(response);


	}

	/**
	 * Shows the management page. Only view texts are set here; no record data is loaded.
	 */
	public ModelAndView _manage(HttpServletRequest request,
			HttpServletResponse response) {
		if(this.getBusinessObject().getSubBusinessObject()!=null){
			for(BusinessObject bo : this.getBusinessObject().getSubBusinessObject()){
				request.setAttribute(bo.getBeanAttribute().getBeanInstanceName()+"Vt", bo.getViewText());
			}
		}
		request.setAttribute("vt", this.getBusinessObject().getViewText());
		return new ModelAndView("platform/basicApp/authManage/organizationManage");
				
	}

	/**
	 * Builds an Organization that carries only the id and passes it to LockService.unLockBOData,
	 * then answers through operateSuccessfullyHiddenInfo.
	 */
	public void _cancel(HttpServletRequest request, HttpServletResponse response) {
		Organization organization = new Organization();
		String organizationId = request.getParameter("organizationId");
		organization.setOrganizationId(organizationId);
		LockService.unLockBOData(organization);	
		operateSuccessfullyHiddenInfo(response);

	}


	public void _assign(HttpServletRequest request, HttpServletResponse response) {
		
	}
	/**
	 * Binds the Organization and its OrgPersonnel changes and deletions, saves them through the
	 * service, optionally links a calendar activity, and replies with JSON.
	 */
	public void _saveOrUpdate(HttpServletRequest request,
			HttpServletResponse response) {
		JSONObject jo = new JSONObject();

		Organization organization = (Organization) ExBeanUtils.bindBusinessObjectData(
				request.getParameterMap(), Organization.class, true,
				request.getMethod(), true);
		
		// Unlike _submitProcess, this binding passes Personnel.class as an extra class for the
		// modified lines.
		Set<OrgPersonnel> orgPersonnelmodifyItems = ExBeanUtils
				.bindModifySubBoData(request.getParameterMap(),
						new Object[]{organization}, OrgPersonnel.class, new Class[]{Personnel.class});
		organization.setOrgPersonnel(orgPersonnelmodifyItems);
		Set<OrgPersonnel> orgPersonneldeleteItems = ExBeanUtils
				.bindDeleteSubBoData(request.getParameterMap(),
						new Object[]{organization}, OrgPersonnel.class, null);
		
		// Every value below is read from this same instance after the call, so any id or audit
		// field the service sets on it appears in the reply.
		organizationService._saveOrUpdate(organization, orgPersonneldeleteItems, this.getBusinessObject());
		// The activity service is looked up by bean name. When the id is blank or no activity is
		// found, linking is skipped and the save still succeeds.
		String calActivityId = request.getParameter("calActivityId");
		if (StringUtils.isNotBlank(calActivityId)) {
			CalActivityService calActivityService = (CalActivityService) EasyApplicationContextUtils
					.getBeanByName("calActivityService");
			CalActivity calActivity = calActivityService._get(calActivityId);
			if (calActivity != null) {
				// The activity is stamped with this business object's id, its name and the saved
				// organization's id, then updated under the CalActivity business object metadata.
				calActivity.setBoid(this.getBusinessObject().getBoId());
				calActivity.setBoname(this.getBoName());
				calActivity.setBusid(organization.getOrganizationId());
				calActivityService._update2(calActivity,
						BusinessObjectService.getBusinessObject("CalActivity"));
			}
		}
			// The reply carries only the id, the audit fields, the parent and the name, a subset
			// of what _getTreeNode returns. Creator ids are again paired with their YUSER text.
			jo.put("organizationId", organization.getOrganizationId());	
			String creator = organization.getCreator();
			String creator_text = SysCachePoolUtils.getDictDataValue("YUSER", creator);			
			jo.put("creator_text", creator_text);
			jo.put("creator", creator);			
			jo.put("createTime", organization.getCreateTime());	
			String lastModifyor = organization.getLastModifyor();
			String lastModifyor_text = SysCachePoolUtils.getDictDataValue("YUSER", lastModifyor);			
			jo.put("lastModifyor_text", lastModifyor_text);
			jo.put("lastModifyor", lastModifyor);			
			jo.put("lastmodifytime", organization.getLastmodifytime());	
			jo.put("parentOrganizationId", organization.getParentOrganizationId());	
			jo.put("organizationName", organization.getOrganizationName());	
		
		// The JSON string is written through operateSuccessfullyWithString instead of being
		// printed directly as in _getTreeNode.
		operateSuccessfullyWithString(response, jo.toString());


	}

	public void _appendLine(HttpServletRequest request,
			HttpServletResponse response) {
		
	}

	public void _insertLine(HttpServletRequest request,
			HttpServletResponse response) {
		
	}


	public void _addNode(HttpServletRequest request,
			HttpServletResponse response) {
		
	}

	public void _addSubNode(HttpServletRequest request,
			HttpServletResponse response) {
		
	}

	/**
	 * Delegates to _delete, so a tree node is removed by the same organizationId parameter and the
	 * same success reply.
	 */
	public void _deleteNode(HttpServletRequest request,
			HttpServletResponse response) {
		
		_delete(request,response);
	}


	public void _queryChart(HttpServletRequest request,
			HttpServletResponse response) {
		
	}

	public void _queryChartDetail(HttpServletRequest request,
			HttpServletResponse response) {
		
	}
	public void _download(HttpServletRequest request, HttpServletResponse response) {

	}

	public void _upload(HttpServletRequest request, HttpServletResponse response) {
		
	}

	public void _unlock(HttpServletRequest request, HttpServletResponse response) {
		
	}

	public void _locked(HttpServletRequest request, HttpServletResponse response) {
		
	}
	
	
}
