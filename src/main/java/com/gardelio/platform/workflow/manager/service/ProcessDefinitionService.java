/*
 * Manages workflow process definitions in two forms: draft rows with version "0" kept through the
 * Hibernate and JDBC DAOs, and versions deployed to jBPM through a JbpmTemplate. Several methods
 * build initialization strings for the graphical designer or viewer from a process name, a
 * version, the current language, the web context path and an application type. Releasing validates
 * the def document, deploys it in one jBPM callback, records an extension row, saves a versioned
 * copy and deletes the draft, then refreshes extended node definitions. The CRUD helpers route
 * through _save and _update. These run the optional advance-service hooks around persistence and
 * null both document byte arrays first, so document content is written through
 * updateProcessDefFiles instead.
 */
package com.gardelio.platform.workflow.manager.service;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.cache.core.DictTableCacheManager;
import com.gardelio.platform.dpframework.core.service.AdvanceService;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.language.LanguageService;
import com.gardelio.platform.dpframework.uicomponent.lock.LockService;
import com.gardelio.platform.dpframework.util.AssertUtil;
import com.gardelio.platform.dpframework.util.CodeGenerator;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.engine.WorkflowException;
import com.gardelio.platform.workflow.engine.WorkflowService;
import com.gardelio.platform.workflow.engine.domain.BusinessProcessDefinition;
import com.gardelio.platform.workflow.engine.domain.ExtendProcessDefinition;
import com.gardelio.platform.workflow.engine.extend.ProcessDefinitionValidator;
import com.gardelio.platform.workflow.manager.dao.BoProcessDefinitionDao;
import com.gardelio.platform.workflow.manager.dao.ProcessDefinitionHibernateDao;
import com.gardelio.platform.workflow.manager.dao.ProcessDefinitionJdbcDao;
import com.gardelio.platform.workflow.manager.domain.ProcessDefinition;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.jbpm.JbpmContext;
import org.jbpm.JbpmException;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.taskmgmt.exe.TaskInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springmodules.workflow.jbpm31.JbpmCallback;
import org.springmodules.workflow.jbpm31.JbpmTemplate;

@Service
public class ProcessDefinitionService extends BaseService{
	/**
	 * These values fill applicationType in the generated parameters. createShowTaskFlexPara always
	 * sends APP_SHOW, and createShowProcessFlexPara always sends APP_VIEW_ONLY.
	 */
	public static final String APP_NEW="app_new";
	public static final String APP_EDIT="app_edit";
	public static final String APP_VIEW="app_view";
	public static final String APP_VIEW_ONLY="app_view_only";
	public static final String APP_SHOW="app_show";
	private Log log = LogFactory.getLog(this.getClass());
	@Autowired
	private ProcessDefinitionHibernateDao processDefinitionHibernateDao;
	@Autowired
	private ProcessDefinitionValidator processDefinitionValidator;
	@Autowired
	private ProcessDefinitionJdbcDao processDefinitionJdbcDao;
	@Autowired
	private DictTableCacheManager dictTableCacheManager;
	

	public void setDictTableCacheManager(DictTableCacheManager dictTableCacheManager) {
		this.dictTableCacheManager = dictTableCacheManager;
	}
	public void setProcessDefinitionValidator(ProcessDefinitionValidator processDefinitionValidator) {
		this.processDefinitionValidator = processDefinitionValidator;
	}
	public void setProcessDefinitionJdbcDao(ProcessDefinitionJdbcDao processDefinitionJdbcDao) {
		this.processDefinitionJdbcDao = processDefinitionJdbcDao;
	}
	public void setProcessDefinitionHibernateDao(ProcessDefinitionHibernateDao processDefinitionHibernateDao) {
		this.processDefinitionHibernateDao = processDefinitionHibernateDao;
	}

