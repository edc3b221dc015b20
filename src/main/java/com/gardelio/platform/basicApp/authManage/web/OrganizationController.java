/*
 * Saves an organization together with its personnel rows, then answers with the saved record's key
 * and audit fields. Form data is bound from one parameter map into the organization, the changed
 * personnel rows and the deleted personnel rows. After the service saves them, an optional
 * calendar activity is pointed at the organization. User ids are turned into display text through
 * the system dictionary cache.
 */
package com.gardelio.platform.basicApp.authManage.web;

import com.gardelio.platform.basicApp.authManage.domain.OrgPersonnel;
import com.gardelio.platform.basicApp.authManage.domain.Organization;
import com.gardelio.platform.basicApp.authManage.service.OrganizationService;
import com.gardelio.platform.basicApp.authManageGen.web.OrganizationControllerGen;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.calendar.domain.CalActivity;
import com.gardelio.platform.calendar.service.CalActivityService;
import com.gardelio.platform.dpframework.core.annotation.BDPController;
import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.dpframework.util.ExBeanUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

@BDPController(parent = "baseMultiActionController")
public class OrganizationController extends OrganizationControllerGen{

	private Log log = LogFactory.getFactory().getLog(getClass());
	@Autowired
	private OrganizationService organizationService;
	
	/**
	 * This method sets the organizationService property.
	 * @param organizationService
	 *            The organizationService to set.
	 */
	@Override
	public void setOrganizationService(OrganizationService organizationService) {
		this.organizationService = organizationService;
	}
	
	@Override
	public void _saveOrUpdate(HttpServletRequest request,HttpServletResponse response) {
		JSONObject jo=new JSONObject();
		// Binds the organization using the request method as well as the parameter map. The
		// changed personnel rows are attached to the organization, while the deleted rows go to
		// the service separately, together with this controller's business object.
		Organization organization = (Organization) ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), Organization.class,true,request.getMethod(),true);
		Set<OrgPersonnel> orgPersonnelmodifyItems = ExBeanUtils.bindModifyBoData(request.getParameterMap(), OrgPersonnel.class);
		organization.setOrgPersonnel(orgPersonnelmodifyItems);
		Set<OrgPersonnel> orgPersonneldeleteItems = ExBeanUtils.bindDeleteBoData(request.getParameterMap(), OrgPersonnel.class);
		organizationService._saveOrUpdate(organization,orgPersonneldeleteItems,this.getBusinessObject());

		// The activity is relinked only when calActivityId is non-blank and the activity exists.
		// Its business object id and name become this controller's, and its business id becomes
		// the organization id saved above.
		String calActivityId=request.getParameter("calActivityId");
		if(StringUtils.isNotBlank(calActivityId)){
			// The calendar service is looked up by bean name at call time rather than injected.
			CalActivityService calActivityService=(CalActivityService)EasyApplicationContextUtils.getBeanByName("calActivityService");
			CalActivity calActivity=calActivityService._get(calActivityId);
			if(calActivity!=null){
				calActivity.setBoid(this.getBusinessObject().getBoId());
				calActivity.setBoname(this.getBoName());
				calActivity.setBusid(organization.getOrganizationId());
				calActivityService._update2(calActivity, BusinessObjectService.getBusinessObject("CalActivity"));
			}
		}
		jo.put("organizationId", organization.getOrganizationId());
		String creator=organization.getCreator();
		String creator_text=SysCachePoolUtils.getDictDataValue("YUSER", creator);
		jo.put("creator_text",creator_text);
		jo.put("creator",creator);
		
		jo.put("createTime", organization.getCreateTime());
		
		// Concatenating with an empty string turns a null modifier into the text null before the
		// dictionary lookup, while creator is passed as it is.
		String lastModifyor=organization.getLastModifyor()+"";
		String lastModifyor_text=SysCachePoolUtils.getDictDataValue("YUSER", lastModifyor);
		jo.put("lastModifyor_text", lastModifyor_text);
		jo.put("lastModifyor", lastModifyor);
		
		jo.put("lastmodifytime", organization.getLastmodifytime());
		
		
		jo.put("parentOrganizationId", organization.getParentOrganizationId());
		jo.put("organizationName", organization.getOrganizationName());
		
		operateSuccessfullyWithString(response,jo.toString());
	}
	
}
