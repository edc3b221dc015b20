/*
 * Plain holder, with no entity mapping, for an online user's client, user id, terminal, module
 * code, session time and type, IP and login time, all kept as strings.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

public class OnLineUser extends BaseObject  {

	
	/**
	 * 客户端
	 */
	private	String client; 
	
	/**
	 * 用户登陆的用户名
	 */
	private String userId;
	
	/**
	 * 用户使用的设备类型
	 */
	private String Terminal;
	
	/**
	 * 用户此时所在的模块名称
	 */
	private String tcode;
	
	/**
	 * 用户的会话时间
	 */
	private	String sessionTime;
	
	/**
	 * 用户登录使用的ip
	 */
	private String ip;
	
	/**
	 * 会话类型
	 */
	private String sessionType;
	
	/**
	 * 用户登陆的时间
	 */
	private String loginTime;
}
