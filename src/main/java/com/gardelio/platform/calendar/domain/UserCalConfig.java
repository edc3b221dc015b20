/*
 * A Hibernate entity for YUSERCALCONFIG rows that ties a generated configuration id to one user
 * id. No other settings are mapped, and the user is held as a plain string with no JPA relation.
 */
package com.gardelio.platform.calendar.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * <dl>
 * <dt><b>Title:日历-用户日历配置实体类UserCalConfig.java</b></dt>
 * <dd>
 * <dl>
 * <dt>
 * <b>Description:( 对应数据库表YUSERCALCONFIG )</b>
 * </dt>
 * <dd>业务类型： 日历</dd>
 * </dl>
 * </dd>
 * </dl>
 * 
 */
@Entity
@Table(name = "YUSERCALCONFIG")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class UserCalConfig extends BaseObject {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户日历配置ID
	 * UCCONFIGID
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "UCCONFIGID")
	private String ucconfigid;

	/**
	 * 用户ID
	 * USERID
	 */
	@Column(name = "USERID")
	private String userid;

	/**
	 * Hibernate builds rows through this no-argument constructor. Both fields stay null until set,
	 * and the id is filled by the uuid.hex generator on first save.
	 */
	public UserCalConfig() {
	}

	public String getUcconfigid() {
		return ucconfigid;
	}

	public void setUcconfigid(String ucconfigid) {
		this.ucconfigid = ucconfigid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
