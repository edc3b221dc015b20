/*
 * Maps one row of YLOCKLIST as a JPA entity whose identity is the business id, so Hibernate treats
 * rows that share a business id as the same entity. Each field carries a ValidateRule with a label
 * and a maximum length, and none of them is marked required. LockJDBCDao reads and writes the same
 * columns by their names in its SQL, so a column rename must be made both here and there.
 */
package com.gardelio.platform.dpframework.uicomponent.lock.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 锁列表，对应YLOCKLIST表，每条数据以businessId为主键
 *
 */
@SuppressWarnings("serial")
@Entity
@Table(name = "YLOCKLIST")
public class LockList extends BaseObject {
	 // 用户名
	@Column(name="USERNAME")
	@ValidateRule(label = " 用户名", maxLength = 100, required = false, dataType = 9)
    private String userName;
	// 锁类型
	@Column(name="LOCKTYPE")
	@ValidateRule(label = "锁类型", maxLength = 1, required = false, dataType = 9)
    private String lockType;
	// 客户端
	@Column(name="MANDT")
	@ValidateRule(label = "客户端", maxLength = 3, required = false, dataType = 9)
    private String client;
	// 业务id
	@Id	
	@Column(name="BUSINESSID")
	@ValidateRule(label = "业务id", maxLength = 36, required = false, dataType = 9)
    private String businessId;
	// 锁表名
	@Column(name="TABLENAME")
	@ValidateRule(label = "锁表名", maxLength = 50, required = false, dataType = 9)
    private String tabName;
	// 对象名
	@Column(name="OBJECTNAME")
	@ValidateRule(label = "对象名", maxLength = 50, required = false, dataType = 9)
    private String objectName;
	// 会话id
	@Column(name="SESSIONID")
	@ValidateRule(label = "会话id", maxLength = 50, required = false, dataType = 9)
    private String sessionId;
	// 时间
	@Column(name="LOCKTIME")
	@ValidateRule(label = "时间", maxLength = 14, required = false, dataType = 9)
    private String lockTime;
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getLockType() {
		return lockType;
	}
	public void setLockType(String lockType) {
		this.lockType = lockType;
	}
	/**
	 * Stored in column MANDT; its rule limits it to three characters.
	 */
	public String getClient() {
		return client;
	}
	public void setClient(String client) {
		this.client = client;
	}
	/**
	 * The entity identity. It is also the key that LockJDBCDao uses to look up and delete lock
	 * rows.
	 */
	public String getBusinessId() {
		return businessId;
	}
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
	/**
	 * The property is called tabName but is stored in column TABLENAME, which LockJDBCDao reads
	 * and writes directly.
	 */
	public String getTabName() {
		return tabName;
	}
	public void setTabName(String tabName) {
		this.tabName = tabName;
	}
	public String getObjectName() {
		return objectName;
	}
	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	/**
	 * Kept as a string of at most 14 characters rather than a date type, so no time format is
	 * checked here.
	 */
	public String getLockTime() {
		return lockTime;
	}
	public void setLockTime(String lockTime) {
		this.lockTime = lockTime;
	}
	
	
    
}
