/*
 * Plain holder for one row of YLOCKOBJECT, filled column by column in LockJDBCDao; it carries no
 * persistence annotations, so all of its mapping is written by hand. Timestamps and user names are
 * kept as strings, exactly as read.
 */
package com.gardelio.platform.dpframework.uicomponent.lock.domain;

/**
 * 锁对象定义，对应YLOCKOBJECT表
 * 
 *
 */
public class LockObject {

	private String lockObjectId;
	private String lockObjectName;
	private String lockObjectDesc;
	/**
	 * Not read from any column. LockJDBCDao never sets it, so it stays null unless a caller fills
	 * it.
	 */
	private LockParameter lockParameter;
	private String tableName;
	private String lockType;
	private String creator;
	private String createTime;
	private String lastModifyor;
	private String lastModifyTime;
	
	
	public String getLockObjectId() {
		return lockObjectId;
	}
	public void setLockObjectId(String lockObjectId) {
		this.lockObjectId = lockObjectId;
	}
	public String getLockObjectName() {
		return lockObjectName;
	}
	public void setLockObjectName(String lockObjectName) {
		this.lockObjectName = lockObjectName;
	}
	public String getLockObjectDesc() {
		return lockObjectDesc;
	}
	public void setLockObjectDesc(String lockObjectDesc) {
		this.lockObjectDesc = lockObjectDesc;
	}
	public LockParameter getLockParameter() {
		return lockParameter;
	}
	public void setLockParameter(LockParameter lockParameter) {
		this.lockParameter = lockParameter;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getLockType() {
		return lockType;
	}
	public void setLockType(String lockType) {
		this.lockType = lockType;
	}
	public String getCreator() {
		return creator;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * The spelling lastModifyor matches column LASTMODIFYOR and the setter calls in LockJDBCDao,
	 * so a rename must change those calls too.
	 */
	public String getLastModifyor() {
		return lastModifyor;
	}
	public void setLastModifyor(String lastModifyor) {
		this.lastModifyor = lastModifyor;
	}
	public String getLastModifyTime() {
		return lastModifyTime;
	}
	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}
	
}
