/*
 * Starts and advances jBPM 3 process instances for business records, and keeps a parallel extended
 * instance row in step with each instance and subprocess instance. createAndSignalProcessInstance
 * resolves the bound definition and opens a jBPM instance carrying the record's key variables. It
 * saves the extended row before any signal, then either submits the start task through
 * signalProcessInstance or signals past the start node. setNodeEvent attaches handler classes to
 * nodes before deployment. updateProcessInstanceWorkState, createSubProcess and endSubProcess take
 * event-time data to update, create and close those rows. Collaborators are Spring beans looked up
 * by name on each call, and the class holds no instance state.
 */
package com.gardelio.platform.workflow.engine;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.core.domain.BaseObject;
import com.gardelio.platform.dpframework.util.BeanUtils;
import com.gardelio.platform.dpframework.util.DateUtils;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.WorkFlowConstants;
import com.gardelio.platform.workflow.engine.action.NodeEnterActionHandler;
import com.gardelio.platform.workflow.engine.action.NodeLeaveActionHandler;
import com.gardelio.platform.workflow.engine.action.SubprocessCreatedActionHandler;
import com.gardelio.platform.workflow.engine.action.SubprocessEndActionHandler;
import com.gardelio.platform.workflow.engine.action.TaskCreateActionHandler;
import com.gardelio.platform.workflow.engine.dao.ExtendProcessInstanceHibernateDao;
import com.gardelio.platform.workflow.engine.dao.ProcessDefHibernateDao;
import com.gardelio.platform.workflow.engine.dao.WfAuthorizedFieldJdbcDao;
import com.gardelio.platform.workflow.engine.domain.BusinessProcessDefinition;
import com.gardelio.platform.workflow.engine.domain.ExtendNodeDefinition;
import com.gardelio.platform.workflow.engine.domain.ExtendProcessDefinition;
import com.gardelio.platform.workflow.engine.domain.ExtendProcessInstance;
import com.gardelio.platform.workflow.engine.domain.WfAuthorizedField;
import com.gardelio.platform.workflow.engine.extend.ExtendProcessService;
import com.gardelio.platform.workflow.manager.dao.BoProcessDefinitionDao;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jbpm.JbpmContext;
import org.jbpm.JbpmException;
import org.jbpm.context.exe.ContextInstance;
import org.jbpm.graph.def.Action;
import org.jbpm.graph.def.Event;
import org.jbpm.graph.def.GraphElement;
import org.jbpm.graph.def.Node;
import org.jbpm.graph.def.NodeCollection;
import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.graph.node.ProcessState;
import org.jbpm.graph.node.TaskNode;
import org.jbpm.instantiation.Delegation;
import org.jbpm.taskmgmt.def.Task;
import org.jbpm.taskmgmt.exe.TaskInstance;
import org.jbpm.taskmgmt.exe.TaskMgmtInstance;
import org.springmodules.workflow.jbpm31.JbpmCallback;
import org.springmodules.workflow.jbpm31.JbpmTemplate;

/**
 * <p>
 * Title:工作流服务
 * </p>
 * 业务对象启动、推进流程，维护扩展流程实例（WF_PROCESSINS），部署流程定义时挂接节点事件。
 * <p>
 * 流程变量约定：根流程实例中存放扩展流程定义ID（_workflow_extprocess_id）和业务记录ID（_workflow_user_key_value），
 * 子流程实例中存放父流程的业务记录ID，子流程业务记录ID存放在{@link #getSubWorkFolwBusinessIdVariableName(String)}命名的变量中。
 * </p>
 */
public class WorkflowService {

	private static final Log log = LogFactory.getLog(WorkflowService.class);

