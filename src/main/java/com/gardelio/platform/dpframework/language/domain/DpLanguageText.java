/*
 * Hibernate entity for table T002T whose key is the pair of SPRAS and SPRSL, holding one text of
 * at most 16 characters per pair; SPRAS is also the key column of DpLanguage's table.
 */
package com.gardelio.platform.dpframework.language.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;


@Entity
@Table(name = "T002T")
@org.hibernate.annotations.Entity(dynamicInsert=true, dynamicUpdate=true)
public class DpLanguageText extends BaseObject{

	@Id
	@Column(name = "SPRAS")
	private String languageCode;
	
	@Id
	@Column(name = "SPRSL")
	private String sprsl;
	
	@Column(name = "SPTXT")
	@ValidateRule(dataType = 9,required = false,label="语言",maxLength=16)
	private String languageText;

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public String getSprsl() {
		return sprsl;
	}

	public void setSprsl(String sprsl) {
		this.sprsl = sprsl;
	}

	public String getLanguageText() {
		return languageText;
	}

	public void setLanguageText(String languageText) {
		this.languageText = languageText;
	}
}
