/*
 * A Hibernate entity for YCALASSIGNMENT rows, each granting one calendar to one user, user group,
 * role or organisational unit, with flags for whether the grantee may edit the calendar and
 * receive reminders. The calendar is referenced by its id string alone, with no JPA relation to
 * Calendar, so assignments are neither loaded with a calendar nor cascaded from it. The display
 * name is transient and must be filled by the caller after loading.
 */
package com.gardelio.platform.calendar.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

/**
 * <dl>
 * <dt><b>Title:日历-日历分配实体类CalAssignment.java</b></dt>
 * <dd>
 * <dl>
 * <dt>
 * <b>Description:( 对应数据库表YCALASSIGNMENT )</b>
 * </dt>
 * <dd>业务类型： 日历</dd>
 * </dl>
 * </dd>
 * </dl>
 * 
 */
@Entity
@Table(name = "YCALASSIGNMENT")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class CalAssignment extends BaseObject {

	private static final long serialVersionUID = 1L;

	/**
	 * 日历分配ID
	 * CALASSIGNMENTID
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "CALASSIGNMENTID")
	private String calassignmentid;

	/**
	 * 日历ID
	 * CALENDARID
	 */
	@Column(name = "CALENDARID")
	private String calendarid;

	/**
	 * 分配对象类型：0用户、1用户组、2角色、3组织单位（calendar.constant.UserType）
	 * USERTYPE
	 */
	@Column(name = "USERTYPE")
	private String usertype;

	/**
	 * 分配对象ID
	 * UUID
	 */
	@Column(name = "UUID")
	private String uuid;

	/**
	 * 是否可编辑（Y/N）
	 * EDITABLE
	 */
	@Column(name = "EDITABLE")
	private String editable;

	/**
	 * 是否可提醒（Y/N）
	 * REMINDABLE
	 */
	@Column(name = "REMINDABLE")
	private String remindable;

	/**
	 * 分配对象名称（只用于显示）
	 */
	@Transient
	public String name;

	/**
	 * Hibernate needs the no-argument constructor to build instances from rows.
	 */
	public CalAssignment() {
	}

	/** 分配对象名称：经属性读写，远程调用（AMF）才把它带给Flex客户端 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCalassignmentid() {
		return calassignmentid;
	}

	public void setCalassignmentid(String calassignmentid) {
		this.calassignmentid = calassignmentid;
	}

	public String getCalendarid() {
		return calendarid;
	}

	public void setcalendarid(String calendarid) {
		this.calendarid = calendarid;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getUuid() {
		return uuid;
	}

	/**
	 * uuid holds the grantee's id, whose kind is given by usertype; it is not the generated key of
	 * this row.
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getEditable() {
		return editable;
	}

	public void setEditable(String editable) {
		this.editable = editable;
	}

	public String getRemindable() {
		return remindable;
	}

	public void setRemindable(String remindable) {
		this.remindable = remindable;
	}
}