	/**
	 * 创建流程实例并提交第一个任务。
	 * <p>
	 * 按业务对象（及其组织单位）找到绑定的业务流程定义（WF_BOPROCESSDEF）和已激活的流程版本（WF_PROCESSDEF），
	 * 创建JBPM流程实例并记录扩展流程实例；开始节点定义了任务时，提交该开始任务（{@link SignalProcessCallBack}），
	 * 否则从开始节点推进到第一个节点。
	 * </p>
	 * 
	 * @param domainObject 业务对象实例（BaseObject）
	 * @param businessKey 业务记录ID，为空时取业务对象主键属性的值
	 * @return 审批结果（提交开始任务时），否则为null
	 */
	public static String createAndSignalProcessInstance(final Object domainObject, String businessKey) {
		// A missing domain object is rejected before any lookup, because the business object, the
		// key and the definition are all derived from it.
		if (domainObject == null) {
			throw new WorkflowException("DP", WorkflowException.ProcessInfoIncomplete);
		}
		final BusinessObject bo = ExtendProcessService.getDomainRefBusinessObject(domainObject);
		// The key is the argument when it is non-blank, otherwise the value of the primary key
		// property. A blank result aborts, because both the process variables and the extended row
		// are keyed by it.
		final String keyValue = getBusinessKey(bo, domainObject, businessKey);
		if (StringUtils.isNullBlank(keyValue)) {
			throw new WorkflowException("DP", WorkflowException.ProcessInfoIncomplete);
		}
		final BusinessProcessDefinition bpDefinition = ExtendProcessService.getBusinessProcessDefinition(bo, domainObject);
		if (bpDefinition == null) {
			throw new WorkflowException("DP", WorkflowException.NoProcessDefFoundRelateToBO, bo.getBoName());
		}
		// Throws when the definition name has no active version or more than one, so exactly one
		// version is ever started.
		final ExtendProcessDefinition extProcessDefinition = getActiveProcessDefinition(bpDefinition.getProcessDefinitionName());
		final String processUrl = ExtendProcessService.getProcessUrl(bo, bpDefinition.getBoMethodId());
		final String keyPropertyName = getKeyPropertyName(bo);
		log.debug("启动流程：业务对象" + bo.getBoName() + "，业务记录" + keyValue + "，流程定义"
				+ extProcessDefinition.getProcessDefinitionName() + "(" + extProcessDefinition.getVersion() + ")");

		// The callback runs inside a jBPM context supplied by the template. It returns the start
		// task ID when one exists, otherwise null, and the code after it branches on that value.
		Object startTaskId = getJbpmTemplate().execute(new JbpmCallback() {
			public Object doInJbpm(JbpmContext jbpmContext) throws JbpmException {
				// The jBPM definition ID is stored as text, so it is trimmed and parsed. A
				// non-numeric value throws NumberFormatException before any instance is created.
				ProcessDefinition processDefinition = jbpmContext.getGraphSession().loadProcessDefinition(
						Long.parseLong(extProcessDefinition.getProcessId().trim()));

				Map<String, Object> variables = new HashMap<String, Object>();
				// The URL variables go in first, so any same-named key they contain is overwritten
				// by the fixed keys put below.
				variables.putAll(ExtendProcessService.getSubmitProcessUrlVariable(bo, domainObject));
				variables.put(WorkFlowConstants.VAR_EXTPROCESS_ID, extProcessDefinition.getExtProcessId());
				variables.put(WorkFlowConstants.VAR_USER_KEY_VALUE, keyValue);
				if (keyPropertyName != null) {
					variables.put(WorkFlowConstants.VAR_USER_KEY_PROPERTY_NAME, keyPropertyName);
				}
				ProcessInstance processInstance = new ProcessInstance(processDefinition, variables);
				jbpmContext.save(processInstance);

				// 扩展流程实例须在推进流程之前保存，节点事件中要读取
				ExtendProcessInstance extendProcessInstance = new ExtendProcessInstance();
				extendProcessInstance.setProcessId(processInstance.getId());
				extendProcessInstance.setExtProcessId(extProcessDefinition.getExtProcessId());
				extendProcessInstance.setProcessDefinitionName(processDefinition.getName());
				extendProcessInstance.setBoId(bo.getBoId());
				extendProcessInstance.setBusinessId(keyValue);
				extendProcessInstance.setProcessUrl(processUrl);
				extendProcessInstance.setBusinessNote(bpDefinition.getBpName());
				User user = getCurrentUser();
				if (user != null) {
					extendProcessInstance.setCreatorId(user.getUserId());
					extendProcessInstance.setCreatorName(user.getUserName());
				}
				extendProcessInstance.setInsCreateTime(DateUtils.getCurrTimeStr(DateUtils.STORE_FORMAT));
				// Records the node the root token holds right after creation. The guard leaves the
				// name null if the token has no node.
				extendProcessInstance.setNodeName(processInstance.getRootToken().getNode() == null ? null : processInstance
						.getRootToken().getNode().getName());
				extendProcessInstance.setWorkState(WorkFlowConstants.WORKSTATE_RUNNING);
				jbpmContext.getSession().save(extendProcessInstance);

				TaskMgmtInstance taskMgmtInstance = processInstance.getTaskMgmtInstance();
				// createStartTaskInstance yields null when the start state defines no task. That
				// null selects the plain signal path below.
				TaskInstance startTask = taskMgmtInstance == null ? null : taskMgmtInstance.createStartTaskInstance();
				if (startTask != null) {
					jbpmContext.save(startTask);
					// The task ID is boxed so the outer code can tell "start task created" apart
					// from the null no-task result.
					return Long.valueOf(startTask.getId());
				}
				// 开始节点没有任务：离开开始节点，流程停在第一个任务节点
				processInstance.signal();
				// The instance is saved again after signal so that the token's new position is
				// persisted within this context.
				jbpmContext.save(processInstance);
				return null;
			}
		});

		// This step runs after the template call has returned. The task ID is written onto the
		// domain object, which must be a BaseObject or the cast fails, and signalProcessInstance
		// then submits it in a second template call.
		if (startTaskId != null) {
			((BaseObject) domainObject).setWorkflowTaskId(String.valueOf(startTaskId));
			return signalProcessInstance(domainObject, keyValue, null);
		}
		return null;
	}

