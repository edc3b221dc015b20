/*
 * A JPA entity mapped to YREADEDMESSAGE whose rows pair a reader's user id with a message id and a
 * read time, all held as plain strings. The message is referenced only through the USERMESSAGEID
 * column, with no JPA relation to UserMessage, so loading a row never loads the message and
 * nothing cascades between the two tables.
 */
package com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 已读消息域对象（对应数据库表YREADEDMESSAGE）
 * <li>记录某用户已读过的消息（发给用户组、角色等非单个用户的消息，或类型为1的消息）
 */
@Entity
@Table(name = "YREADEDMESSAGE")
public class ReadedMessage extends BaseObject {

	/**
	 * Hibernate's uuid.hex strategy fills the key when the row is first saved, so a newly built
	 * instance has a null id until then.
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "READEDMESSAGEID")
	private String readedMessageId;

	@Column(name = "MANDT")
	private String client;

	/**
	 * 读消息的用户ID
	 */
	@Column(name = "USERID")
	private String userId;

	/**
	 * 消息ID
	 */
	@Column(name = "USERMESSAGEID")
	private String userMessageId;

	/**
	 * 阅读时间
	 */
	@Column(name = "READEDTIME")
	private String readedTime;

	public String getReadedMessageId() {
		return readedMessageId;
	}

	public void setReadedMessageId(String readedMessageId) {
		this.readedMessageId = readedMessageId;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserMessageId() {
		return userMessageId;
	}

	public void setUserMessageId(String userMessageId) {
		this.userMessageId = userMessageId;
	}

	public String getReadedTime() {
		return readedTime;
	}

	public void setReadedTime(String readedTime) {
		this.readedTime = readedTime;
	}

}
