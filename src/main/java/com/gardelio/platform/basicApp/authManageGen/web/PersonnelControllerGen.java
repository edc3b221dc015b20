/*
 * Handles the web actions for personnel records: each public method reads request parameters,
 * calls PersonnelService to load, copy, delete, submit or save a record, then either fills request
 * attributes and returns a named page or writes a success reply. Save and submit bind the posted
 * form into a Personnel with an optional Address and two sets of OrgPersonnel rows, one to modify
 * and one to delete, and hand them to the service in a single call. The business object from the
 * base class supplies view text for the record and its sub objects, and getBoName ties the
 * controller to "Personnel". A save can also link a calendar activity to the saved record, then
 * replies with JSON holding the ids, number and audit fields.
 */
package com.gardelio.platform.basicApp.authManageGen.web;

import com.gardelio.platform.basicApp.authManage.domain.Address;
import com.gardelio.platform.basicApp.authManage.domain.OrgPersonnel;
import com.gardelio.platform.basicApp.authManage.domain.Personnel;
import com.gardelio.platform.basicApp.authManage.service.PersonnelService;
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

import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

public class PersonnelControllerGen extends AbstractGenController{

	/**
	 * Returned by getBoName and also written as the boname of a linked calendar activity in
	 * _saveOrUpdate.
	 */
	private final String boName="Personnel";
	@Override
	public String getBoName() {
		return boName;
	}
	
	/**
	 * Filled by Spring autowiring; the setter below lets the service be set directly as well.
	 */
	@Autowired
	protected PersonnelService personnelService;
	public void setPersonnelService(PersonnelService personnelService) {
		this.personnelService = personnelService;
	}
			
		
	
	public void _addNode(HttpServletRequest request, HttpServletResponse response) {
				
	}

	public void _addSubNode(HttpServletRequest request, HttpServletResponse response) {
				
	}
	
	public void _query(HttpServletRequest request, HttpServletResponse response) {
	}
	
	/**
	 * 修改或编辑
	 */
	public ModelAndView _edit(HttpServletRequest request,HttpServletResponse response) {
		// This blank instance is replaced by the service result further down, so the page gets
		// whatever _getForEdit returns.
		Personnel personnel = new Personnel();
		String id=request.getParameter("personnelid");
		String workflowTaskId = request.getParameter("workflowTaskId");
		String businessId = request.getParameter("businessId");
		// Falls back to businessId only when personnelid is missing (null); an empty personnelid
		// is kept as is. For example, no personnelid and businessId "P1" gives id "P1".
		id=(id==null)?businessId:id;
		

		
		personnel = personnelService._getForEdit(id);
		
		//流程判断
		boolean haveBindWorkFlow = WorkflowService.getHaveBindWorkFlow("000000000100");
		 
		// The resolved id is echoed back as businessId, together with the task id and the flag
		// from the fixed workflow code, so the page receives both keys whichever parameter carried
		// the id.
		request.setAttribute("businessId", id);
		request.setAttribute("workflowTaskId", workflowTaskId);
		request.setAttribute("haveBindWorkFlow", haveBindWorkFlow);
		
		// The main object's view text goes under "vt" and each sub object's under its bean
		// instance name plus "Vt", so an instance name "orgPersonnel" gives "orgPersonnelVt"; the
		// null check skips the loop when there are no sub objects.
		request.setAttribute("vt", this.getBusinessObject().getViewText());
		if(this.getBusinessObject().getSubBusinessObject()!=null){
			for (BusinessObject bo : this.getBusinessObject().getSubBusinessObject())
				request.setAttribute(bo.getBeanAttribute().getBeanInstanceName()+"Vt", bo.getViewText());
		}
		request.setAttribute("personnel", personnel);
		return new ModelAndView("platform/basicApp/authManage/personnelEdit");
	}
	
	/**
	 * 创建单据
	 */
	public ModelAndView _create(HttpServletRequest request,HttpServletResponse response) {
		//由日历活动创建单据时传入的活动Id
		String calActivityId = request.getParameter("calActivityId");
		// Stored only when non-blank; _saveOrUpdate reads calActivityId again as a request
		// parameter, so the link happens only if the add form posts it back.
		if(StringUtils.isNotBlank(calActivityId)) {
			request.setAttribute("calActivityId", calActivityId);
		}
		// A blank Personnel backs the empty add form; the same add page also serves _copyCreate.
		Personnel personnel = new Personnel();
		String workflowTaskId = request.getParameter("workflowTaskId");
		request.setAttribute("vt", this.getBusinessObject().getViewText());
		if(this.getBusinessObject().getSubBusinessObject()!=null){
			for (BusinessObject bo : this.getBusinessObject().getSubBusinessObject())
				request.setAttribute(bo.getBeanAttribute().getBeanInstanceName()+"Vt", bo.getViewText());
		}
		request.setAttribute("personnel", personnel);
		//流程判断
		boolean haveBindWorkFlow = WorkflowService.getHaveBindWorkFlow("000000000100");
		request.setAttribute("haveBindWorkFlow", haveBindWorkFlow);
		request.setAttribute("workflowTaskId", workflowTaskId);
		return new ModelAndView("platform/basicApp/authManage/personnelAdd");
	}
	
