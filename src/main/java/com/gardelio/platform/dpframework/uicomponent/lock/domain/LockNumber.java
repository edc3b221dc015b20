package com.gardelio.platform.dpframework.uicomponent.lock.domain;

/**
 * 号码段锁：取号时锁定的号码段（YNUMBER中的一条）及锁定人、锁定时间
 * （见LockService.lockNumber / LockJDBCDao.saveLockNumber）
 *
 */
public class LockNumber {

	private String numberId;
	private String numberObjectName;
	private String client;
	private String userName;
	private String lockTime;
	
	
	public String getNumberId() {
		return numberId;
	}
	public void setNumberId(String numberId) {
		this.numberId = numberId;
	}
	public String getNumberObjectName() {
		return numberObjectName;
	}
	public void setNumberObjectName(String numberObjectName) {
		this.numberObjectName = numberObjectName;
	}
	public String getClient() {
		return client;
	}
	public void setClient(String client) {
		this.client = client;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getLockTime() {
		return lockTime;
	}
	public void setLockTime(String lockTime) {
		this.lockTime = lockTime;
	}
	
}