	/**
	 * 根据流程定义名称获取最新版本的流程定义
	 * @param processName
	 * @return
	 */
	public ProcessDefinition getNewestProDefByName(String processName) {
		// The JDBC DAO resolves the name to the ID of its highest version. A blank result raises
		// PWF0008W with the name. Otherwise _get loads the entity, which also takes a lock on it.
		String id=processDefinitionJdbcDao.getNewestProDefIdByName(processName);
		if(StringUtils.isNullBlank(id)){
			throw new WorkflowException("DP", "PWF0008W",processName);
		}
		return _get(id);
	}
	/**
	 * 根据流程定义名称和版本号判断流程是否存在
	 * @param processName
	 * @param processVersion
	 * @return
	 */
	public boolean isProcessExist(String processName,String processVersion){
		return processDefinitionJdbcDao.isExistProcess(processName,processVersion);
	}
	/**
	 * 根据流程的名称和版本号，获取对应版本的流程定义
	 * @param processName
	 * @param version
	 * @return
	 */
	public ProcessDefinition getProDefByNameAndVersion(String processName,String version){
		// Uses the same lookup-then-_get pattern as getNewestProDefByName, and raises the same
		// PWF0008W error when no ID matches the name and version pair.
		String id=processDefinitionJdbcDao.getProDefByNameAndVersion(processName,version);
		if(StringUtils.isNullBlank(id)){
			throw new WorkflowException("DP", "PWF0008W",processName);
		}
		return _get(id);
	}
	
	/**
	 * 构建Flex传入参数.
	 * 
	 * @param appType
	 *            应用类型
	 * @param processDefinition
	 *            流程定义实体可以为null
	 * @return
	 */
	public String createFlexPara(final String appType, final ProcessDefinition processDefinition) {
		// With a null definition, the result holds only baseURL, applicationType and the language
		// parameters. With a definition, it also holds name, description and version, plus
		// viableVersions as a comma-joined string such as "1,2,3".
		JSONObject jsonObj = new JSONObject();
		jsonObj.element("baseURL", "processDefinitionController.spr");

		jsonObj.element("applicationType", appType);
		if (processDefinition != null) {
			jsonObj.element("processName", processDefinition.getProcessname());
			jsonObj.element("processDes", processDefinition.getProcessdesc());
			jsonObj.element("version", processDefinition.getVersion());
			 addLangPara(jsonObj);
			jsonObj.element("viableVersions", getVersionList(processDefinition.getProcessname()));
		} else {
			 addLangPara(jsonObj);
		}
		return jsonObj.toString();
	}

	/**
	 * 获取流程控制视图的Flex的初始化参数.
	 * 
	 * @param businessRecordId
	 *            业务记录ID.
	 * @return Flex的初始化参数组成的字符串.
	 */
	public String createShowTaskFlexPara(final String businessRecordId) {
		// The DAO returns the task ID as text. A blank value raises a WorkflowException, and
		// non-numeric text fails in Long.parseLong with a NumberFormatException.
		String taskIdStr = processDefinitionJdbcDao.queryTaskId(businessRecordId);
		if (StringUtils.isNullBlank(taskIdStr)) {
			throw new WorkflowException("不存在该业务记录的流程记录信息，请确认已经提交流程。");
		}
		long taskId = Long.parseLong(taskIdStr);
		return createShowTaskFlexPara(taskId);
	}

	/**
	 * 获取流程控制视图的Flex的初始化参数.
	 * 
	 * @param taskId
	 *            systemTaskId
	 * @return Flex的初始化参数组成的字符串.
	 */
	public String createShowTaskFlexPara( final long taskId) {
		// Only positive task IDs are accepted. Zero or a negative value raises SYS0010W.
		if (taskId <= 0)
			throw new WorkflowException("DP", "SYS0010W", "任务ID");
		
		JbpmTemplate jbpmTemplate = (JbpmTemplate) EasyApplicationContextUtils.getBeanByName("jbpmTemplate");
		// Inside the jBPM context, the callback loads the task, reads its process instance ID and
		// the name of the node its token sits on, and then calls getProcessInfo. That call runs a
		// second template execution of its own.
		Object obj = jbpmTemplate.execute(new JbpmCallback() {
			@Override
			public Object doInJbpm(JbpmContext jbpmContext) throws JbpmException {
				// 任务
				TaskInstance taskInstance = jbpmContext.getTaskMgmtSession().loadTaskInstance(taskId);
				// 流程实例
				long processId =taskInstance.getProcessInstance().getId();
				// 当前任务节点
				String activeNodeName = taskInstance.getToken().getNode().getName();

				JSONObject jsonObj = getProcessInfo(processId, activeNodeName);
				return jsonObj;
			}
		});
		// The returned object is the one built in getProcessInfo. Here it gains baseURL, the
		// language parameters and applicationType APP_SHOW before being serialized.
		JSONObject jsonObj = (JSONObject) obj;

		jsonObj.element("baseURL", "processDefinitionController.spr");
		addLangPara(jsonObj);
		jsonObj.element("applicationType", APP_SHOW);
		return jsonObj.toString();
	}

