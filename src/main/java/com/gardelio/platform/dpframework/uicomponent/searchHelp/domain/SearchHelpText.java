/*
 * JPA entity for DD30T description rows, linked many-to-one to their SearchHelp header through
 * SHLPNAME and holding version status, language and text. The mapped identifier is DDTEXT.
 * SearchHelpJdbcDao creates one with the no-argument constructor and fills it from a result row;
 * the other constructor sets all four fields directly.
 */
package com.gardelio.platform.dpframework.uicomponent.searchHelp.domain;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 搜索帮助文本信息
 */
@Entity
@Table(name = "DD30T")
public class SearchHelpText {
	
	 /** 搜索帮助名称 */
	 @ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH })
	 @JoinColumn(name="SHLPNAME")  
     private SearchHelp searchHelp;
	
	 /** 版本状态 */
	 @Column(name = "AS4LOCAL")
	 private String as4local;
	 
	 /** 语言 */	
	 @Column(name = "DDLANGUAGE")
	 private String ddLanguage;
	 
	 /** 描述 */	
	 @Id
	 @Column(name = "DDTEXT")	
	 private String ddText;
	 
	 
	public SearchHelp getSearchHelp() {
		return searchHelp;
	}

	public void setSearchHelp(SearchHelp searchHelp) {
		this.searchHelp = searchHelp;
	}

	public String getAs4local() {
		return as4local;
	}

	public void setAs4local(String as4local) {
		this.as4local = as4local;
	}

	/**
	 * The JDBC loader reads only rows with DDLANGUAGE '1', so any text it supplies carries that
	 * code here.
	 */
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

	public SearchHelpText(){}
	
	public SearchHelpText(SearchHelp searchHelp, String as4local,
			String ddLanguage, String ddText) {
		super();
		this.searchHelp = searchHelp;
		this.as4local = as4local;
		this.ddLanguage = ddLanguage;
		this.ddText = ddText;
	}  

}
