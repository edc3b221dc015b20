/*
 * JPA entity linking one user to one organization through YORGUSER, keyed by a uuid.hex id. Both
 * links are many-to-one, so a user can appear with many organizations and an organization with
 * many users. Nothing in this class prevents two rows for the same pair. If the referenced user or
 * organization row is missing, Hibernate leaves that field null instead of failing. Dynamic insert
 * and update limit SQL to non-null or changed columns.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * 组织用户关系实体（对应数据库表YORGUSER）
 */
@Entity
@Table(name = "YORGUSER")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class OrganizationUser extends BaseObject {

	/**
	 * 组织用户关系ID
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "ORGUSERID")
	private String orgUserId;

	/**
	 * 客户端
	 */
	@Column(name = "MANDT")
	private String client;

	/**
	 * 用户
	 */
	@ManyToOne
	@JoinColumn(name = "USERID")
	@NotFound(action = NotFoundAction.IGNORE)
	private User user;

	/**
	 * 组织
	 */
	@ManyToOne
	@JoinColumn(name = "ORGANIZATIONID")
	@NotFound(action = NotFoundAction.IGNORE)
	private Organization organization;

	/**
	 * JPA needs this no-argument constructor to create instances when loading rows.
	 */
	public OrganizationUser() {
	}

	public String getOrgUserId() {
		return orgUserId;
	}

	public void setOrgUserId(String orgUserId) {
		this.orgUserId = orgUserId;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public User getUser() {
		// May be null when USERID is empty or points at a missing user row, so callers should
		// check before dereferencing.
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Organization getOrganization() {
		// May be null for the same reasons as the user, through the ORGANIZATIONID column.
		return organization;
	}

	public void setOrganization(Organization organization) {
		// No cascade is declared, so the organization must already be persistent when this row is
		// saved.
		this.organization = organization;
	}

}