	/**
	 * 根据流程实例ID，获取基本信息
	 * 
	 * @param processInstanceId
	 * @param activeNodeName
	 * @return
	 */
	public static JSONObject getProcessInfo(final long processInstanceId, final String activeNodeName) {
		AssertUtil.notNull(processInstanceId, "processInstanceId");
		AssertUtil.notNull(activeNodeName, "activeNodeName");

		JbpmTemplate jbpmTemplate = (JbpmTemplate) EasyApplicationContextUtils.getBeanByName("jbpmTemplate");
		Object obj = jbpmTemplate.execute(new JbpmCallback() {
			@Override
			public Object doInJbpm(JbpmContext jbpmContext) throws JbpmException {
				JSONObject jsonObj = new JSONObject();
				// 流程名
				String processName = null;
				// These defaults stay in place for a top-level instance: version 0 until it is
				// read, a parent ID of -1 and an empty parent node name.
				int version = 0;
				// 父流程
				long parentProcessInstanceId = -1;
				String parentActiveNodeName = "";

				// 流程实例对象
				ProcessInstance processInstance = jbpmContext.getProcessInstance(processInstanceId);
				// 流程定义对象
				org.jbpm.graph.def.ProcessDefinition processDefinition = processInstance.getProcessDefinition();
				processName = processDefinition.getName();
				version = processInstance.getProcessDefinition().getVersion();

				// For a subprocess, the parent instance and the parent node both come from the
				// super-process token. For example, a subprocess started from node "approve" of
				// instance 42 reports 42 and "approve".
				if (WorkflowService.isSubProcess(processInstance)) {
					// 获取父流程实例对象
					ProcessInstance parentProcessInstance = processInstance.getSuperProcessToken().getProcessInstance();
					parentProcessInstanceId = parentProcessInstance.getId();

					parentActiveNodeName = processInstance.getSuperProcessToken().getNode().getName();
				}

				// 流程名称
				jsonObj.element("processName", processName);
				jsonObj.element("version", version);
				// 当前任务节点
				jsonObj.element("activeNodeName", activeNodeName);
				// 父流程
				jsonObj.element("parentProcessInstanceId", parentProcessInstanceId);
				jsonObj.element("parentActiveNodeName", parentActiveNodeName);
				return jsonObj;
			}
		});
		return (JSONObject) obj;
	}

	/**
	 * 获取流程视图控制的Flex参数.
	 * 
	 * @param jbpmProDefId
	 *            jbpmProDefId ID
	 * @return Flex参数组成的字符串
	 */
	public String createShowProcessFlexPara(final long jbpmProDefId) {
		// Only positive jBPM definition IDs are accepted.
		if (jbpmProDefId <= 0)
			throw new WorkflowException("DP", "SYS0010W", "流程ID");

		JbpmTemplate jbpmTemplate = (JbpmTemplate) EasyApplicationContextUtils.getBeanByName("jbpmTemplate");
		// The callback returns only the name and version as an Object pair. The int version is
		// autoboxed to Integer there and unboxed at the cast below.
		Object[] objs = (Object[]) jbpmTemplate.execute(new JbpmCallback() {
			public Object doInJbpm(JbpmContext jbpmContext) throws JbpmException {
				byte[] bytes = (byte[]) null;
				org.jbpm.graph.def.ProcessDefinition processDefinition = jbpmContext.getGraphSession()
						.loadProcessDefinition(jbpmProDefId);

				String processName = processDefinition.getName();
				int version = processDefinition.getVersion();

				return new Object[] { processName, version };
			}
		});

		String processName = (String) objs[0];
		int version = (Integer) objs[1];

		// This result is assembled by hand as an object literal with single-quoted values, unlike
		// the JSONObject used elsewhere. For name "leave" and version 3 it starts {baseURL :
		// 'processDefinitionController.spr',processName:'leave',version:'3', then adds the
		// language parameters and ends with applicationType:'app_view_only'}. Here the version is
		// quoted as a string.
		StringBuffer sb = new StringBuffer(
				"{baseURL : 'processDefinitionController.spr'");
		sb.append(",processName:'").append(processName).append("'");
		sb.append(",version:'").append(version).append("'");

		appendLangPara(sb);
		sb.append(",applicationType:'").append(APP_VIEW_ONLY).append("'}");
		return sb.toString();
	}

