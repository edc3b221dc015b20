/*
 * Plain holder for one row of YSYSTEMTEXT, the type SystemTextJdbcDao asks its queries to return;
 * it carries no @Entity, so JPA does not manage it and the column annotations only name the source
 * column of each field.
 */
package com.gardelio.platform.dpframework.language.domain;

import javax.persistence.Column;
import javax.persistence.Table;

/**
 * @description 数据库中文本。
 */
@Table(name = "YSYSTEMTEXT")
public class SystemText {
	
	private static final long serialVersionUID = -7007177955543172107L;

	@Column(name = "STID")
    private String stId;
    
    /**
     * stName together with stLanguage is the pair that SystemTextJdbcDao.getSystemText looks a
     * text up by.
     */
    @Column(name = "STNAME")
    private String stName;
    
    @Column(name = "STTEXT")
    private String stText;
    
    @Column(name = "STLANGUAGE")
    private String stLanguage;

    public String getStId() {
        return stId;
    }

    public void setStId(String stId) {
        this.stId = stId;
    }

    public String getStName() {
        return stName;
    }

    public void setStName(String stName) {
        this.stName = stName;
    }

    public String getStText() {
        return stText;
    }

    public void setStText(String stText) {
        this.stText = stText;
    }

    public String getStLanguage() {
        return stLanguage;
    }

    public void setStLanguage(String stLanguage) {
        this.stLanguage = stLanguage;
    }
    
}
