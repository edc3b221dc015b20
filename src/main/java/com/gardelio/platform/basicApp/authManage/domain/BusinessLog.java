/*
 * JPA entity for one business-log row in YBUSINESSLOG, recording which user did what, in which
 * module, on which table, and when. LOGID has no generator, so the caller must set logId before
 * saving. A reused id refers to an existing row instead of creating a new one. Every field is a
 * plain string stored exactly as given. There is no dynamic insert or update, so Hibernate writes
 * every column.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * <pre>
 * 业务日志实体（对应数据库表YBUSINESSLOG）
 * 记录用户在某个模块对某张表的操作，主键由调用方生成（UUID）。
 * </pre>
 */
@Entity
@Table(name = "YBUSINESSLOG")
public class BusinessLog extends BaseObject {

	/**
	 * 日志ID（调用方赋值）
	 */
	@Id
	@Column(name = "LOGID")
	private String logId;

	/**
	 * 客户端
	 */
	@Column(name = "MANDT")
	private String client;

	/**
	 * 日志内容
	 */
	@Column(name = "LOGMESSAGE")
	private String logMessage;

	/**
	 * 日志类型
	 */
	@Column(name = "LOGTYPE")
	private String logType;

	/**
	 * 模块ID
	 */
	@Column(name = "MODELID")
	private String modelId;

	/**
	 * 模块名称
	 */
	@Column(name = "MODELNAME")
	private String modelName;

	/**
	 * 操作时间
	 */
	@Column(name = "OPERATETIME")
	private String operateTime;

	/**
	 * 操作记录
	 */
	@Column(name = "OPERRECORD")
	private String operRecord;

	/**
	 * 操作的表
	 */
	@Column(name = "OPERTABLE")
	private String operTable;

	/**
	 * 操作用户ID
	 */
	@Column(name = "USERID")
	private String userId;

	/**
	 * 操作用户名
	 */
	@Column(name = "USERNAME")
	private String userName;

	/**
	 * JPA needs this no-argument constructor to create instances when loading rows.
	 */
	public BusinessLog() {
	}

	public String getLogId() {
		return logId;
	}

	public void setLogId(String logId) {
		// This is the only way the primary key gets a value, because nothing in this class
		// generates it.
		this.logId = logId;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getLogMessage() {
		return logMessage;
	}

	public void setLogMessage(String logMessage) {
		this.logMessage = logMessage;
	}

	public String getLogType() {
		return logType;
	}

	public void setLogType(String logType) {
		this.logType = logType;
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(String operateTime) {
		// Stored as given with no date conversion, unlike the time fields of User and UserGroup,
		// which pass through DateUtils.
		this.operateTime = operateTime;
	}

	public String getOperRecord() {
		return operRecord;
	}

	public void setOperRecord(String operRecord) {
		this.operRecord = operRecord;
	}

	public String getOperTable() {
		return operTable;
	}

	public void setOperTable(String operTable) {
		this.operTable = operTable;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		// The user id is a plain column, not a relation to YUSER, so the log keeps it even if the
		// user row is later removed.
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		// The name written at logging time stays in the log, because it is copied here instead of
		// joined from the user.
		this.userName = userName;
	}

}
