/*
 * Maps one row of YORGPERSONNEL, which links an organization to a person. The organization is
 * stored only as the ORGANIZATIONID string, while its Organization object is transient. The person
 * is a many-to-one joined on PERSONNELID. dynamicInsert and dynamicUpdate make Hibernate insert
 * only the non-null columns and update only the changed ones.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * 组织人员关系实体
 */
@Entity
@Table(name = "YORGPERSONNEL")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class OrgPersonnel extends BaseObject {

    /**
     * The client value is stored in the MANDT column.
     */
    @Column(name = "MANDT")
    private String client;

    /**
     * Returns the transient personnelid field, which is not read from the PERSONNELID column; use
     * getPersonnel to reach the stored link.
     */
    public String getPersonnelid() {
		return personnelid;
	}

	public void setPersonnelid(String personnelid) {
		this.personnelid = personnelid;
	}

	@Column(name = "ORGANIZATIONID")
    private String organizationId;
    
	public String getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	/**
     * 组织与人员关系ID
     */
    @Id
    @GeneratedValue(generator = "paymentableGenerator")
    @GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
    @Column(name = "ORGPERSONNELID")
    private String orgPersonnelId;

    /**
     * 人员
     */
    @ManyToOne(cascade={CascadeType.MERGE,CascadeType.PERSIST,CascadeType.REFRESH})
    @JoinColumn(name = "PERSONNELID")
    @NotFound(action = NotFoundAction.IGNORE)
    private Personnel personnel;

    /**
     * 组织
     */
    @Transient
    private Organization organization;

    // //////////////////////////////////////////////////////////////////////////
    // GET SET 函数

    /**
     * 取得 客户端
     * 
     * @return client
     */
    public String getClient() {
        return client;
    }

    /**
     * 设置 客户端
     * 
     * @param client
     */
    public void setClient(String client) {
        this.client = client;
    }

    /**
     * @return orgPersonnelId
     */
    public String getOrgPersonnelId() {
        return orgPersonnelId;
    }

    /**
     * @param orgPersonnelId
     */
    public void setOrgPersonnelId(String orgPersonnelId) {
        this.orgPersonnelId = orgPersonnelId;
    }

    /**
     * 取得 人员
     * 
     * @return personnel
     */
    public Personnel getPersonnel() {
        return personnel;
    }

    /**
     * 设置 人员
     * 
     * @param personnel
     */
    public void setPersonnel(Personnel personnel) {
        this.personnel = personnel;
    }

    /**
     * 取得 组织
     * 
     * @return organization
     */
    public Organization getOrganization() {
        return organization;
    }

    /**
     * 设置 组织
     * 
     * @param organization
     */
    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    /**
     * Not persisted and separate from the personnel relation, so it holds only what a caller has
     * set.
     */
    @Transient
    private String personnelid ;
	
}
