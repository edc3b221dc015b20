/*
 * JPA entity mapped to table YUSERGROUPROLE that ties one user group to one role under a client
 * code stored in column MANDT. Hibernate fills the id with a uuid.hex value on insert when it is
 * unset. The user group and role are joined through foreign-key columns, while userGroupId travels
 * with the object but is never stored.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "YUSERGROUPROLE")
public class UserGroupRole extends BaseObject {

	private static final long serialVersionUID = -4948513131772734190L;

	/** ID */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "USERGROUPROLEID")
	private String userGroupRoleId;

	/** 用户组 */
	@OneToOne()
	@JoinColumn(name = "USERGROUPID",nullable = true)
	private UserGroup userGroup;
	
	/**
	 * Not mapped to a column, so Hibernate never saves or loads it and nothing keeps it in step
	 * with userGroup; after a fetch it stays null unless set.
	 */
	@Transient
	private String userGroupId;

	/** 角色 */
	@ManyToOne()
	@JoinColumn(name = "ROLEID")
	private Role role;

	/**
	 *客户端ID
	 */
	@Column(name = "MANDT", nullable = false)
	private String client;
	
	public UserGroupRole() {

	}

	public String getUserGroupRoleId() {
		return userGroupRoleId;
	}

	public void setUserGroupRoleId(String userGroupRoleId) {
		this.userGroupRoleId = userGroupRoleId;
	}

	public UserGroup getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(UserGroup userGroup) {
		this.userGroup = userGroup;
	}

	

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	/**
	 * @param userGroupRoleId
	 * @param userGroup
	 * @param userGroupId
	 * @param role
	 */
	public UserGroupRole(String userGroupRoleId, UserGroup userGroup,String userGroupId,Role role) {
		// client is left null here, and MANDT is declared nullable = false, so setClient must be
		// called before the entity is saved.
		super();
		this.userGroupRoleId = userGroupRoleId;
		this.userGroup = userGroup;
		this.userGroupId = userGroupId;
		this.role = role;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	public String getUserGroupId() {
		return userGroupId;
	}

	public void setUserGroupId(String userGroupId) {
		this.userGroupId = userGroupId;
	}


}
