/*
 * Handles the web actions for post records in the same pattern as the position controller: each
 * public method reads request parameters, calls PostService, and either fills request attributes
 * and returns a named page or writes a success reply. Only a Post is bound from the form, with no
 * sub objects, and its service calls take the record or ids alone. Edit and view resolve the id
 * from postid or businessId and add a workflow flag from a fixed code; save replies with the
 * post's number and id as JSON.
 */
package com.gardelio.platform.basicApp.authManageGen.web;

import com.gardelio.platform.basicApp.authManage.domain.Post;
import com.gardelio.platform.basicApp.authManage.service.PostService;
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

public class PostControllerGen extends BaseMultiActionController{

	/**
	 * Filled by Spring autowiring; the setter lets the field be set directly too.
	 */
	@Autowired
	private PostService postService;
	public void setPostService(PostService postService) {
		this.postService = postService;
	}
			
	public void _query(HttpServletRequest request, HttpServletResponse response) {
	}
	
	/**
	 * 修改或编辑
	 */
	public ModelAndView _edit(HttpServletRequest request,HttpServletResponse response) {
		// The blank Post is replaced by the result of _getForEdit below.
		Post post = new Post();
		String id=request.getParameter("postid");
		String workflowTaskId = request.getParameter("workflowTaskId");
		String businessId = request.getParameter("businessId");
		// businessId is used only when postid is null, so postid "" stays "" and is not replaced.
		id=(id==null)?businessId:id;
		

		
		post = postService._getForEdit(id);
		
		//流程判断
		boolean haveBindWorkFlow = WorkflowService.getHaveBindWorkFlow("000000000105");
		 
		// Echoes the resolved id as businessId with the task id and workflow flag, so the edit
		// page sees both keys.
		request.setAttribute("businessId", id);
		request.setAttribute("workflowTaskId", workflowTaskId);
		request.setAttribute("haveBindWorkFlow", haveBindWorkFlow);
		
		request.setAttribute("post", post);
		return new ModelAndView("platform/basicApp/authManage/postEdit");
	}
	
	/**
	 * 创建单据
	 */
	public ModelAndView _create(HttpServletRequest request,HttpServletResponse response) {
		// A blank Post backs the empty add form.
		Post post = new Post();
		request.setAttribute("post", post);
		return new ModelAndView("platform/basicApp/authManage/postAdd");
	}
	
	/**
	 * 复制创建单据
	 */
	public ModelAndView _copyCreate(HttpServletRequest request,HttpServletResponse response) {
		String id=request.getParameter("postid");
		// The copy comes from the service by source id, and isCreateCopy "true" marks the shared
		// add page as a copy.
		Post post = postService._getEntityCopy(id);
		request.setAttribute("isCreateCopy", "true");
		request.setAttribute("post", post);
		return new ModelAndView("platform/basicApp/authManage/postAdd");
	}
	
	/**
	 * 删除单条
	 */
	public void _delete(HttpServletRequest request,HttpServletResponse response) {
		String postid = request.getParameter("postid");
		// The single id goes to the service with no business object, then a plain success reply
		// follows.
		postService._delete(postid);
		operateSuccessfully(response);
	}
	
	/**
	 * 删除多条
	 */
	public void _deletes(HttpServletRequest request,HttpServletResponse response) {
		String postIds = request.getParameter("postIds");
		// All selected ids arrive as one string, passed unchanged to _deletes.
		postService._deletes(postIds);
		operateSuccessfully(response);
	}
	
	/**
	 * 查看
	 */
	public ModelAndView _view(HttpServletRequest request, HttpServletResponse response) {
		Post post = new Post();
		String workflowTaskId = request.getParameter("workflowTaskId");          //流程中传过来的任务Id
		String id = request.getParameter("postid");
		String businessId = request.getParameter("businessId");
		// Same fallback as _edit: postid first, businessId only when postid is null.
		id=(id==null)?businessId:id;
		if(StringUtils.isNullBlank(businessId)){
			post = postService._get(id);
		} else {
			post = postService._get(id);
		}
		//流程判断
		boolean haveBindWorkFlow = WorkflowService.getHaveBindWorkFlow("000000000105");
		request.setAttribute("haveBindWorkFlow", haveBindWorkFlow);
		request.setAttribute("businessId", id);
		request.setAttribute("workflowTaskId", workflowTaskId);
		request.setAttribute("post", post);
		return new ModelAndView("platform/basicApp/authManage/postView");
	}
	
	/**
	 * 提交
	 */
	public void _submitProcess(HttpServletRequest request,HttpServletResponse response) {
		// Binds the posted parameters into one Post and submits it through the service.
		Post post = (Post) ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), Post.class, true,request.getMethod(),true);
		postService._submitProcess(post);
		operateSuccessfully(response);
	}

	/**
	 * 单据管理
	 */
	public ModelAndView _manage(HttpServletRequest request,HttpServletResponse response) {
		// Returns the manage page without setting any attributes.
		return new ModelAndView("platform/basicApp/authManage/postManage");
	}
	/**
	 * 解锁
	 */
	public void _cancel(HttpServletRequest request,HttpServletResponse response){		
		// A new Post carrying only the id is handed to LockService.unLockBOData, and the reply
		// hides its info.
		Post post=new Post();
		String postid=request.getParameter("postid");
		post.setPostid(postid);
		LockService.unLockBOData(post);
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
		Post post = (Post) ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), Post.class, true,request.getMethod(),true);
		// The number and id for the JSON reply are read from the post after the save.
		postService._saveOrUpdate(post);
		jo.put("postno", post.getPostno());
		jo.put("postid", post.getPostid());		
		operateSuccessfullyWithString(response, jo.toString());
	}

}
