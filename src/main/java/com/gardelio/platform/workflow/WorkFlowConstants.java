/*
 * Shared string keys and codes for the workflow engine. They cover the map key for a business
 * object's default process definition, the candidate property names for finding an organization
 * unit ID, the process variable names stored in jBPM instances, and the coded values for extended
 * instance work state and task actor type. The class holds only static constants.
 */
package com.gardelio.platform.workflow;

/**
 * 工作流常量
 * 
 */
public class WorkFlowConstants {

	/**
	 * 业务对象的默认业务流程定义（WF_BOPROCESSDEF.ISDEFAULT='Y'）在按组织单位ID索引的流程定义Map中的键
	 */
	public static final String DefaultWorkFlowDef = "_workflow_default_definition";

	/**
	 * 业务对象中组织单位ID属性的候选名称（不区分大小写），用于按组织单位选择业务流程定义
	 */
	public static final String OrganizationIdFieldName = "organizationId";

	/**
	 * Another candidate name for the organization unit ID property, matched in the same
	 * case-insensitive way as OrganizationIdFieldName.
	 */
	public static final String OrganizationIdFieldName1 = "orgId";

	public static final String OrganizationIdFieldName2 = "orgUnitId";

	/**
	 * 流程变量：扩展流程定义ID（WF_PROCESSDEF.EXTPROCESSID），只存放在根流程实例中
	 */
	public static final String VAR_EXTPROCESS_ID = "_workflow_extprocess_id";

	/**
	 * 流程变量：业务记录ID
	 */
	public static final String VAR_USER_KEY_VALUE = "_workflow_user_key_value";

	/**
	 * 流程变量：业务对象主键属性名
	 */
	public static final String VAR_USER_KEY_PROPERTY_NAME = "_workflow_user_key_property_name";

	/**
	 * 流程变量：业务对象ID
	 */
	public static final String VAR_BO_ID = "_workflow_bo_id";

	/**
	 * 流程变量：业务对象名称
	 */
	public static final String VAR_BO_NAME = "_workflow_bo_name";

	/**
	 * 流程变量：处理任务时打开的业务单据URL
	 */
	public static final String VAR_PROCESS_URL = "_workflow_process_url";

	/**
	 * 扩展流程实例运行状态（WF_PROCESSINS.WORKSTATE）：运行中
	 */
	public static final String WORKSTATE_RUNNING = "1";

	/**
	 * 扩展流程实例运行状态（WF_PROCESSINS.WORKSTATE）：已结束
	 */
	public static final String WORKSTATE_END = "2";

	/**
	 * 任务执行者类型：用户、用户组、角色、组织单位（同WF_TASKACTOR.ACTORTYPE）
	 */
	public static final String ACTORTYPE_USER = "1";

	/**
	 * The actor type codes run from "1" to "4" and are compared as strings.
	 * DynamicTaskActor.actorType holds the same codes.
	 */
	public static final String ACTORTYPE_USERGROUP = "2";

	public static final String ACTORTYPE_ROLE = "3";

	public static final String ACTORTYPE_ORGANIZATION = "4";
}