	/**
	 * 提交（推进）业务对象当前的任务（BaseObject.workflowTaskId）
	 * 
	 * @param domainObject 业务对象实例（BaseObject）
	 * @param businessKey 业务记录ID，为空时取业务对象主键属性的值
	 * @param transitionName 指定的流转名称，可以为null
	 * @return 审批结果
	 */
	public static String signalProcessInstance(Object domainObject, String businessKey, String transitionName) {
		if (domainObject == null) {
			throw new WorkflowException("DP", WorkflowException.IllegalArgumentInSignalProcessInstance);
		}
		// The cast throws ClassCastException for objects that are not BaseObject. The task to
		// complete is read from workflowTaskId, so it must already be set.
		BaseObject baseObject = (BaseObject) domainObject;
		if (StringUtils.isNullBlank(baseObject.getWorkflowTaskId())) {
			throw new WorkflowException("DP", WorkflowException.TaskIDNotNull);
		}
		String keyValue = businessKey;
		// The same key fallback as at creation. Here, however, a blank result is passed on as it
		// is rather than rejected.
		if (StringUtils.isNullBlank(keyValue)) {
			keyValue = getBusinessKey(ExtendProcessService.getDomainRefBusinessObject(domainObject), domainObject, null);
		}
		// The work is delegated to SignalProcessCallBack inside the jBPM template, and its result
		// is returned cast to String.
		return (String) getJbpmTemplate().execute(new SignalProcessCallBack(domainObject, keyValue, transitionName));
	}

	/**
	 * 取根流程实例（顶层父流程）中的流程变量
	 * 
	 * @param contextInstance 当前流程（可能是子流程）的上下文
	 * @param variableName 变量名
	 * @return 变量值；根流程中没有时取当前流程中的值
	 */
	public static Object getRootWorkFlowVariableValue(ContextInstance contextInstance, String variableName) {
		if (contextInstance == null) {
			return null;
		}
		ProcessInstance processInstance = contextInstance.getProcessInstance();
		// Example: with a subprocess started inside a subprocess, the loop climbs two super tokens
		// to the top instance, and that instance's variable is preferred.
		ProcessInstance rootProcessInstance = getRootProcessInstance(processInstance);
		Object value = null;
		if (rootProcessInstance != null) {
			value = rootProcessInstance.getContextInstance().getVariable(variableName);
		}
		// Falls back to the current context only when the root lacks the variable and the current
		// instance is not itself the root, which avoids a second lookup of the same instance.
		if (value == null && rootProcessInstance != processInstance) {
			value = contextInstance.getVariable(variableName);
		}
		return value;
	}

