/*
 * Maps DD04T, one language-specific text of a data element, linked back to its DataElement through
 * ROLLNAME. The text string itself, in DDTEXT, is the mapped identifier, so rows are identified by
 * their text value.
 */
package com.gardelio.platform.bo.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

@Entity
@Table(name = "DD04T")
public class DataElementText extends BaseObject {
	/**
	 * This side owns the ROLLNAME column. Cascade covers persist, merge and refresh but not
	 * remove, and a ROLLNAME with no matching element loads as null.
	 */
	@ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH})
	@JoinColumn(name = "ROLLNAME")
	@NotFound(action = NotFoundAction.IGNORE)
	@Fetch(FetchMode.JOIN)
	private DataElement dataElement;
	
	@Column(name="AS4LOCAL")
	private String as4local;
	@Column(name="DDLANGUAGE")
	private String ddLanguage;
	
	@Id
	@Column(name="DDTEXT")
	private String ddText;

	public DataElement getDataElement() {
		return dataElement;
	}

	public void setDataElement(DataElement dataElement) {
		this.dataElement = dataElement;
	}

	public String getDdLanguage() {
		return ddLanguage;
	}

	public void setDdLanguage(String ddLanguage) {
		this.ddLanguage = ddLanguage;
	}

	public String getDdText() {
		return ddText;
	}

	public void setDdText(String ddText) {
		this.ddText = ddText;
	}

	public String getAs4local() {
		return as4local;
	}

	public void setAs4local(String as4local) {
		this.as4local = as4local;
	}
}
