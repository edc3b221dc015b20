/*
 * Serves the admin pages and AJAX calls for extended workflow process configuration. Most handlers
 * read an ext process id from the request and load that extended definition. Where they load a
 * business definition, they find it by the extended definition's process definition name. The
 * results are exposed to the view as "main" (business definition), "main1" (extended definition),
 * "whereSql" and "isActive". The three services are the only shared state; they are wired either
 * by autowiring or through the setters, and each request is handled independently.
 */
package com.gardelio.platform.workflow.manager.web;

import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.util.DBTypeUtils;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.engine.domain.BusinessProcessDefinition;
import com.gardelio.platform.workflow.engine.domain.ExtendNodeDefinition;
import com.gardelio.platform.workflow.engine.domain.ExtendProcessDefinition;
import com.gardelio.platform.workflow.manager.service.BoProcessDefinitionService;
import com.gardelio.platform.workflow.manager.service.ExtNodeDefinitionService;
import com.gardelio.platform.workflow.manager.service.ExtProcessDefinitionService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.jbpm.JbpmContext;
import org.jbpm.graph.def.ProcessDefinition;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;
import org.springmodules.workflow.jbpm31.JbpmCallback;
import org.springmodules.workflow.jbpm31.JbpmTemplate;

/**
 * 流程扩展配置(参数配置)WEB控制类
 */
public class ExtProcessDefinitionController extends BaseMultiActionController {

	/**
	 * Handles loading, activating and copying extended definitions, and builds the where clause
	 * used by the pages.
	 */
	@Autowired
	private ExtProcessDefinitionService extProcessDefinitionService;
	
	/**
	 * Resolves the business process definition from a process definition name.
	 */
	@Autowired
	private BoProcessDefinitionService boProcessDefinitionService;
	
	/**
	 * Looks up per-node extended configuration for the subprocess view.
	 */
	@Autowired
	private ExtNodeDefinitionService extNodeDefinitionService;
	
	/**
	 * Setter alternative to field injection; whichever assignment runs last is the one used.
	 */
	public void setExtProcessDefinitionService(
			ExtProcessDefinitionService extProcessDefinitionService) {
		this.extProcessDefinitionService = extProcessDefinitionService;
	}
	
	public void setBoProcessDefinitionService(BoProcessDefinitionService boProcessDefinitionService) {
		this.boProcessDefinitionService = boProcessDefinitionService;
	}

	public void setExtNodeDefinitionService(ExtNodeDefinitionService extNodeDefinitionService) {
		this.extNodeDefinitionService = extNodeDefinitionService;
	}

    /**
     * Despite the method name, this only delegates to activeProcess with the bound definition. The
     * success reply is written only if that call returns without throwing.
     */
    public void saveOrUpdate(HttpServletRequest request, HttpServletResponse response, ExtendProcessDefinition extendProcessDefinition) {
        extProcessDefinitionService.activeProcess(extendProcessDefinition);
        operateSuccessfully(response);
    }
	
	/**
	 * 将指定的流程定义复制到指定的扩展流程定义
	 * @param request
	 * @param response
	 */
	public void copyCreate(HttpServletRequest request, HttpServletResponse response) {
		String extProcessId = request.getParameter("extProcessId");
		String toExtProcessId = request.getParameter("toExtProcessId");
		// The service reports its outcome in a JSON object with a boolean "success" and an
		// optional "returnMessage"; this method rewrites the message for the user.
		JSONObject jo = extProcessDefinitionService.copyCreate(extProcessId,toExtProcessId);
		if(jo.getBoolean("success")){
			jo.put("returnMessage","复制流程配置成功！");
		}else{
			String message = jo.getString("returnMessage");
			// A blank message becomes empty, so the failure prefix is shown on its own rather than
			// followed by whitespace.
			message = StringUtils.isNotBlank(message)?message:"";
			jo.put("returnMessage","复制流程配置失败！"+message);
		}
		// Both outcomes go through the same success writer, so the client must inspect the
		// "success" field to tell them apart.
		operateSuccessfullyWithString(response, jo.toString());
	}
	
