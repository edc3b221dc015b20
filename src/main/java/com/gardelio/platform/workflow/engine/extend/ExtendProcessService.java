/*
 * Static helpers that drive a running jBPM process from the extension tables: node logic,
 * transition conditions, dynamic task actors, extended process instances and process variables. No
 * instance state is kept; each call fetches its DAO or JdbcTemplate from the Spring context by
 * bean name. Transition and actor conditions are evaluated as jBPM EL against process variables,
 * so setUserDefineCondition first copies the business-object properties those expressions mention
 * into the process instance, and getVariableTransition or generateDynaTaskActor then evaluate
 * them. Actors produced by generateDynaTaskActor are saved as DynamicTaskActor rows, can be passed
 * to mailAction for notification mail, and are removed by deleteDynaTaskActor once their tasks
 * end.
 */
package com.gardelio.platform.workflow.engine.extend;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Method;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.bo.domain.Relationship;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.codeGenerator.util.BeanNameUtil;
import com.gardelio.platform.dpframework.core.dao.BaseHibernateDao;
import com.gardelio.platform.dpframework.core.domain.BaseObject;
import com.gardelio.platform.dpframework.mail.MailFactory;
import com.gardelio.platform.dpframework.outsideInterface.OutsidePersistenceService;
import com.gardelio.platform.dpframework.util.BeanUtils;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.WorkFlowConstants;
import com.gardelio.platform.workflow.engine.WorkflowException;
import com.gardelio.platform.workflow.engine.WorkflowService;
import com.gardelio.platform.workflow.engine.dao.DynamicTaskActorHibernateDao;
import com.gardelio.platform.workflow.engine.dao.ExtendProcessInstanceHibernateDao;
import com.gardelio.platform.workflow.engine.dao.TaskActorConditionHibernateDao;
import com.gardelio.platform.workflow.engine.dao.ThenStatementTypeHibernateDao;
import com.gardelio.platform.workflow.engine.domain.BusinessProcessDefinition;
import com.gardelio.platform.workflow.engine.domain.DynamicTaskActor;
import com.gardelio.platform.workflow.engine.domain.ExtendNodeDefinition;
import com.gardelio.platform.workflow.engine.domain.ExtendProcessInstance;
import com.gardelio.platform.workflow.engine.domain.ExtendTransition;
import com.gardelio.platform.workflow.engine.domain.TaskActor;
import com.gardelio.platform.workflow.engine.domain.TaskActorCondition;
import com.gardelio.platform.workflow.engine.domain.ThenStatementType;
import com.gardelio.platform.workflow.manager.dao.BoProcessDefinitionDao;
import com.gardelio.platform.workflow.manager.dao.ExtNodeDefinitionDao;
import com.gardelio.platform.workflow.manager.dao.ExtendTransitionDao;
import com.gardelio.platform.workflow.manager.dao.TaskActorDao;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Hibernate;
import org.jbpm.graph.def.Node;
import org.jbpm.graph.def.Transition;
import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.jpdl.el.impl.JbpmExpressionEvaluator;
import org.jbpm.taskmgmt.exe.TaskInstance;
import org.jbpm.taskmgmt.exe.TaskMgmtInstance;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * <p>
 * Title:流程扩展服务
 * </p>
 * 流程运行时用到的扩展配置：节点逻辑（WF_NODEDEF）、流向条件（WF_TRANSITION）、动态执行者（WF_TASKCONDITION/WF_DYNATASKACTOR）、
 * 扩展流程实例（WF_PROCESSINS）以及流程变量的准备。
 */
public class ExtendProcessService {

	private static final Log log = LogFactory.getLog(ExtendProcessService.class);

	/**
	 * 节点逻辑类型：进入节点时执行的SQL
	 */
	public static final String LOGIC_TYPE_SQL = "3";

	/**
	 * 节点逻辑类型：离开节点时调用的外部接口方法
	 */
	public static final String LOGIC_TYPE_OUTSIDE = "4";

	/**
	 * 流向条件类型（字典YDWFCONDITIONTYPE）：默认
	 */
	public static final String CONDITION_TYPE_DEFAULT = "1";

	/**
	 * 流向条件类型：表达式条件
	 */
	public static final String CONDITION_TYPE_EXPRESSION = "2";

	/**
	 * 表达式 ${...} 或 #{...}
	 */
	private static final Pattern EXPRESSION_PATTERN = Pattern.compile("[$#]\\{([^}]*)\\}");

