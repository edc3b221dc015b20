/*
 * Maps one row of the YPOST table to a Hibernate entity holding a number, a description and a memo
 * under a generated string key. Like the position entity, it uses dynamic insert and update.
 * Generated SQL therefore covers only non-null columns on insert and only changed columns on
 * update.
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
 * <dt><b>Title:权限-职务表实体类Post.java</b></dt>
 * <dd>
 * <dl>
 * <dt>
 * <b>Description:( 对应数据库表YPOST )</b>
 * </dt>
 * <dd>业务类型： 权限</dd>
 * </dl>
 * </dd>
 * </dl>
 * 
 */
@Entity
@Table(name = "YPOST")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class Post extends BaseObject {

	/**
	 * 客户端
	 * MANDT
	 */
	@Column(name = "MANDT")
	private String client;
	
	/**
	 * 职务表ID
	 * POSTID
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "POSTID")
	private String postid;
	
	/**
	 * 职务编号
	 * POSTNO
	 */
	@Column(name = "POSTNO")
	@ValidateRule(dataType = 9, label = "职务编号", maxLength = 50, required = false)
	private String postno;
	
	/**
	 * 描述
	 * DESC_
	 */
	@Column(name = "DESC_")
	@ValidateRule(dataType = 9, label = "描述", maxLength = 128, required = true)
	private String desc;
	
	/**
	 * 备注
	 * MEMO
	 */
	@Column(name = "MEMO")
	@ValidateRule(dataType = 9, label = "备注", maxLength = 250, required = false)
	private String memo;	
	
	/**
	 * Hibernate needs this constructor to build instances from query results.
	 */
	public Post() {
	}

	public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    /**
     * Left null for a new post; the uuid.hex generator assigns a 32-character hex key on first
     * save.
     */
    public String getPostid() {
        return postid;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public String getPostno() {
        return postno;
    }

    public void setPostno(String postno) {
        this.postno = postno;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The description is marked required with a 128-character limit, but only the framework
     * validation enforces that. This setter stores whatever it is given, including null.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

}
