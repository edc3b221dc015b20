/*
 * Maps a row of WF_TASKCONDITION as a JPA entity: an if statement, in text and JSON form, paired
 * with a then statement and its type, type id and display text, for one node of one process.
 * Unlike most domain entities here, it does not extend BaseObject. Hibernate generates its id on
 * insert.
 */
package com.gardelio.platform.workflow.engine.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "WF_TASKCONDITION")
public class TaskActorCondition {

	@Transient
	public static final String THEN_STATEMENT_TYPE_FIXED_VALUE = "1";

	@Transient
	public static final String THEN_STATEMENT_TYPE_USER_DEFINE_TYPE = "2";

	@Transient
	public static final String THEN_STATEMENT_TYPE_DYNC_SQL = "3";

	/**
	 * The uuid.hex strategy makes Hibernate assign a 32-character hexadecimal UUID string when the
	 * entity is first saved, so callers leave tskActCondId null for new rows.
	 */
	@Id
	@Column(name = "TSKACTCONDID")
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	private String tskActCondId;

	@Column(name = "PROCESSID")
	private long processId;

	@Column(name = "EXTPROCESSID")
	private String extProcessId;

	/**
	 * This is a long node id, unlike the String nodeId of TaskActor and ExtendTransition.
	 */
	@Column(name = "NODEID")
	private long nodeId;

	@Column(name = "IFSTATEMENT")
	private String ifStatement;

	@Column(name = "IFSTATEMENTJSON")
	private String ifStatementJson;

	@Column(name = "THENSTATEMENTTYPE")
	private String thenStatementType;

	/**
	 * It has the same string type as ThenStatementType.typeId, but no association between the two
	 * is mapped here.
	 */
	@Column(name = "THENSTATEMENTTYPEID")
	private String thenStatementTypeId;

	@Column(name = "THENSTATEMENT")
	private String thenStatement;

	@Column(name = "THENSTATEMENTTEXT")
	private String thenStatementText;

	public String getExtProcessId() {
		return extProcessId;
	}

	public void setExtProcessId(String extProcessId) {
		this.extProcessId = extProcessId;
	}

	public String getTskActCondId() {
		return tskActCondId;
	}

	public void setTskActCondId(String tskActCondId) {
		this.tskActCondId = tskActCondId;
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

	public String getIfStatement() {
		return ifStatement;
	}

	public String getThenStatementText() {
		return thenStatementText;
	}

	public void setThenStatementText(String thenStatementText) {
		this.thenStatementText = thenStatementText;
	}

	public void setIfStatement(String ifStatement) {
		this.ifStatement = ifStatement;
	}

	public String getThenStatementType() {
		return thenStatementType;
	}

	public void setThenStatementType(String thenStatementType) {
		this.thenStatementType = thenStatementType;
	}

	public String getThenStatement() {
		return thenStatement;
	}

	public void setThenStatement(String thenStatement) {
		this.thenStatement = thenStatement;
	}

	public String getIfStatementJson() {
		return ifStatementJson;
	}

	public void setIfStatementJson(String ifStatementJson) {
		this.ifStatementJson = ifStatementJson;
	}

	public String getThenStatementTypeId() {
		return thenStatementTypeId;
	}

	public void setThenStatementTypeId(String thenStatementTypeId) {
		this.thenStatementTypeId = thenStatementTypeId;
	}
}
