/*
 * Plain bean describing one data-transfer log entry: the client, log id, transfer type, the table
 * and view transferred, and the transfer time, result and message. It carries no @Entity, @Table
 * or @Id, so the @Column annotations only name columns, and nothing here ties the class to a
 * table. Values pass in and out solely through getters and setters.
 */
package com.gardelio.platform.dpframework.dataTransfers.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;

public class TransferLog extends BaseObject
{
	
	/**
	 * Unlike every other field, the client has no ValidateRule, so annotation-driven validation
	 * sets no length limit and no requirement for it.
	 */
	@Column(name="MANDT")
	private String client;
	@Column(name="TRANSFERID")
	@ValidateRule( dataType = 9, maxLength = 36, label = "日志ID", required = false )
	private String transferid;
	/**
	 * Validation allows at most two characters for the type value.
	 */
	@Column(name="TRANSFERTYPE")
	@ValidateRule( dataType = 9, maxLength = 2, label = "传输类型", required = false )
	private String transfertype;
	@Column(name="TRANSFERDTABLE")
	@ValidateRule( dataType = 9, maxLength = 36, label = "已传输的表", required = false )
	private String transferdtable;
	@Column(name="TRANSFERDVIEW")
	@ValidateRule( dataType = 9, maxLength = 100, label = "已传输的视图", required = false )
	private String transferdview;
	/**
	 * Held as text, which its validation rule limits to 14 characters, rather than as a date type.
	 */
	@Column(name="TRANSFERTIME")
	@ValidateRule( dataType = 9, maxLength = 14, label = "传输时间", required = false )
	private String transfertime;
	/**
	 * The result and information fields declare no maxLength, so validation leaves their length
	 * unbounded.
	 */
	@Column(name="TRANSFERRESULT")
	@ValidateRule( dataType = 9, label = "传输结果", required = false )
	private String transferresult;
	@Column(name="TRANSFERINFO")
	@ValidateRule( dataType = 9, label = "传输信息", required = false )
	private String transferinfo;
	
	public String getClient() {
		return client;
	}
	public void setClient(String client) {
		this.client = client;
	}
	public String getTransferid() {
		return transferid;
	}
	public void setTransferid(String transferid) {
		this.transferid = transferid;
	}
	public String getTransfertype() {
		return transfertype;
	}
	public void setTransfertype(String transfertype) {
		this.transfertype = transfertype;
	}
	public String getTransferdtable() {
		return transferdtable;
	}
	public void setTransferdtable(String transferdtable) {
		this.transferdtable = transferdtable;
	}
	public String getTransferdview() {
		return transferdview;
	}
	public void setTransferdview(String transferdview) {
		this.transferdview = transferdview;
	}
	public String getTransfertime() {
		return transfertime;
	}
	public void setTransfertime(String transfertime) {
		this.transfertime = transfertime;
	}
	public String getTransferresult() {
		return transferresult;
	}
	public void setTransferresult(String transferresult) {
		this.transferresult = transferresult;
	}
	public String getTransferinfo() {
		return transferinfo;
	}
	public void setTransferinfo(String transferinfo) {
		this.transferinfo = transferinfo;
	}
	
	
	
}