	/**
	 * 流程实例是否为子流程实例
	 */
	public static boolean isSubProcess(ProcessInstance processInstance) {
		// An instance counts as a subprocess only if a super process token links it to a parent.
		return processInstance != null && processInstance.getSuperProcessToken() != null;
	}

	/**
	 * 任务是否属于子流程实例
	 */
	public static boolean isSubProcess(TaskInstance taskInstance) {
		if (taskInstance == null) {
			return false;
		}
		ProcessInstance processInstance = taskInstance.getProcessInstance();
		// If the task has no direct process instance, the instance is taken from the task's token.
		// With neither available, the result is false.
		if (processInstance == null && taskInstance.getToken() != null) {
			processInstance = taskInstance.getToken().getProcessInstance();
		}
		return isSubProcess(processInstance);
	}

	/**
	 * 子流程业务记录ID的流程变量名
	 * 
	 * @param processDefName 子流程定义名称
	 */
	public static String getSubWorkFolwBusinessIdVariableName(String processDefName) {
		// Example: for definition name "leave" this gives "_workflow_sub_leave_key_value". A null
		// name yields "_workflow_sub_null_key_value".
		return new StringBuilder("_workflow_sub_").append(processDefName).append("_key_value").toString();
	}

	/**
	 * 给流程定义（部署前）的节点挂接扩展事件处理：
	 * 所有节点的node-enter、node-leave，任务节点中任务的task-create，子流程节点的subprocess-created、subprocess-end。
	 * 
	 * @param processDefinition JBPM流程定义
	 */
	public static void setNodeEvent(ProcessDefinition processDefinition) {
		if (processDefinition == null) {
			throw new WorkflowException("DP", WorkflowException.ProcessDefNotFound);
		}
		// The definition itself is passed as the top-level node collection, so its nodes are
		// walked first and nested collections are walked recursively.
		setNodeEvent(processDefinition, processDefinition);
	}

	@SuppressWarnings("rawtypes")
	private static void setNodeEvent(ProcessDefinition processDefinition, NodeCollection nodeCollection) {
		List nodes = nodeCollection.getNodes();
		if (nodes == null) {
			return;
		}
		for (Iterator it = nodes.iterator(); it.hasNext();) {
			Node node = (Node) it.next();
			addEventAction(processDefinition, node, Event.EVENTTYPE_NODE_ENTER, NodeEnterActionHandler.class);
			addEventAction(processDefinition, node, Event.EVENTTYPE_NODE_LEAVE, NodeLeaveActionHandler.class);
			// Because of the else-if, a task node never receives subprocess events, and a process
			// state receives no task-create actions.
			if (node instanceof TaskNode) {
				java.util.Set tasks = ((TaskNode) node).getTasks();
				if (tasks != null) {
					for (Iterator taskIt = tasks.iterator(); taskIt.hasNext();) {
						Task task = (Task) taskIt.next();
						addEventAction(processDefinition, task, Event.EVENTTYPE_TASK_CREATE, TaskCreateActionHandler.class);
					}
				}
			} else if (node instanceof ProcessState) {
				addEventAction(processDefinition, node, Event.EVENTTYPE_SUBPROCESS_CREATED, SubprocessCreatedActionHandler.class);
				addEventAction(processDefinition, node, Event.EVENTTYPE_SUBPROCESS_END, SubprocessEndActionHandler.class);
			}
			// This check is independent of the branch above, so the contents of super states get
			// the same handlers, at any depth.
			if (node instanceof NodeCollection) {
				// 超级状态中的节点
				setNodeEvent(processDefinition, (NodeCollection) node);
			}
		}
	}

