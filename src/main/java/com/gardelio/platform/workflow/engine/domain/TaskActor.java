/*
 * Maps a row of WF_TASKACTOR as a JPA entity, keyed by taskActorId, that names one actor for a
 * node of a process, with id, type, display name and assignment logic. It refers to the process by
 * both the numeric processId and the string extProcessId.
 */
package com.gardelio.platform.workflow.engine.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="WF_TASKACTOR")
public class TaskActor extends BaseObject {

	private static final long serialVersionUID = -7516273351951737110L;

	@Id
	@Column(name="TASKACTORID")
	private String taskActorId;
	
	/**
	 * The node id is a String, as in ExtendTransition, whereas TaskActorCondition stores nodeId as
	 * a long.
	 */
	@Column(name="NODEID")
	private String nodeId;
	
	@Column(name="ACTORID")
	private String actorId;
	
	@Column(name="ACTORTYPE")
	private String actorType;
	
	@Column(name="ACTORNAME")
	private String actorName;
	
	@Column(name="PROCESSID")
	private long processId;
	
	@Column(name="EXTPROCESSID")
	private String extProcessId;
	
	/**
	 * Stored as free text; this class neither parses nor checks it.
	 */
	@Column(name="ASSIGNLOGIC")
	private String assignLogic;

	/**
	 * The accessors are not in field order, but the mapping uses the annotated fields, so their
	 * order has no effect.
	 */
	public long getProcessId() {
		return processId;
	}

	public String getExtProcessId() {
		return extProcessId;
	}

	public void setExtProcessId(String extProcessId) {
		this.extProcessId = extProcessId;
	}

	public void setProcessId(long processId) {
		this.processId = processId;
	}

	public String getTaskActorId() {
		return taskActorId;
	}

	public void setTaskActorId(String taskActorId) {
		this.taskActorId = taskActorId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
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

	public String getAssignLogic() {
		return assignLogic;
	}

	public void setAssignLogic(String assignLogic) {
		this.assignLogic = assignLogic;
	}
}
