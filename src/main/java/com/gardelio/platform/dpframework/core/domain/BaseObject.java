/*
 * Serializable base for domain objects, made of plain getters and setters over five @Transient
 * fields. The only logic is that the workflow variable map is never left null: it starts as an
 * empty HashMap, and the setter swaps a null argument for a new empty map.
 */
package com.gardelio.platform.dpframework.core.domain;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Transient;

/**
 * 领域对象（业务对象实体）的基类。
 * 
 * 本类不是映射的父类，其属性不对应任何表字段，只在请求与业务处理之间传递：
 * <ul>
 * <li>operationType：加锁后的操作类型（LockService："-1" 可编辑，"2" 只读）</li>
 * <li>workflowTaskId、workflowLeaveTransitionName、workflowExamine：提交流程时页面传入的任务ID、离开的流转名称和审批意见
 * （ExBeanUtils按同名请求参数绑定）</li>
 * <li>workflowUserDefineTaskVariable：业务记录自定义的流程变量，推进流程时放入流程实例</li>
 * </ul>
 */
public class BaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 操作类型
	 */
	@Transient
	private String operationType;

	/**
	 * 工作流任务ID
	 */
	@Transient
	private String workflowTaskId;

	/**
	 * 工作流离开的流转名称
	 */
	@Transient
	private String workflowLeaveTransitionName;

	/**
	 * 工作流审批意见
	 */
	@Transient
	private String workflowExamine;

	/**
	 * 业务记录自定义的流程变量
	 */
	@Transient
	private Map<String, Object> workflowUserDefineTaskVariable = new HashMap<String, Object>();

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public String getWorkflowTaskId() {
		return workflowTaskId;
	}

	public void setWorkflowTaskId(String workflowTaskId) {
		this.workflowTaskId = workflowTaskId;
	}

	public String getWorkflowLeaveTransitionName() {
		return workflowLeaveTransitionName;
	}

	public void setWorkflowLeaveTransitionName(String workflowLeaveTransitionName) {
		this.workflowLeaveTransitionName = workflowLeaveTransitionName;
	}

	public String getWorkflowExamine() {
		return workflowExamine;
	}

	public void setWorkflowExamine(String workflowExamine) {
		this.workflowExamine = workflowExamine;
	}

	/**
	 * Returns the live map rather than a copy, so callers can put variables into it directly
	 * without calling the setter.
	 */
	public Map<String, Object> getWorkflowUserDefineTaskVariable() {
		return workflowUserDefineTaskVariable;
	}

	public void setWorkflowUserDefineTaskVariable(Map<String, Object> workflowUserDefineTaskVariable) {
		// Replacing null with a fresh map keeps the getter non-null for code that adds entries to
		// it.
		this.workflowUserDefineTaskVariable = workflowUserDefineTaskVariable == null ? new HashMap<String, Object>()
				: workflowUserDefineTaskVariable;
	}

}
