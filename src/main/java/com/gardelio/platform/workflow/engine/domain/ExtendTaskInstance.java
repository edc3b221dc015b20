/*
 * JPA entity for one row of WF_TASKINS: the history record kept when a task is submitted, tying a
 * jBPM task and process instance to a business record and storing the approval opinion, approver,
 * chosen transition and timing as text. ExtendProcessService.taskNodeIsSignal counts rows here by
 * TASKID, and by BUSINESSID when one is given, to decide whether a task was already submitted, so
 * a row existing at all has meaning. The class holds only mapped fields with plain getters and
 * setters.
 */
package com.gardelio.platform.workflow.engine.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 扩展任务实例：每次提交（推进）任务时记录的审批历史
 *
 */
@Entity
@Table(name = "WF_TASKINS")
public class ExtendTaskInstance {

	/**
	 * 主键（由程序生成的UUID）
	 */
	@Id
	@Column(name = "TASKINSID")
	private String taskInsId;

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
	 * Business record the task worked on; taskNodeIsSignal matches it together with TASKID
	 * whenever a non-blank business ID is passed.
	 */
	@Column(name = "BUSINESSID")
	private String businessId;

	@Column(name = "TASKNAME")
	private String taskName;

	/**
	 * Column length 1000 caps the stored description; longer text fails or is cut depending on the
	 * database.
	 */
	@Column(name = "TASKDESCRIPTION", length = 1000)
	private String taskDescription;

	/**
	 * Creation and end times are stored as plain strings; the entity enforces no format, so
	 * sorting or computing a duration depends on how the writer formats them.
	 */
	@Column(name = "TASKCREATETIME")
	private String taskCreateTime;

	@Column(name = "TASKENDTIME")
	private String taskEndTime;

	/**
	 * 审批意见
	 */
	@Column(name = "EXAMINE", length = 2000)
	private String examine;

	/**
	 * 审批人
	 */
	@Column(name = "EXAMINEPERSON")
	private String examinePerson;

	/**
	 * 审批结果（离开任务的流转名称）
	 */
	@Column(name = "EXAMINERESULT")
	private String examineResult;

	/**
	 * 用时
	 */
	@Column(name = "WITHTIME")
	private String withTime;

	/**
	 * 父流程业务记录ID（子流程任务）
	 */
	@Column(name = "PARENTBUSINESSID")
	private String parentBusinessId;

	/**
	 * 父流程实例ID（子流程任务）
	 */
	@Column(name = "PARENTPROCESSID")
	private long parentProcessId;

	/**
	 * The no-argument constructor lets JPA create instances when it loads rows.
	 */
	public ExtendTaskInstance() {
	}

	public String getTaskInsId() {
		return taskInsId;
	}

	/**
	 * The key has no generator annotation, so the caller must set taskInsId before the row is
	 * saved.
	 */
	public void setTaskInsId(String taskInsId) {
		this.taskInsId = taskInsId;
	}

	public long getTaskId() {
		return taskId;
	}

	/**
	 * taskId, processId and parentProcessId are primitive longs, so an unset value is stored as 0
	 * rather than null.
	 */
	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public long getProcessId() {
		return processId;
	}

	public void setProcessId(long processId) {
		this.processId = processId;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskDescription() {
		return taskDescription;
	}

	public void setTaskDescription(String taskDescription) {
		this.taskDescription = taskDescription;
	}

	public String getTaskCreateTime() {
		return taskCreateTime;
	}

	public void setTaskCreateTime(String taskCreateTime) {
		this.taskCreateTime = taskCreateTime;
	}

	public String getTaskEndTime() {
		return taskEndTime;
	}

	public void setTaskEndTime(String taskEndTime) {
		this.taskEndTime = taskEndTime;
	}

	public String getExamine() {
		return examine;
	}

	public void setExamine(String examine) {
		this.examine = examine;
	}

	public String getExaminePerson() {
		return examinePerson;
	}

	public void setExaminePerson(String examinePerson) {
		this.examinePerson = examinePerson;
	}

	public String getExamineResult() {
		return examineResult;
	}

	public void setExamineResult(String examineResult) {
		this.examineResult = examineResult;
	}

	public String getWithTime() {
		return withTime;
	}

	public void setWithTime(String withTime) {
		this.withTime = withTime;
	}

	public String getParentBusinessId() {
		return parentBusinessId;
	}

	public void setParentBusinessId(String parentBusinessId) {
		this.parentBusinessId = parentBusinessId;
	}

	public long getParentProcessId() {
		return parentProcessId;
	}

	public void setParentProcessId(long parentProcessId) {
		this.parentProcessId = parentProcessId;
	}
}