	/**
	 * This is the string-buffer counterpart of addLangPara and appends the same three entries.
	 * Both read the context path from the current user context, so a user context must be present
	 * when they are called.
	 */
	private void appendLangPara(StringBuffer sb) {
		String contextPath = UserContextHolder.getLocalUserContext().getUserContext().getWebContextPath();
		String langIso = LanguageService.getCurrentLangIso();
		sb.append(",language:'").append(langIso).append("'");
		sb.append(",contextPath:'").append(contextPath).append("'");
		sb.append(",isWebApp:true");
	}

	private void addLangPara( JSONObject jsonObj) {
		String contextPath = UserContextHolder.getLocalUserContext().getUserContext().getWebContextPath();
		String langIso = LanguageService.getCurrentLangIso();
		jsonObj.element("language", langIso);
		jsonObj.element("contextPath", contextPath);
		jsonObj.element("isWebApp", true);
	}

	/**
	 * 获取流程版本列表
	 * 
	 * @param processName
	 * @return
	 */
	public String getVersionList(String processName) {

		// Joins the DAO's version numbers with commas and no trailing separator. For example, [1,
		// 2, 5] gives "1,2,5", and an empty list gives "".
		StringBuffer sb = new StringBuffer();
		List<Integer> list = processDefinitionJdbcDao.getVersionList(processName);
		for (int i = 0; i < list.size(); i++) {
			if (i != 0) {
				sb.append(",");
			}
			sb.append(list.get(i));
		}
		return sb.toString();
	}
	/**
	 * 获取流程版本列表
	 * 
	 * @param processName
	 * @return
	 */
	public String getProcessVersionList(String processName) {

		// The joining is identical to getVersionList. Only the DAO query that supplies the numbers
		// differs.
		StringBuffer sb = new StringBuffer();
		List<Integer> list = processDefinitionJdbcDao.getProcessVersionList(processName);
		for (int i = 0; i < list.size(); i++) {
			if (i != 0) {
				sb.append(",");
			}
			sb.append(list.get(i));
		}
		return sb.toString();
	}
	

	public JSONObject getProcesses(String processName) {
		return processDefinitionJdbcDao.getProcesses(processName);
	}

