/*
 * Hibernate entity for YSESSIONLOG with one row per login session: who logged in, from which IP
 * and terminal, when, and how and when the session ended. Every column is a string, including
 * times and type codes, so comparisons and ordering on them are textual. The key comes from
 * Hibernate's uuid.hex generator when the row is saved, so new objects leave it null. The
 * ValidateRule limits, such as one character for the logout and terminal types, are declared for
 * the framework's validation; the client column MANDT has no such rule.
 */
package com.gardelio.platform.basicApp.sysConsole.userOnline.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * ClassName：SessionLog	 <br>
 * Function：会话日志信息表
 */
@Entity
@Table(name="YSESSIONLOG")
public class SessionLog extends BaseObject {
	
	/**
	 * 用户ID
	 */
	@Column(name="USERID")
			@ValidateRule(dataType=9,label="用户ID",required=false,maxLength=36)
	
	private String userid;	
	/**
	 * 注销方式
	 */
	@Column(name="LOGOUTYPE")
			@ValidateRule(dataType=9,label="注销方式",required=false,maxLength=1)
	
	private String logoutype;	
	/**
	 * 终端类型：1、浏览器 2、客户端
	 */
	@Column(name="TERMINALTYPE")
			@ValidateRule(dataType=9,label="终端类型：1、浏览器 2、客户端",required=false,maxLength=1)
	
	private String terminaltype;	
	/**
	 * 客户端
	 */
	@Column(name="MANDT")
	private String client;	
	/**
	 * 注销时间
	 */
	@Column(name="LOGOUTTIME")
			@ValidateRule(dataType=9,label="注销时间",required=false,maxLength=12)
	
	private String logouttime;	
	/**
	 * 登录IP
	 */
	@Column(name="IPADDRES")
			@ValidateRule(dataType=9,label="登录IP",required=false,maxLength=30)
	
	private String ipaddres;	
	/**
	 * 用户名
	 */
	@Column(name="USERNAME")
			@ValidateRule(dataType=9,label="用户名",required=false,maxLength=100)
	
	private String username;	
	/**
	 * 登录时间
	 */
	@Column(name="LOGINTIME")
			@ValidateRule(dataType=9,label="登录时间",required=false,maxLength=12)
	
	private String logintime;	
	/**
	 * session id
	 */
	@Column(name="SESSIONID")
			@ValidateRule(dataType=9,label="session id",required=false,maxLength=50)
	
	private String sessionid;	
	/**
	 * 终端
	 */
	@Column(name="TERMINAL")
			@ValidateRule(dataType=9,label="终端",required=false,maxLength=10)
	
	private String terminal;	
	/**
	 * 会话日志ID
	 */
	@Id
	@GeneratedValue(generator="paymentableGenerator") 
	@GenericGenerator(name="paymentableGenerator", strategy = "uuid.hex") 
	@Column(name="SESSIONLOGID")	
	private String sessionlogid;

	
	/**
	 * 获取用户ID
	 */
	public String getUserid() {
		return userid;
	}

	/**
	 * 设置用户ID
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	
	/**
	 * 获取注销方式
	 */
	public String getLogoutype() {
		// Values written by the shown code are '0' while open (the only value the timeout handler
		// overwrites), '2' from the service's _delete, '3' when a user removes their other
		// sessions and '4' on container timeout.
		return logoutype;
	}

	/**
	 * 设置注销方式
	 */
	public void setLogoutype(String logoutype) {
		this.logoutype = logoutype;
	}

	
	/**
	 * 获取终端类型：1、浏览器 2、客户端
	 */
	public String getTerminaltype() {
		return terminaltype;
	}

	/**
	 * 设置终端类型：1、浏览器 2、客户端
	 */
	public void setTerminaltype(String terminaltype) {
		this.terminaltype = terminaltype;
	}

	
	/**
	 * 获取客户端
	 */
	public String getClient() {
		return client;
	}

	/**
	 * 设置客户端
	 */
	public void setClient(String client) {
		this.client = client;
	}

	
	/**
	 * 获取注销时间
	 */
	public String getLogouttime() {
		// Open rows hold '0' here, which findByUserName relies on together with type '0'; closing
		// code writes a DateUtils time string instead.
		return logouttime;
	}

	/**
	 * 设置注销时间
	 */
	public void setLogouttime(String logouttime) {
		this.logouttime = logouttime;
	}

	
	/**
	 * 获取登录IP
	 */
	public String getIpaddres() {
		return ipaddres;
	}

	/**
	 * 设置登录IP
	 */
	public void setIpaddres(String ipaddres) {
		this.ipaddres = ipaddres;
	}

	
	/**
	 * 获取用户名
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * 设置用户名
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	
	/**
	 * 获取登录时间
	 */
	public String getLogintime() {
		// Queries order by this string descending to take the newest login first, and the
		// controller's default condition compares its first eight characters with today's date as
		// yyyyMMdd.
		return logintime;
	}

	/**
	 * 设置登录时间
	 */
	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}

	
	/**
	 * 获取session id
	 */
	public String getSessionid() {
		return sessionid;
	}

	/**
	 * 设置session id
	 */
	public void setSessionid(String sessionid) {
		// Holds the HttpSession id, which links a log row to the live session kept by
		// OnlineUserSessionListener and to the locks removed by session id.
		this.sessionid = sessionid;
	}

	
	/**
	 * 获取终端
	 */
	public String getTerminal() {
		return terminal;
	}

	/**
	 * 设置终端
	 */
	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	
	/**
	 * 获取会话日志ID
	 */
	public String getSessionlogid() {
		// Null until Hibernate saves the row and generates the key.
		return this.sessionlogid;
	}

	/**
	 * 设置会话日志ID
	 */
	public void setSessionlogid(String sessionlogid) {
		this.sessionlogid = sessionlogid;
	}


}
