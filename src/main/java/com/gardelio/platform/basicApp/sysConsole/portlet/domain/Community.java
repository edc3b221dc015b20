/*
 * Maps a community row in table YCOMMUNITY as a Hibernate entity that owns a set of Portlet rows.
 * Those portlets load with it and follow it through every cascaded operation. Each Portlet holds
 * the COMMUNITYID foreign key, so the link is written from the Portlet side. Creation and
 * last-modify times go through DateUtils in their setters and getters: callers see display text,
 * while the field keeps the stored form. Every @ValidateRule here carries a label and a data type
 * code, most carry a maximum length, and none marks its field as required.
 */
package com.gardelio.platform.basicApp.sysConsole.portlet.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;
import com.gardelio.platform.dpframework.util.DateUtils;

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
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * <p/>
 * 社区定义配置PROTLET-COMMUNITY Entity.
 * 
 **/
@Entity
@Table(name = "YCOMMUNITY")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class Community extends BaseObject {

	@OneToMany(mappedBy = "community", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@NotFound(action = NotFoundAction.IGNORE)
	private Set<Portlet> portlet;

	@Column(name = "MANDT")
	private String client;

	/**
	 * Filled by Hibernate's uuid.hex generator at save time, so a new Community has a null id
	 * until it is persisted.
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "COMMUNITYID")
	private String communityid;

	@Column(name = "COMMUNITYNAME")
	@ValidateRule(dataType = 9, label = "社区定义名称", maxLength = 20, required = false)
	private String communityname;

	@Column(name = "COMMUNITYDESC")
	@ValidateRule(dataType = 9, label = "社区描述", maxLength = 50, required = false)
	private String communitydesc;

	@Column(name = "COMMUNITYTHEMEID")
	@ValidateRule(dataType = 9, label = "社区主题ID", maxLength = 18, required = false)
	private String communitythemeid;

	@Column(name = "ISDEFAULT")
	@ValidateRule(dataType = 9, label = "是否默认", maxLength = 1, required = false)
	private String isdefault;

	@Column(name = "AUTHRESOURCEID")
	@ValidateRule(dataType = 9, label = "权限资源ID", maxLength = 36, required = false)
	private String authresourceid;

	@Column(name = "URL")
	@ValidateRule(dataType = 9, label = "URL地址", required = false)
	private String url;
	
	@Column(name = "DRAGGABLE")
	@ValidateRule(dataType = 9, label = "是否可拖拽", maxLength = 2, required = false)
	private String draggable;

	@Column(name = "CREATOR")
	@ValidateRule(dataType = 9, label = "创建人", maxLength = 32, required = false)
	private String creator;

	/**
	 * The mapping annotations sit on fields, so Hibernate reads and writes this field directly and
	 * bypasses the converting getter and setter below. Only Java callers see the display form.
	 */
	@Column(name = "CREATETIME")
	@ValidateRule(dataType = 8, label = "创建日期", required = false)
	private String createtime;

	@Column(name = "LASTMODIFYER")
	@ValidateRule(dataType = 9, label = "最后修改者", maxLength = 36, required = false)
	private String lastmodifyer;

	@Column(name = "LASTMODIFYTIME")
	@ValidateRule(dataType = 8, label = "最后修改日期", required = false)
	private String lastmodifytime;

	public Set<Portlet> getPortlet() {
		return portlet;
	}

	public void setPortlet(Set<Portlet> portlet) {
		this.portlet = portlet;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getCommunityid() {
		return communityid;
	}

	public void setCommunityid(String communityid) {
		this.communityid = communityid;
	}

	public String getCommunityname() {
		return communityname;
	}

	public void setCommunityname(String communityname) {
		this.communityname = communityname;
	}

	public String getCommunitydesc() {
		return communitydesc;
	}

	public void setCommunitydesc(String communitydesc) {
		this.communitydesc = communitydesc;
	}

	public String getCommunitythemeid() {
		return communitythemeid;
	}

	public void setCommunitythemeid(String communitythemeid) {
		this.communitythemeid = communitythemeid;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}

	public String getAuthresourceid() {
		return authresourceid;
	}

	public void setAuthresourceid(String authresourceid) {
		this.authresourceid = authresourceid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getDraggable()
	{
		return draggable;
	}

	public void setDraggable(String draggable)
	{
		this.draggable = draggable;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	/**
	 * Returns the stored value passed through DateUtils.toDisplayStr with DISPLAY_FORMAT, so a
	 * value that is set and then read back comes out in display form.
	 */
	public String getCreatetime() {
		return DateUtils.toDisplayStr(createtime, DateUtils.DISPLAY_FORMAT);
	}

	/**
	 * Replaces the parameter with its DateUtils.toStoreStr conversion before assigning it, so the
	 * field holds the form that gets written to CREATETIME.
	 */
	public void setCreatetime(String createtime) {
		createtime = DateUtils.toStoreStr(createtime);
		this.createtime = createtime;
	}

	public String getLastmodifyer() {
		return lastmodifyer;
	}

	public void setLastmodifyer(String lastmodifyer) {
		this.lastmodifyer = lastmodifyer;
	}

	/**
	 * Same display conversion as getCreatetime.
	 */
	public String getLastmodifytime() {
		return DateUtils.toDisplayStr(lastmodifytime, DateUtils.DISPLAY_FORMAT);
	}

	/**
	 * Same store conversion as setCreatetime.
	 */
	public void setLastmodifytime(String lastmodifytime) {
		lastmodifytime = DateUtils.toStoreStr(lastmodifytime);
		this.lastmodifytime = lastmodifytime;
	}

}