	@SuppressWarnings("rawtypes")
	private static void addEventAction(ProcessDefinition processDefinition, GraphElement graphElement, String eventType,
			Class handlerClass) {
		// Idempotent per handler class. If the event already has an action that delegates to the
		// same class name, nothing is added, so running setNodeEvent twice on a definition adds no
		// duplicate handlers.
		Event event = graphElement.getEvent(eventType);
		if (event == null) {
			event = new Event(eventType);
			graphElement.addEvent(event);
		} else if (event.getActions() != null) {
			for (Iterator it = event.getActions().iterator(); it.hasNext();) {
				Action action = (Action) it.next();
				if (action.getActionDelegation() != null
						&& handlerClass.getName().equals(action.getActionDelegation().getClassName())) {
					return;
				}
			}
		}
		Delegation delegation = new Delegation(handlerClass.getName());
		// The delegation and the action both reference the definition so that they belong to it
		// when it is deployed.
		delegation.setProcessDefinition(processDefinition);
		Action action = new Action(delegation);
		action.setProcessDefinition(processDefinition);
		event.addAction(action);
	}

	/**
	 * 更新扩展流程实例的运行状态
	 * 
	 * @param extProcessId 扩展流程定义ID
	 * @param processInsId JBPM流程实例ID
	 * @param nodeName 当前节点名称
	 * @param parentProcessDefNodeId 父流程定义中的子流程节点ID，没有时为0
	 * @param isEnd 流程是否结束
	 */
	public static void updateProcessInstanceWorkState(String extProcessId, long processInsId, String nodeName,
			long parentProcessDefNodeId, boolean isEnd) {
		ExtendProcessInstance extendProcessInstance = ExtendProcessService.getExtendProcessInstance(processInsId);
		if (extendProcessInstance == null) {
			throw new WorkflowException("DP", WorkflowException.ProcessInfoIncomplete);
		}
		// An existing extended definition ID is never replaced. It is filled in only when the row
		// has none and the argument is non-blank.
		if (StringUtils.isNullBlank(extendProcessInstance.getExtProcessId()) && StringUtils.isNotBlank(extProcessId)) {
			extendProcessInstance.setExtProcessId(extProcessId);
		}
		extendProcessInstance.setNodeName(nodeName);
		// 子流程实例记录父流程中的子流程节点（创建子流程时已记录的不覆盖）
		if (parentProcessDefNodeId > 0 && extendProcessInstance.getParentProcessId() > 0
				&& extendProcessInstance.getParentNodeId() <= 0) {
			// Example: with a row where parentProcessId is 15 and parentNodeId is 0, a call
			// passing 42 sets parentNodeId to 42. Later calls leave it as is, and root rows with
			// parentProcessId 0 are never touched.
			extendProcessInstance.setParentNodeId(parentProcessDefNodeId);
		}
		// An end call sets the end state, the end node and the end time. Any other call sets the
		// state back to running.
		if (isEnd) {
			extendProcessInstance.setWorkState(WorkFlowConstants.WORKSTATE_END);
			extendProcessInstance.setEndNodeName(nodeName);
			extendProcessInstance.setEndTime(DateUtils.getCurrTimeStr(DateUtils.STORE_FORMAT));
		} else {
			extendProcessInstance.setWorkState(WorkFlowConstants.WORKSTATE_RUNNING);
		}
		getExtendProcessInstanceDao().saveOrUpdate(extendProcessInstance);
		log.debug("流程实例" + processInsId + "运行状态：节点" + nodeName + (isEnd ? "，已结束" : ""));
	}

