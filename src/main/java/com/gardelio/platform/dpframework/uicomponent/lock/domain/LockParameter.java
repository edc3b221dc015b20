package com.gardelio.platform.dpframework.uicomponent.lock.domain;

/**
 * 锁参数：锁对象按哪些表字段组成锁定的关键字（见LockObject.lockParameter，
 * LockService.lockTableData 按这些字段的值加锁）
 *
 */
public class LockParameter {

	private String lockObjectId;
	private String paramName;
	private String tableName;
	private String fieldName;
	
	
	public String getLockObjectId() {
		return lockObjectId;
	}
	public void setLockObjectId(String lockObjectId) {
		this.lockObjectId = lockObjectId;
	}
	public String getParamName() {
		return paramName;
	}
	public void setParamName(String paramName) {
		this.paramName = paramName;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	
}
