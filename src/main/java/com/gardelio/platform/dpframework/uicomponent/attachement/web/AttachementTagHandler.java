/*
 * Answers the attachment component's permission questions: whether the user may add or delete
 * attachments and whether a record's creator is the current user. It holds an AttachementService
 * filled by field autowiring or the setter, while each check returns a fixed false.
 */
package com.gardelio.platform.dpframework.uicomponent.attachement.web;

import com.gardelio.platform.dpframework.uicomponent.attachement.service.AttachementService;

import org.springframework.beans.factory.annotation.Autowired;

public class AttachementTagHandler {
	@Autowired
	private AttachementService attachementService;
	
	/**
	 * Lets callers wire the service where field autowiring does not apply.
	 */
	public void setAttachementService(AttachementService attachementService) {
		this.attachementService = attachementService;
	}

	/**
	 * 是否具有增加附件权限（当前始终返回false）
	 * @param resource
	 * @return
	 */
	public boolean addPermissions(String resource){
		boolean isPermissions = false;;
		return isPermissions;
	}
	
	/**
	 * 是否具有删除附件权限（当前始终返回false）
	 * @param resource
	 * @return
	 */
	public boolean deletePermissions(String resource){
		boolean isPermissions = false;;
		return isPermissions;
	}
	
	/**
	 * 判断创建人是否为当前用户（当前始终返回false）
	 * @param recordCreator
	 * @return
	 */
	public  boolean isRecordCreator(String recordCreator){
		boolean isRecordCreator = false;	
		return isRecordCreator;
	}
}