	/**
	 * 子流程创建时（subprocess-created事件）记录子流程的扩展流程实例，并把父流程的业务记录ID放入子流程变量。
	 * 子流程处理的业务对象取子流程节点配置的业务对象（WF_NODEDEF），没有配置时与父流程相同。
	 * 
	 * @param executionContext 父流程中子流程节点的执行上下文
	 * @param processStateNode 子流程节点
	 */
	public static void createSubProcess(ExecutionContext executionContext, Node processStateNode) {
		if (executionContext == null) {
			throw new WorkflowException("DP", WorkflowException.ExecutionContextIsNull);
		}
		ProcessInstance parentProcessInstance = executionContext.getProcessInstance();
		// The token's subprocess instance is tried first, then the one held by the execution
		// context.
		ProcessInstance subProcessInstance = executionContext.getToken().getSubProcessInstance();
		if (subProcessInstance == null) {
			subProcessInstance = executionContext.getSubProcessInstance();
		}
		if (subProcessInstance == null) {
			throw new WorkflowException("DP", WorkflowException.CanNotGetSubProcessId);
		}
		// The parent's extended row must already exist. createAndSignalProcessInstance saves it
		// before signalling for exactly this reason.
		ExtendProcessInstance parentExtProcessIns = ExtendProcessService.getExtendProcessInstance(parentProcessInstance.getId());
		if (parentExtProcessIns == null) {
			throw new WorkflowException("DP", WorkflowException.ExtProcessInsCopyException);
		}
		// The extended definition ID is read from the root instance, so subprocesses at any depth
		// share the root's definition ID.
		String extProcessId = (String) getRootWorkFlowVariableValue(executionContext.getContextInstance(),
				WorkFlowConstants.VAR_EXTPROCESS_ID);

		// 子流程节点配置的业务对象
		String subBoId = parentExtProcessIns.getBoId();
		String subBoMethodId = null;
		// The node definition is looked up by extended definition ID and jBPM node ID. A non-blank
		// business object ID on it replaces the parent's, trimmed, along with its method ID.
		ExtendNodeDefinition nodeDefinition = ExtendProcessService.getExtendNodeDefinition(extProcessId, processStateNode.getId());
		if (nodeDefinition != null && StringUtils.isNotBlank(nodeDefinition.getBoId())) {
			subBoId = nodeDefinition.getBoId().trim();
			subBoMethodId = nodeDefinition.getBoMethodId();
		}
		// subBo is null when no business object ID is available. In that case the URL below falls
		// back to the parent's URL and the business object variables are skipped.
		BusinessObject subBo = StringUtils.isNullBlank(subBoId) ? null : BusinessObjectService.getBusinessObjectByBoId(subBoId);
		String parentBusinessId = StringUtils.trim(parentExtProcessIns.getBusinessId());

		ExtendProcessInstance extendProcessInstance = new ExtendProcessInstance();
		extendProcessInstance.setProcessId(subProcessInstance.getId());
		extendProcessInstance.setExtProcessId(extProcessId);
		extendProcessInstance.setProcessDefinitionName(subProcessInstance.getProcessDefinition().getName());
		extendProcessInstance.setBoId(subBoId);
		// 子流程业务记录提交前，业务记录ID与父流程相同
		extendProcessInstance.setBusinessId(parentBusinessId);
		extendProcessInstance.setProcessUrl(subBo == null ? parentExtProcessIns.getProcessUrl() : ExtendProcessService
				.getProcessUrl(subBo, subBoMethodId));
		extendProcessInstance.setBusinessNote(parentExtProcessIns.getBusinessNote());
		extendProcessInstance.setCreatorId(parentExtProcessIns.getCreatorId());
		extendProcessInstance.setCreatorName(parentExtProcessIns.getCreatorName());
		extendProcessInstance.setInsCreateTime(DateUtils.getCurrTimeStr(DateUtils.STORE_FORMAT));
		extendProcessInstance.setNodeName(processStateNode.getName());
		extendProcessInstance.setWorkState(WorkFlowConstants.WORKSTATE_RUNNING);
		extendProcessInstance.setParentProcessId(parentProcessInstance.getId());
		extendProcessInstance.setParentNodeId(processStateNode.getId());
		extendProcessInstance.setParentBusinessId(parentBusinessId);
		// save rather than saveOrUpdate, since this is always a new row for the new subprocess
		// instance.
		getExtendProcessInstanceDao().save(extendProcessInstance);

		// 子流程变量
		ContextInstance subContextInstance = subProcessInstance.getContextInstance();
		// The subprocess's key variable holds the parent's record ID. The subprocess's own record
		// ID is kept under the variable named by getSubWorkFolwBusinessIdVariableName.
		subContextInstance.setVariable(WorkFlowConstants.VAR_USER_KEY_VALUE, parentBusinessId);
		if (subBo != null) {
			subContextInstance.setVariable(WorkFlowConstants.VAR_BO_ID, subBo.getBoId());
			subContextInstance.setVariable(WorkFlowConstants.VAR_BO_NAME, subBo.getBoName());
			String keyPropertyName = getKeyPropertyName(subBo);
			if (keyPropertyName != null) {
				subContextInstance.setVariable(WorkFlowConstants.VAR_USER_KEY_PROPERTY_NAME, keyPropertyName);
			}
		}
		// The URL variable is set only when the URL is non-blank, so a blank URL leaves any
		// inherited value untouched.
		if (StringUtils.isNotBlank(extendProcessInstance.getProcessUrl())) {
			subContextInstance.setVariable(WorkFlowConstants.VAR_PROCESS_URL, extendProcessInstance.getProcessUrl());
		}
		log.debug("创建子流程实例" + subProcessInstance.getId() + "(" + extendProcessInstance.getProcessDefinitionName() + ")，父流程实例"
				+ parentProcessInstance.getId() + "，子流程节点" + processStateNode.getName());
	}

