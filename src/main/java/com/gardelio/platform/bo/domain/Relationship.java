/*
 * A JPA entity for table YRELATIONSHIP that records one link from a business object to another.
 * The owning object is mapped through BOID as a many-to-one relation with no cascade. The related
 * object is held only by its name in relateBoName, not as a mapped entity. mapProperty and
 * relateProperty name the properties on each side that make the link, and relationMethod names the
 * method involved.
 */
package com.gardelio.platform.bo.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 业务对象关联关系表
 * {@link #relId}主键
 * {@link #businessObject}业务对象冗余关关联
 * {@link #relateBoName}关联的业务对象名称
 * {@link #mapProperty}业务对象通过此属性与关联对象关联
 * {@link #relationMethod}关联的业务对象方法
 * {@link #relateProperty}关联业务对象的属性
 */
@Entity
@Table(name = "YRELATIONSHIP")
public class Relationship extends BaseObject {

	/**
	 * 关联主键
	 */
	@Id
	@Column(name = "RELID")
	private String relId;

	/**
	 * 业务对象
	 */
	@ManyToOne
	@JoinColumn(name = "BOID")
	private BusinessObject businessObject;

	/**
	 * 关联的业务对象名称
	 */
	@Column(name = "RELATEBONAME")
	private String relateBoName;

	/**
	 * 业务对象通过此属性与关联业务对象关联
	 */
	@Column(name = "MAPPROPERTY")
	private String mapProperty;
	
	/**
	 * 业务对象关联的方法
	 */
	@Column(name = "RELATIONMETHOD")
	private String relationMethod;
	
	
	/**
	 * 关联的业务对象属性
	 */
	@Column(name = "RELATEPROPERTY")
	private String relateProperty;

	/**
	 * This is a property name on the owning business object, stored as text and not checked
	 * against that object's properties.
	 */
	public String getMapProperty() {
		return mapProperty;
	}

	public void setMapProperty(String mapProperty) {
		this.mapProperty = mapProperty;
	}

	public String getRelationMethod() {
		return relationMethod;
	}

	public void setRelationMethod(String relationMethod) {
		this.relationMethod = relationMethod;
	}

	public String getRelateProperty() {
		return relateProperty;
	}

	public void setRelateProperty(String relateProperty) {
		this.relateProperty = relateProperty;
	}

	public String getRelId() {
		return relId;
	}

	public void setRelId(String relId) {
		this.relId = relId;
	}

	public BusinessObject getBusinessObject() {
		return businessObject;
	}

	public String getRelateBoName() {
		return relateBoName;
	}

	public void setRelateBoName(String relateBoName) {
		this.relateBoName = relateBoName;
	}

	/**
	 * No cascade is declared on this relation, so the BusinessObject assigned here is not saved
	 * along with this row.
	 */
	public void setBusinessObject(BusinessObject businessObject) {
		this.businessObject = businessObject;
	}

	/**
	 * A JPA entity needs a no-argument constructor in order to build instances when rows are
	 * loaded.
	 */
	public Relationship() {
	}

	/**
	 * The parameter order does not follow the field order because relateBoName comes last. In a
	 * call such as new Relationship(id, bo, "a", "m", "b", "X"), "X" becomes the related object's
	 * name and "b" becomes relateProperty.
	 */
	public Relationship(String relId, BusinessObject businessObject,
	                    String mapProperty, String relationMethod,
	                    String relateProperty,String relateBoName) {
		this.relId = relId;
		this.businessObject = businessObject;
		this.mapProperty = mapProperty;
		this.relationMethod = relationMethod;
		this.relateProperty = relateProperty;
		this.relateBoName = relateBoName;
	}

}
