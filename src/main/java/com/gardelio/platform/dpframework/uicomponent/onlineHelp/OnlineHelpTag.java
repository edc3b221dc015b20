package com.gardelio.platform.dpframework.uicomponent.onlineHelp;

/**
 * <p>Description: To define jsp tag's properties</p>
 */
public class OnlineHelpTag {
	
	//boName of the BusinessObject
	private String boName;


	/**
	 * <p>Decription: do get Online help  process,according boName to get datelem</p>
	 *
	 */
	public void getOnlineHelp(){
		
	}


}
