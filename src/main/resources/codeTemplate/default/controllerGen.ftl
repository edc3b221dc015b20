<#assign bo_ = beanAttribute.boName><#assign bi = beanAttribute.boInstanceName>
<#assign pk = (bo.primaryKeyProperty.propertyName)!"id">
<#assign view = beanAttribute.webPath + "/" + bi>
package ${beanAttribute.packageNameGen}.web;

import ${beanAttribute.packageName}.domain.${bo_};
import ${beanAttribute.packageName}.service.${bo_}Service;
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

public class ${beanAttribute.beanNameGen} extends BaseMultiActionController{

	@Autowired
	private ${bo_}Service ${bi}Service;
	public void set${bo_}Service(${bo_}Service ${bi}Service) {
		this.${bi}Service = ${bi}Service;
	}
			
	public void _query(HttpServletRequest request, HttpServletResponse response) {
	}
	
	/**
	 * 修改或编辑
	 */
	public ModelAndView _edit(HttpServletRequest request,HttpServletResponse response) {
		${bo_} ${bi} = new ${bo_}();
		String id=request.getParameter("${pk}");
		String workflowTaskId = request.getParameter("workflowTaskId");
		String businessId = request.getParameter("businessId");
		id=(id==null)?businessId:id;
		${bi} = ${bi}Service._getForEdit(id);
		//流程判断
		boolean haveBindWorkFlow = WorkflowService.getHaveBindWorkFlow("${bo.boId}");
		request.setAttribute("businessId", id);
		request.setAttribute("workflowTaskId", workflowTaskId);
		request.setAttribute("haveBindWorkFlow", haveBindWorkFlow);
		request.setAttribute("${bi}", ${bi});
		return new ModelAndView("${view}Edit");
	}
	
	/**
	 * 创建单据
	 */
	public ModelAndView _create(HttpServletRequest request,HttpServletResponse response) {
		${bo_} ${bi} = new ${bo_}();
		request.setAttribute("${bi}", ${bi});
		return new ModelAndView("${view}Add");
	}
	
	/**
	 * 复制创建单据
	 */
	public ModelAndView _copyCreate(HttpServletRequest request,HttpServletResponse response) {
		String id=request.getParameter("${pk}");
		${bo_} ${bi} = ${bi}Service._getEntityCopy(id);
		request.setAttribute("isCreateCopy", "true");
		request.setAttribute("${bi}", ${bi});
		return new ModelAndView("${view}Add");
	}
	
	/**
	 * 删除单条
	 */
	public void _delete(HttpServletRequest request,HttpServletResponse response) {
		String ${pk} = request.getParameter("${pk}");
		${bi}Service._delete(${pk});
		operateSuccessfully(response);
	}
	
	/**
	 * 删除多条
	 */
	public void _deletes(HttpServletRequest request,HttpServletResponse response) {
		String ${bi}Ids = request.getParameter("${bi}Ids");
		${bi}Service._deletes(${bi}Ids);
		operateSuccessfully(response);
	}
	
	/**
	 * 查看
	 */
	public ModelAndView _view(HttpServletRequest request, HttpServletResponse response) {
		String workflowTaskId = request.getParameter("workflowTaskId");          //流程中传过来的任务Id
		String id = request.getParameter("${pk}");
		String businessId = request.getParameter("businessId");
		id=(id==null)?businessId:id;
		${bo_} ${bi} = ${bi}Service._get(id);
		//流程判断
		boolean haveBindWorkFlow = WorkflowService.getHaveBindWorkFlow("${bo.boId}");
		request.setAttribute("haveBindWorkFlow", haveBindWorkFlow);
		request.setAttribute("businessId", id);
		request.setAttribute("workflowTaskId", workflowTaskId);
		request.setAttribute("${bi}", ${bi});
		return new ModelAndView("${view}View");
	}
	
	/**
	 * 提交
	 */
	public void _submitProcess(HttpServletRequest request,HttpServletResponse response) {
		${bo_} ${bi} = (${bo_}) ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), ${bo_}.class, true,request.getMethod(),true);
		${bi}Service._submitProcess(${bi});
		operateSuccessfully(response);
	}

	/**
	 * 单据管理
	 */
	public ModelAndView _manage(HttpServletRequest request,HttpServletResponse response) {
		return new ModelAndView("${view}Manage");
	}

	/**
	 * 解锁
	 */
	public void _cancel(HttpServletRequest request,HttpServletResponse response){		
		${bo_} ${bi}=new ${bo_}();
		String ${pk}=request.getParameter("${pk}");
		${bi}.set${pk?cap_first}(${pk});
		LockService.unLockBOData(${bi});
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
		${bo_} ${bi} = (${bo_}) ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), ${bo_}.class, true,request.getMethod(),true);
		${bi}Service._saveOrUpdate(${bi});
<#list bo.properties as p><#if (p.numberObjectName!"")?trim != "">
		jo.put("${p.propertyName}", ${bi}.get${p.propertyName?cap_first}());
</#if></#list>
		jo.put("${pk}", ${bi}.get${pk?cap_first}());		
		operateSuccessfullyWithString(response, jo.toString());
	}

}
