/*
 * A JPA entity that maps one row of the YPRODUCTINFO table. It holds the product description,
 * version number, license number, licensed company, build date, permit end date and creation time,
 * all as plain strings.
 */
package com.gardelio.platform.basicApp.index.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Favorites and PersonalInf carry Hibernate's dynamicInsert and dynamicUpdate, but this entity
 * does not, so Hibernate's default statements write every mapped column on insert and update.
 */
@Entity
@Table(name="YPRODUCTINFO")
public class ProductInfo extends BaseObject {
     
    /**
     * No generator annotation is present, so the caller must set the key before persisting.
     */
    @Id
    @Column(name = "PRODUCTINFOID")
    private String productInfoId;
    
    @Column(name = "PRODUCTDESC")
    private String productDesc;
    
    @Column(name = "VERNO")
    private String verNo;
    
    @Column(name = "LICENSENO")
    private String licenseno;
    
    /**
     * Dates and times are kept as strings. Nothing here parses them or enforces a format, so their
     * layout depends on whoever writes the row.
     */
    @Column(name = "BUILDDATE")
    private String  buildDate;
    
    @Column(name = "LICENSETOCOMPANY")
    private String licenseToCompany;
    
    @Column(name = "PERMITDATEEND")
    private String permitDateEnd;
    
    @Column(name = "CREATETIME")
    private String createTime;

    
    
	public String getProductInfoId() {
		return productInfoId;
	}

	public void setProductInfoId(String productInfoId) {
		this.productInfoId = productInfoId;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getVerNo() {
		return verNo;
	}

	public void setVerNo(String verNo) {
		this.verNo = verNo;
	}

	public String getLicenseno() {
		return licenseno;
	}

	public void setLicenseno(String licenseno) {
		this.licenseno = licenseno;
	}

	public String getBuildDate() {
		return buildDate;
	}

	public void setBuildDate(String buildDate) {
		this.buildDate = buildDate;
	}

	public String getLicenseToCompany() {
		return licenseToCompany;
	}

	public void setLicenseToCompany(String licenseToCompany) {
		this.licenseToCompany = licenseToCompany;
	}

	public String getPermitDateEnd() {
		return permitDateEnd;
	}

	public void setPermitDateEnd(String permitDateEnd) {
		this.permitDateEnd = permitDateEnd;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
    
    /**
     * JPA needs this no-argument constructor to build instances when it loads rows.
     */
    public ProductInfo(){
    	super();
    }
    
    /**
     * Sets every mapped field in one call, in the order of the column declarations.
     */
    public ProductInfo(String productInfoId, String productDesc, String verNo, String licenseno, String buildDate, String licenseToCompany, String permitDateEnd, String createTime) {
        this.productInfoId = productInfoId;
        this.productDesc = productDesc;
        this.verNo = verNo;
        this.licenseno = licenseno;
        this.buildDate = buildDate;
        this.licenseToCompany = licenseToCompany;
        this.permitDateEnd = permitDateEnd;
        this.createTime = createTime;
    }
    
    
}
