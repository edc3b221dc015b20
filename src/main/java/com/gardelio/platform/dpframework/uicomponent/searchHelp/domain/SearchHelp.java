/*
 * JPA entity for the DD30L search-help header, keyed by SHLPNAME. Through Hibernate its DD32S
 * field rows and DD30T text rows load eagerly as sets, with the fields ordered by shlpLispos.
 * SearchHelpJdbcDao instead fills the field set itself and stores one chosen text in the transient
 * searchHelpText. Both collections cascade every operation to child rows that point back through
 * their own searchHelp field.
 */
package com.gardelio.platform.dpframework.uicomponent.searchHelp.domain;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 *SAP表DD30L
 *desc:包含主数据信息表
 *@see com.gardelio.platform.dpframework.uicomponent.searchHelp.domain.SearchHelpDetail
 *@see com.gardelio.platform.dpframework.uicomponent.searchHelp.domain.SearchHelpText
 */
@Entity
@Table(name = "DD30L")
public class SearchHelp  {	
	
	/** 搜索帮助名称 */
	@Id 
	@Column(name = "SHLPNAME")
	private String shlpName;
	
	/** 选择方法 */
	@Column(name = "SELMETHOD")
	private String selMethod;
	
	/** 类型  */
	@Column(name = "SELMTYPE")
	private String selmType;
	
	/** 键盘快捷键 */
	@Column(name = "HOTKEY")
	private String isClient;	
	
	/** 版本状态 */
	@Column(name = "AS4LOCAL")
	private String as4local;
    
	/** 对话框类型 */ 
	@Column(name = "DIALOGTYPE")
	private String dialogType;
	
	/**
	 * 详细配置信息
	 */
	@OneToMany(mappedBy = "searchHelp", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @OrderBy("shlpLispos")
    private Set<SearchHelpDetail> searchHelpDetails;
	
	/**
	 * 搜索字段描述信息
	 */
	@OneToMany(mappedBy = "searchHelp", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    private Set<SearchHelpText> searchHelpTexts;
	/**
	 * Not mapped to any column; holds the single text row chosen by the JDBC loader, separate from
	 * the mapped searchHelpTexts set.
	 */
	@Transient
	private SearchHelpText searchHelpText;
	
	public String getShlpName() {
		return shlpName;
	}
	
	public SearchHelpText getSearchHelpText() {
		return searchHelpText;
	}

	public void setSearchHelpText(SearchHelpText searchHelpText) {
		this.searchHelpText = searchHelpText;
	}

	public void setShlpName(String shlpName) {
		this.shlpName = shlpName;
	}

	public String getSelMethod() {
		return selMethod;
	}

	public void setSelMethod(String selMethod) {
		this.selMethod = selMethod;
	}

	public String getSelmType() {
		return selmType;
	}

	public void setSelmType(String selmType) {
		this.selmType = selmType;
	}

	public String getAs4local() {
		return as4local;
	}

	public void setAs4local(String as4local) {
		this.as4local = as4local;
	}

	public String getDialogType() {
		return dialogType;
	}

	public void setDialogType(String dialogType) {
		this.dialogType = dialogType;
	}

	/**
	 * When SearchHelpJdbcDao fills this set it is in SHLPSELPOS order, whereas the Hibernate
	 * mapping orders it by shlpLispos.
	 */
	public Set<SearchHelpDetail> getSearchHelpDetails() {
		return searchHelpDetails;
	}

	public void setSearchHelpDetails(Set<SearchHelpDetail> searchHelpDetails) {
		this.searchHelpDetails = searchHelpDetails;
	}
	
	public Set<SearchHelpText> getSearchHelpTexts() {
		return searchHelpTexts;
	}

	public void setSearchHelpTexts(Set<SearchHelpText> searchHelpTexts) {
		this.searchHelpTexts = searchHelpTexts;
	}

	/**
	 * isClient holds the value of the HOTKEY column.
	 */
	public String getIsClient() {
		return isClient;
	}

	public void setIsClient(String isClient) {
		this.isClient = isClient;
	}	
}
