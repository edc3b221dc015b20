/*
 * Maps a YROLEMETHODRES row that grants one authorization resource to one role. The role is a
 * many-to-one join on ROLEID. The resource is a one-to-one join on AUTHRESOURCEID declared unique,
 * so a schema built from the mapping allows each resource in at most one row. The roleId and
 * authResourceId fields are transient companions that carry plain ids and are never persisted.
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

/**
 * <dl>
 * <dt><b>Title:角色资源映射表</b></dt>
 * <dd>
 * <dl>
 * <dt><b>Description:</b></dt>
 * <dd>将角色id映射资源id</dd>
 * <dd>业务类型：权限</dd>
 * </dl>
 * </dd>
 * </dl>
 * 
 */
@SuppressWarnings("serial")
@Entity
@Table(name = "YROLEMETHODRES")
public class RoleMethodResource extends BaseObject {

  	/*
	 * 角色方法资源ID(主键自动生成)
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "ROLEAUTHRESID")
	private String roleAuthResourceId;
  	
	/**
	 * 客户端
	 * MANDT
	 */
	@Column(name = "MANDT", nullable = false)
	private String client;
	
	/*
	 * 角色id映射角色
	 * ROLEID
	 */
	@ManyToOne
	@JoinColumn(name = "ROLEID")
	private Role role;

	/**
	 * Not mapped to a column. Saving writes ROLEID only from the role association, so setting this
	 * field alone changes nothing in the table.
	 */
	@Transient
	private String roleId;

	/*
	 * 资源id映射权限资源
	 * AUTHRESOURCEID
	 */
	@OneToOne
	@JoinColumn(name = "AUTHRESOURCEID", unique = true, nullable = true)
	private AuthResource authResource;
	
	/*
	 * 资源id映射权限资源
	 */
	@Transient
	private String authResourceId;
	
	/**
	 * No-argument constructor that Hibernate needs to create instances when loading.
	 */
	public RoleMethodResource(){
		
	}
	
	
	/**
	 * Transient and independent of authResource; it is not kept in step when the association
	 * changes.
	 */
	public String getAuthResourceId() {
		return authResourceId;
	}

	public void setAuthResourceId(String authResourceId) {
		this.authResourceId = authResourceId;
	}

	/**
	 * @return the roleAuthResourceId
	 */
	public String getRoleAuthResourceId() {
		return roleAuthResourceId;
	}

	/**
	 * @param roleAuthResourceId the roleAuthResourceId to set
	 */
	public void setRoleAuthResourceId(String roleAuthResourceId) {
		this.roleAuthResourceId = roleAuthResourceId;
	}

	public String getClient() {
		return client;
	}


	public void setClient(String client) {
		this.client = client;
	}


	/**
	 * @return the role
	 */
	public Role getRole() {
		return role;
	}

	/**
	 * @param role
	 *            the role to set
	 */
	public void setRole(Role role) {
		this.role = role;
	}

	/**
	 * @return the authResource
	 */
	public AuthResource getAuthResource() {
		return authResource;
	}

	/**
	 * @return the roleId
	 */
	public String getRoleId() {
		return roleId;
	}

	/**
	 * @param roleId the roleId to set
	 */
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	/**
	 * @param authResource
	 *            the authResource to set
	 */
	public void setAuthResource(AuthResource authResource) {
		this.authResource = authResource;
	}


	/**
	 * Sets the associations and the transient id copies separately, without checking that they
	 * match. The id fields have no effect on what is saved.
	 */
	public RoleMethodResource(String roleAuthResourceId, String client, Role role,
			AuthResource authResource, String authResourceId, String roleId) {
		super();
		this.roleAuthResourceId = roleAuthResourceId;
		this.client = client;
		this.role = role;
		this.authResource = authResource;
		this.authResourceId = authResourceId;
		this.roleId = roleId;
	}

}