	/**
	 * The checks run in order. A blank name raises SYS0008W, a name that is not printable ASCII
	 * raises PWF0002W, and a name that already has any version raises SYS0009W.
	 */
	public void createProcessDefinition(String processname, String description) {
		if (StringUtils.isNullBlank(processname)) {
			throw new WorkflowException("DP", "SYS0008W", "流程名称");
		}
		if(! StringUtils.isAsciiPrintable(processname))
			throw new WorkflowException("DP", "PWF0002W", "流程名称");
		
		if (processDefinitionJdbcDao.getVersionList(processname).size() > 0)
			throw new WorkflowException("DP", "SYS0009W", "流程名称");

		ProcessDefinition processDefinition = new ProcessDefinition();
		processDefinition.setProcessname(processname);
		processDefinition.setProcessdesc(description);
		// The new record is a draft with version "0" and no ID, so _saveOrUpdate takes the _save
		// path.
		processDefinition.setVersion("0");

		_saveOrUpdate(processDefinition);
	}
	/**
	 * 保存草稿版本的流程数据
	 * @param processDefinition
	 */
	public void saveProcessDefinition(ProcessDefinition processDefinition) {
		//草稿版本的版本号为0
		processDefinition.setVersion("0");
		//根据流程定义名查询数据库中已有草稿版本的流程定义ID
		String tempDefID = processDefinitionJdbcDao.getTempProcessDefID(processDefinition.getProcessname());
		//验证def文件是否正确
		validateDefFile(processDefinition);
		// Reusing the ID of the existing draft for this name makes the write update that draft
		// instead of adding a second version-0 row. Validation runs above, while the def document
		// is still attached, because both documents are cleared just below.
		if (!StringUtils.isNullBlank(tempDefID)) {
			processDefinition.setProcessdefid(tempDefID);
		}else{
			processDefinition.setProcessdefid(null);
		}
		//去掉客户端和服务端的传输的大文件
		processDefinition.setDefDocument(null);
		processDefinition.setPosDocument(null);
		//保存或者修改流程对象
		if (StringUtils.isNullBlank(processDefinition.getProcessdefid())) {
			processDefinition.setProcessdefid(null);
			_save(processDefinition);
		} else {
			// After _save or _update, the same object is passed once more to the Hibernate DAO's
			// saveOrUpdate.
			_update(processDefinition);
		}
		//再次保存流程对象
		processDefinitionHibernateDao.saveOrUpdate(processDefinition);
		
	}
	
	
	/**
	 * 发布新版本的流程.
	 * 
	 * @param processDefinition
	 *            流程定义
	 */
	public int releaseProcessDefinition(final ProcessDefinition processDefinition) {
		// Preconditions: a non-blank process name and a non-null def document. The document must
		// also pass validateDefFile before anything is deployed.
		if (StringUtils.isNullBlank(processDefinition.getProcessname())) {
			throw new WorkflowException("DP", "SYS0008W", "流程名称");
		}
		if (processDefinition.getDefDocument() == null) {
			throw new WorkflowException("DP", "PWF0021W");
		}

		validateDefFile(processDefinition);
		// 创建流程定义的输入流
		final InputStream input = new ByteArrayInputStream(processDefinition.getDefDocument());

		// 部署流程
		JbpmTemplate jbpmTemplate = (JbpmTemplate) EasyApplicationContextUtils.getBeanByName("jbpmTemplate");
		// All of these steps run in one jBPM callback. The XML is parsed, node events are
		// attached, and the definition is deployed, where jBPM assigns the version. An extension
		// row with active "N" is saved in the jBPM session, a new versioned copy of the definition
		// is saved, and the draft is deleted.
		Object version = jbpmTemplate.execute(new JbpmCallback() {
			public Object doInJbpm(JbpmContext jbpmContext) throws JbpmException {

				org.jbpm.graph.def.ProcessDefinition jbpmProcessDefinition = org.jbpm.graph.def.ProcessDefinition
						.parseXmlInputStream(input);
				// 设置扩展节点事件监听
				WorkflowService.setNodeEvent(jbpmProcessDefinition);
				// 通过jbpmContext部署流程
				jbpmContext.deployProcessDefinition(jbpmProcessDefinition);
				// 加入扩展信息
				
				ExtendProcessDefinition extendProcessDefinition = new ExtendProcessDefinition();
				extendProcessDefinition.setExtProcessId(CodeGenerator.getUUID());
				extendProcessDefinition.setProcessDefinitionName(jbpmProcessDefinition.getName());
				extendProcessDefinition.setProcessId(String.valueOf(jbpmProcessDefinition.getId()));
				extendProcessDefinition.setVersion(String.valueOf(jbpmProcessDefinition.getVersion()));
				/**
				 * 设置是否给节点添加持久化
				 * 若为Y，则在释放流程定义时，所有的节点
				 * 与数据字典之间的中间关联表都会重新处理一遍
				 * 并保持一致.
				 */
				extendProcessDefinition.setActive("N");
				Session session = jbpmContext.getSession();
				session.save(extendProcessDefinition);
				
				// The caller's object is changed in place. It takes the deployed version, and its
				// ID is nulled so _saveOrUpdate inserts a new row rather than overwriting the
				// draft, which deleteTempVersion then removes.
				processDefinition.setVersion(String.valueOf(jbpmProcessDefinition.getVersion()));
				processDefinition.setProcessdefid(null);

				processDefinition.setDefDocument(null);
				processDefinition.setPosDocument(null);
				_saveOrUpdate(processDefinition);

				// 删除草稿版本
				processDefinitionJdbcDao.deleteTempVersion(processDefinition.getProcessname());

				return jbpmProcessDefinition.getVersion();
			}
		});

		// The callback returns the deployed version as an Integer. If it is at least 1 and a
		// business process definition with a non-blank name exists for this process, its extended
		// node definitions are saved for that version. For example, deploying version 3 calls
		// saveAllExtNodeDef with "3".
		if ((Integer) (version) >= 1) {
			BoProcessDefinitionDao boProcessDefinitionDao = (BoProcessDefinitionDao) EasyApplicationContextUtils
					.getBeanByName("boProcessDefinitionDao");
			BusinessProcessDefinition businessProcessDefinition = boProcessDefinitionDao
					.getByProcessDefinitionName(processDefinition.getProcessname());
			if (null != businessProcessDefinition
					&& !StringUtils.isNullBlank(businessProcessDefinition.getProcessDefinitionName())) {
				ExtendNodeDefinitionService.saveAllExtNodeDef(businessProcessDefinition, String.valueOf(version));
			}
		}
		return (Integer) (version);
	}

