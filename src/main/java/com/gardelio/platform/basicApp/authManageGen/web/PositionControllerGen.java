/*
 * Handles the web actions for position records: each public method reads request parameters, calls
 * PositionService, and either sets request attributes and returns a named page or writes a success
 * reply. Only a Position is bound from the form, with no sub objects or view text, and its service
 * calls take the record or ids alone. Edit and view resolve the record id from positionid or
 * businessId and pass a workflow flag taken from a fixed code; save replies with the record's
 * number and id as JSON.
 */
package com.gardelio.platform.basicApp.authManageGen.web;

import com.gardelio.platform.basicApp.authManage.domain.Position;
import com.gardelio.platform.basicApp.authManage.service.PositionService;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.uicomponent.lock.LockService;
import com.gardelio.platform.dpframework.util.ExBeanUtils;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.engine.WorkflowService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

public class PositionControllerGen extends BaseMultiActionController{

	/**
	 * Filled by Spring autowiring; the setter lets the same field be set by hand.
	 */
	@Autowired
	private PositionService positionService;
	public void setPositionService(PositionService positionService) {
		this.positionService = positionService;
	}
			
	public void _query(HttpServletRequest request, HttpServletResponse response) {
	}
	
	/**
	 * 修改或编辑
	 */
	public ModelAndView _edit(HttpServletRequest request,HttpServletResponse response) {
		// The blank instance is replaced by the result of _getForEdit a few lines below.
		Position position = new Position();
		String id=request.getParameter("positionid");
		String workflowTaskId = request.getParameter("workflowTaskId");
		String businessId = request.getParameter("businessId");
		// Uses businessId only when positionid is null; an empty positionid stays as the id.
		id=(id==null)?businessId:id;
		

		
		position = positionService._getForEdit(id);
		
		//流程判断
		boolean haveBindWorkFlow = WorkflowService.getHaveBindWorkFlow("000000000103");
		 
		// The resolved id is sent back as businessId together with the task id and the workflow
		// flag for the edit page.
		request.setAttribute("businessId", id);
		request.setAttribute("workflowTaskId", workflowTaskId);
		request.setAttribute("haveBindWorkFlow", haveBindWorkFlow);
		
		request.setAttribute("position", position);
		return new ModelAndView("platform/basicApp/authManage/positionEdit");
	}
	
	/**
	 * 创建单据
	 */
	public ModelAndView _create(HttpServletRequest request,HttpServletResponse response) {
		// A blank Position backs the add form, with no calendar or workflow attributes, unlike the
		// personnel create.
		Position position = new Position();
		request.setAttribute("position", position);
		return new ModelAndView("platform/basicApp/authManage/positionAdd");
	}
	
	/**
	 * 复制创建单据
	 */
	public ModelAndView _copyCreate(HttpServletRequest request,HttpServletResponse response) {
		String id=request.getParameter("positionid");
		// The service builds the copy from the source id, and isCreateCopy "true" marks the shared
		// add page as a copy.
		Position position = positionService._getEntityCopy(id);
		request.setAttribute("isCreateCopy", "true");
		request.setAttribute("position", position);
		return new ModelAndView("platform/basicApp/authManage/positionAdd");
	}
	
	/**
	 * 删除单条
	 */
	public void _delete(HttpServletRequest request,HttpServletResponse response) {
		String positionid = request.getParameter("positionid");
		// Only the id goes to the service here, with no business object argument.
		positionService._delete(positionid);
		operateSuccessfully(response);
	}
	
	/**
	 * 删除多条
	 */
	public void _deletes(HttpServletRequest request,HttpServletResponse response) {
		String positionIds = request.getParameter("positionIds");
		// The selected ids come as one string that the service splits.
		positionService._deletes(positionIds);
		operateSuccessfully(response);
	}
	
	/**
	 * 查看
	 */
	public ModelAndView _view(HttpServletRequest request, HttpServletResponse response) {
		Position position = new Position();
		String workflowTaskId = request.getParameter("workflowTaskId");          //流程中传过来的任务Id
		String id = request.getParameter("positionid");
		String businessId = request.getParameter("businessId");
		// Same fallback as _edit: positionid first, businessId only when positionid is null.
		id=(id==null)?businessId:id;
		if(StringUtils.isNullBlank(businessId)){
			position = positionService._get(id);
		} else {
			position = positionService._get(id);
		}
		//流程判断
		boolean haveBindWorkFlow = WorkflowService.getHaveBindWorkFlow("000000000103");
		request.setAttribute("haveBindWorkFlow", haveBindWorkFlow);
		request.setAttribute("businessId", id);
		request.setAttribute("workflowTaskId", workflowTaskId);
		request.setAttribute("position", position);
		return new ModelAndView("platform/basicApp/authManage/positionView");
	}
	
	/**
	 * 提交
	 */
	public void _submitProcess(HttpServletRequest request,HttpServletResponse response) {
		// The posted parameters are bound into one Position, which the service submits without any
		// row sets.
		Position position = (Position) ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), Position.class, true,request.getMethod(),true);
		positionService._submitProcess(position);
		operateSuccessfully(response);
	}

	/**
	 * 单据管理
	 */
	public ModelAndView _manage(HttpServletRequest request,HttpServletResponse response) {
		// Returns the manage page with no attributes set.
		return new ModelAndView("platform/basicApp/authManage/positionManage");
	}
	/**
	 * 解锁
	 */
	public void _cancel(HttpServletRequest request,HttpServletResponse response){		
		// A new Position holding only the id is passed to LockService to release its lock, and the
		// reply hides its info.
		Position position=new Position();
		String positionid=request.getParameter("positionid");
		position.setPositionid(positionid);
		LockService.unLockBOData(position);
		operateSuccessfullyHiddenInfo(response); 
	}

	public void _appendLine(HttpServletRequest request,	HttpServletResponse response) {}

	public void _insertLine(HttpServletRequest request,	HttpServletResponse response) {}

	public void _assign(HttpServletRequest request,	HttpServletResponse response) {}

	public void _addNode(HttpServletRequest request,HttpServletResponse response) {}

	public void _addSubNode(HttpServletRequest request,	HttpServletResponse response) {}

	public void _deleteNode(HttpServletRequest request,	HttpServletResponse response) {}

	public void _saveOrUpdate(HttpServletRequest request,HttpServletResponse response) {
		JSONObject jo = new JSONObject();
		Position position = (Position) ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), Position.class, true,request.getMethod(),true);
		// The number and id are read after the save, so the reply reflects the saved object.
		positionService._saveOrUpdate(position);
		jo.put("positionno", position.getPositionno());
		jo.put("positionid", position.getPositionid());		
		operateSuccessfullyWithString(response, jo.toString());
	}

}
