/*
 * A Hibernate entity for YCALGROUP rows naming a group of calendars, with a generated id, a name
 * and a creation time kept as a string. The group holds no mapped collection: a Calendar refers to
 * its group only through its plain calgroupid column, so deleting a group here does nothing to
 * those calendars.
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
 * <dt><b>Title:日历-日历组实体类CalGroup.java</b></dt>
 * <dd>
 * <dl>
 * <dt>
 * <b>Description:( 对应数据库表YCALGROUP )</b>
 * </dt>
 * <dd>业务类型： 日历</dd>
 * </dl>
 * </dd>
 * </dl>
 * 
 */
@Entity
@Table(name = "YCALGROUP")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class CalGroup extends BaseObject {

	private static final long serialVersionUID = 1L;

	/**
	 * 日历组ID
	 * CALGROUPID
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "CALGROUPID")
	private String calgroupid;

	/**
	 * 日历组名称
	 * GROUPNAME
	 */
	@Column(name = "GROUPNAME")
	private String groupname;

	/**
	 * 创建时间
	 * CREATETIME
	 */
	@Column(name = "CREATETIME")
	private String createtime;

	public CalGroup() {
	}

	/**
	 * The id is filled by Hibernate's uuid.hex generator on first save and stays null on a new,
	 * unsaved group.
	 */
	public String getCalgroupid() {
		return calgroupid;
	}

	public void setCalgroupid(String calgroupid) {
		this.calgroupid = calgroupid;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