	/**
	 * 流程扩展配置新增/修改/查阅/删除页面
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView view(HttpServletRequest request,HttpServletResponse response){
		String operationType = request.getParameter("operationType");
		// Only the exact value "copyCreate" opens the copy page; any other or missing
		// operationType falls through to the manager page.
		if("copyCreate".equals(operationType)){ //复制创建
			String extProcessId = request.getParameter("extProcessId"); //当前流程ID
			String parentNodeId = request.getParameter("parentNodeId"); //选定的供复制用的流程定义名称
			String treeName = StringUtils.urlEncode(request.getParameter("treeName")); //当前流程树节点名称
			request.setAttribute("extProcessId",extProcessId);
			request.setAttribute("processDefinitionName",parentNodeId);
			request.setAttribute("treeName",treeName);
			// titleColumnName is a dialect-specific SQL expression that labels each row by its
			// version. For example, on MySql version 3 it evaluates concat('第',3,'版'). An
			// unrecognised database type sets no attribute at all.
			if("MsSql".equals(DBTypeUtils.getDbType())){
				request.setAttribute("titleColumnName","'第'+CONVERT(char,version)+'版'");
			}else if("Oracle".equals(DBTypeUtils.getDbType())){
				request.setAttribute("titleColumnName","concat('第',concat(version,'版'))");
			}else if("Db2".equals(DBTypeUtils.getDbType())){
				request.setAttribute("titleColumnName","concat(concat('第',CHAR(version)),'版')");
			}else if("MySql".equals(DBTypeUtils.getDbType())){
				request.setAttribute("titleColumnName","concat('第',version,'版')");
			}
			return new ModelAndView("platform/workflow/manager/extProcessDef/extProcessDefCopyCreate");
		}
		return new ModelAndView("platform/workflow/manager/extProcessDef/extProcessDefManager");
	}
	
	/**
	 * 同上 流程查阅快捷菜单树
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView tree(HttpServletRequest request, HttpServletResponse response){
		return new ModelAndView("platform/workflow/manager/extProcessDef/extProcessDefTree");
	}
	
	/**
	 * 流程扩展配置新增/修改/查阅/删除页面（默认展示内容）
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView _manage(HttpServletRequest request, HttpServletResponse response){
		String extProcessId = request.getParameter("extProcessId");
		ExtendProcessDefinition extProcessDefinition = new ExtendProcessDefinition();
		BusinessProcessDefinition boProcessDefinition = new BusinessProcessDefinition();
		// With a blank id, empty new objects are kept, so the page renders for a fresh entry.
		// Unlike getInfo, the loaded definition is not null-checked before its name is read.
		if (StringUtils.isNotBlank(extProcessId)) {
			extProcessDefinition = extProcessDefinitionService.get(extProcessId);
			String processDefinitionName = extProcessDefinition.getProcessDefinitionName();
			boProcessDefinition = boProcessDefinitionService.getByProcessDefinitionName(processDefinitionName);
		}
		// With a blank id, the empty definition supplies its processId, which may be unset. The
		// true flag differs from the false passed for subprocesses in getSubWfInfo.
		String whereSql = extProcessDefinitionService.getWhereSql(extProcessDefinition.getProcessId(),extProcessId,true);
		request.setAttribute("whereSql", whereSql);
		request.setAttribute("main", boProcessDefinition);
		request.setAttribute("main1", extProcessDefinition);
		request.setAttribute("isActive", extProcessDefinition.getActive());
		return new ModelAndView("platform/workflow/manager/extProcessDef/extProcessDefManage");
	}
	
	/**
	 * 流程扩展配置新增/修改/查阅/删除页面（用以切换Tab页用，每个节点单独查）
	 * @param request
	 * @param response 
	 * @return
	 */
	public ModelAndView page(HttpServletRequest request, HttpServletResponse response){
		// Same loading steps as _manage; only the returned view differs, so changes to one usually
		// belong in both.
		String extProcessId = request.getParameter("extProcessId");
		ExtendProcessDefinition extProcessDefinition = new ExtendProcessDefinition();
		BusinessProcessDefinition boProcessDefinition = new BusinessProcessDefinition();
		if (StringUtils.isNotBlank(extProcessId)) {
			extProcessDefinition = extProcessDefinitionService.get(extProcessId);
			String processDefinitionName = extProcessDefinition.getProcessDefinitionName();
			boProcessDefinition = boProcessDefinitionService.getByProcessDefinitionName(processDefinitionName);
		}
		String whereSql = extProcessDefinitionService.getWhereSql(extProcessDefinition.getProcessId(),extProcessId,true);
		request.setAttribute("whereSql", whereSql);
		request.setAttribute("main", boProcessDefinition);
		request.setAttribute("main1", extProcessDefinition);
		request.setAttribute("isActive", extProcessDefinition.getActive());
		return new ModelAndView("platform/workflow/manager/extProcessDef/extProcessDefPage");
	}
	
