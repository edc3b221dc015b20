/*
 * Carries one message row: four column-mapped fields that identify and hold the raw text, plus
 * messageInfo, which holds the substituted text and is preferred by toString.
 */
package com.gardelio.platform.dpframework.uicomponent.systemMessage.domain;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * 系统消息，对应YSYSTEMMESSAGE表（消息类别+语言+消息编号唯一确定一条消息）。
 * SystemMessageDao 按@Column的列名从查询结果装载；缓存键为 消息类别+语言+消息编号。
 * 消息文本中的 &、&1、&2… 为参数占位符，替换参数后的内容放在messageInfo中。
 */
public class SystemMessage implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable by builds whose field set is compatible.
	 */
	private static final long serialVersionUID = 6120365475180547383L;

	/** 消息类别，如 DP */
	@Column(name = "MESSAGECLASS")
	private String messageClass;

	/** 语言，如 ZH */
	@Column(name = "LANGUAGE")
	private String language;

	/** 消息编号，如 SYS0029W */
	@Column(name = "MESSAGENO")
	private String messageNo;

	/** 消息文本（含参数占位符） */
	@Column(name = "TEXT")
	private String text;

	/** 替换参数后的消息内容，不对应数据库字段 */
	private String messageInfo;

	public String getMessageClass() {
		return messageClass;
	}

	public void setMessageClass(String messageClass) {
		this.messageClass = messageClass;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getMessageNo() {
		return messageNo;
	}

	public void setMessageNo(String messageNo) {
		this.messageNo = messageNo;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getMessageInfo() {
		return messageInfo;
	}

	public void setMessageInfo(String messageInfo) {
		this.messageInfo = messageInfo;
	}

	@Override
	public String toString() {
		// Falls back to the raw text when messageInfo is unset. For example, class DP, language
		// ZH, number SYS0029W and no messageInfo print as DP/ZH/SYS0029W: followed by the raw
		// text.
		return messageClass + "/" + language + "/" + messageNo + ":" + (messageInfo != null ? messageInfo : text);
	}
}
