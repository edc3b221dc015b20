/*
 * Maps a portlet row in table YPORTLET as a Hibernate entity that belongs to one Community through
 * the COMMUNITYID foreign key it owns. Along with name, description, URL and permission resource
 * fields, it holds a region, an order number and closable, maximizable and minimizable settings.
 * Each of those five is a string of at most two characters. Unlike Community, its create and
 * modify times are stored and returned exactly as set, with no DateUtils conversion. dynamicInsert
 * and dynamicUpdate make Hibernate leave null fields out of inserts and unchanged fields out of
 * updates.
 */
package com.gardelio.platform.basicApp.sysConsole.portlet.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 
 * Portlet Entity.
 * 
 */
@Entity
@Table(name = "YPORTLET")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class Portlet extends BaseObject {

	/**
	 * Maps the same MANDT column name as Community.client, but nothing here ties a portlet's value
	 * to its community's value.
	 */
	@Column(name = "MANDT")
	private String client;

	/**
	 * Filled by the uuid.hex generator when Hibernate saves the portlet, so a new Portlet has a
	 * null id until then.
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "PORTLETID")
	private String portletid;

	@Column(name = "PORTLETNAME")
	@ValidateRule(dataType = 9, label = "PORTLET名称", maxLength = 20, required = false)
	private String portletname;

	@Column(name = "PORTLETDESC")
	@ValidateRule(dataType = 9, label = "PORTLET描述", maxLength = 50, required = false)
	private String portletdesc;

	@Column(name = "AUTHRESOURCEID")
	@ValidateRule(dataType = 9, label = "权限资源ID", maxLength = 36, required = false)
	private String authresourceid;

	@Column(name = "URL")
	@ValidateRule(dataType = 9, label = "URL地址", required = false)
	private String url;

	@Column(name = "COMMUNITYTHEMEID")
	@ValidateRule(dataType = 9, label = "社区主题ID", maxLength = 18, required = false)
	private String communitythemeid;

	@Column(name = "REGIONID")
	@ValidateRule(dataType = 9, label = "主题位置", maxLength = 2, required = false)
	private String regionid;

	/**
	 * Held as a string, so comparing two order numbers as text puts "10" before "9". Numeric
	 * ordering needs the values parsed first.
	 */
	@Column(name = "ORDERNO")
	@ValidateRule(dataType = 9, label = "排序编号", maxLength = 2, required = false)
	private String orderno;

	@Column(name = "CLOSABLE")
	@ValidateRule(dataType = 9, label = "是否可关闭", maxLength = 2, required = false)
	private String closable;

	@Column(name = "MAXIMIZABLE")
	@ValidateRule(dataType = 9, label = "能否最大化", maxLength = 2, required = false)
	private String maximizable;

	@Column(name = "MINIMIZABLE")
	@ValidateRule(dataType = 9, label = "能否最小化", maxLength = 2, required = false)
	private String minimizable;

	@Column(name = "CREATOR")
	@ValidateRule(dataType = 9, label = "创建人", maxLength = 32, required = false)
	private String creator;

	/**
	 * Unlike Community.createtime, this value has no store or display conversion. It reaches
	 * CREATETIME exactly as passed to setCreatetime.
	 */
	@Column(name = "CREATETIME")
	@ValidateRule(dataType = 9, label = "创建日期", required = false)
	private String createtime;

	@Column(name = "LASTMODIFYER")
	@ValidateRule(dataType = 9, label = "最后修改者", maxLength = 36, required = false)
	private String lastmodifyer;

	@Column(name = "LASTMODIFYTIME")
	@ValidateRule(dataType = 9, label = "最后修改日期", required = false)
	private String lastmodifytime;

	/**
	 * Owning side of Community.portlet, so this field alone decides COMMUNITYID. Cascade covers
	 * persist, merge and refresh but not remove, so deleting a portlet leaves its community in
	 * place. An unsaved Community set here is persisted along with the portlet. JPA's ManyToOne
	 * default loads it eagerly.
	 */
	@ManyToOne(cascade = { CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REFRESH })
	@JoinColumn(name = "COMMUNITYID")
	private Community community;

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getPortletid() {
		return portletid;
	}

	public void setPortletid(String portletid) {
		this.portletid = portletid;
	}

	public String getPortletname() {
		return portletname;
	}

	public void setPortletname(String portletname) {
		this.portletname = portletname;
	}

	public String getPortletdesc() {
		return portletdesc;
	}

	public void setPortletdesc(String portletdesc) {
		this.portletdesc = portletdesc;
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

	public String getCommunitythemeid() {
		return communitythemeid;
	}

	public void setCommunitythemeid(String communitythemeid) {
		this.communitythemeid = communitythemeid;
	}

	public String getRegionid() {
		return regionid;
	}

	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getClosable() {
		return closable;
	}

	public void setClosable(String closable) {
		this.closable = closable;
	}

	public String getMaximizable() {
		return maximizable;
	}

	public void setMaximizable(String maximizable) {
		this.maximizable = maximizable;
	}

	public String getMinimizable() {
		return minimizable;
	}

	public void setMinimizable(String minimizable) {
		this.minimizable = minimizable;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getLastmodifyer() {
		return lastmodifyer;
	}

	public void setLastmodifyer(String lastmodifyer) {
		this.lastmodifyer = lastmodifyer;
	}

	public String getLastmodifytime() {
		return lastmodifytime;
	}

	public void setLastmodifytime(String lastmodifytime) {
		this.lastmodifytime = lastmodifytime;
	}

	public Community getCommunity() {
		return community;
	}

	/**
	 * Updates only this side of the link. The in-memory Community.portlet set does not gain this
	 * portlet unless the caller adds it there too or reloads the community.
	 */
	public void setCommunity(Community community) {
		this.community = community;
	}

}
