/*
 * Serializable holder for everything needed to send one mail: SMTP host, optional credentials,
 * sender, recipient and copy lists, subject, body, and flags for an HTML body and server
 * authentication. It has only plain getters and setters and validates nothing, so any field may be
 * null or empty and whoever sends the mail must check what it needs.
 */
package com.gardelio.platform.dpframework.mail;

import java.io.Serializable;

/**
 * 邮件内容：发送服务器、认证信息、收发件人、主题和正文
 */
public class MailContent implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 邮件服务器（SMTP）地址
	 */
	private String host;

	/**
	 * 邮件服务器用户名
	 */
	private String username;

	/**
	 * 邮件服务器密码
	 */
	private String password;

	/**
	 * 发件人地址
	 */
	private String from;

	/**
	 * 收件人地址
	 */
	private String[] to;

	/**
	 * 抄送地址
	 */
	private String[] cc;

	/**
	 * 主题
	 */
	private String subject;

	/**
	 * 正文
	 */
	private String text;

	/**
	 * 正文是否为HTML
	 */
	private boolean useHtml;

	/**
	 * 邮件服务器是否需要认证
	 */
	private boolean auth;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	/**
	 * Returns the stored array itself, so changes made by the caller show up in this object; getCc
	 * behaves the same.
	 */
	public String[] getTo() {
		return to;
	}

	/**
	 * Keeps the caller's array reference without copying, so later edits to that array change the
	 * recipients here.
	 */
	public void setTo(String[] to) {
		this.to = to;
	}

	public String[] getCc() {
		return cc;
	}

	public void setCc(String[] cc) {
		this.cc = cc;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isUseHtml() {
		return useHtml;
	}

	public void setUseHtml(boolean useHtml) {
		this.useHtml = useHtml;
	}

	public boolean isAuth() {
		return auth;
	}

	public void setAuth(boolean auth) {
		this.auth = auth;
	}

}
