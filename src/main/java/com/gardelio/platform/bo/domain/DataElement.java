/*
 * Maps DD04L: one data element keyed by ROLLNAME, with its type, length, decimals and search-help
 * settings all stored as strings. Its language texts from DataElementText are loaded eagerly in
 * the same joined query. getText picks one of them by language code and falls back to a transient
 * default text. Cascade ALL means that saving, merging or deleting an element also applies to its
 * texts.
 */
package com.gardelio.platform.bo.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

@Entity
@Table(name = "DD04L")
public class DataElement extends BaseObject {
	@Id
	@Column(name="ROLLNAME")
	private String rollName;
	@Column(name="AS4LOCAL")
	private String as4local;
	@Column(name="SHLPNAME")
	private String shlpName;
	
	@Column(name = "SHLPFIELD")
	private String shlpField;
	
	@Column(name = "DEFFDNAME")
	private String shlpDisplayField;
	
	@Column(name="DATATYPE")
	private String dataType;
	@Column(name="LENG")
	private String leng;
	@Column(name="DECIMALS")
	private String decimals;

	/**
	 * Mapped by DataElementText.dataElement, so the ROLLNAME link is written from each text's
	 * side; a text added here must also have its dataElement set.
	 */
	@OneToMany(mappedBy = "dataElement", cascade = CascadeType.ALL,fetch=FetchType.EAGER)
	@NotFound(action = NotFoundAction.IGNORE)
	@Fetch(FetchMode.JOIN)
	private Set<DataElementText> dataElementTexts;

	/**
	 * Not persisted; a caller must set it before getText is called for a language that has no
	 * entry in dataElementTexts.
	 */
	@Transient
	private DataElementText dataElementText;
	public DataElementText getDataElementText() {
		return dataElementText;
	}

	/**
	 * @return the shlpDisplayField
	 */
	public String getShlpDisplayField() {
		return shlpDisplayField;
	}

	/**
	 * @param shlpDisplayField the shlpDisplayField to set
	 */
	public void setShlpDisplayField(String shlpDisplayField) {
		this.shlpDisplayField = shlpDisplayField;
	}

	public void setDataElementText(DataElementText dataElementText) {
		this.dataElementText = dataElementText;
	}

	public Set<DataElementText> getDataElementTexts() {
		return dataElementTexts;
	}

	public void setDataElementTexts(Set<DataElementText> dataElementTexts) {
		this.dataElementTexts = dataElementTexts;
	}

	public String getRollName() {
		return rollName;
	}

	public void setRollName(String rollName) {
		this.rollName = rollName;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getLeng() {
		return leng;
	}

	public void setLeng(String leng) {
		this.leng = leng;
	}

	public String getDecimals() {
		return decimals;
	}

	public void setDecimals(String decimals) {
		this.decimals = decimals;
	}

	public String getAs4local() {
		return as4local;
	}

	public void setAs4local(String as4local) {
		this.as4local = as4local;
	}

	public String getShlpName() {
		return shlpName;
	}

	public void setShlpName(String shlpName) {
		this.shlpName = shlpName;
	}
	
	public String getShlpField() {
		return shlpField;
	}

	public void setShlpField(String shlpField) {
		this.shlpField = shlpField;
	}

	/**
	 * 获取指定语言的文本
	 * @param languageCode
	 * @return
	 */
	public String getText(String languageCode){
		// Requires dataElementTexts to be non-null and every entry to have a language, since the
		// loop calls equals on it; the first matching entry wins.
		for(DataElementText t : dataElementTexts){
			if(t.getDdLanguage().equals(languageCode)){
				return t.getDdText();
			}
		}
		// Example: with texts for "EN" and "ZH", getText("ZH") returns the ZH text, while
		// getText("DE") reaches this line and returns the default text.
		return dataElementText.getDdText();
	}
}