	/**
	 * 子流程结束时（subprocess-end事件）结束子流程的扩展流程实例，并把子流程的业务记录ID写回父流程变量
	 * 
	 * @param executionContext 父流程中子流程节点的执行上下文
	 */
	public static void endSubProcess(ExecutionContext executionContext) {
		if (executionContext == null) {
			throw new WorkflowException("DP", WorkflowException.ExecutionContextIsNull);
		}
		// The lookup order is the reverse of createSubProcess: the execution context first, then
		// the token.
		ProcessInstance subProcessInstance = executionContext.getSubProcessInstance();
		if (subProcessInstance == null && executionContext.getToken() != null) {
			subProcessInstance = executionContext.getToken().getSubProcessInstance();
		}
		// A missing subprocess is logged and skipped rather than thrown, so the parent's
		// subprocess-end event still completes.
		if (subProcessInstance == null) {
			log.warn("子流程结束事件中取不到子流程实例，节点：" + executionContext.getNode());
			return;
		}
		ExtendProcessInstance extendProcessInstance = ExtendProcessService.getExtendProcessInstance(subProcessInstance.getId());
		// With no extended row, the state update is skipped but the record ID is still copied back
		// below.
		if (extendProcessInstance != null) {
			extendProcessInstance.setWorkState(WorkFlowConstants.WORKSTATE_END);
			// An end time or end node name already written by updateProcessInstanceWorkState is
			// kept. Only blank values are filled from the current time and the root token's node.
			if (StringUtils.isNullBlank(extendProcessInstance.getEndTime())) {
				extendProcessInstance.setEndTime(DateUtils.getCurrTimeStr(DateUtils.STORE_FORMAT));
			}
			if (StringUtils.isNullBlank(extendProcessInstance.getEndNodeName())
					&& subProcessInstance.getRootToken().getNode() != null) {
				extendProcessInstance.setEndNodeName(subProcessInstance.getRootToken().getNode().getName());
			}
			getExtendProcessInstanceDao().saveOrUpdate(extendProcessInstance);
		}
		String variableName = getSubWorkFolwBusinessIdVariableName(subProcessInstance.getProcessDefinition().getName());
		Object subBusinessId = subProcessInstance.getContextInstance().getVariable(variableName);
		if (subBusinessId != null) {
			// Example: when subprocess "leave" ends, "_workflow_sub_leave_key_value" is copied
			// into the parent's context so the parent can read the sub record's ID. A null value
			// copies nothing.
			executionContext.getContextInstance().setVariable(variableName, subBusinessId);
		}
		log.debug("子流程实例" + subProcessInstance.getId() + "结束");
	}

	/**
	 * 业务对象是否绑定了业务流程（WF_BOPROCESSDEF）
	 * 
	 * @param boId 业务对象ID
	 */
	public static boolean getHaveBindWorkFlow(String boId) {
		// A blank ID returns false without a DAO lookup.
		if (StringUtils.isNullBlank(boId)) {
			return false;
		}
		BoProcessDefinitionDao boProcessDefinitionDao = (BoProcessDefinitionDao) EasyApplicationContextUtils
				.getBeanByName("boProcessDefinitionDao");
		Map<String, BusinessProcessDefinition> map = boProcessDefinitionDao._get(boId);
		// Any non-empty map returned by _get counts as bound, whatever its keys are.
		return map != null && !map.isEmpty();
	}

