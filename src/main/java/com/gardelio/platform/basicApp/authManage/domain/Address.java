/*
 * Maps a person's address row in YADDRESS to a JPA entity whose key ADDRESSID is filled by
 * Hibernate's uuid.hex generator when the entity is first saved. The address text is limited by
 * the platform's ValidateRule to 250 characters and may be empty. The one-to-one link to Personnel
 * goes through PERSONNELID. Merge, persist and refresh cascade to that Personnel, and a missing
 * Personnel row leaves the field null instead of failing. Dynamic insert and update make Hibernate
 * write only the non-null or changed columns.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * 人员地址实体（业务对象Address，人员Personnel的一对一子业务对象）
 */
@Entity
@Table(name = "YADDRESS")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class Address extends BaseObject {

	/**
	 * 客户端
	 */
	@Column(name = "MANDT")
	private String client;

	/**
	 * 地址ID
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "ADDRESSID")
	private String addressid;

	/**
	 * 地址
	 */
	@Column(name = "ADDRESS")
	@ValidateRule(dataType = 9, label = "地址", maxLength = 250, required = false)
	private String address;

	/**
	 * 人员（一对一，父业务对象；随人员保存写入，修改地址时不改）
	 */
	@OneToOne(cascade = { CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REFRESH })
	@JoinColumn(name = "PERSONNELID", updatable = false)
	@NotFound(action = NotFoundAction.IGNORE)
	private Personnel personnel;

	/**
	 * JPA needs this no-argument constructor to create instances when loading rows.
	 */
	public Address() {
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getAddressid() {
		return addressid;
	}

	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Personnel getPersonnel() {
		// Null when PERSONNELID is empty or points at a Personnel row that no longer exists.
		return personnel;
	}

	public void setPersonnel(Personnel personnel) {
		// Takes effect only on insert: the join column is not updatable, so updates leave the
		// stored PERSONNELID unchanged.
		this.personnel = personnel;
	}

}
