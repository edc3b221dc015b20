/*
 * A Hibernate entity for YCALENDAR rows: a named calendar with its creator, the id of its calendar
 * group and its activities. The activity set is mapped by CalActivity's calendar property, so the
 * foreign key lives on the activity, and an activity added to the set is linked only when its
 * calendar also points here. With CascadeType.ALL, saving or deleting the calendar carries through
 * to the activities, which are fetched eagerly with it.
 */
package com.gardelio.platform.calendar.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * <dl>
 * <dt><b>Title:日历-日历实体类Calendar.java</b></dt>
 * <dd>
 * <dl>
 * <dt>
 * <b>Description:( 对应数据库表YCALENDAR )</b>
 * </dt>
 * <dd>业务类型： 日历</dd>
 * </dl>
 * </dd>
 * </dl>
 * 
 */
@Entity
@Table(name = "YCALENDAR")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class Calendar extends BaseObject {

	private static final long serialVersionUID = 1L;

	/**
	 * 日历ID
	 * CALENDARID
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "CALENDARID")
	private String calendarid;

	/**
	 * 日历名称
	 * CALENDARNAME
	 */
	@Column(name = "CALENDARNAME")
	private String calendarname;

	/**
	 * 创建人（用户ID，保存时由实体拦截器写入）
	 * CREATOR
	 */
	@Column(name = "CREATOR")
	private String creator;

	/**
	 * 日历组ID
	 * CALGROUPID
	 */
	@Column(name = "CALGROUPID")
	private String calgroupid;

	/**
	 * 日历中的日程
	 */
	@OneToMany(mappedBy = "calendar", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	private Set<CalActivity> calActivites = new HashSet<CalActivity>();

	/**
	 * Hibernate needs the no-argument constructor; a new calendar starts with an empty activity
	 * set, never null.
	 */
	public Calendar() {
	}

	public String getCalendarid() {
		return calendarid;
	}

	public void setCalendarid(String calendarid) {
		this.calendarid = calendarid;
	}

	public String getCalendarname() {
		return calendarname;
	}

	public void setCalendarname(String calendarname) {
		this.calendarname = calendarname;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCalgroupid() {
		return calgroupid;
	}

	public void setCalgroupid(String calgroupid) {
		this.calgroupid = calgroupid;
	}

	/**
	 * Returns the live set. Since CalActivity compares by id, a loaded activity can be removed
	 * from it using any instance with the same id.
	 */
	public Set<CalActivity> getCalActivites() {
		return calActivites;
	}

	public void setCalActivites(Set<CalActivity> calActivites) {
		this.calActivites = calActivites;
	}
}