	/**
	 * 取得扩展流程中节点的字段权限
	 * 
	 * @param extProcessId 扩展流程定义ID
	 * @param nodeId JBPM节点ID
	 */
	public static List<WfAuthorizedField> getWfAuthorizedFieldS(String extProcessId, BigDecimal nodeId) {
		// Passes straight through to the JDBC DAO. The node ID is a BigDecimal to match the DAO's
		// parameter.
		return getWfAuthorizedFieldJdbcDao().getWfAuthorizedFields(extProcessId, nodeId);
	}

	/**
	 * 取得节点的字段权限
	 * 
	 * @param nodeId JBPM节点ID
	 */
	public static List<WfAuthorizedField> getWfAuthorizedFieldS(BigDecimal nodeId) {
		return getWfAuthorizedFieldJdbcDao().getWfAuthorizedFields(nodeId);
	}

	// ======================================================================

	private static ProcessInstance getRootProcessInstance(ProcessInstance processInstance) {
		ProcessInstance root = processInstance;
		// Climbs super tokens until an instance has no parent. A null input stays null.
		while (root != null && root.getSuperProcessToken() != null) {
			root = root.getSuperProcessToken().getProcessInstance();
		}
		return root;
	}

	/**
	 * 取得流程定义名称对应的唯一已激活版本
	 */
	private static ExtendProcessDefinition getActiveProcessDefinition(String processDefinitionName) {
		ProcessDefHibernateDao processDefHibernateDao = (ProcessDefHibernateDao) EasyApplicationContextUtils
				.getBeanByName("processDefHibernateDao");
		List<ExtendProcessDefinition> list = processDefHibernateDao.getActiveProcessDefinition(processDefinitionName);
		if (list == null || list.isEmpty()) {
			throw new WorkflowException("DP", WorkflowException.NoActiveProcessDefinitionFound, processDefinitionName);
		}
		if (list.size() > 1) {
			throw new WorkflowException("DP", WorkflowException.NotUniqueActiveProcessDefinition, processDefinitionName);
		}
		return list.get(0);
	}

	/**
	 * 业务记录ID：参数为空时取业务对象主键属性的值
	 */
	private static String getBusinessKey(BusinessObject bo, Object domainObject, String businessKey) {
		// A non-blank argument is returned untrimmed. When the business object has no primary key
		// property, the blank or null argument itself is returned.
		if (StringUtils.isNotBlank(businessKey)) {
			return businessKey;
		}
		String keyPropertyName = getKeyPropertyName(bo);
		if (keyPropertyName == null) {
			return businessKey;
		}
		return BeanUtils.getPropertyValue(domainObject, keyPropertyName);
	}

	private static String getKeyPropertyName(BusinessObject bo) {
		// A null business object, or one without a primary key property, gives null. Callers then
		// skip the key property variable.
		if (bo == null) {
			return null;
		}
		Property property = bo.getPrimaryKeyProperty();
		return property == null ? null : property.getPropertyName();
	}

	private static User getCurrentUser() {
		// 定时任务（到期日程启动流程）的线程中没有用户上下文
		UserContextHolder holder = UserContextHolder.getLocalUserContext();
		// Each link of the chain is null-checked, so a missing holder, context or user just yields
		// null.
		UserContext userContext = holder == null ? null : holder.getUserContext();
		return userContext == null ? null : userContext.getUser();
	}

	private static JbpmTemplate getJbpmTemplate() {
		JbpmTemplate jbpmTemplate = (JbpmTemplate) EasyApplicationContextUtils.getBeanByName("jbpmTemplate");
		// The template is fetched on every call. A missing bean raises WorkflowException with a
		// plain message instead of a message number.
		if (jbpmTemplate == null) {
			throw new WorkflowException("没有配置jbpmTemplate");
		}
		return jbpmTemplate;
	}

	private static ExtendProcessInstanceHibernateDao getExtendProcessInstanceDao() {
		// Unlike getJbpmTemplate, these lookups return whatever the context gives, with no null
		// check.
		return (ExtendProcessInstanceHibernateDao) EasyApplicationContextUtils.getBeanByName("extendProcessInstanceHibernateDao");
	}

	private static WfAuthorizedFieldJdbcDao getWfAuthorizedFieldJdbcDao() {
		return (WfAuthorizedFieldJdbcDao) EasyApplicationContextUtils.getBeanByName("wfAuthorizedFieldJdbcDao");
	}
}
