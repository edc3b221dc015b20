/*
 * Data element text lookup whose single method returns null for every property.
 */
package com.gardelio.platform.dpframework.uicomponent.onlineHelp.dao;

import com.gardelio.platform.bo.domain.DataElementText;

public class OnlineHelpDao {
	public DataElementText getDataElementText(String perporty){
		return null;
	}
	
}
