/*
 * Maps a process definition row of WF_PROCESSDEF as a JPA entity keyed by extProcessId, pairing it
 * with a process id, name, version and active flag, all stored as strings. subProcessDefinitionId
 * lives only in memory.
 */
package com.gardelio.platform.workflow.engine.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name="WF_PROCESSDEF")
public class ExtendProcessDefinition extends BaseObject {
	
	private static final long serialVersionUID = 2845698386367348795L;
	
	@Id
	@Column(name="EXTPROCESSID")
	private String extProcessId;
	
	@Column(name="PROCESSDEFINITIONNAME")
	private String processDefinitionName;
	
	/**
	 * This class holds processId as a String, while ExtendNodeDefinition, ExtendTransition and
	 * TaskActor hold it as a long, so values must be converted when matching them.
	 */
	@Column(name="PROCESSID")
	private String processId;
	
	@Column(name="VERSION")
	private String version;
	
	@Column(name="ACTIVE")
	private String active;
	
	/**
	 * Transient, so it is never read from or written to the table and stays null until a caller
	 * sets it.
	 */
	@Transient
	private String subProcessDefinitionId;
	
	public String getSubProcessDefinitionId() {
		return subProcessDefinitionId;
	}

	public void setSubProcessDefinitionId(String subProcessDefinitionId) {
		this.subProcessDefinitionId = subProcessDefinitionId;
	}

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

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}
}