	/**
	 * 复制创建单据
	 */
	public ModelAndView _copyCreate(HttpServletRequest request,HttpServletResponse response) {
		String id=request.getParameter("personnelid");
		// The copy is built by the service from the source id, and isCreateCopy "true" marks the
		// shared add page as a copy rather than a fresh create.
		Personnel personnel = personnelService._getEntityCopy(id);
		request.setAttribute("isCreateCopy", "true");
		request.setAttribute("personnel", personnel);
		request.setAttribute("vt", this.getBusinessObject().getViewText());
		if(this.getBusinessObject().getSubBusinessObject()!=null){
			for (BusinessObject bo : this.getBusinessObject().getSubBusinessObject())
				request.setAttribute(bo.getBeanAttribute().getBeanInstanceName()+"Vt", bo.getViewText());
		}
		return new ModelAndView("platform/basicApp/authManage/personnelAdd");
	}
	
	/**
	 * 删除单条
	 */
	public void _delete(HttpServletRequest request,HttpServletResponse response) {
		String personnelid = request.getParameter("personnelid");
		// The id and the base-class business object both go to the service, and the reply is a
		// plain success.
		personnelService._delete(personnelid,this.getBusinessObject());
		operateSuccessfully(response);
	}
	
	/**
	 * 删除多条
	 */
	public void _deletes(HttpServletRequest request,HttpServletResponse response) {
		// All selected ids arrive as one string that is passed unchanged; splitting it is up to
		// _deletes.
		String personnelIds = request.getParameter("personnelIds");
		personnelService._deletes(personnelIds,this.getBusinessObject());
		operateSuccessfully(response);
	}
	
	/**
	 * 查看
	 */
	public ModelAndView _view(HttpServletRequest request, HttpServletResponse response) {
		Personnel personnel = new Personnel();
		String workflowTaskId = request.getParameter("workflowTaskId");          //流程中传过来的任务Id
		String id = request.getParameter("personnelid");
		String businessId = request.getParameter("businessId");
		// Same fallback as in _edit: personnelid wins, businessId is used only when personnelid is
		// null.
		id=(id==null)?businessId:id;
		if(StringUtils.isNullBlank(businessId)){
			personnel = personnelService._get(id);
		} else {
			personnel = personnelService._get(id);
		}
		//流程判断
		boolean haveBindWorkFlow = WorkflowService.getHaveBindWorkFlow("000000000100");
		request.setAttribute("haveBindWorkFlow", haveBindWorkFlow);
		request.setAttribute("businessId", id);
		request.setAttribute("workflowTaskId", workflowTaskId);
		request.setAttribute("vt", this.getBusinessObject().getViewText());
		if(this.getBusinessObject().getSubBusinessObject()!=null){
			for (BusinessObject bo : this.getBusinessObject().getSubBusinessObject())
				request.setAttribute(bo.getBeanAttribute().getBeanInstanceName()+"Vt", bo.getViewText());
		}
		request.setAttribute("personnel", personnel);
		return new ModelAndView("platform/basicApp/authManage/personnelView");
	}
	
