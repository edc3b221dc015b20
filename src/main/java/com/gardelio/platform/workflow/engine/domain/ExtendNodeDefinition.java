/*
 * Maps a node definition row of WF_NODEDEF as a JPA entity, keyed by nodeDefId and linked to a
 * process through both extProcessId and the numeric processId. It records per-node settings as
 * strings, such as execution logic and its type, a business object and method, signalling, examine
 * type and a mail flag. The extendTransitions set is transient, so callers must fill it and it is
 * not loaded with the entity. clone returns a copy of the whole object.
 */
package com.gardelio.platform.workflow.engine.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name="WF_NODEDEF")
public class ExtendNodeDefinition extends BaseObject implements Cloneable {
	
	private static final long serialVersionUID = -5449507217985315377L;
	
	@Id
	@Column(name="NODEDEFID")
	private String nodeDefId;
	
	@Column(name="EXTPROCESSID")
	private String extProcessId;
	
	/**
	 * Not mapped, so it stays null after loading unless a caller sets it.
	 */
	@Transient
	private Set<ExtendTransition> extendTransitions;
	
	/**
	 * This is a wrapper Long, so a missing node id can be null, unlike the primitive processId,
	 * which defaults to 0.
	 */
	@Column(name="NODEID")
	private Long nodeId;
	
	@Column(name="NODEDEFINITIONNAME")
	private String nodeDefinitionName;
	
	@Column(name="EXELOGIC")
	private String exeLogic;
	
	@Column(name="EXELOGICTYPE")
	private String exeLogicType;
	
	@Column(name="BOID")
	private String boId;
	
	@Column(name="BOMETHODID")
	private String boMethodId;
	
	@Column(name="AUTOSIGNAL")
	private String autoSignal;
	
	@Column(name="EXAMINETYPE")
	private String examineType;
	
	/**
	 * As a primitive long, an unset value reads 0 rather than null.
	 */
	@Column(name="PROCESSID")
	private long processId;
	
	/**
	 * The flag is kept as a string, and this class does not restrict its values.
	 */
	@Column(name="ISSENDMAIL")
	private String isSendMail;

	public Set<ExtendTransition> getExtendTransitions() {
		return extendTransitions;
	}

	public void setExtendTransitions(Set<ExtendTransition> extendTransitions) {
		this.extendTransitions = extendTransitions;
	}

	public long getProcessId() {
		return processId;
	}

	public void setProcessId(long processId) {
		this.processId = processId;
	}

	public String getIsSendMail() {
		return isSendMail;
	}

	public void setIsSendMail(String isSendMail) {
		this.isSendMail = isSendMail;
	}

	public String getNodeDefId() {
		return nodeDefId;
	}

	public void setNodeDefId(String nodeDefId) {
		this.nodeDefId = nodeDefId;
	}

	public String getExtProcessId() {
		return extProcessId;
	}

	public void setExtProcessId(String extProcessId) {
		this.extProcessId = extProcessId;
	}

	public Long getNodeId() {
		return nodeId;
	}

	public void setNodeId(Long nodeId) {
		this.nodeId = nodeId;
	}

	public String getNodeDefinitionName() {
		return nodeDefinitionName;
	}

	public void setNodeDefinitionName(String nodeDefinitionName) {
		this.nodeDefinitionName = nodeDefinitionName;
	}

	public String getExeLogic() {
		return exeLogic;
	}

	public void setExeLogic(String exeLogic) {
		this.exeLogic = exeLogic;
	}

	public String getExeLogicType() {
		return exeLogicType;
	}

	public void setExeLogicType(String exeLogicType) {
		this.exeLogicType = exeLogicType;
	}

	public String getBoId() {
		return boId;
	}

	public void setBoId(String boId) {
		this.boId = boId;
	}

	public String getBoMethodId() {
		return boMethodId;
	}

	public void setBoMethodId(String boMethodId) {
		this.boMethodId = boMethodId;
	}

	public String getAutoSignal() {
		return autoSignal;
	}

	public void setAutoSignal(String autoSignal) {
		this.autoSignal = autoSignal;
	}
	
	public String getExamineType() {
		return examineType;
	}

	public void setExamineType(String examineType) {
		this.examineType = examineType;
	}
	
	/**
	 * Returns a copy via super.clone(); when that reaches Object.clone, the copy shares the same
	 * extendTransitions set instance, so changes to that set show in both objects.
	 */
	@Override
	public ExtendNodeDefinition clone() {
		ExtendNodeDefinition extendNodeDefinition = null;
		try {
			extendNodeDefinition = (ExtendNodeDefinition) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return extendNodeDefinition;
	}
}
