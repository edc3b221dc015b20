/*
 * Decides whether the current user may use a button by passing the resource name to
 * AuthenticationService.isMethodPermission and logging the answer at debug level.
 */
package com.gardelio.platform.dpframework.uicomponent.button;

import com.gardelio.platform.basicApp.authManage.service.AuthenticationService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ButtonTagHandler 
{

	private static Log log = LogFactory.getFactory().getLog("ButtonTagHandler");
	
	public static boolean isPermissions(String resourceName){
		boolean isPermissions = false;
		isPermissions = AuthenticationService.isMethodPermission(resourceName);
		log.debug("按钮是否有权限："+isPermissions);
		return isPermissions;
	}
}