	/**
	 * Injects the bean qualified as processDefinitionAdvanceService when one exists. Because
	 * required is false, advanceService may remain null, which is why the delete and save helpers
	 * check it first.
	 */
	@Override
	@Autowired(required = false)
	public void setAdvanceService(@Qualifier("processDefinitionAdvanceService") AdvanceService advanceService) {
		super.setAdvanceService(advanceService);
	}

	// CRUD======================================================
	public ProcessDefinition _get(String id) {
		// A blank ID yields a new, empty entity, and any other ID loads the stored one. Either way
		// LockService decides the operation type. A result of "0" raises SYS0013E, and any other
		// value is stored on the entity.
		ProcessDefinition processDefinition = new ProcessDefinition();
		if (StringUtils.isNotBlank(id)) {
			processDefinition = processDefinitionHibernateDao.get(id);
		}
		String operationType = LockService.lockBOData(processDefinition);
		if ("0".equals(operationType)) {
			throw new BusinessException("DP", "SYS0013E");
		}
		processDefinition.setOperationType(operationType);
		return processDefinition;
	}
	
	/**
	 * BeanUtils.copyProperties takes the destination first. The copy comes from _get, so it is
	 * subject to the same lock check, and its ID is nulled so saving it creates a new record.
	 */
	public ProcessDefinition _getEntityCopy(String id){
		ProcessDefinition processDefinition = new ProcessDefinition();
		ProcessDefinition processDefinitionOld = _get(id);
		try {
			BeanUtils.copyProperties(processDefinition, processDefinitionOld);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		processDefinition.setProcessdefid(null);
		return processDefinition;
	}

	public void _deleteAllVersion(String processName){
		// Only a null name is skipped. Any other value, blank included, reaches the DAO.
		if (processName != null) {
			processDefinitionJdbcDao.deleteAllVersion(processName);
		}
	}

	@SuppressWarnings("rawtypes")
	public List _query(String queryCondition) {
		return null;
	}

	/**
	 * The advance-service pre-delete hook runs before the Hibernate remove, and the post-delete
	 * hook runs after it. Either hook is skipped when no advance service is set.
	 */
	public void _delete(ProcessDefinition processDefinition) {
		if (advanceService != null) {
			advanceService.preDelete(processDefinition);
		}
		processDefinitionHibernateDao.remove(processDefinition);
		if (advanceService != null) {
			advanceService.postDelete(processDefinition);
		}
	}

	public void _delete(String processDefinitionId) {
		// A blank ID raises SYS0008W before any load is attempted.
		if (StringUtils.isNullBlank(processDefinitionId)) {
			throw new BusinessException("DP", "SYS0008W", "流程定义ID");
		}

		ProcessDefinition processDefinition = processDefinitionHibernateDao.load(processDefinitionId);
		_delete(processDefinition);
	}

	public void _deletes(Set<ProcessDefinition> processDefinitions) {
		// A null or empty set raises SYS0029W. Otherwise each entity is deleted in turn through
		// _delete, with its hooks.
		if (processDefinitions == null || processDefinitions.size() < 1) {
			throw new BusinessException("DP", "SYS0029W", "流程定义");
		} else {
			for (Iterator<ProcessDefinition> it = processDefinitions.iterator(); it.hasNext();) {
				ProcessDefinition processDefinition = it.next();
				_delete(processDefinition);
			}
		}
	}

	public void _deletes(String processDefinitionIds) {
		if (StringUtils.isNullBlank(processDefinitionIds)) {
			throw new BusinessException("DP", "SYS0029W", "流程定义");
		} else {
			// Each split ID goes through _delete(String), so a blank entry among them raises
			// SYS0008W at that point.
			String[] ids = StringUtils.splitString(processDefinitionIds);
			for (int i = 0; i < ids.length; i++) {
				_delete(ids[i]);
			}
		}
	}

	public void _submitProcess(ProcessDefinition processDefinition) {
		// The ID is read before saving, so the value passed to WorkflowService is the one held
		// before _save or _update ran.
		String id = processDefinition.getProcessdefid();
		if (StringUtils.isNullBlank(id)) {
			_save(processDefinition);
		} else {
			_update(processDefinition);
		}
		String taskId = processDefinition.getWorkflowTaskId();

		// A non-empty workflow task ID signals the existing process instance. Otherwise a new
		// instance is created and signalled.
		if (taskId != null && !"".equals(taskId)) {
			WorkflowService.signalProcessInstance(processDefinition, id, null);
		} else {
			WorkflowService.createAndSignalProcessInstance(processDefinition, id);
		}

	}

	/**
	 * for 大数据存储
	 * @param processDefinition
	 * @param defDocument
	 * @param posDocument
	 */
	public void updateProcessDefFiles(ProcessDefinition processDefinition, byte[] defDocument, byte[] posDocument) {
		processDefinitionJdbcDao.updateProcessDefFiles(processDefinition, defDocument, posDocument);
	}

	/**
	 * Both document arrays are nulled before saveOrUpdate, so this path never writes file content.
	 * The advance-service hooks, when set, wrap the write.
	 */
	public void _update(ProcessDefinition processDefinition) {
		if (advanceService != null) {
			advanceService.preSaveOrUpdate(processDefinition);
		}
		processDefinition.setDefDocument(null);
		processDefinition.setPosDocument(null);

		processDefinitionHibernateDao.saveOrUpdate(processDefinition);
		if (advanceService != null) {
			advanceService.postSaveOrUpdate(processDefinition);
		}
	}

	public void _save(ProcessDefinition processDefinition) {
		if (advanceService != null) {
			advanceService.preSaveOrUpdate(processDefinition);
		}
		// Nulling the ID makes saveOrUpdate insert, even if the caller supplied an ID.
		processDefinition.setProcessdefid(null);
		processDefinition.setDefDocument(null);
		processDefinition.setPosDocument(null);

		processDefinitionHibernateDao.saveOrUpdate(processDefinition);
		if (advanceService != null) {
			advanceService.postSaveOrUpdate(processDefinition);
		}
	}

	public void _saveOrUpdate(ProcessDefinition processDefinition) {
		// A blank or null ID selects _save, and any other value selects _update.
		if (StringUtils.isNullBlank(processDefinition.getProcessdefid())) {
			_save(processDefinition);
		} else {
			_update(processDefinition);
		}
	}

	public void loadFile(HttpServletResponse response, String processName, String version, String fileType) {
		if (StringUtils.isNullBlank(processName)) {
			throw new WorkflowException("DP", "SYS0008W", "流程名称");
		}

		// A blank version defaults to "0", which selects the draft.
		if (StringUtils.isNullBlank(version)) {
			version = "0";
		}

		byte[] fileBytes = null;
		try {
			// "pos" and "def" are matched without regard to case. Any other type raises PWF0018W,
			// which is not a NumberFormatException and so passes through the catch. A non-numeric
			// version raises PWF0019W.
			if ("pos".equalsIgnoreCase(fileType))
				fileBytes = processDefinitionJdbcDao.getPosFile(processName, Integer.parseInt(version));
			else if ("def".equalsIgnoreCase(fileType))
				fileBytes = processDefinitionJdbcDao.getDefFile(processName, Integer.parseInt(version));
			else {
				throw new WorkflowException("DP", "PWF0018W", fileType);
			}

		} catch (NumberFormatException e1) {
			throw new WorkflowException("DP", "PWF0019W", version);
		}

		// A missing file for this name, version and type raises PWF0020W.
		if (fileBytes == null)
			throw new WorkflowException("DP", "PWF0020W", processName, version, fileType);

		InputStream input = new ByteArrayInputStream(fileBytes);
		try {

			OutputStream output = response.getOutputStream();
			byte[] temp = new byte[512];
			int l;

			// Copies in 512-byte chunks until read returns -1, then flushes and closes the
			// response stream. An IOException raises PWF0027E with its message.
			while ((l = input.read(temp)) >= 0) {
				output.write(temp, 0, l);
			}

			output.flush();
			output.close();
		} catch (IOException e) {
			throw new WorkflowException("DP", "PWF0027E", e.getMessage());
		}

	}


	/**
	 * 验证def文件是否正确
	 * 
	 * @param processDefinition
	 */
	public void validateDefFile(final ProcessDefinition processDefinition) {
		// A null def document skips validation, so drafts saved without a document pass this
		// check.
		if (processDefinition.getDefDocument() != null) {
			InputStream input = new ByteArrayInputStream(processDefinition.getDefDocument());
			processDefinitionValidator.validateProcessDefinition(input);
		}
	}
	
	public void refreshDict(){
		// Reloads the cached dictionary table stored under this fixed key.
		dictTableCacheManager.refreshDictTable("YDCPROCESSDEFNAME");
	}
}
