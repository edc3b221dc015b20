/*
 * Serves the pages and actions for creating, copying, viewing, editing, saving and deleting
 * business process definitions. Page actions load a definition by the bpDefId request parameter
 * into the "main" request attribute and all render bpDefCreate, except view with no id, which
 * renders bpDefManager. Save and delete go through BoProcessDefinitionService and answer with a
 * success message and a JSON string. After a save the WF_BOPROCESSDEF dictionary cache is
 * refreshed, and creator and last-modifier ids are returned together with their display names
 * looked up in the YUSER dictionary.
 */
package com.gardelio.platform.workflow.manager.web;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.core.cache.core.DictTableCacheManager;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.workflow.engine.domain.BusinessProcessDefinition;
import com.gardelio.platform.workflow.manager.service.BoProcessDefinitionService;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

/**
 * 生成，编辑商业流程页面
 */
public class BoProcessDefinitionController extends BaseMultiActionController
{
	@Autowired
	private BoProcessDefinitionService boProcessDefinitionService;
	@Autowired
	private DictTableCacheManager dictTableCacheManager;

	public void setBoProcessDefinitionService(
			BoProcessDefinitionService boProcessDefinitionService)
	{
		this.boProcessDefinitionService = boProcessDefinitionService;
	}

	public void setDictTableCacheManager(DictTableCacheManager dictTableCacheManager)
	{
		this.dictTableCacheManager = dictTableCacheManager;
	}


	/**
	 * Passes the raw bpDefId parameter to the service unchanged and replies with an empty JSON
	 * object.
	 */
	public void deletes( HttpServletRequest request, HttpServletResponse response )
		throws IOException
	{
		String ids = request.getParameter("bpDefId");

		JSONObject jo = new JSONObject();
		boProcessDefinitionService.deletes(ids);
		operateSuccessfullyWithString(response,"删除成功 ！",jo.toString());
	}

	public void saveOrUpdate(HttpServletRequest request,  HttpServletResponse response,
			BusinessProcessDefinition boProcessDefinition)
	{
		JSONObject jo = new JSONObject();
		boProcessDefinitionService.saveOrUpdate(boProcessDefinition);
		// Refreshes the cached WF_BOPROCESSDEF dictionary so later lookups reflect the saved
		// definition.
		dictTableCacheManager.refreshDictTable("WF_BOPROCESSDEF");

		long processDefId = 0L;
		String processDefName = boProcessDefinition.getProcessDefinitionName();
		jo.put("bpDefId", boProcessDefinition.getBpDefId());

		((UserContextHolder.getLocalUserContext()).getUserContext()).getUser();

		String creator = boProcessDefinition.getCreator();
		// Resolves the stored user id to its display value through the YUSER dictionary cache.
		String creator_text = SysCachePoolUtils.getDictDataValue("YUSER", creator);
		String lastmodifyer = boProcessDefinition.getLastModifyer();
		String lastmodifyer_text = SysCachePoolUtils.getDictDataValue("YUSER",
				lastmodifyer);
		// Both the ids and their display texts are returned, along with the timestamps.
		jo.put("creator_text",creator_text);
		jo.put("creator",creator);
		jo.put("createtime",boProcessDefinition.getCreateTime());

		jo.put("lastmodifyer_text",lastmodifyer_text);
		jo.put("lastmodifyer",lastmodifyer);
		jo.put("lastmodifytime",boProcessDefinition.getLastModifyTime());

		operateSuccessfullyWithString(response,"保存成功！",jo.toString());
	}

	public ModelAndView create(HttpServletRequest request, HttpServletResponse response)
	{
		return new ModelAndView("platform/workflow/manager/bpDefinition/bpDefCreate");
	}

	/**
	 * Prefills the create page with an existing definition but sets no bpDefId attribute, unlike
	 * edit; with a blank id the page gets an empty definition.
	 */
	public ModelAndView copyCreate(HttpServletRequest request, HttpServletResponse response)
	{
		String bpDefId = request.getParameter("bpDefId");

		BusinessProcessDefinition boProcessDefinition = new BusinessProcessDefinition();
		if( StringUtils.isNotBlank(bpDefId) ) {
			boProcessDefinition = boProcessDefinitionService.get(bpDefId);
		}
		request.setAttribute("main", boProcessDefinition);

		return new ModelAndView("platform/workflow/manager/bpDefinition/bpDefCreate");
	}

	/**
	 * A blank bpDefId falls back to the manager list page; otherwise the create page opens with
	 * operationType "view".
	 */
	public ModelAndView view(HttpServletRequest request, HttpServletResponse response)
	{
		String bpDefId = request.getParameter("bpDefId");
		if (StringUtils.isNotBlank(bpDefId)) {
			BusinessProcessDefinition boProcessDefinition = new BusinessProcessDefinition();
			if( StringUtils.isNotBlank(bpDefId) ) {
				boProcessDefinition = boProcessDefinitionService.get(bpDefId);
			}
			request.setAttribute("main", boProcessDefinition);
			request.setAttribute("bpDefId", bpDefId);
			request.setAttribute("operationType", "view");//查看标志

			return new ModelAndView("platform/workflow/manager/bpDefinition/bpDefCreate");
		}
		else
		{
			return new ModelAndView("platform/workflow/manager/bpDefinition/bpDefManager");
		}
	}

	/**
	 * With a blank bpDefId the page receives a new empty definition and the blank id as bpDefId.
	 */
	public ModelAndView edit(HttpServletRequest request, HttpServletResponse response)
	{
		String bpDefId = request.getParameter("bpDefId");

		BusinessProcessDefinition boProcessDefinition = new BusinessProcessDefinition();
		if(StringUtils.isNotBlank(bpDefId)) {
			boProcessDefinition = boProcessDefinitionService.get(bpDefId);
		}
		request.setAttribute("main", boProcessDefinition);
		request.setAttribute("bpDefId", bpDefId);

		return new ModelAndView("platform/workflow/manager/bpDefinition/bpDefCreate");
	}
}
