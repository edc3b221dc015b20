/*
 * Static entry point that looks up the onlineHelpService bean by name and returns the property
 * list of the named business object.
 */
package com.gardelio.platform.dpframework.uicomponent.onlineHelp;

import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;

import java.util.List;

/*******************************************************************************
 * Description: 帮助标签
 ******************************************************************************/
public class OnlineHelpTagHandler {
	
	public static List<Property> getAllDataElements(String boName){
		// The bean is fetched on every call; a blank boName makes the service throw
		// BusinessException SYS0008W.
		OnlineHelpService onlineHelpService = (OnlineHelpService)EasyApplicationContextUtils.getBeanByName("onlineHelpService");
		List<Property> list =onlineHelpService.getAllDataElements(boName);
		return list;
	}
	
}
