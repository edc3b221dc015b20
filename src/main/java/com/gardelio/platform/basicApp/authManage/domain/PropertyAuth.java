/*
 * Persists one grant in YPROPERTYAUTH that links a business object id and a property id to a role.
 * The role is a many-to-one join on the roleId column. The business object and the property are
 * kept as bare id strings with no association.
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
 * <dl>
 * <dt><b>Description:业务对象属性权限</b></dt>
 * </dl>
 * 
 */
@Entity
@Table(name = "YPROPERTYAUTH")
public class PropertyAuth extends BaseObject {

	/**
	 * Fixed serialization version; changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 4781696123033478173L;
	
	/*
	 * 主键ID
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "PROPERTYAUTHID")
	private String propertyAuthId;
	
	/*
	 * 业务对象Id
	 */
	@Column(name = "BOID")
	private String boId;
	
	/*
	 * 属性id
	 */
	@Column(name = "PROPERTYID")
	private String propertyId;

	/*
	 * 角色
	 */
	@ManyToOne
	@JoinColumn(name = "roleId")
	@NotFound(action = NotFoundAction.IGNORE)
	private Role role;
	
	public String getPropertyAuthId() {
		return propertyAuthId;
	}

	public void setPropertyAuthId(String propertyAuthId) {
		this.propertyAuthId = propertyAuthId;
	}

	public String getBoId() {
		return boId;
	}

	public void setBoId(String boId) {
		this.boId = boId;
	}

	public String getPropertyId() {
		return propertyId;
	}

	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}

	/**
	 * Because of NotFound IGNORE, a roleId that matches no role row loads as a null role instead
	 * of raising an error, so callers must handle null here.
	 */
	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

}
