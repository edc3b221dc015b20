/*
 * Hibernate entity for one permission value granted to a role, stored in YDAUTHXOBJVALUE. Each row
 * ties a Role through ROLEID and a DataAUTHXobject through DAUTHXOBJVALUENA to a field name, its
 * value and a text, under a client column. The key is a generated hex UUID, while roleId and
 * dataAuthxObjectName are transient fields that carry values for callers without being stored.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

/**
 * @ClassName: DataAUTHXobjectValue
 * @Description: 数据权限对象值
 * 
 */
@Entity
@Table(name = "YDAUTHXOBJVALUE")
public class DataAUTHXobjectValue extends BaseObject {

	/**
	 * MANDT is declared not null, so client must be set before the row is inserted.
	 */
	@Column(name = "MANDT", nullable = false)
	private String client;

	/**
	 * @fieldName: dataAUTHXobjectValueId
	 * @fieldType: String
	 * @Description: 角色对象值ID
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "DAUTHXOBJVALUEID")
	private String dataAUTHXobjectValueId;

	/**
	 * @fieldName: role
	 * @fieldType: Role
	 * @Description: 角色
	 */
	@ManyToOne
	@JoinColumn(name = "ROLEID")
	private Role role;
	
	/**
	 * roleId is not persisted and is not derived from role; setRole leaves it unchanged, so the
	 * two can disagree.
	 */
	@Transient
	private String roleId;
	
	/**
	 * 暂存ObjectName
	 */
	@Transient
	private String dataAuthxObjectName;
	
	/**
	 * @fieldName: dataAUTHField
	 * @fieldType: String
	 * @Description: 角色对象值名称
	 */
	@Column(name = "DATAAUTHFIELD")
	private String dataAUTHField;

	/**
	 * @fieldName: value
	 * @fieldType: String
	 * @Description: 权限字段值
	 */
	@Column(name = "VALUE")
	private String value;
	
	@Column(name = "DATAAUTHTEXT")
	private String dataAUTHText;
	
	/**
	 * @fieldName: dataAUTHXobject
	 * @fieldType: DataAUTHXobject
	 * @Description: 数据权限对象
	 */

	@OneToOne(cascade = CascadeType.REFRESH, fetch = FetchType.EAGER,optional=true)
	@JoinColumn(name = "DAUTHXOBJVALUENA", referencedColumnName = "OBJCT", insertable = true,updatable=true)
	private DataAUTHXobject dataAUTHXobject;

	// Property accessors
	

	

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	/**
	 * Hibernate's uuid.hex strategy assigns a 32-character hexadecimal id when the entity is
	 * saved, so a new instance returns null here until then.
	 */
	public String getDataAUTHXobjectValueId() {
		return dataAUTHXobjectValueId;
	}

	public void setDataAUTHXobjectValueId(String dataAUTHXobjectValueId) {
		this.dataAUTHXobjectValueId = dataAUTHXobjectValueId;
	}

	/**
	 * dataAuthxObjectName is transient and separate from dataAUTHXobject; it returns only what a
	 * caller stored, never the linked object's name.
	 */
	public String getDataAuthxObjectName() {
		return dataAuthxObjectName;
	}

	public void setDataAuthxObjectName(String dataAuthxObjectName) {
		this.dataAuthxObjectName = dataAuthxObjectName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getDataAUTHField() {
		return dataAUTHField;
	}

	public void setDataAUTHField(String dataAUTHField) {
		this.dataAUTHField = dataAUTHField;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	
	/**
	 * role is written through ROLEID when saved; the Role is not cascaded, so a new Role has to be
	 * saved separately.
	 */
	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	/**
	 * The linked object is loaded eagerly with this value and only refresh cascades to it, so
	 * saving or deleting a value never saves or deletes the object.
	 */
	public DataAUTHXobject getDataAUTHXobject() {
		return dataAUTHXobject;
	}

	public void setDataAUTHXobject(DataAUTHXobject dataAUTHXobject) {
		this.dataAUTHXobject = dataAUTHXobject;
	}

	/**
	 * No-argument constructor that Hibernate uses when loading rows.
	 */
	public DataAUTHXobjectValue() {
		super();
	}

	public DataAUTHXobjectValue(String client,
			String dataAUTHXobjectValueId, Role role, String dataAUTHField,
			String value,String dataAUTHText, DataAUTHXobject dataAUTHXobject,
			String roleId) {
		// Sets every field except dataAuthxObjectName, which stays null until
		// setDataAuthxObjectName is called.
		super();
		this.client = client;
		this.dataAUTHXobjectValueId = dataAUTHXobjectValueId;
		this.role = role;
		this.dataAUTHField = dataAUTHField;
		this.value = value;
		this.dataAUTHText = dataAUTHText;
		this.dataAUTHXobject = dataAUTHXobject;
		this.roleId = roleId;
	}

	public String getDataAUTHText() {
		return dataAUTHText;
	}

	public void setDataAUTHText(String dataAUTHText) {
		this.dataAUTHText = dataAUTHText;
	}



	

	

}
