/*
 * Maps a transition row of WF_TRANSITION as a JPA entity: a named transition from a node, keyed by
 * extendTransitionId, with a condition in plain and JSON form, a condition type and the name of
 * the next node. The linked ExtendNodeDefinition is transient, so callers attach it rather than
 * the mapping.
 */
package com.gardelio.platform.workflow.engine.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name="WF_TRANSITION")
public class ExtendTransition extends BaseObject {
	
	@Id
	@Column(name="EXTENDTRANSITIONID")
	private String extendTransitionId;
	
	@Column(name="EXTPROCESSID")
	private String extProcessId;
	
	/**
	 * nodeId is a String here but a Long in ExtendNodeDefinition, so lookups between the two need
	 * a conversion.
	 */
	@Column(name="NODEID")
	private String nodeId;
	
	@Column(name="TRANSITIONNAME")
	private String transitionName;
	
	/**
	 * The backticks make Hibernate quote the column name, which is needed because CONDITION is a
	 * reserved word in some SQL dialects.
	 */
	@Column(name="`CONDITION`")
	private String condition;
	
	@Column(name="JSONCONDITION")
	private String jsonCondition;
	
	@Column(name="CONDITIONTYPE")
	private String conditionType;
	
	/**
	 * The target node is referred to by name rather than by id.
	 */
	@Column(name="NEXTNODENAME")
	private String nextNodeName;
	
	@Column(name="PROCESSID")
	private long processId;
	
	/**
	 * Not mapped, so it holds no value after loading until it is set.
	 */
	@Transient
	private ExtendNodeDefinition extendNodeDefinition;

	public ExtendNodeDefinition getExtendNodeDefinition() {
		return extendNodeDefinition;
	}

	public void setExtendNodeDefinition(ExtendNodeDefinition extendNodeDefinition) {
		this.extendNodeDefinition = extendNodeDefinition;
	}

	public String getExtProcessId() {
		return extProcessId;
	}

	public void setExtProcessId(String extProcessId) {
		this.extProcessId = extProcessId;
	}

	public long getProcessId() {
		return processId;
	}

	public void setProcessId(long processId) {
		this.processId = processId;
	}

	public String getExtendTransitionId() {
		return extendTransitionId;
	}

	public void setExtendTransitionId(String extendTransitionId) {
		this.extendTransitionId = extendTransitionId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getTransitionName() {
		return transitionName;
	}

	public void setTransitionName(String transitionName) {
		this.transitionName = transitionName;
	}

	public String getConditionType() {
		return conditionType;
	}

	public void setConditionType(String conditionType) {
		this.conditionType = conditionType;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getNextNodeName() {
		return nextNodeName;
	}

	public void setNextNodeName(String nextNodeName) {
		this.nextNodeName = nextNodeName;
	}

	public String getJsonCondition() {
		return jsonCondition;
	}

	public void setJsonCondition(String jsonCondition) {
		this.jsonCondition = jsonCondition;
	}
}