	/**
	 * 用以获得某一流程扩展模块下详细的信息（包括BO信息，流程扩展等）
	 * HttpClient(ajax)
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	public void getInfo(HttpServletRequest request, HttpServletResponse response) throws IOException{
		boolean haveExtProDef = true;
		// The tree sends the ext process id under the parameter name "nodeId".
		String extProcessId = request.getParameter("nodeId");
		ExtendProcessDefinition extProcessDefinition = new ExtendProcessDefinition();
		BusinessProcessDefinition boProcessDefinition = new BusinessProcessDefinition();
		if (StringUtils.isNotBlank(extProcessId)) {
			extProcessDefinition = extProcessDefinitionService.get(extProcessId);
			// If no record matches, the business definition stays an empty new object. In that
			// case only the extended definition becomes null.
			if(extProcessDefinition != null){
				String processDefinitionName = extProcessDefinition.getProcessDefinitionName();
				boProcessDefinition = boProcessDefinitionService.getByProcessDefinitionName(processDefinitionName);
			}
		}
		String whereSql = "";
		String active = "N";
		// haveExtProDef is false only when a non-blank id found no record. A blank id keeps the
		// empty new definition, so the flag stays true and active comes from that empty object.
		if(extProcessDefinition != null){
			active = extProcessDefinition.getActive();
			whereSql = extProcessDefinitionService.getWhereSql(extProcessDefinition.getProcessId(),extProcessId,true);
		}else{
			haveExtProDef = false;
		}
		// Creator and last-modifier ids are translated through the YUSER dictionary cache into
		// display names before serialisation.
		String creator = boProcessDefinition.getCreator();
		String creator_text = SysCachePoolUtils.getDictDataValue("YUSER", creator);
		String lastmodifyer = boProcessDefinition.getLastModifyer();
		String lastmodifyer_text = SysCachePoolUtils.getDictDataValue("YUSER", lastmodifyer);
		boProcessDefinition.setCreator_text(creator_text);
		boProcessDefinition.setLastmodifyer_text(lastmodifyer_text);
		request.setAttribute("whereSql", whereSql);
		request.setAttribute("main", boProcessDefinition);
		request.setAttribute("main1", extProcessDefinition);
		request.setAttribute("isActive", active);
		Map map = new HashMap();
		map.put("main", boProcessDefinition);
		map.put("main1", extProcessDefinition);
		map.put("isActive", active);
		map.put("whereSql", whereSql);
		map.put("haveExtProDef", haveExtProDef);
		// The map carries the same values as the request attributes. haveExtProDef lets the client
		// tell a missing record from an existing one.
		JSONObject jo = JSONObject.fromMap(map);
		String jsontext = jo.toString();
		log.debug("流程详细信息JSON:"+jsontext);
		// The encoding must be set before getWriter is called, or the writer will not use UTF-8
		// for the JSON text.
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");
		response.getWriter().print(jsontext);
	}
	
	/**
	 * 取得子流程的详细的信息（包括BO信息，流程扩展等）
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView getSubWfInfo(HttpServletRequest request, HttpServletResponse response){
		boolean haveExtProDef = true;
		String extProcessId = request.getParameter("extProcessId");	// 扩展定义ID
		String nodeId = request.getParameter("nodeId");
		String nodeName = request.getParameter("nodeName");
		nodeName = StringUtils.urlEncode(nodeName);
		// nodeClass must be present, since trim is called on it directly.
		String nodeClass = request.getParameter("nodeClass").trim();	// 节点类型
		String subProcessDefinitionId = request.getParameter("subProcessDefinition_");	// 子流程定义ID
		String boId = request.getParameter("boId");
		String processId = request.getParameter("processId");
		String boMethodId = request.getParameter("boMethodId");
		
		log.debug("subProcessDefinitionId:"+subProcessDefinitionId
						+",extProcessId:"+extProcessId
						+",nodeId:"+nodeId
						+",nodeName:"+nodeName
				);

		// 读取子流程的流程定义
		JbpmTemplate jbpmTemplate = (JbpmTemplate)EasyApplicationContextUtils.getBeanByName("jbpmTemplate");
		// The callback runs inside a jBPM context obtained from the template. It loads the
		// subprocess definition by numeric id; a non-numeric id fails in Long.parseLong. The
		// callback copies four fields into a string map, so no jBPM objects are used after the
		// context closes.
		Map<String,String> subProcessDefinitionMap = (Map)jbpmTemplate.execute(new JbpmCallback() {
			public Map<String,String> doInJbpm(JbpmContext jbpmContext)
					throws BusinessException {
				Map<String,String> map = new HashMap<String,String>();
				ProcessDefinition processDefinition = jbpmContext.getGraphSession()
					.loadProcessDefinition(Long.parseLong(subProcessDefinitionId));
				if(processDefinition == null){
					throw new BusinessException("取得子流程，流程定义错误！请检查数据！");
				}
				map.put("VERSION", String.valueOf(processDefinition.getVersion()));
				map.put("DESCRIPTION", processDefinition.getDescription());
				map.put("NAME", processDefinition.getName());
				map.put("PROCESSID", String.valueOf(processDefinition.getId()));
				return map;
			}
		});
		
		// Exactly four entries are expected, one per key the callback puts. A null result or any
		// other size is rejected with the same error as a missing definition.
		if(subProcessDefinitionMap == null || subProcessDefinitionMap.size() != 4){
			throw new BusinessException("取得子流程，流程定义错误！请检查数据！");
		}
		
		int version = Integer.valueOf(subProcessDefinitionMap.get("VERSION"));
		String subWfDescription = subProcessDefinitionMap.get("DESCRIPTION");
		String subWfName = subProcessDefinitionMap.get("NAME");
		// nodeId and processId must be numeric strings, or parsing throws NumberFormatException
		// before any lookup.
		long longNodeId = Long.parseLong(nodeId);
		long longProcessId = Long.parseLong(processId);
		long subWfProcessId = Long.parseLong(subProcessDefinitionMap.get("PROCESSID"));
		ExtendProcessDefinition extProcessDefinition = new ExtendProcessDefinition();

		// 根据主流程中的子流程节点取得当前节点扩展配置信息
		ExtendNodeDefinition subWfNodeDef = extNodeDefinitionService.getByExtProcessId(longNodeId, extProcessId);
		if(subWfNodeDef == null){
			subWfNodeDef = new ExtendNodeDefinition();
			subWfNodeDef.setExtProcessId(extProcessId);
			subWfNodeDef.setNodeDefinitionName(nodeName);
			subWfNodeDef.setProcessId(longProcessId);
			subWfNodeDef.setNodeId(longNodeId);
		}
		
		BusinessProcessDefinition boProcessDefinition = new BusinessProcessDefinition();
		if (StringUtils.isNotBlank(extProcessId)) {
			// Loaded with getDetached rather than get. Version and subprocess id are then set on
			// the result below for the view.
			extProcessDefinition = extProcessDefinitionService.getDetached(extProcessId);
		}
		String whereSql = "";
		String active = "N";
		// When no record exists, an empty definition is substituted so the setters below still
		// work. Active then stays "N" and whereSql stays empty.
		if(extProcessDefinition != null){
			active = extProcessDefinition.getActive();
			// The clause is built from the subprocess definition id with the flag false, whereas
			// the other handlers pass the main processId with true.
			whereSql = extProcessDefinitionService.getWhereSql(subProcessDefinitionId,extProcessId,false);
		}else{
			haveExtProDef = false;
			extProcessDefinition = new ExtendProcessDefinition();
		}
		
		// The business definition is not loaded here. It is filled from the jBPM subprocess name
		// and description and the boId parameter, with an empty method id and process type fixed
		// at "1".
		boProcessDefinition.setBoId(boId);
		boProcessDefinition.setBoMethodId("");
		boProcessDefinition.setBpName(subWfName);
		boProcessDefinition.setProcessDefinitionName(subWfName);
		boProcessDefinition.setBpDesc(subWfDescription);
		boProcessDefinition.setProcessType("1");

		// The jBPM version number becomes a string, e.g. version 2 gives "2", along with the
		// subprocess definition id the page needs.
		extProcessDefinition.setVersion(String.valueOf(version));
		extProcessDefinition.setSubProcessDefinitionId(subProcessDefinitionId);
		
		request.setAttribute("whereSql", whereSql);
		request.setAttribute("main", boProcessDefinition);
		request.setAttribute("main1", extProcessDefinition);
		request.setAttribute("subWfNodeDef", subWfNodeDef);
		request.setAttribute("isActive", active);
		request.setAttribute("nodeClass", nodeClass);

		return new ModelAndView("platform/workflow/manager/extProcessDef/subWfextProcessDef");
	}
}
