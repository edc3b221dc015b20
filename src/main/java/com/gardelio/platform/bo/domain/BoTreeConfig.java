/*
 * Maps YBOTREECONFIG, which records, for a business object, the columns that hold a tree node's
 * id, display text and parent id. Each property-name getter turns the stored column name into a
 * property name through the linked BusinessObject. It falls back to a transient value only when no
 * business object is linked. Dynamic insert and update limit the generated SQL to the columns that
 * are set or changed.
 */
package com.gardelio.platform.bo.domain;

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
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * Title: BoTreeConfig
 * Description: BoTreeConfig object
 * 
 */
@Entity
@Table(name = "YBOTREECONFIG")
@org.hibernate.annotations.Entity(
		dynamicInsert = true,
		dynamicUpdate = true
	)
public class BoTreeConfig extends BaseObject{
	/**
	 * The uuid.hex strategy fills the key with a generated hexadecimal string on insert, so
	 * callers leave it null.
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name="BOTREECONFIGID")
	private String boTreeConfigId;
	
	/**
	 * If BOID points to a missing row, Hibernate yields null instead of failing, so the property
	 * getters below use their transient fallbacks.
	 */
	@OneToOne(optional=true,cascade=CascadeType.REFRESH)
	@JoinColumn(name = "BOID",nullable = true)
	@NotFound(action = NotFoundAction.IGNORE)
	private BusinessObject businessObject;
	
	/**
	 * The declared limits are 100 characters here and for the parent column, and 200 for the title
	 * column; required=false lets all three be empty.
	 */
	@Column(name="IDCOLUMNNAME")
	@ValidateRule(label = "树结点字段", required = false, dataType = 9, maxLength = 100)
	private String idColumnName;
	
	/**
	 * Read by getIdProtertyName only when businessObject is null; once a business object is
	 * linked, values set here are ignored. The other two transient fields follow the same rule.
	 */
	@Transient
	private String idProtertyName;
	
	@Transient
	private String titleProtertyName;
	
	@Transient
	private String parentProtertyName;
	
	@Column(name="TITLECOLUMNNAME")
	@ValidateRule(label = "树节点文本字段", required = false, dataType = 9, maxLength = 200)
	private String titleColumnName;
	
	@Column(name="PARENTCOLUMNNAME")
	@ValidateRule(label = "父节点字段名", required = false, dataType = 9, maxLength = 100)
	private String parentColumnName;
	
	/**
	 * @return the idProtertyName
	 */
	public String getIdProtertyName() {
		// Example: with idColumnName "NODEID" and a linked business object, the result is whatever
		// getProtertyName("NODEID") on that object returns, whatever idProtertyName holds.
		return businessObject == null ? idProtertyName : businessObject.getProtertyName(idColumnName);
	}

	/**
	 * @param idProtertyName the idProtertyName to set
	 */
	public void setIdProtertyName(String idProtertyName) {
		this.idProtertyName = idProtertyName;
	}

	/**
	 * @return the titleProtertyName
	 */
	public String getTitleProtertyName() {
		return businessObject == null ? titleProtertyName : businessObject.getProtertyName(titleColumnName);
	}

	/**
	 * @param titleProtertyName the titleProtertyName to set
	 */
	public void setTitleProtertyName(String titleProtertyName) {
		this.titleProtertyName = titleProtertyName;
	}

	/**
	 * @return the parentProtertyName
	 */
	public String getParentProtertyName() {
		return businessObject == null ? parentProtertyName : businessObject.getProtertyName(parentColumnName);
	}

	/**
	 * @param parentProtertyName the parentProtertyName to set
	 */
	public void setParentProtertyName(String parentProtertyName) {
		this.parentProtertyName = parentProtertyName;
	}

	public String getBoTreeConfigId() {
		return boTreeConfigId;
	}

	public void setBoTreeConfigId(String boTreeConfigId) {
		this.boTreeConfigId = boTreeConfigId;
	}

	public BusinessObject getBusinessObject() {
		return businessObject;
	}

	public void setBusinessObject(BusinessObject businessObject) {
		this.businessObject = businessObject;
	}

	public String getIdColumnName() {
		return idColumnName;
	}

	public void setIdColumnName(String idColumnName) {
		this.idColumnName = idColumnName;
	}

	public String getTitleColumnName() {
		return titleColumnName;
	}

	public void setTitleColumnName(String titleColumnName) {
		this.titleColumnName = titleColumnName;
	}

	public String getParentColumnName() {
		return parentColumnName;
	}

	public void setParentColumnName(String parentColumnName) {
		this.parentColumnName = parentColumnName;
	}

	
	
}
