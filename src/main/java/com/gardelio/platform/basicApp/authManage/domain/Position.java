/*
 * Maps one row of the YPOSITION table to a Hibernate entity with a generated string key, a
 * department organization referenced only by id, and descriptive text fields. Dynamic insert and
 * update make Hibernate write only non-null columns on insert and only changed columns on update.
 * Field lengths and required flags are declared through ValidateRule for the framework's
 * validation. The accessors themselves check nothing and simply store or return the field.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * <dl>
 * <dt><b>Title:权限-职位表实体类Position.java</b></dt>
 * <dd>
 * <dl>
 * <dt>
 * <b>Description:( 对应数据库表YPOSITION )</b>
 * </dt>
 * <dd>业务类型： 权限</dd>
 * </dl>
 * </dd>
 * </dl>
 * 
 */
@Entity
@Table(name = "YPOSITION")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class Position extends BaseObject {

	
	/**
	 * 客户端
	 * MANDT
	 */
	@Column(name = "MANDT")
	private String client;
	
	/**
	 * 职位ID
	 * POSITIONID
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "POSITIONID")
	private String positionid;
	
	/**
	 * 部门组织ID
	 * ORGANIZATIONID
	 */
	@Column(name = "ORGANIZATIONID")
	@ValidateRule(dataType = 9, label = "部门组织", maxLength = 36, required = false)
	private String organizationid;
	
	/**
	 * 职位编号
	 * POSITIONNO
	 */
	@Column(name = "POSITIONNO")
	@ValidateRule(dataType = 9, label = "职位编号", maxLength = 50, required = false)
	private String positionno;
	
	/**
	 * 描述
	 * DESC_
	 */
	@Column(name = "DESC_")
	@ValidateRule(dataType = 9, label = "描述", maxLength = 128, required = true)
	private String desc;
	
	/**
	 * 是否是领导
	 * ISLEADER
	 */
	@Column(name = "ISLEADER")
	@ValidateRule(dataType = 9, label = "是否是领导", maxLength = 1, required = false)
	private String isleader;
	
	/**
	 * 职位类型
	 * POSITIONTYPE
	 */
	@Column(name = "POSITIONTYPE")
	@ValidateRule(dataType = 9, label = "职位类型", maxLength = 1, required = true)
	private String positiontype;
	
	/**
	 * 备注
	 * MEMO
	 */
	@Column(name = "MEMO")
	@ValidateRule(dataType = 9, label = "备注", maxLength = 250, required = false)
	private String memo;	
	
	/**
	 * No-argument constructor that Hibernate uses to instantiate the entity when loading rows;
	 * every field starts as null.
	 */
	public Position() {
	}

	public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getPositionid() {
        return positionid;
    }

    /**
     * The key is normally left null for a new row, and the uuid.hex generator fills it on first
     * save with a 32-character hexadecimal string.
     */
    public void setPositionid(String positionid) {
        this.positionid = positionid;
    }

    public String getOrganizationid() {
        return organizationid;
    }

    /**
     * Stores only the organization's id string. No association is mapped, so nothing here checks
     * that the id exists.
     */
    public void setOrganizationid(String organizationid) {
        this.organizationid = organizationid;
    }

    public String getPositionno() {
        return positionno;
    }

    public void setPositionno(String positionno) {
        this.positionno = positionno;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Desc is declared required with at most 128 characters, and position type is required with
     * one character. These setters accept any value, so those rules hold only when the framework
     * validation runs.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIsleader() {
        return isleader;
    }

    public void setIsleader(String isleader) {
        this.isleader = isleader;
    }

    /**
     * Position type and the leader flag are plain strings of declared length one; no set of
     * allowed values is enforced in this class.
     */
    public String getPositiontype() {
        return positiontype;
    }

    public void setPositiontype(String positiontype) {
        this.positiontype = positiontype;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    
}
