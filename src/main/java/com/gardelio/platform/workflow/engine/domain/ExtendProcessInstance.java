/*
 * JPA entity mapped to WF_PROCESSINS, one row per jBPM process instance, including subprocess
 * instances, matched by processId. WorkflowService creates a row when a root instance starts and
 * when a subprocess is created. It then rewrites the node name and work state as nodes change, and
 * records the end node and end time when the instance finishes. Subprocess rows also carry the
 * parent instance, the parent's subprocess node and the parent's record ID. The class has only a
 * no-arg constructor and plain accessors, with no validation.
 */
package com.gardelio.platform.workflow.engine.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 扩展流程实例：记录JBPM流程实例（含子流程实例）对应的业务记录、处理URL和运行状态
 *
 */
@Entity
@Table(name = "WF_PROCESSINS")
public class ExtendProcessInstance {

	/**
	 * The key is a hex UUID string generated by Hibernate's uuid.hex strategy when the row is
	 * saved. It is separate from the jBPM instance ID.
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "EXTPROCESSINSID")
	private String extProcessInsId;

	/**
	 * JBPM流程实例ID
	 */
	@Column(name = "PROCESSID")
	private long processId;

	/**
	 * 扩展流程定义ID（WF_PROCESSDEF）
	 */
	@Column(name = "EXTPROCESSID")
	private String extProcessId;

	/**
	 * 流程定义名称
	 */
	@Column(name = "PROCESSDEFINITIONNAME")
	private String processDefinitionName;

	/**
	 * 业务对象ID
	 */
	@Column(name = "BOID")
	private String boId;

	/**
	 * 业务记录ID
	 */
	@Column(name = "BUSINESSID")
	private String businessId;

	/**
	 * 处理任务时打开的业务单据URL
	 */
	@Column(name = "PROCESSURL", length = 500)
	private String processUrl;

	/**
	 * 事务信息
	 */
	@Column(name = "BUSINESSNOTE", length = 500)
	private String businessNote;

	/**
	 * 提交人ID
	 */
	@Column(name = "CREATORID")
	private String creatorId;

	/**
	 * 提交人
	 */
	@Column(name = "CREATORNAME")
	private String creatorName;

	/**
	 * 流程开始时间
	 */
	@Column(name = "INSCREATETIME")
	private String insCreateTime;

	/**
	 * 当前节点名称
	 */
	@Column(name = "NODENAME")
	private String nodeName;

	/**
	 * 运行状态：1运行中、2已结束
	 */
	@Column(name = "WORKSTATE")
	private String workState;

	/**
	 * 结束节点名称
	 */
	@Column(name = "ENDNODENAME")
	private String endNodeName;

	/**
	 * 流程结束时间
	 */
	@Column(name = "ENDTIME")
	private String endTime;

	/**
	 * 父流程实例ID（子流程）
	 */
	@Column(name = "PARENTPROCESSID")
	private long parentProcessId;

	/**
	 * 父流程定义中子流程节点ID
	 */
	@Column(name = "PARENTNODEID")
	private long parentNodeId;

	/**
	 * 父流程业务记录ID（子流程）
	 */
	@Column(name = "PARENTBUSINESSID")
	private String parentBusinessId;

	/**
	 * The no-arg constructor is used by JPA when loading rows and by WorkflowService, which fills
	 * every field through setters.
	 */
	public ExtendProcessInstance() {
	}

	public String getExtProcessInsId() {
		return extProcessInsId;
	}

	public void setExtProcessInsId(String extProcessInsId) {
		this.extProcessInsId = extProcessInsId;
	}

	/**
	 * This is the jBPM instance ID WorkflowService passes when it fetches this row. As a primitive
	 * long, it reads 0 when unset.
	 */
	public long getProcessId() {
		return processId;
	}

	public void setProcessId(long processId) {
		this.processId = processId;
	}

	/**
	 * For subprocess rows this is copied from the root instance's variable.
	 * updateProcessInstanceWorkState fills it only while it is blank.
	 */
	public String getExtProcessId() {
		return extProcessId;
	}

	public void setExtProcessId(String extProcessId) {
		this.extProcessId = extProcessId;
	}

	public String getProcessDefinitionName() {
		return processDefinitionName;
	}

	public void setProcessDefinitionName(String processDefinitionName) {
		this.processDefinitionName = processDefinitionName;
	}

	public String getBoId() {
		return boId;
	}

	public void setBoId(String boId) {
		this.boId = boId;
	}

	/**
	 * A subprocess row starts with the parent's record ID here, the same value it stores as
	 * parentBusinessId.
	 */
	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	/**
	 * Length 500 only shapes the mapped column. Nothing in this class checks the length of the
	 * value.
	 */
	public String getProcessUrl() {
		return processUrl;
	}

	public void setProcessUrl(String processUrl) {
		this.processUrl = processUrl;
	}

	public String getBusinessNote() {
		return businessNote;
	}

	public void setBusinessNote(String businessNote) {
		this.businessNote = businessNote;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	/**
	 * Start and end times are kept as text. WorkflowService fills them with the current time
	 * formatted by DateUtils.STORE_FORMAT.
	 */
	public String getInsCreateTime() {
		return insCreateTime;
	}

	public void setInsCreateTime(String insCreateTime) {
		this.insCreateTime = insCreateTime;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	/**
	 * Holds WorkFlowConstants.WORKSTATE_RUNNING ("1") or WORKSTATE_END ("2").
	 */
	public String getWorkState() {
		return workState;
	}

	public void setWorkState(String workState) {
		this.workState = workState;
	}

	public String getEndNodeName() {
		return endNodeName;
	}

	public void setEndNodeName(String endNodeName) {
		this.endNodeName = endNodeName;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * This is 0 on root rows. updateProcessInstanceWorkState treats a positive value as the sign
	 * of a subprocess row.
	 */
	public long getParentProcessId() {
		return parentProcessId;
	}

	public void setParentProcessId(long parentProcessId) {
		this.parentProcessId = parentProcessId;
	}

	/**
	 * This stays 0 until it is set. Once positive, updateProcessInstanceWorkState no longer
	 * overwrites it.
	 */
	public long getParentNodeId() {
		return parentNodeId;
	}

	public void setParentNodeId(long parentNodeId) {
		this.parentNodeId = parentNodeId;
	}

	public String getParentBusinessId() {
		return parentBusinessId;
	}

	public void setParentBusinessId(String parentBusinessId) {
		this.parentBusinessId = parentBusinessId;
	}
}