	/**
	 * 提交
	 */
	public void _submitProcess(HttpServletRequest request,HttpServletResponse response) {
		// Binds the posted parameters into the Personnel head; the Address is bound from the same
		// map with the third flag false instead of true.
		Personnel personnel = (Personnel) ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), Personnel.class, true,request.getMethod(),true);
		Address address =  (Address) ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), Address.class,false,request.getMethod(),true);
		// The address is attached only when binding returns one, and both sides are set so the
		// personnel and the address each point to the other.
		if (address !=null){
			personnel.setAddress(address);
			address.setPersonnel(personnel);
		}
		
		// The OrgPersonnel rows to add or change and the rows to delete are bound separately with
		// the new personnel as parent; only the modify set is put on the record, while the delete
		// set goes to the service as its own argument.
		Set<OrgPersonnel> orgPersonnelmodifyItems = ExBeanUtils.bindModifySubBoData(request.getParameterMap(), new Object[]{personnel},OrgPersonnel.class,null);
		Set<OrgPersonnel> deletedOrgPersonnelSet = ExBeanUtils.bindDeleteSubBoData(request.getParameterMap(), new Object[]{personnel},OrgPersonnel.class,null);
		personnel.setOrgPersonnel(orgPersonnelmodifyItems);
		personnelService._submitProcess(personnel, deletedOrgPersonnelSet,this.getBusinessObject());
		operateSuccessfully(response);
	}

	/**
	 * 单据管理
	 */
	public ModelAndView _manage(HttpServletRequest request,HttpServletResponse response) {
		// The manage page gets only the main view text, not the sub object texts.
		request.setAttribute("vt", this.getBusinessObject().getViewText());
		return new ModelAndView("platform/basicApp/authManage/personnelManage");
	}
	/**
	 * 解锁
	 */
	public void _cancel(HttpServletRequest request,HttpServletResponse response){		
		// A new Personnel carrying only the id is handed to LockService.unLockBOData, and the
		// reply uses the success variant that hides its info.
		Personnel personnel=new Personnel();
		String personnelid=request.getParameter("personnelid");
		personnel.setPersonnelid(personnelid);
		LockService.unLockBOData(personnel);
		operateSuccessfullyHiddenInfo(response); 
	}

	public void _appendLine(HttpServletRequest request,	HttpServletResponse response) {}

	public void _insertLine(HttpServletRequest request,	HttpServletResponse response) {}

	public void _assign(HttpServletRequest request,	HttpServletResponse response) {}

	public void _deleteNode(HttpServletRequest request,HttpServletResponse response) {}

	public void _saveOrUpdate(HttpServletRequest request,HttpServletResponse response) {
		JSONObject jo = new JSONObject();
		// Binds the head, address and row sets the same way _submitProcess does, but ends with a
		// call to _saveOrUpdate instead of the submit path.
		Personnel personnel = (Personnel) ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), Personnel.class, true,request.getMethod(),true);
		Address address =  (Address) ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), Address.class,false,request.getMethod(),true);
		if (address !=null){
			personnel.setAddress(address);
			address.setPersonnel(personnel);
		}
		Set<OrgPersonnel> orgPersonnelmodifyItems = ExBeanUtils.bindModifySubBoData(request.getParameterMap(), new Object[]{personnel},OrgPersonnel.class,null);
		personnel.setOrgPersonnel(orgPersonnelmodifyItems);
		Set<OrgPersonnel> orgPersonneldeleteItems = ExBeanUtils.bindDeleteSubBoData(request.getParameterMap(), new Object[]{personnel},OrgPersonnel.class,null);
		personnelService._saveOrUpdate(personnel, orgPersonneldeleteItems, this.getBusinessObject());
		// The calendar link runs only after the save, and takes the id from the saved personnel
		// object.
		String calActivityId = request.getParameter("calActivityId");
		//若由日历活动创建，则把该活动关联到当前单据
		if(StringUtils.isNotBlank(calActivityId)) {
			CalActivityService calActivityService;
			// The calendar service is fetched by bean name at call time rather than injected into
			// a field.
			calActivityService = (CalActivityService) EasyApplicationContextUtils.getBeanByName("calActivityService");
			CalActivity calActivity = calActivityService._get(calActivityId);
			// An unknown activity id is skipped with no error; otherwise the activity gets this
			// business object's id, its name and the personnel id, and is updated against the
			// "CalActivity" business object.
			if(calActivity!=null) {
				calActivity.setBoid(this.getBusinessObject().getBoId());
				calActivity.setBoname(this.getBoName());
				calActivity.setBusid(personnel.getPersonnelid());
				calActivityService._update2(calActivity,BusinessObjectService.getBusinessObject("CalActivity"));
			}
		}
		jo.put("personnelno", personnel.getPersonnelno());
		jo.put("personnelid", personnel.getPersonnelid());
				
		// Sends an empty string when there is no address, so the addressid key is always in the
		// reply.
		jo.put("addressid" , (personnel.getAddress()!=null)?personnel.getAddress().getAddressid():"");
		//审计字段
		String creator = personnel.getCreator();
		// Creator and last modifier ids are mapped to display text through the "YUSER" dictionary
		// in the cache pool, and both the raw id and its _text form are returned.
		String creator_text = SysCachePoolUtils.getDictDataValue("YUSER", creator);
		jo.put("creator_text",creator_text);
		jo.put("creator",creator);
		jo.put("createtime",personnel.getCreatetime());
		
		String lastmodifyer = personnel.getLastmodifyer();
		String lastmodifyer_text = SysCachePoolUtils.getDictDataValue("YUSER", lastmodifyer);
		jo.put("lastmodifyer_text",lastmodifyer_text);
		jo.put("lastmodifyer",lastmodifyer);
		jo.put("lastmodifytime",personnel.getLastmodifytime());
		
		// The JSON object is sent as a string inside the success reply, so the page can show the
		// saved ids and audit fields.
		operateSuccessfullyWithString(response, jo.toString());
	}

	public void _queryChart(HttpServletRequest request,
			HttpServletResponse response) {
		
	}

	public void _queryChartDetail(HttpServletRequest request,
			HttpServletResponse response) {
		
	}

}
