/*
 * JPA entity for table YUSERSUPERINTEND recording that one managing user oversees one object,
 * named by a type code, an id and a display name. The managed object is held as plain strings
 * rather than a mapped association. The type code, one of the MANA_OBJ_TYPE_ constants "1" to "5",
 * is therefore the only sign of which kind of record managedObjectId names. Dynamic insert and
 * update make Hibernate write only non-null columns on insert and only changed columns on update.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 说明：  管理员与被管理对象的关系
 */

@Entity
@Table(name = "YUSERSUPERINTEND")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class UserSuperintend extends BaseObject {

	/**
	 * 被管理对象类别: 用户
	 */
	public static final String MANA_OBJ_TYPE_USER = "1";
	
	/**
	 * 被管理对象类别: 角色
	 */
	public static final String MANA_OBJ_TYPE_ROLE = "2";
	
	/**
	 * 被管理对象类别: 用户组
	 */
	public static final String MANA_OBJ_TYPE_USERGROUP = "3";
	
	/**
	 * 被管理对象类别: 组织架构
	 */
	public static final String MANA_OBJ_TYPE_ORG = "4";
	
	/**
	 * 被管理对象类别: 预算单位
	 */
	public static final String MANA_OBJ_TYPE_BUDORG = "5";
	

	/** SUPERINTENDID */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "SUPERINTENDID")
	private String superintendId;

	/** USERID     */
	@ManyToOne(cascade = { CascadeType.REFRESH }, fetch = FetchType.LAZY)
	@JoinColumn(name = "USERID")
	private User user;

	/** MANAGEDOBJECTTYP    分管对象类别：1、用户；2、角色；3、用户组；4、组织机构（工厂、公司代码、销售组织等）5、预算单位 */
	@Column(name = "MANAGEDOBJECTTYP")
	@ValidateRule(dataType = 9, label = "分管对象类别", maxLength = 1, required = false)
	private String managedObjectType;

	/** MANAGEDOBJECTID     分管对象ID*/
	@Column(name = "MANAGEDOBJECTID")
	@ValidateRule(dataType = 9, label = "分管对象ID", maxLength = 36, required = false)
	private String managedObjectId;

	/** MANAGEDOBJECTNAM    分管对象描述名称 */
	@Column(name = "MANAGEDOBJECTNAM")
	@ValidateRule(dataType = 9, label = "分管对象名", maxLength = 200, required = false)
	private String managedObjectName;
	
	public String getManagedObjectName() {
		return managedObjectName;
	}

	/**
	 * The framework validation rule caps the name at 200 characters and marks it optional.
	 */
	public void setManagedObjectName(String managedObjectName) {
		this.managedObjectName = managedObjectName;
	}

	/**
	 * @return the superintendId
	 */
	public String getSuperintendId() {
		return superintendId;
	}

	/**
	 * @param superintendId the superintendId to set
	 */
	public void setSuperintendId(String superintendId) {
		this.superintendId = superintendId;
	}

	/**
	 * @return the user
	 */
	public User getUser() {
		// The user is fetched lazily, so reading its properties outside an open Hibernate session
		// can fail; refreshing this entity also refreshes the user.
		return user;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * @return the managedObjectType
	 */
	public String getManagedObjectType() {
		return managedObjectType;
	}

	/**
	 * @param managedObjectType the managedObjectType to set
	 */
	public void setManagedObjectType(String managedObjectType) {
		// Expected to hold a one-character code such as MANA_OBJ_TYPE_ROLE ("2"). The setter
		// accepts any string, and the validation rule limits it to length 1.
		this.managedObjectType = managedObjectType;
	}

	/**
	 * @return the managedObjectId
	 */
	public String getManagedObjectId() {
		return managedObjectId;
	}

	/**
	 * @param managedObjectId the managedObjectId to set
	 */
	public void setManagedObjectId(String managedObjectId) {
		// No foreign key constrains this value. The validation rule allows up to 36 characters,
		// and nothing here checks that the id matches the type code.
		this.managedObjectId = managedObjectId;
	}
}
