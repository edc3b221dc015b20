/*
 * JPA entity for DD32S rows, one per field of a search help. Each row is linked many-to-one to its
 * SearchHelp header by SHLPNAME and to a DataElement by ROLLNAME. It stores the field's input and
 * output flags, its positions in the selection method and result list, and its type, length and
 * decimals, all as strings. Cascades to the header and the data element cover persist, merge and
 * refresh, but not remove.
 */
package com.gardelio.platform.dpframework.uicomponent.searchHelp.domain;

import com.gardelio.platform.bo.domain.DataElement;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 搜索帮助（详细信息）
 */
@Entity
@Table(name = "DD32S")
public class SearchHelpDetail {
	 /** 搜索帮助名称 */
	 @ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH })
	 @JoinColumn(name="SHLPNAME")  
     private SearchHelp searchHelp;
	
	 /** 版本状态 */
	 @Column(name = "AS4LOCAL")
	 private String as4local;
	 
	 /** 搜索帮助的字段 */	
	 @Id
	 @Column(name = "FIELDNAME")	
	 private String fieldName;
	 
	 /** 当前字段为输入参数 */	
	 @Column(name = "SHLPINPUT")
	 private String shlpInput;
	 
	 /** 参数转换 */	
	 @Column(name = "ROLLCHANGE")
	 private String rollChange;
	 
	 /** 选择方式中的位置 */	
	 @Column(name = "SHLPSELPOS")
	 private String shlpSelpos;
	 
	 /** 当前字段为输出参数 */	
	 @Column(name = "SHLPOUTPUT")
	 private String shlpOutput;
	 
	 /** 如果字段是输入字段，则在选择方法中不排列 */	
	 @Column(name = "SHLPSELDIS")
	 private String shlpSeldis;
	 
	 /** 结果列表中的列 */	
	 @Column(name = "SHLPLISPOS")
	 private String shlpLispos;
	 
	 /** 字段类型 */	
	 @Column(name = "DATATYPE")
	 private String dataType;
	 
	 /** 字段长度 */	
	 @Column(name = "LENG")
	 private String leng;
	 
	 /** 字段精度 */	
	 @Column(name = "DECIMALS")
	 private String decimals;
	 
		/**
		 * 数据元素信息 
		 */	
	 	@ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH })
	 	@JoinColumn(name = "ROLLNAME", referencedColumnName="rollName")              
	  	private DataElement dataElement;
	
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
	 * fieldName alone is the mapped identifier; SHLPNAME is not part of it.
	 */
	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getShlpInput() {
		return shlpInput;
	}

	public void setShlpInput(String shlpInput) {
		this.shlpInput = shlpInput;
	}

	public String getRollChange() {
		return rollChange;
	}

	public void setRollChange(String rollChange) {
		this.rollChange = rollChange;
	}

	/**
	 * The order of a detail set built by SearchHelpJdbcDao comes from the SQL ORDER BY on
	 * SHLPSELPOS, not from comparing this string value.
	 */
	public String getShlpSelpos() {
		return shlpSelpos;
	}

	public void setShlpSelpos(String shlpSelpos) {
		this.shlpSelpos = shlpSelpos;
	}

	public String getShlpOutput() {
		return shlpOutput;
	}

	public void setShlpOutput(String shlpOutput) {
		this.shlpOutput = shlpOutput;
	}

	public String getShlpSeldis() {
		return shlpSeldis;
	}

	public void setShlpSeldis(String shlpSeldis) {
		this.shlpSeldis = shlpSeldis;
	}

	/**
	 * This property is the sort key of the Hibernate-mapped detail set in SearchHelp.
	 */
	public String getShlpLispos() {
		return shlpLispos;
	}

	public void setShlpLispos(String shlpLispos) {
		this.shlpLispos = shlpLispos;
	}

	/**
	 * The JDBC loader fills this with a DataElement and a nested DataElementText, both built from
	 * the same joined row as this detail.
	 */
	public DataElement getDataElement() {
		return dataElement;
	}

	public void setDataElement(DataElement dataElement) {
		this.dataElement = dataElement;
	}
	
	/**
	 * SearchHelpJdbcDao uses this constructor to create an empty detail, then ExBeanUtils copies
	 * the matching row-map keys onto it.
	 */
	public  SearchHelpDetail(){}

	/**
	 * Assigns every persistent property from its argument as given, without any checks.
	 */
	public SearchHelpDetail(SearchHelp searchHelp, String as4local,
			String fieldName, String shlpInput, String rollChange,
			String shlpSelpos, String shlpOutput, String shlpSeldis,
			String shlpLispos, String dataType, String leng, String decimals,
			DataElement dataElement) {
		super();
		this.searchHelp = searchHelp;
		this.as4local = as4local;
		this.fieldName = fieldName;
		this.shlpInput = shlpInput;
		this.rollChange = rollChange;
		this.shlpSelpos = shlpSelpos;
		this.shlpOutput = shlpOutput;
		this.shlpSeldis = shlpSeldis;
		this.shlpLispos = shlpLispos;
		this.dataType = dataType;
		this.leng = leng;
		this.decimals = decimals;
		this.dataElement = dataElement;
	}

	/**
	 * DATATYPE, LENG and DECIMALS are read from DD32S by this mapping. The JDBC loader's join also
	 * selects DD04L columns with the same names, so only one value per name reaches both this bean
	 * and the DataElement.
	 */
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
	
}
