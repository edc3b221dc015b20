/*
 * JPA entity for one row of WF_DYNATASKACTOR. Each row is an actor resolved for a single jBPM task
 * instance, tied to its process instance, node, extended definition and business record, and
 * holding the actor's ID, type code and display name. The class has only a no-arg constructor and
 * plain accessors, with no checks. The type code shares the ACTORTYPE values in WorkFlowConstants.
 */
package com.gardelio.platform.workflow.engine.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 动态任务执行者：任务创建时按节点的执行者条件（WF_TASKCONDITION）生成，离开节点时删除
 *
 */
@Entity
@Table(name = "WF_DYNATASKACTOR")
public class DynamicTaskActor {

	/**
	 * The primary key is a hex UUID string that Hibernate's uuid.hex strategy generates at save
	 * time, so it stays null until then unless it is set by hand.
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "DYNATASKACTORID")
	private String dynaTaskActorId;

	/**
	 * JBPM任务实例ID
	 */
	@Column(name = "TASKID")
	private long taskId;

	/**
	 * JBPM流程实例ID
	 */
	@Column(name = "PROCESSID")
	private long processId;

	/**
	 * JBPM节点ID
	 */
	@Column(name = "NODEID")
	private long nodeId;

	@Column(name = "EXTPROCESSID")
	private String extProcessId;

	@Column(name = "BUSINESSID")
	private String businessId;

	/**
	 * What this ID refers to depends on actorType: a user, user group, role or organization unit
	 * ID.
	 */
	@Column(name = "ACTORID")
	private String actorId;

	/**
	 * 执行者类型：1用户、2用户组、3角色、4组织单位
	 */
	@Column(name = "ACTORTYPE")
	private String actorType;

	/**
	 * The display name is stored next to the ID. Nothing here keeps the two in step.
	 */
	@Column(name = "ACTORNAME")
	private String actorName;

	/**
	 * The no-arg constructor lets JPA instantiate rows when loading them.
	 */
	public DynamicTaskActor() {
	}

	public String getDynaTaskActorId() {
		return dynaTaskActorId;
	}

	public void setDynaTaskActorId(String dynaTaskActorId) {
		this.dynaTaskActorId = dynaTaskActorId;
	}

	/**
	 * Task, process and node IDs are primitive longs, so an unset value reads as 0 rather than
	 * null.
	 */
	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public long getProcessId() {
		return processId;
	}

	public void setProcessId(long processId) {
		this.processId = processId;
	}

	public long getNodeId() {
		return nodeId;
	}

	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}

	public String getExtProcessId() {
		return extProcessId;
	}

	public void setExtProcessId(String extProcessId) {
		this.extProcessId = extProcessId;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getActorId() {
		return actorId;
	}

	public void setActorId(String actorId) {
		this.actorId = actorId;
	}

	public String getActorType() {
		return actorType;
	}

	public void setActorType(String actorType) {
		this.actorType = actorType;
	}

	public String getActorName() {
		return actorName;
	}

	public void setActorName(String actorName) {
		this.actorName = actorName;
	}
}
