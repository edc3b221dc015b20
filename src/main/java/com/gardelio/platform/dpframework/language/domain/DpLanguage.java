/*
 * Hibernate entity for one row of table T002, keyed by a language code and carrying an ISO 639
 * code plus two columns capped at one character. dynamicInsert and dynamicUpdate make Hibernate
 * write only non-null columns on insert and only changed columns on update.
 */
package com.gardelio.platform.dpframework.language.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "T002")
@org.hibernate.annotations.Entity(dynamicInsert=true, dynamicUpdate=true)
public class DpLanguage extends BaseObject {
	/**
	 * The assigned strategy means Hibernate generates no key, so languageCode must be set before
	 * the entity is saved.
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "assigned")
	@Column(name = "SPRAS")
	private String languageCode;

	@Column(name = "LASPEZ")
	@ValidateRule(dataType = 9,required = false,label="语种规格",maxLength=1)
	private String laspez;

	@Column(name = "LAHQ")
	@ValidateRule(dataType = 9,required = false,label="Degree of Translation of a Language",maxLength=1)
	private String lahq;

	/**
	 * Capped at two characters by its ValidateRule, while the other two validated columns allow
	 * only one.
	 */
	@Column(name = "LAISO")
	@ValidateRule(dataType = 9,required = false,label="根据 ISO 639 的语言",maxLength=2)
	private String languageIso;

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public String getLaspez() {
		return laspez;
	}

	public void setLaspez(String laspez) {
		this.laspez = laspez;
	}

	public String getLahq() {
		return lahq;
	}

	public void setLahq(String lahq) {
		this.lahq = lahq;
	}

	public String getLanguageIso() {
		return languageIso;
	}

	public void setLanguageIso(String languageIso) {
		this.languageIso = languageIso;
	}

}
