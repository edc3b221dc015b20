/*
 * A JPA entity mapped to YUSERMESSAGE that holds one message's title, content, sender and timing,
 * together with the set of Addressee rows that receive it. Status and type are kept as strings
 * (Y/N flags and a dictionary code) rather than booleans or enums. The set is mapped by
 * Addressee's userMessage property, so the Addressee side owns the link column and a recipient is
 * stored against this message only when its userMessage points here. Saving or deleting the
 * message cascades to every Addressee in the set.
 */
package com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 用户消息域对象（对应数据库表YUSERMESSAGE）
 * <li>消息的接收人见{@link Addressee}（YADDRESSEE）
 */
@Entity
@Table(name = "YUSERMESSAGE")
public class UserMessage extends BaseObject {

	/**
	 * The key is assigned by Hibernate's uuid.hex generator on first save, so new messages are
	 * saved with this field left null.
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "USERMESSAGEID")
	private String userMessageId;

	@Column(name = "MANDT")
	private String client;

	/**
	 * 标题
	 */
	@Column(name = "TITLE")
	@ValidateRule(dataType = 9, label = "标题", maxLength = 200, required = false)
	private String title;

	/**
	 * 消息内容
	 */
	@Column(name = "CONTENT")
	@ValidateRule(dataType = 9, label = "内容", maxLength = 4000, required = false)
	private String content;

	/**
	 * 发件人（用户ID）
	 */
	@Column(name = "SENDER")
	private String sender;

	/**
	 * 发送时间
	 */
	@Column(name = "SENDDATE")
	private String sendDate;

	/**
	 * 创建时间
	 */
	@Column(name = "CREATETIME")
	private String createTime;

	/**
	 * 消息类型（字典YDMESSAGETYPE）
	 */
	@Column(name = "MESSAGETYPE")
	private String messageType;

	/**
	 * 是否已发送（Y/N）
	 */
	@Column(name = "ISSENDED")
	private String isSended;

	/**
	 * 是否已删除（Y/N）
	 */
	@Column(name = "ISDELETED")
	private String isDeleted;

	/**
	 * 接收人
	 */
	@OneToMany(mappedBy = "userMessage", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	private Set<Addressee> addressee;

	public String getUserMessageId() {
		return userMessageId;
	}

	public void setUserMessageId(String userMessageId) {
		this.userMessageId = userMessageId;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getIsSended() {
		return isSended;
	}

	public void setIsSended(String isSended) {
		this.isSended = isSended;
	}

	public String getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * Returns the live collection, which is loaded eagerly with the message; with CascadeType.ALL,
	 * Addressee objects added to it are saved along with the message. A message built with new has
	 * no set until setAddressee is called, so this returns null then.
	 */
	public Set<Addressee> getAddressee() {
		return addressee;
	}

	public void setAddressee(Set<Addressee> addressee) {
		this.addressee = addressee;
	}

}