	/**
	 * SQL中的占位符 ${...}
	 */
	private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\$\\{\\s*([^}\\s]*)\\s*\\}");

	/**
	 * Matches Java-style names inside an expression; for "amount > 1000 && type == 'A'" it yields
	 * amount, type and also A from the literal, which does no harm because setUserDefineCondition
	 * only uses names that are real business-object properties.
	 */
	private static final Pattern IDENTIFIER_PATTERN = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

	/**
	 * 取得业务对象实例对应的业务对象（按类名）
	 * 
	 * @param domainObject 业务对象实例
	 */
	public static BusinessObject getDomainRefBusinessObject(Object domainObject) {
		// A null instance is reported as incomplete process information instead of failing later
		// with a NullPointerException.
		if (domainObject == null) {
			throw new WorkflowException("DP", WorkflowException.ProcessInfoIncomplete);
		}
		// Hibernate.getClass unwraps a lazy proxy, so the lookup uses the entity's own simple
		// class name rather than the generated proxy class name.
		String boName = Hibernate.getClass(domainObject).getSimpleName();
		return BusinessObjectService.getBusinessObject(boName);
	}

	/**
	 * 取得业务对象实例适用的业务流程定义：先按实例的组织单位ID，再取默认流程，最后取不区分组织单位的流程
	 * 
	 * @param bo 业务对象
	 * @param domainObject 业务对象实例
	 * @return 业务流程定义，业务对象没有绑定流程时为null
	 */
	public static BusinessProcessDefinition getBusinessProcessDefinition(BusinessObject bo, Object domainObject) {
		BoProcessDefinitionDao boProcessDefinitionDao = (BoProcessDefinitionDao) EasyApplicationContextUtils
				.getBeanByName("boProcessDefinitionDao");
		// The returned map is keyed by organization ID, plus the default key used below; an empty
		// or missing map means the business object has no process bound.
		Map<String, BusinessProcessDefinition> definitions = boProcessDefinitionDao._get(bo.getBoId());
		if (definitions == null || definitions.isEmpty()) {
			return null;
		}
		BusinessProcessDefinition definition = null;
		// With no instance, organization matching is skipped and only the default and
		// organization-free fallbacks apply.
		if (domainObject != null) {
			String orgFieldName = BeanUtils.getOrganizationIdFieldName(domainObject);
			if (orgFieldName != null) {
				String organizationId = BeanUtils.getOrganizationIdValue(domainObject, orgFieldName);
				if (StringUtils.isNotBlank(organizationId)) {
					definition = definitions.get(organizationId);
					if (definition == null) {
						// Retry with the trimmed ID, so an instance value "ORG01 " can still find
						// a definition stored under "ORG01".
						definition = definitions.get(organizationId.trim());
					}
				}
			}
		}
		if (definition == null) {
			definition = definitions.get(WorkFlowConstants.DefaultWorkFlowDef);
		}
		if (definition == null) {
			// Last resort: the first definition with a blank organization ID; if several exist,
			// the map's iteration order decides which one is returned.
			for (BusinessProcessDefinition bpDefinition : definitions.values()) {
				if (StringUtils.isNullBlank(bpDefinition.getOrganizationId())) {
					definition = bpDefinition;
					break;
				}
			}
		}
		return definition;
	}

	/**
	 * 处理任务时打开业务单据的URL：业务对象方法配置了URL时用该URL，否则为业务对象控制器的该方法（默认_edit）
	 * 
	 * @param bo 业务对象
	 * @param boMethodId 业务对象方法ID，可以为空
	 */
	public static String getProcessUrl(BusinessObject bo, String boMethodId) {
		// A blank method ID, or one the business object doesn't know, leaves method null and the
		// URL falls back to the _edit action.
		Method method = StringUtils.isNullBlank(boMethodId) ? null : bo.getMethodById(boMethodId.trim());
		if (method != null && StringUtils.isNotBlank(method.getUrl())) {
			return method.getUrl().trim();
		}
		// Example: appModel "sales", javaPath "order/" and no method give "/sales/order/" + the
		// bean instance name of the BO + "Controller.spr?action=_edit".
		String methodName = (method != null && StringUtils.isNotBlank(method.getMethodName())) ? method.getMethodName().trim()
				: "_edit";
		StringBuilder url = new StringBuilder();
		appendPath(url, bo.getAppModel());
		appendPath(url, bo.getJavaPath());
		url.append("/").append(BeanNameUtil.getBeanInstanceName(bo.getBoName())).append("Controller.spr?action=")
				.append(methodName);
		return url.toString();
	}

	/**
	 * Normalizes one path segment: a blank path adds nothing, a missing leading slash is added and
	 * a single trailing slash is dropped, so "order/" becomes "/order" and "/sys" stays "/sys".
	 */
	private static void appendPath(StringBuilder url, String path) {
		if (StringUtils.isNullBlank(path)) {
			return;
		}
		path = path.trim();
		if (!path.startsWith("/")) {
			url.append("/");
		}
		url.append(path.endsWith("/") ? path.substring(0, path.length() - 1) : path);
	}

	/**
	 * 提交前校验任务是否已经被提交（推进）过
	 * 
	 * @param businessId 业务记录ID
	 * @param taskInstanceId JBPM任务实例ID
	 * @return 已提交时为true
	 */
	public static boolean taskNodeIsSignal(String businessId, long taskInstanceId) {
		// Two checks in order: the WF_TASKINS history written at submission first, then jBPM's own
		// end timestamp, so a task counts as submitted if either shows it.
		JdbcTemplate jdbcTemplate = getJdbcTemplate();
		int count;
		// With a business ID the history row must match both task and record; without one, any
		// history row for the task ID counts.
		if (StringUtils.isNotBlank(businessId)) {
			count = jdbcTemplate.queryForInt("select count(*) from WF_TASKINS where TASKID=? and BUSINESSID=?", new Object[] {
					Long.valueOf(taskInstanceId), businessId });
		} else {
			count = jdbcTemplate.queryForInt("select count(*) from WF_TASKINS where TASKID=?",
					new Object[] { Long.valueOf(taskInstanceId) });
		}
		if (count > 0) {
			return true;
		}
		// Covers tasks that jBPM ended without a WF_TASKINS row having been written.
		count = jdbcTemplate.queryForInt("select count(*) from JBPM_TASKINSTANCE where ID_=? and END_ is not null",
				new Object[] { Long.valueOf(taskInstanceId) });
		return count > 0;
	}

	/**
	 * 取得节点逻辑配置
	 * 
	 * @param extProcessId 扩展流程定义ID
	 * @param nodeId JBPM节点ID
	 * @return 节点逻辑配置，没有配置时为null
	 */
	public static ExtendNodeDefinition getExtendNodeDefinition(String extProcessId, long nodeId) {
		// A blank extension process ID short-circuits to null without touching the DAO.
		if (StringUtils.isNullBlank(extProcessId)) {
			return null;
		}
		ExtNodeDefinitionDao extNodeDefinitionDao = (ExtNodeDefinitionDao) EasyApplicationContextUtils
				.getBeanByName("extNodeDefinitionDao");
		return extNodeDefinitionDao.getByExtProcessId(extProcessId, nodeId);
	}

	/**
	 * 取得节点所有流向的配置
	 * 
	 * @param extProcessId 扩展流程定义ID
	 * @param nodeId JBPM节点ID
	 * @return 流向配置，没有配置时为null
	 */
	public static List<ExtendTransition> getAllExtendTransitions(String extProcessId, long nodeId) {
		if (StringUtils.isNullBlank(extProcessId)) {
			return null;
		}
		ExtendTransitionDao extendTransitionDao = (ExtendTransitionDao) EasyApplicationContextUtils
				.getBeanByName("extendTransitionDao");
		// The DAO takes the node ID as a string, so the long is converted here.
		return extendTransitionDao.getByNodeId(extProcessId, String.valueOf(nodeId));
	}

	/**
	 * 把流向条件、执行者条件表达式中用到的业务对象属性值放入流程变量，供条件判断使用
	 * 
	 * @param taskInstance 当前任务
	 * @param domainObject 业务对象实例
	 * @param extNodeDefinition 当前节点的逻辑配置，可以为null
	 * @param extTransList 当前节点的流向配置，可以为null
	 */
	@SuppressWarnings("unchecked")
	public static void setUserDefineCondition(TaskInstance taskInstance, Object domainObject,
			ExtendNodeDefinition extNodeDefinition, List<ExtendTransition> extTransList) {
		// Without a task or business instance there is nothing to read or store, so the call is a
		// no-op.
		if (taskInstance == null || domainObject == null) {
			return;
		}
		// Gathers every expression text that may read process variables: this node's transition
		// conditions first, then actor conditions.
		List<String> expressions = new ArrayList<String>();
		if (extTransList != null) {
			for (ExtendTransition extendTransition : extTransList) {
				expressions.add(extendTransition.getCondition());
			}
		}
		// Prefer the ext process ID from the node configuration, otherwise read it from the root
		// process variables.
		String extProcessId = extNodeDefinition == null ? null : extNodeDefinition.getExtProcessId();
		if (StringUtils.isNullBlank(extProcessId)) {
			extProcessId = (String) WorkflowService.getRootWorkFlowVariableValue(taskInstance.getProcessInstance()
					.getContextInstance(), WorkFlowConstants.VAR_EXTPROCESS_ID);
		}
		if (StringUtils.isNotBlank(extProcessId)) {
			// 后续节点的执行者条件
			TaskActorConditionHibernateDao taskActorConditionHibernateDao = (TaskActorConditionHibernateDao) EasyApplicationContextUtils
					.getBeanByName("taskActorConditionHibernateDao");
			// Loads actor conditions for the whole ext process, not only this node, so variables
			// needed by later nodes' actor rules are set now as well.
			List<TaskActorCondition> conditions = taskActorConditionHibernateDao.getHibernateTemplate().find(
					"from TaskActorCondition where extProcessId = ?", extProcessId.trim());
			for (TaskActorCondition condition : conditions) {
				expressions.add(condition.getIfStatement());
				// Fixed-value then statements hold literal actor IDs rather than expressions, so
				// their words must not be treated as property names.
				if (!TaskActorCondition.THEN_STATEMENT_TYPE_FIXED_VALUE.equals(StringUtils.trim(condition.getThenStatementType()))) {
					expressions.add(condition.getThenStatement());
				}
			}
		}
		Set<String> identifiers = getExpressionIdentifiers(expressions);
		// When no expression references anything, the business-object lookup is skipped entirely.
		if (identifiers.isEmpty()) {
			return;
		}
		BusinessObject bo = getDomainRefBusinessObject(domainObject);
		ProcessInstance processInstance = taskInstance.getProcessInstance();
		// Only declared properties whose names appear in the expressions are copied; a null
		// property value is not written, so any earlier variable of that name keeps its value.
		for (Property property : bo.getProperties()) {
			String propertyName = property.getPropertyName();
			if (propertyName == null || !identifiers.contains(propertyName)) {
				continue;
			}
			Object value = getPropertyObject(domainObject, propertyName);
			if (value != null) {
				processInstance.getContextInstance().setVariable(propertyName, toVariableValue(value));
				log.debug("条件流程变量：" + propertyName + " = " + value);
			}
		}
	}

	/**
	 * 提交流程时放入流程实例的参数：业务对象ID、业务对象名称、处理任务的URL
	 * 
	 * @param bo 业务对象
	 * @param domainObject 业务对象实例
	 * @return 参数Map（可修改）
	 */
	public static Map<String, Object> getSubmitProcessUrlVariable(BusinessObject bo, Object domainObject) {
		// A fresh mutable HashMap so callers can add their own variables before starting the
		// process.
		Map<String, Object> variables = new HashMap<String, Object>();
		if (bo == null) {
			return variables;
		}
		variables.put(WorkFlowConstants.VAR_BO_ID, bo.getBoId());
		variables.put(WorkFlowConstants.VAR_BO_NAME, bo.getBoName());
		BusinessProcessDefinition definition = getBusinessProcessDefinition(bo, domainObject);
		// The process definition chosen for this instance decides which method URL tasks open;
		// with no definition the default _edit URL is used.
		String processUrl = getProcessUrl(bo, definition == null ? null : definition.getBoMethodId());
		variables.put(WorkFlowConstants.VAR_PROCESS_URL, processUrl);
		return variables;
	}

	/**
	 * 关联型业务对象的引用参数：业务对象通过关系（YRELATIONSHIP）引用其他业务对象的属性值，以关联属性名为变量名
	 * 
	 * @param bo 业务对象
	 * @param baseObject 业务对象实例
	 * @param taskInstance 当前任务
	 * @return 参数Map（值不为null）
	 */
	public static Map<String, Object> getRelationshipVariable(BusinessObject bo, BaseObject baseObject, TaskInstance taskInstance) {
		Map<String, Object> variables = new HashMap<String, Object>();
		// Any missing input yields an empty map rather than an exception.
		if (bo == null || baseObject == null || bo.getRelationships() == null) {
			return variables;
		}
		for (Relationship relationship : bo.getRelationships()) {
			// Relationships without a mapped property name are skipped; the trimmed name becomes
			// both the property read and the variable name.
			String mapProperty = StringUtils.trim(relationship.getMapProperty());
			if (StringUtils.isNullBlank(mapProperty)) {
				continue;
			}
			Object value = getPropertyObject(baseObject, mapProperty);
			// Collection values (one-to-many relationships) are left out; only single referenced
			// values become variables.
			if (value != null && !(value instanceof Collection)) {
				variables.put(mapProperty, value);
			}
		}
		return variables;
	}

	/**
	 * 子流程业务记录ID参数：变量名见{@link WorkflowService#getSubWorkFolwBusinessIdVariableName(String)}，值为业务对象实例的主键值
	 * 
	 * @param bo 子流程处理的业务对象
	 * @param baseObject 业务对象实例
	 * @param taskInstance 子流程中的任务
	 */
	public static Map<String, Object> getSubWorkFlowBOBusinessIdVariable(BusinessObject bo, BaseObject baseObject,
			TaskInstance taskInstance) {
		Map<String, Object> variables = new HashMap<String, Object>();
		if (bo == null || baseObject == null || taskInstance == null) {
			return variables;
		}
		// Without a primary-key property there is no business ID to publish, so the map stays
		// empty.
		Property keyProperty = bo.getPrimaryKeyProperty();
		if (keyProperty == null) {
			return variables;
		}
		String businessId = BeanUtils.getPropertyValue(baseObject, keyProperty.getPropertyName());
		if (businessId != null) {
			// The variable name is derived from the sub process definition's name, so each sub
			// process gets its own business-ID variable.
			String subProcessDefName = taskInstance.getProcessInstance().getProcessDefinition().getName();
			variables.put(WorkflowService.getSubWorkFolwBusinessIdVariableName(subProcessDefName), businessId);
		}
		return variables;
	}

	/**
	 * 根据JBPM流程实例ID取得扩展流程实例
	 */
	public static ExtendProcessInstance getExtendProcessInstance(long processInstanceId) {
		ExtendProcessInstanceHibernateDao extendProcessInstanceHibernateDao = (ExtendProcessInstanceHibernateDao) EasyApplicationContextUtils
				.getBeanByName("extendProcessInstanceHibernateDao");
		return extendProcessInstanceHibernateDao.getExtendProcessInstance(processInstanceId);
	}

	/**
	 * 根据流向条件判断下一步的流转：表达式条件（CONDITIONTYPE='2'）为真的流向必须唯一；
	 * 没有为真的条件时取唯一的默认（CONDITIONTYPE为空或'1'）流向；节点没有流向配置时取节点唯一的离开流向。
	 * 
	 * @param taskInstance 当前任务
	 * @param extTransList 当前节点的流向配置
	 * @return 流转名称，无法判断时为null
	 */
	public static String getVariableTransition(TaskInstance taskInstance, List<ExtendTransition> extTransList) {
		// The node is taken from the task's token, so this is the node where the token currently
		// waits.
		Node node = taskInstance.getToken().getNode();
		// With no transition configuration, a node with exactly one leaving transition uses it;
		// zero or several give null.
		if (extTransList == null || extTransList.isEmpty()) {
			if (node.getLeavingTransitions() != null && node.getLeavingTransitions().size() == 1) {
				return ((Transition) node.getLeavingTransitions().get(0)).getName();
			}
			return null;
		}
		// A new execution context on the task's token lets EL conditions read the process
		// variables and the task itself.
		ExecutionContext executionContext = new ExecutionContext(taskInstance.getToken());
		executionContext.setTaskInstance(taskInstance);
		List<String> matched = new ArrayList<String>();
		List<String> defaults = new ArrayList<String>();
		for (ExtendTransition extendTransition : extTransList) {
			String conditionType = StringUtils.trim(extendTransition.getConditionType());
			String condition = StringUtils.trim(extendTransition.getCondition());
			// An expression-type entry with a blank condition is neither matched nor treated as
			// default; types other than blank, "1" or "2" are ignored.
			if (CONDITION_TYPE_EXPRESSION.equals(conditionType) && StringUtils.isNotBlank(condition)) {
				if (isTrue(evaluate(condition, executionContext))) {
					matched.add(getLeavingTransitionName(node, extendTransition.getTransitionName()));
				}
			} else if (StringUtils.isNullBlank(conditionType) || CONDITION_TYPE_DEFAULT.equals(conditionType)) {
				defaults.add(getLeavingTransitionName(node, extendTransition.getTransitionName()));
			}
		}
		// Example: transitions A(expr true), B(expr false), C(default) give A; A and B both false
		// give C; two true expressions throw; no true expression and two defaults give null.
		if (matched.size() > 1) {
			throw new WorkflowException("节点" + node.getName() + "有多个“下一步操作”的条件同时成立：" + matched + "，请修改您的流程模型配置。");
		}
		if (matched.size() == 1) {
			return matched.get(0);
		}
		if (defaults.size() == 1) {
			return defaults.get(0);
		}
		return null;
	}

	/**
	 * 执行节点逻辑：进入节点时（类型"3"）执行配置的SQL，SQL中的${属性名}替换为业务记录的属性值，${businessId}替换为业务记录ID；
	 * 离开节点时（类型"4"）以配置的方法名调用业务对象的外部接口。
	 * 
	 * @param extProcessId 扩展流程定义ID
	 * @param nodeId JBPM节点ID
	 * @param businessId 业务记录ID
	 * @param logicType 逻辑类型
	 */
	public static void executeLogic(String extProcessId, long nodeId, String businessId, String logicType) {
		// Does nothing unless the node has configured logic and its configured type equals the
		// requested type, so callers can invoke it for both "3" and "4" at each node.
		ExtendNodeDefinition nodeDefinition = getExtendNodeDefinition(extProcessId, nodeId);
		if (nodeDefinition == null || StringUtils.isNullBlank(nodeDefinition.getExeLogic())
				|| !StringUtils.trim(logicType).equals(StringUtils.trim(nodeDefinition.getExeLogicType()))) {
			return;
		}
		String exeLogic = nodeDefinition.getExeLogic().trim();
		// The business object is optional for SQL logic but required for outside-interface logic.
		BusinessObject bo = StringUtils.isNullBlank(nodeDefinition.getBoId()) ? null : BusinessObjectService
				.getBusinessObjectByBoId(nodeDefinition.getBoId().trim());
		log.debug("执行节点" + nodeDefinition.getNodeDefinitionName() + "的逻辑(" + logicType + ")：" + exeLogic);

		if (LOGIC_TYPE_SQL.equals(StringUtils.trim(logicType))) {
			// 先写入Hibernate中未提交的修改，避免覆盖SQL的结果
			getExtNodeDefinitionDao().getHibernateTemplate().flush();
			Object boInstance = null;
			// The record is loaded only when the SQL uses a placeholder other than ${businessId};
			// if such a placeholder appears but no record can be loaded, replaceSqlPlaceholders
			// throws ParseSqlError1 because no execution context is passed.
			if (bo != null && StringUtils.isNotBlank(businessId) && needBoInstance(exeLogic)) {
				boInstance = loadBoInstance(bo, businessId.trim());
			}
			JdbcTemplate jdbcTemplate = getJdbcTemplate();
			// Each semicolon-separated piece runs as its own update, and empty pieces from a
			// trailing ";" are skipped; "update A set x=1; update B set y=2;" runs two statements.
			for (String sql : exeLogic.split(";")) {
				if (StringUtils.isNullBlank(sql)) {
					continue;
				}
				String executeSql = replaceSqlPlaceholders(sql.trim(), boInstance, businessId, null);
				log.debug("节点逻辑SQL：" + executeSql);
				jdbcTemplate.update(executeSql);
			}
		} else if (LOGIC_TYPE_OUTSIDE.equals(StringUtils.trim(logicType))) {
			// Outside-interface logic needs a record to act on, so a missing business object or ID
			// is a configuration error.
			if (bo == null || StringUtils.isNullBlank(businessId)) {
				throw new WorkflowException("DP", WorkflowException.ProcessConfigNotCorrect);
			}
			Object boInstance = loadBoInstance(bo, businessId.trim());
			// The configured logic text is used as the method name passed to the outside
			// persistence service together with the loaded record.
			OutsidePersistenceService.execute(boInstance, exeLogic);
		}
	}

	/**
	 * 清理已结束流程实例的流程变量（JBPM_VARIABLEINSTANCE）
	 */
	public static void cleanJbpmVariableInstance() {
		// Selects variable rows whose process instance has an end timestamp, so variables of
		// running processes are never touched.
		String endedVariables = "select V.ID_ from JBPM_VARIABLEINSTANCE V, JBPM_PROCESSINSTANCE P "
				+ "where V.PROCESSINSTANCE_ = P.ID_ and P.END_ is not null";
		JdbcTemplate jdbcTemplate = getJdbcTemplate();
		List<Map<String, Object>> rows = jdbcTemplate.queryForList(endedVariables);
		if (rows.isEmpty()) {
			return;
		}
		int count = 0;
		// Each variable is handled with two statements: first clear log rows pointing at it, then
		// delete it.
		for (Map<String, Object> row : rows) {
			Object id = row.get("ID_");
			// 变量日志引用变量实例，先解除引用
			jdbcTemplate.update("update JBPM_LOG set VARIABLEINSTANCE_ = null where VARIABLEINSTANCE_ = ?", new Object[] { id });
			// The count totals the rows actually deleted, for the debug log line.
			count += jdbcTemplate.update("delete from JBPM_VARIABLEINSTANCE where ID_ = ?", new Object[] { id });
		}
		log.debug("清理已结束流程实例的流程变量：" + count + "条");
	}

	/**
	 * 删除已完成任务的动态执行者
	 * 
	 * @param taskMgmtInstanceId 流程实例的任务管理实例ID（processInstance.getTaskMgmtInstance().getId()）
	 */
	@SuppressWarnings("unchecked")
	public static void deleteDynaTaskActor(long taskMgmtInstanceId) {
		DynamicTaskActorHibernateDao dynamicTaskActorHibernateDao = getDynamicTaskActorDao();
		// Loads the task management instance through Hibernate; an unknown ID or one without tasks
		// means nothing to delete.
		TaskMgmtInstance taskMgmtInstance = dynamicTaskActorHibernateDao.getHibernateTemplate().get(
				TaskMgmtInstance.class, Long.valueOf(taskMgmtInstanceId));
		if (taskMgmtInstance == null || taskMgmtInstance.getTaskInstances() == null) {
			return;
		}
		for (Iterator<TaskInstance> it = taskMgmtInstance.getTaskInstances().iterator(); it.hasNext();) {
			TaskInstance taskInstance = it.next();
			// Tasks still open keep their dynamic actors; only ended tasks are cleaned.
			if (taskInstance.getEnd() == null) {
				continue;
			}
			dynamicTaskActorHibernateDao.deleteDynamicTaskActorByTaskId(taskInstance.getId());
		}
	}

	/**
	 * 按节点的执行者条件（WF_TASKCONDITION）生成任务的动态执行者：条件（IFSTATEMENT）为空或成立时，
	 * 按结果类型取执行者：1固定值（THENSTATEMENT中的ID）、2自定义（流程变量或表达式的值）、3动态SQL（查询结果第一列为ID、第二列为名称）。
	 * 
	 * @param executionContext 任务创建事件的执行上下文
	 * @param businessId 业务记录ID
	 * @return 生成的动态执行者
	 */
	public static List<DynamicTaskActor> generateDynaTaskActor(ExecutionContext executionContext, String businessId) {
		List<DynamicTaskActor> dynamicTaskActors = new ArrayList<DynamicTaskActor>();
		TaskInstance taskInstance = executionContext.getTaskInstance();
		Node node = executionContext.getNode();
		// Without a task or node there is nothing to assign, so an empty list is returned.
		if (taskInstance == null || node == null) {
			return dynamicTaskActors;
		}
		// The ext process ID comes from the root process variables; without it no actor conditions
		// can be found.
		String extProcessId = (String) WorkflowService.getRootWorkFlowVariableValue(executionContext.getContextInstance(),
				WorkFlowConstants.VAR_EXTPROCESS_ID);
		if (StringUtils.isNullBlank(extProcessId)) {
			return dynamicTaskActors;
		}
		TaskActorConditionHibernateDao taskActorConditionHibernateDao = (TaskActorConditionHibernateDao) EasyApplicationContextUtils
				.getBeanByName("taskActorConditionHibernateDao");
		ThenStatementTypeHibernateDao thenStatementTypeHibernateDao = (ThenStatementTypeHibernateDao) EasyApplicationContextUtils
				.getBeanByName("thenStatementTypeHibernateDao");
		DynamicTaskActorHibernateDao dynamicTaskActorHibernateDao = getDynamicTaskActorDao();

		List<TaskActorCondition> conditions = taskActorConditionHibernateDao.getTaskActorConditionByNodeId(extProcessId.trim(),
				node.getId());
		if (conditions == null) {
			return dynamicTaskActors;
		}
		// Keys of the form actorType + ":" + actorId prevent the same actor from being saved twice
		// when several conditions yield it, while the same ID under a different type is still
		// kept.
		Set<String> added = new HashSet<String>();
		for (TaskActorCondition condition : conditions) {
			String ifStatement = StringUtils.trim(condition.getIfStatement());
			// A blank IF statement counts as always true; a non-blank one must evaluate to true or
			// "true".
			if (StringUtils.isNotBlank(ifStatement) && !isTrue(evaluate(ifStatement, executionContext))) {
				continue;
			}
			// The result type row is optional; without it the actor type falls back to user.
			ThenStatementType thenStatementType = StringUtils.isNullBlank(condition.getThenStatementTypeId()) ? null
					: thenStatementTypeHibernateDao.get(condition.getThenStatementTypeId().trim());
			String actorType = getActorType(thenStatementType);
			List<String[]> actors = getConditionActors(condition, thenStatementType, executionContext, businessId);
			for (String[] actor : actors) {
				// Blank IDs are skipped, and Set.add returning false marks an actor already saved
				// for this task.
				if (StringUtils.isNullBlank(actor[0]) || !added.add(actorType + ":" + actor[0])) {
					continue;
				}
				DynamicTaskActor dynamicTaskActor = new DynamicTaskActor();
				dynamicTaskActor.setTaskId(taskInstance.getId());
				dynamicTaskActor.setProcessId(executionContext.getProcessInstance().getId());
				dynamicTaskActor.setNodeId(node.getId());
				dynamicTaskActor.setExtProcessId(extProcessId.trim());
				dynamicTaskActor.setBusinessId(businessId);
				dynamicTaskActor.setActorId(actor[0]);
				dynamicTaskActor.setActorType(actorType);
				// When no display name is known the ID is stored as the name.
				dynamicTaskActor.setActorName(StringUtils.isNullBlank(actor[1]) ? actor[0] : actor[1]);
				// Each actor is saved as soon as it is built, so the returned list matches exactly
				// what was written.
				dynamicTaskActorHibernateDao.save(dynamicTaskActor);
				dynamicTaskActors.add(dynamicTaskActor);
			}
		}
		log.debug("节点" + node.getName() + "生成动态执行者" + dynamicTaskActors.size() + "个");
		return dynamicTaskActors;
	}

	/**
	 * 节点配置了发送邮件（ISSENDMAIL='Y'）时，给任务的执行者（静态分配与动态生成的）发送待办任务通知。
	 * 邮件由MailFactory按config/mail.properties的taskNotice模板生成，通过SMTP发送到其中的邮件服务器。
	 * 
	 * @param extProcessId 扩展流程定义ID
	 * @param nodeId JBPM节点ID
	 * @param taskInstanceId JBPM任务实例ID
	 * @param dynaTaskList 动态执行者
	 * @param businessId 业务记录ID
	 */
	@SuppressWarnings("unchecked")
	public static void mailAction(String extProcessId, long nodeId, long taskInstanceId, List<DynamicTaskActor> dynaTaskList,
			String businessId) {
		ExtendNodeDefinition nodeDefinition = getExtendNodeDefinition(extProcessId, nodeId);
		// Only a node flag of "Y", in any case and ignoring spaces, enables mail.
		if (nodeDefinition == null || !"Y".equalsIgnoreCase(StringUtils.trim(nodeDefinition.getIsSendMail()))) {
			return;
		}
		// Each actor is an [ID, type] pair: dynamic actors first, then those statically assigned
		// to the node.
		List<String[]> actors = new ArrayList<String[]>();
		if (dynaTaskList != null) {
			for (DynamicTaskActor actor : dynaTaskList) {
				actors.add(new String[] { actor.getActorId(), actor.getActorType() });
			}
		}
		TaskActorDao taskActorDao = (TaskActorDao) EasyApplicationContextUtils.getBeanByName("taskActorDao");
		List<TaskActor> taskActors = taskActorDao.getByNodeId(extProcessId, String.valueOf(nodeId));
		if (taskActors != null) {
			for (TaskActor actor : taskActors) {
				actors.add(new String[] { actor.getActorId(), actor.getActorType() });
			}
		}
		// Groups and roles are expanded to user IDs and organization actors add none; with no
		// users left no query is run.
		Set<String> userIds = getActorUserIds(actors);
		if (userIds.isEmpty()) {
			return;
		}
		// One placeholder per user ID, e.g. three IDs give "in (?,?,?)", with the IDs bound in set
		// order.
		StringBuilder sql = new StringBuilder("select REALNAME, EMAIL from YUSERPERSONNEL where USERID in (");
		for (int i = 0; i < userIds.size(); i++) {
			sql.append(i == 0 ? "?" : ",?");
		}
		sql.append(")");
		for (Map<String, Object> row : getJdbcTemplate().queryForList(sql.toString(), userIds.toArray())) {
			Object email = row.get("EMAIL");
			// Users without an email address are skipped silently.
			if (email == null || StringUtils.isBlank(email.toString())) {
				continue;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("userName", StringUtils.trim((String) row.get("REALNAME")));
			params.put("taskName", StringUtils.trim(nodeDefinition.getNodeDefinitionName()));
			// A failed send is logged and the loop goes on, so one bad address does not stop the
			// other notices.
			try {
				MailFactory.send(MailFactory.createSystemMailByTemplate("taskNotice", params, new String[] { email.toString().trim() },
						null));
			} catch (Exception e) {
				log.error("待办任务通知邮件发送失败：" + email, e);
			}
		}
	}

	// ======================================================================

	private static JdbcTemplate getJdbcTemplate() {
		return (JdbcTemplate) EasyApplicationContextUtils.getBeanByName("jdbcTemplate");
	}

	private static ExtNodeDefinitionDao getExtNodeDefinitionDao() {
		return (ExtNodeDefinitionDao) EasyApplicationContextUtils.getBeanByName("extNodeDefinitionDao");
	}

	private static DynamicTaskActorHibernateDao getDynamicTaskActorDao() {
		return (DynamicTaskActorHibernateDao) EasyApplicationContextUtils.getBeanByName("dynamicTaskActorHibernateDao");
	}

	/**
	 * 在Session中取得业务记录（不脱离Session）
	 */
	@SuppressWarnings("rawtypes")
	private static Object loadBoInstance(BusinessObject bo, String businessId) {
		// The DAO bean name is the BO name plus "HibernateDao" with the first letter lowered, e.g.
		// BO "Order" looks up "orderHibernateDao".
		String daoName = StringUtils.uncapitalize(bo.getBoName() + "HibernateDao");
		BaseHibernateDao hibernateDao = (BaseHibernateDao) EasyApplicationContextUtils.getBeanByName(daoName);
		// A missing DAO bean is reported with code PBA0028E and the BO name.
		if (hibernateDao == null) {
			throw new WorkflowException("DP", "PBA0028E", bo.getBoName());
		}
		Object boInstance = hibernateDao.get(businessId);
		// A business ID with no stored record is treated as incomplete process information.
		if (boInstance == null) {
			throw new WorkflowException("DP", WorkflowException.ProcessInfoIncomplete);
		}
		return boInstance;
	}

	/**
	 * True as soon as any placeholder names something other than businessId; "update T set S='1'
	 * where ID='${businessId}'" gives false.
	 */
	private static boolean needBoInstance(String sql) {
		Matcher matcher = PLACEHOLDER_PATTERN.matcher(sql);
		while (matcher.find()) {
			if (!"businessId".equals(matcher.group(1))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 替换SQL中的${名称}：businessId为业务记录ID，value为执行者条件的值，其他名称取业务记录的属性值或流程变量
	 */
	private static String replaceSqlPlaceholders(String sql, Object boInstance, String businessId,
			ExecutionContext executionContext) {
		// Each name is resolved in order: businessId, then a property of the record, then a
		// process variable; with neither record nor context the name cannot be resolved and
		// ParseSqlError1 is thrown.
		Matcher matcher = PLACEHOLDER_PATTERN.matcher(sql);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			String name = matcher.group(1);
			Object value;
			if ("businessId".equals(name)) {
				value = businessId;
			} else if (boInstance != null) {
				value = getPropertyObject(boInstance, name);
			} else if (executionContext != null) {
				value = executionContext.getVariable(name);
			} else {
				throw new WorkflowException("DP", WorkflowException.ParseSqlError1, name);
			}
			// A null value becomes an empty string; escapeSql doubles single quotes (O'Brien
			// becomes O''Brien) and quoteReplacement keeps $ and \ in the value literal.
			String text = value == null ? "" : StringEscapeUtils.escapeSql(value.toString());
			matcher.appendReplacement(result, Matcher.quoteReplacement(text));
		}
		// Copies the text after the last placeholder, or the whole SQL when there was none.
		matcher.appendTail(result);
		return result.toString();
	}

	/**
	 * Text inside ${...} or #{...} blocks is scanned when such blocks exist, otherwise the whole
	 * expression is; "${amount > 1000} ok" yields only amount, while "amount > 1000" yields amount
	 * too.
	 */
	private static Set<String> getExpressionIdentifiers(List<String> expressions) {
		Set<String> identifiers = new LinkedHashSet<String>();
		for (String expression : expressions) {
			if (StringUtils.isNullBlank(expression)) {
				continue;
			}
			Matcher matcher = EXPRESSION_PATTERN.matcher(expression);
			boolean found = false;
			while (matcher.find()) {
				found = true;
				addIdentifiers(identifiers, matcher.group(1));
			}
			if (!found) {
				addIdentifiers(identifiers, expression);
			}
		}
		return identifiers;
	}

	private static void addIdentifiers(Set<String> identifiers, String text) {
		Matcher matcher = IDENTIFIER_PATTERN.matcher(text);
		while (matcher.find()) {
			identifiers.add(matcher.group());
		}
	}

	/**
	 * Any failure to read the property, such as a missing getter, is logged at debug and returned
	 * as null, so callers treat it as no value.
	 */
	private static Object getPropertyObject(Object bean, String propertyName) {
		try {
			return PropertyUtils.getProperty(bean, propertyName);
		} catch (Exception e) {
			log.debug("取不到属性" + propertyName + "：" + e.getMessage());
			return null;
		}
	}

	/**
	 * 流程变量值：金额类型转换为Double
	 */
	private static Object toVariableValue(Object value) {
		// Example: 12.50 becomes 12.5; very large or very precise amounts can lose digits in the
		// conversion.
		if (value instanceof BigDecimal) {
			return Double.valueOf(((BigDecimal) value).doubleValue());
		}
		return value;
	}

	/**
	 * 计算表达式（没有${}时自动加上）
	 */
	private static Object evaluate(String expression, ExecutionContext executionContext) {
		// Bare expressions are wrapped, so "amount > 1000" is evaluated as "${amount > 1000}";
		// text already starting with ${ or #{ is used as is.
		String el = expression.trim();
		if (!(el.startsWith("${") || el.startsWith("#{"))) {
			el = "${" + el + "}";
		}
		try {
			return JbpmExpressionEvaluator.evaluate(el, executionContext);
		} catch (RuntimeException e) {
			throw new WorkflowException("条件表达式" + expression + "计算出错：" + e.getMessage(), e);
		}
	}

	/**
	 * Accepts a Boolean or any value whose text is "true" ignoring case and spaces; null and
	 * everything else count as false.
	 */
	private static boolean isTrue(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue();
		}
		return value != null && "true".equalsIgnoreCase(value.toString().trim());
	}

	/**
	 * 配置的流转名称是否为节点的离开流向，不是时按URL编码解码后再比较
	 */
	private static String getLeavingTransitionName(Node node, String transitionName) {
		// A null name, or one that is already a leaving transition, is returned unchanged.
		if (transitionName == null || node.getLeavingTransition(transitionName) != null) {
			return transitionName;
		}
		try {
			// Configured names may be URL-encoded; e.g. "pass%20on" is decoded to "pass on" and
			// used if the node has that transition.
			String decoded = URLDecoder.decode(transitionName, "UTF-8");
			if (node.getLeavingTransition(decoded) != null) {
				return decoded;
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8总是支持
		} catch (IllegalArgumentException e) {
			// 不是URL编码
		}
		// If neither form matches, the configured name is still returned as is.
		return transitionName;
	}

	/**
	 * 执行者类型：按结果类型的帮助ID列（SHLPIDCOLUMN）判断，默认为用户
	 */
	private static String getActorType(ThenStatementType thenStatementType) {
		// The help ID column is upper-cased and checked by substring, first match wins: "T.ROLEID"
		// gives role, "USERID" falls through to user.
		String idColumn = thenStatementType == null ? null : StringUtils.upperCase(StringUtils.trim(thenStatementType
				.getShlpIdColumn()));
		if (StringUtils.isNullBlank(idColumn)) {
			return WorkFlowConstants.ACTORTYPE_USER;
		}
		if (idColumn.indexOf("USERGROUPID") >= 0) {
			return WorkFlowConstants.ACTORTYPE_USERGROUP;
		}
		if (idColumn.indexOf("ROLEID") >= 0) {
			return WorkFlowConstants.ACTORTYPE_ROLE;
		}
		if (idColumn.indexOf("ORGANIZATIONID") >= 0 || idColumn.indexOf("ORGID") >= 0) {
			return WorkFlowConstants.ACTORTYPE_ORGANIZATION;
		}
		return WorkFlowConstants.ACTORTYPE_USER;
	}

	/**
	 * 按执行者条件的结果类型取执行者（ID、名称）
	 */
	@SuppressWarnings("rawtypes")
	private static List<String[]> getConditionActors(TaskActorCondition condition, ThenStatementType thenStatementType,
			ExecutionContext executionContext, String businessId) {
		List<String[]> actors = new ArrayList<String[]>();
		// The condition's then-statement type picks one of three branches: dynamic SQL,
		// user-defined value, or fixed IDs for anything else.
		String type = StringUtils.trim(condition.getThenStatementType());
		String thenStatement = StringUtils.trim(condition.getThenStatement());
		if (TaskActorCondition.THEN_STATEMENT_TYPE_DYNC_SQL.equals(type)) {
			// The result type's SQL takes precedence; the condition's own then statement is used
			// as the SQL only when the type has none.
			String sql = (thenStatementType != null && StringUtils.isNotBlank(thenStatementType.getStatement())) ? thenStatementType
					.getStatement().trim() : thenStatement;
			if (StringUtils.isNullBlank(sql)) {
				return actors;
			}
			// ${value} is replaced first with the escaped then statement, then ${businessId} and
			// process variables are filled in.
			sql = sql.replace("${value}", thenStatement == null ? "" : StringEscapeUtils.escapeSql(thenStatement));
			sql = replaceSqlPlaceholders(sql, null, businessId, executionContext);
			List<Map<String, Object>> rows = getJdbcTemplate().queryForList(sql);
			for (Map<String, Object> row : rows) {
				// Columns are read by position: the first is the ID and the second, if present,
				// the name; rows with a null first column are skipped.
				Iterator<Object> values = row.values().iterator();
				Object id = values.hasNext() ? values.next() : null;
				Object name = values.hasNext() ? values.next() : null;
				if (id != null) {
					actors.add(new String[] { id.toString().trim(), name == null ? null : name.toString().trim() });
				}
			}
		} else if (TaskActorCondition.THEN_STATEMENT_TYPE_USER_DEFINE_TYPE.equals(type)) {
			if (StringUtils.isNullBlank(thenStatement)) {
				return actors;
			}
			// Text containing ${ or #{ is evaluated as EL; otherwise it is taken as a process
			// variable name.
			Object value = (thenStatement.indexOf("${") >= 0 || thenStatement.indexOf("#{") >= 0) ? evaluate(thenStatement,
					executionContext) : executionContext.getVariable(thenStatement);
			List<Object> values = new ArrayList<Object>();
			// A collection or array supplies one actor per element; any other value is split as a
			// string with splitString.
			if (value instanceof Collection) {
				values.addAll((Collection) value);
			} else if (value instanceof Object[]) {
				for (Object item : (Object[]) value) {
					values.add(item);
				}
			} else if (value != null) {
				for (String item : StringUtils.splitString(value.toString())) {
					values.add(item);
				}
			}
			for (Object item : values) {
				if (item != null) {
					actors.add(new String[] { item.toString().trim(), null });
				}
			}
		} else {
			// 固定值：THENSTATEMENT为以逗号分隔的ID，THENSTATEMENTTEXT为对应的名称
			String[] ids = StringUtils.splitString(thenStatement);
			// Names are used only when their count equals the ID count; IDs "a,b" with name text
			// "A" give both actors a null name, which later falls back to the ID.
			String[] names = StringUtils.splitString(condition.getThenStatementText());
			for (int i = 0; i < ids.length; i++) {
				actors.add(new String[] { ids[i], (names.length == ids.length) ? names[i] : null });
			}
		}
		return actors;
	}

	/**
	 * 把执行者（用户、用户组、角色）展开为用户ID
	 */
	private static Set<String> getActorUserIds(List<String[]> actors) {
		// A LinkedHashSet drops duplicate users reached through several actors and keeps
		// first-seen order.
		Set<String> userIds = new LinkedHashSet<String>();
		JdbcTemplate jdbcTemplate = getJdbcTemplate();
		for (String[] actor : actors) {
			String actorId = StringUtils.trim(actor[0]);
			String actorType = StringUtils.trim(actor[1]);
			if (StringUtils.isNullBlank(actorId)) {
				continue;
			}
			if (WorkFlowConstants.ACTORTYPE_USERGROUP.equals(actorType)) {
				// A user group expands to its member user IDs.
				addUserIds(userIds, jdbcTemplate.queryForList("select USERID from YUSERGROUPUSER where USERGROUPID=?", actorId));
			} else if (WorkFlowConstants.ACTORTYPE_ROLE.equals(actorType)) {
				// A role expands to users holding it directly plus members of groups that hold it.
				addUserIds(userIds, jdbcTemplate.queryForList("select USERID from YUSERROLE where ROLEID=?", actorId));
				addUserIds(userIds, jdbcTemplate.queryForList(
						"select U.USERID from YUSERGROUPUSER U, YUSERGROUPROLE R where U.USERGROUPID=R.USERGROUPID and R.ROLEID=?",
						actorId));
			} else if (WorkFlowConstants.ACTORTYPE_ORGANIZATION.equals(actorType)) {
				log.debug("组织单位执行者" + actorId + "不发送邮件通知");
			} else {
				// User actors, and any unrecognized type, are taken as user IDs directly.
				userIds.add(actorId);
			}
		}
		return userIds;
	}

	/**
	 * Null or blank user IDs from the membership rows are ignored; the rest are trimmed before
	 * being added.
	 */
	private static void addUserIds(Set<String> userIds, List<Map<String, Object>> rows) {
		for (Map<String, Object> row : rows) {
			Object userId = row.get("USERID");
			if (userId != null && StringUtils.isNotBlank(userId.toString())) {
				userIds.add(userId.toString().trim());
			}
		}
	}
}
