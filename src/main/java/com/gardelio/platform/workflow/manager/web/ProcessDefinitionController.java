/*
 * Serves the workflow designer's HTTP actions for process definitions. Each public underscore
 * method reads request parameters, hands them to the injected ProcessDefinitionService, and then
 * either writes a success or JSON reply through the base controller's operateSuccessfully helpers,
 * or returns a ModelAndView. Save and release share getProcessDefinitionFromRequest, which turns
 * the posted definition and layout text into UTF-8 byte arrays. Every editor and viewer action
 * renders the same workflowEditor page and passes it a "flexPara" request attribute that the
 * service builds for a mode such as "app_new", "app_edit" or "app_view". Some actions have empty
 * bodies.
 */
package com.gardelio.platform.workflow.manager.web;

import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.uicomponent.lock.LockService;
import com.gardelio.platform.dpframework.util.ExBeanUtils;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.engine.WorkflowException;
import com.gardelio.platform.workflow.manager.domain.ProcessDefinition;
import com.gardelio.platform.workflow.manager.service.ProcessDefinitionService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

/**
 * 
 * ProcessDefinitionController-工作流流程表 Controller层
 * 
 */
public class ProcessDefinitionController extends BaseMultiActionController {

	/**
	 * 工作流流程表服务层
	 */
	@Autowired
	private ProcessDefinitionService processDefinitionService;

	public void setProcessDefinitionService(ProcessDefinitionService processDefinitionService) {
		this.processDefinitionService = processDefinitionService;
	}

