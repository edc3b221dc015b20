/*
 * Plain data holder, not a JPA entity, that carries one node's ids and name together with its
 * process name, description and process instance id. It also carries a subprocess flag and a
 * parent subprocess node id.
 */
package com.gardelio.platform.workflow.engine.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

public class NodeInfo extends BaseObject {
	
	private long nodeId;
	
	private long processId;
	
	private String processName;
	
	private String extProcessInsId;
	
	private String nodeName;
	
	private String processDescription;
	
	/**
	 * Exposed as the bean property subWorkFlowProcess through isSubWorkFlowProcess and
	 * setSubWorkFlowProcess; it defaults to false.
	 */
	private boolean isSubWorkFlowProcess;
	
	/**
	 * As a primitive long, it reads 0 rather than null when not set; the same holds for nodeId and
	 * processId.
	 */
	private long parentProcessDefSubProcessNodeId;
	
	public boolean isSubWorkFlowProcess() {
		return isSubWorkFlowProcess;
	}

	public void setSubWorkFlowProcess(boolean isSubWorkFlowProcess) {
		this.isSubWorkFlowProcess = isSubWorkFlowProcess;
	}

	public String getProcessDescription() {
		return processDescription;
	}

	public void setProcessDescription(String processDescription) {
		this.processDescription = processDescription;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public long getParentProcessDefSubProcessNodeId() {
		return parentProcessDefSubProcessNodeId;
	}

	public void setParentProcessDefSubProcessNodeId(
			long parentProcessDefSubProcessNodeId) {
		this.parentProcessDefSubProcessNodeId = parentProcessDefSubProcessNodeId;
	}

	public String getExtProcessInsId() {
		return extProcessInsId;
	}

	public void setExtProcessInsId(String extProcessInsId) {
		this.extProcessInsId = extProcessInsId;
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

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}
}