	/**
	 * Builds a transient ProcessDefinition holding only the name, the description and the two
	 * documents. It sets no id, so the caller decides whether the definition is saved or released.
	 */
	private ProcessDefinition getProcessDefinitionFromRequest(HttpServletRequest request) {

		ProcessDefinition processDefinition = new ProcessDefinition();

		// defData and posData are the raw definition and position text posted by the editor. A
		// missing parameter leaves the matching document unset rather than empty.
		String defData = request.getParameter("defData");
		String posData = request.getParameter("posData");
		processDefinition.setProcessname(request.getParameter("processName"));
		processDefinition.setProcessdesc(request.getParameter("processDes"));
		try {
			if (defData != null) {
				// UTF-8 is a charset every Java platform must support, so the catch below maps a
				// checked exception that cannot occur in practice to the workflow error code
				// PWF0026E.
				processDefinition.setDefDocument(defData.getBytes("UTF-8"));
			}
			if (posData != null) {
				processDefinition.setPosDocument(posData.getBytes("UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new WorkflowException("DP", "PWF0026E");
		}
		return processDefinition;
	}

	/**
	 * 新建一个流程定义
	 * 
	 * @param request
	 * @param response
	 */
	public void _createProDef(HttpServletRequest request,
			HttpServletResponse response) {
		// The description is read from "description", not from the "processDes" parameter that
		// getProcessDefinitionFromRequest uses.
		String processname = request.getParameter("processName");
		String description = request.getParameter("description");

		processDefinitionService.createProcessDefinition(processname,
				description);

		operateSuccessfully(response);
	}

	/**
	 * 保存定义文件
	 * 
	 * @param request
	 * @param response
	 */
	public void _saveDefFile(HttpServletRequest request,
			HttpServletResponse response) {
		// The byte arrays are taken out before the save call and passed explicitly to
		// updateProcessDefFiles, together with the same definition object the save used.
		ProcessDefinition processDefinition = getProcessDefinitionFromRequest(request);
		byte[] posDocument = processDefinition.getPosDocument();
		byte[] defDocument = processDefinition.getDefDocument();

		processDefinitionService.saveProcessDefinition(processDefinition);
		processDefinitionService.updateProcessDefFiles(processDefinition,
				defDocument, posDocument);

		operateSuccessfully(response);
	}

	/**
	 * 处理发布流程
	 * 
	 * @param request
	 * @param response
	 */
	public void _releaseDefFile(HttpServletRequest request,
			HttpServletResponse response) {
		ProcessDefinition processDefinition = getProcessDefinitionFromRequest(request);
		byte[] posDocument = processDefinition.getPosDocument();
		byte[] defDocument = processDefinition.getDefDocument();

		// The id is cleared before release so that the definition passed to the service carries
		// none. The service returns the new version number, which is sent back as {"version": n}.
		processDefinition.setProcessdefid(null);
		int newVersion = processDefinitionService
				.releaseProcessDefinition(processDefinition);
		processDefinitionService.updateProcessDefFiles(processDefinition,
				defDocument, posDocument);
		// Refreshes the service's dictionary after the new version's files are written, so a later
		// lookup can see the released version.
		processDefinitionService.refreshDict();
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("version", newVersion);
		operateSuccessfullyWithString(response, jsonObj.toString());

	}

	/**
	 * 打开流程
	 * 
	 * @param request
	 * @param response
	 */
	public void _loadFile(HttpServletRequest request,
			HttpServletResponse response) {
		String processName = request.getParameter("processName");
		String version = request.getParameter("version");
		String fileType = request.getParameter("fileType");
		// The service writes the file straight to the response, so this action calls no
		// operateSuccessfully helper.
		processDefinitionService.loadFile(response, processName, version,
				fileType);

	}

	public void _reflashVersionList(HttpServletRequest request,
			HttpServletResponse response) {
		String processName = request.getParameter("processName");
		// A null or blank name is rejected with message code SYS0008W, with the field label as its
		// argument, before the service is called.
		if (StringUtils.isNullBlank(processName)) {
			throw new WorkflowException("DP", "SYS0008W", "流程名称");
		}
		// Uses getVersionList, while _reflashProcessVersionList uses getProcessVersionList. Both
		// wrap the result under the same "viableVersions" key.
		String versionList = processDefinitionService
				.getVersionList(processName);
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("viableVersions", versionList);
		operateSuccessfullyWithString(response, jsonObj.toString());
	}

	/**
	 * 刷新版本列表
	 * 
	 * @param request
	 * @param response
	 */
	public void _reflashProcessVersionList(HttpServletRequest request,
			HttpServletResponse response) {
		String processName = request.getParameter("processName");
		if (StringUtils.isNullBlank(processName)) {
			throw new WorkflowException("DP", "SYS0008W", "流程名称");
		}
		String versionList = processDefinitionService
				.getProcessVersionList(processName);
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("viableVersions", versionList);
		operateSuccessfullyWithString(response, jsonObj.toString());
	}

	/**
	 * 取得流程列表
	 * 
	 * @param request
	 * @param response
	 */
	public void _getProcesses(HttpServletRequest request,
			HttpServletResponse response) {
		String processName = request.getParameter("processName");
		// The service builds the whole JSON object; the name may be null and is passed on as
		// received.
		JSONObject jsonObj = processDefinitionService
				.getProcesses(processName);
		operateSuccessfullyWithString(response, jsonObj.toString());
	}

	public void _isProcessExist(HttpServletRequest request,
			HttpServletResponse response) {
		String processName = request.getParameter("processName");
		String version = request.getParameter("version");
		JSONObject jsonObj = new JSONObject();
		// element() stores the boolean from the service under "isExist", for example
		// {"isExist":true}.
		jsonObj.element("isExist", processDefinitionService.isProcessExist(
				processName, version));
		operateSuccessfullyWithString(response, jsonObj.toString());
	}

	public void _getProcessInfo(HttpServletRequest request,
			HttpServletResponse response) {
		String processInstanceId = request.getParameter("processInstanceId");
		String activeNodeName = request.getParameter("activeNodeName");
		// Both the instance id and the active node name must be non-blank; otherwise SYS0008W is
		// thrown.
		if (StringUtils.isNullBlank(processInstanceId)
                || StringUtils.isNullBlank(activeNodeName)) {
			throw new WorkflowException("DP", "SYS0008W", "流程ID和活动节点");
		}
		// getProcessInfo is called statically on the service class, not on the injected instance.
		// Long.parseLong throws NumberFormatException for a non-numeric id.
		JSONObject jsonObj = ProcessDefinitionService.getProcessInfo(Long.parseLong(processInstanceId), activeNodeName);
		operateSuccessfullyWithString(response, jsonObj.toString());
	}

	/**
	 * Opens the editor for one stored definition, looked up by its processdefid. _edit below
	 * instead looks up the newest version by process name.
	 */
	public ModelAndView __edit(HttpServletRequest request, HttpServletResponse response) {
		ProcessDefinition processDefinition = new ProcessDefinition();
		String id = request.getParameter("processdefid");
		// The ProcessDefinition created on the line before is replaced by the service's result.
		processDefinition = this.processDefinitionService._get(id); 
		request.setAttribute("flexPara", processDefinitionService.createFlexPara("app_edit", processDefinition));
		return new ModelAndView("platform/workflow/manager/processDefinition/workflowEditor");
	}
	
	/**
	 * 编辑一个流程
	 * @param request
	 * @param response
	 */
	public ModelAndView _edit(HttpServletRequest request, HttpServletResponse response) {
		ProcessDefinition processDefinition = new ProcessDefinition();
		String processName = request.getParameter("processname");
		processDefinition = this.processDefinitionService.getNewestProDefByName(processName);
		request.setAttribute("flexPara", processDefinitionService.createFlexPara("app_edit", processDefinition));
		return new ModelAndView("platform/workflow/manager/processDefinition/workflowEditor");
	}

	/**
	 * 新建一个流程
	 * 
	 * @param request
	 * @param response
	 */
	public ModelAndView _create(HttpServletRequest request,HttpServletResponse response) {
		// A new process has no stored definition, so null is passed with the "app_new" mode.
		request.setAttribute("flexPara", processDefinitionService.createFlexPara("app_new", null));
		return new ModelAndView("platform/workflow/manager/processDefinition/workflowEditor");
	}
	
	/**
	 * 显示流程作业
	 * 
	 * @param request
	 * @param response
	 */
	public ModelAndView _showProcessTask(HttpServletRequest request, HttpServletResponse response) {
		
		String taskIdText = request.getParameter("taskId");
		long taskId;
		// A blank taskId is sent to the service as -1. Any other value must parse as a long, or a
		// NumberFormatException is thrown.
		if(StringUtils.isNullBlank(taskIdText)){
			taskId = -1;
		}else{
			taskId= Long.parseLong(taskIdText);
		}
		
		request.setAttribute("flexPara", processDefinitionService.createShowTaskFlexPara(taskId));
		return new ModelAndView("platform/workflow/manager/processDefinition/workflowEditor");
	}
	
	/**
	 * 根据businessRecordId,显示流程作业
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView _showProcessTaskUseBusinessRecordId(HttpServletRequest request, HttpServletResponse response){
		String businessRecordId = request.getParameter("businessRecordId");
		request.setAttribute("flexPara", processDefinitionService.createShowTaskFlexPara(businessRecordId));
		return new ModelAndView("platform/workflow/manager/processDefinition/workflowEditor");
	}
	
	/**
	 * 显示流程
	 * 
	 * @param request
	 * @param response
	 */
	public ModelAndView _showProcess(HttpServletRequest request, HttpServletResponse response) {
		
		String processDefinitionIdText = request.getParameter("processDefinitionId");
		long processDefinitionId;
		// Follows the same rule as _showProcessTask: a blank id becomes -1, and any other value
		// must parse as a long.
		if(StringUtils.isNullBlank(processDefinitionIdText)){
			processDefinitionId = -1;
		}else{
			processDefinitionId= Long.parseLong(processDefinitionIdText);
		}
		
		request.setAttribute("flexPara", processDefinitionService.createShowProcessFlexPara(processDefinitionId));
		return new ModelAndView("platform/workflow/manager/processDefinition/workflowEditor");
	}

	/**
	 * 根据ID删除工作流流程表信息
	 * 
	 * @param request
	 * @param response
	 */
	public void _delete(HttpServletRequest request, HttpServletResponse response) {
		String processname = request.getParameter("processname");

		// Deletes every version of the named process, not a single definition row.
		this.processDefinitionService._deleteAllVersion(processname);

		operateSuccessfully(response);
	}

	/**
	 * 根据多个ID号来批量删除工作流流程表信息
	 * 
	 * @param request
	 * @param response
	 */
	public void _deletes(HttpServletRequest request, HttpServletResponse response) {
		// 先取得要删除的业务对象ID字符串
		String processDefinitionIds = request.getParameter("processDefinitionIds");

		// The whole id string is passed to the service unsplit; how it is split is up to _deletes.
		this.processDefinitionService._deletes(processDefinitionIds);

		operateSuccessfully(response);
	}

	public ModelAndView __view(HttpServletRequest request, HttpServletResponse response) {
		ProcessDefinition processDefinition = new ProcessDefinition();
		String id = request.getParameter("processdefid");
		
		processDefinition = this.processDefinitionService._get(id);
		request.setAttribute("flexPara", this.processDefinitionService.createFlexPara("app_view", processDefinition));
		return new ModelAndView("platform/workflow/manager/processDefinition/workflowEditor");
	}

	/**
	 * 根据流程定义名称查看流程图
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView _view(HttpServletRequest request, HttpServletResponse response) {
		ProcessDefinition processDefinition = new ProcessDefinition();
		String processName = request.getParameter("processname");
		processDefinition = this.processDefinitionService.getNewestProDefByName(processName);
		request.setAttribute("flexPara", processDefinitionService.createFlexPara("app_view", processDefinition));
		return new ModelAndView("platform/workflow/manager/processDefinition/workflowEditor");
	}

	/**
	 * 查看子流程
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView _viewSubProcess(HttpServletRequest request, HttpServletResponse response) {
		ProcessDefinition processDefinition = new ProcessDefinition();
		String processName = request.getParameter("processname");
		String version = request.getParameter("version");
		processDefinition = this.processDefinitionService.getProDefByNameAndVersion(processName, version);
		request.setAttribute("flexPara", processDefinitionService.createFlexPara("app_view", processDefinition));
		return new ModelAndView("platform/workflow/manager/processDefinition/workflowEditor");

	}

	/**
	 * 提交流程
	 * 
	 * @param request
	 * @param response
	 */
	public void _submitProcess(HttpServletRequest request, HttpServletResponse response) {
		
		// Binds the request parameter map onto a new ProcessDefinition through ExBeanUtils, using
		// the request's HTTP method.
		ProcessDefinition processDefinition = (ProcessDefinition) ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), ProcessDefinition.class, 
				true, request.getMethod(), true);
		
		this.processDefinitionService._submitProcess(processDefinition);
		
		operateSuccessfully(response);
	}

	/**
	 * 工作流流程表主界面
	 * 
	 * @param request
	 * @param response
	 */
	public ModelAndView _manage(HttpServletRequest request, HttpServletResponse response) {
		return new ModelAndView("platform/workflow/manager/processDefinition/processDefinitionManage");
	}

	/**
	 * 放弃对于流程的修改
	 * 
	 * @param request
	 * @param response
	 */
	public void _cancel(HttpServletRequest request, HttpServletResponse response) {
		ProcessDefinition processDefinition = new ProcessDefinition();
		String processdefid = request.getParameter("processdefid");
		// Only the id is set, because the lock is released for the business object by its id
		// alone.
		processDefinition.setProcessdefid(processdefid);
		LockService.unLockBOData(processDefinition);
		
		operateSuccessfully(response);
	}

	/**
	 * 增加分支节点
	 * 
	 * @param request
	 * @param response
	 */
	public void _appendLine(HttpServletRequest request,
			HttpServletResponse response) {

	}

	/**
	 * 插入分支节点
	 * 
	 * @param request
	 * @param response
	 */
	public void _insertLine(HttpServletRequest request,
			HttpServletResponse response) {

	}

	/**
	 * 指定参与者
	 * 
	 * @param request
	 * @param response
	 */
	public void _assign(HttpServletRequest request, HttpServletResponse response) {

	}

	/**
	 * 添加节点
	 * 
	 * @param request
	 * @param response
	 */
	public void _addNode(HttpServletRequest request, HttpServletResponse response) {

	}
	
	/**
	 * 添加子节点
	 * 
	 * @param request
	 * @param response
	 */
	public void _addSubNode(HttpServletRequest request, HttpServletResponse response) {

	}
	
	/**
	 * 删除节点
	 * 
	 * @param request
	 * @param response
	 */
	public void _deleteNode(HttpServletRequest request, HttpServletResponse response) {

	}

	/**
	 * 保存流程信息
	 * @param request
	 * @param response
	 */
	public void _saveOrUpdate(HttpServletRequest request, HttpServletResponse response) {
		JSONObject jo = new JSONObject();
		ProcessDefinition processDefinition = (ProcessDefinition) ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), 
				ProcessDefinition.class, true, request.getMethod(), true);
		// After the save, the id and audit fields are read back from the same object, so any
		// values the service set on it appear in the reply.
		this.processDefinitionService._saveOrUpdate(processDefinition);
		jo.put("processdefid", processDefinition.getProcessdefid());
		String creator = processDefinition.getCreator();
		// Creator and last-modifier ids are turned into display text through the "YUSER"
		// dictionary in the system cache. The raw id and the text are both returned.
		String creator_text = SysCachePoolUtils.getDictDataValue("YUSER", creator);
		jo.put("creator_text", creator_text);
		jo.put("creator", creator);
		jo.put("createtime", processDefinition.getCreatetime());
		String lastmodifyer = processDefinition.getLastmodifyer();
		String lastmodifyer_text = SysCachePoolUtils.getDictDataValue("YUSER", lastmodifyer);
		jo.put("lastmodifyer_text", lastmodifyer_text);
		jo.put("lastmodifyer", lastmodifyer);
		jo.put("lastmodifytime", processDefinition.getLastmodifytime());
		operateSuccessfullyWithString(response, jo.toString());
	}
	
	/**
	 * 刷新流程的统计图
	 * @param request
	 * @param response
	 */
	public void _queryChart(HttpServletRequest request, HttpServletResponse response){
		
	}
	
	/**
	 * 查看流程的统计明细
	 * @param request
	 * @param response
	 */
	public void _queryChartDetail(HttpServletRequest request, HttpServletResponse response){
		
	}
	
	/**
	 * Reads the raw request body line by line and prints each line to standard output, then
	 * replies "receive OK". On an IOException the stack trace is printed and nothing is written.
	 */
	public void _flexRequest(HttpServletRequest request, HttpServletResponse response) {
		try {
			BufferedReader br = request.getReader();
			String str;
			while ((str = br.readLine()) != null) {
				System.out.println(str);
			}
			response.getWriter().write("receive OK");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void _query(HttpServletRequest request, HttpServletResponse response) {
		
	}
}
