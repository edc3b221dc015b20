/*
 * A Hibernate entity for YCALACTIVITY rows: a scheduled item with content, a start and end time,
 * an optional link to a business record, and its reminders. Each activity belongs to one Calendar
 * through the CALENDARID join column, which this side writes. It reaches its Remind rows only
 * through the mapped-by set, so each Remind must point back here for the link to be stored.
 * Dynamic insert and update make Hibernate's SQL include only non-null columns on insert and
 * changed columns on update. Equality and hashing follow the generated id, so loaded instances and
 * Hibernate proxies of the same row match in sets.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * <dl>
 * <dt><b>Title:日历-日程实体类CalActivity.java</b></dt>
 * <dd>
 * <dl>
 * <dt>
 * <b>Description:( 对应数据库表YCALACTIVITY )</b>
 * </dt>
 * <dd>业务类型： 日历</dd>
 * </dl>
 * </dd>
 * </dl>
 * 关联了业务记录（boid/boname/busid）的日程，到开始时间后由CalActivityTriggerWorkFlowService启动该业务记录的流程（triggered='X'）。
 */
@Entity
@Table(name = "YCALACTIVITY")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class CalActivity extends BaseObject {

	private static final long serialVersionUID = 1L;

	/**
	 * 客户端
	 * MANDT
	 */
	@Column(name = "MANDT")
	private String client;

	/**
	 * 日程ID
	 * CALACTIVITYID
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "CALACTIVITYID")
	private String calactivityid;

	/**
	 * 所属日历
	 * CALENDARID
	 */
	@ManyToOne
	@JoinColumn(name = "CALENDARID")
	private Calendar calendar;

	/**
	 * 日程内容
	 * CONTENT
	 */
	@Column(name = "CONTENT", length = 2000)
	private String content;

	/**
	 * 开始时间（yyyyMMddHHmmss）
	 * STARTTIME
	 */
	@Column(name = "STARTTIME")
	private String starttime;

	/**
	 * 结束时间（yyyyMMddHHmmss）
	 * ENDTIME
	 */
	@Column(name = "ENDTIME")
	private String endtime;

	/**
	 * 关联的业务对象ID
	 * BOID
	 */
	@Column(name = "BOID")
	private String boid;

	/**
	 * 关联的业务对象名称
	 * BONAME
	 */
	@Column(name = "BONAME")
	private String boname;

	/**
	 * 关联的业务记录ID
	 * BUSID
	 */
	@Column(name = "BUSID")
	private String busid;

	/**
	 * 是否已触发业务记录的流程（X：已触发）
	 * TRIGGERED
	 */
	@Column(name = "TRIGGERED")
	private String triggered;

	/**
	 * 日程的提醒
	 */
	@OneToMany(mappedBy = "calactivity", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	private Set<Remind> reminds = new HashSet<Remind>();

	/**
	 * JPA needs the public no-argument constructor to instantiate rows; the reminds set starts
	 * empty rather than null.
	 */
	public CalActivity() {
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getCalactivityid() {
		return calactivityid;
	}

	public void setCalactivityid(String calactivityid) {
		this.calactivityid = calactivityid;
	}

	public Calendar getCalendar() {
		return calendar;
	}

	public void setCalendar(Calendar calendar) {
		this.calendar = calendar;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getBoid() {
		return boid;
	}

	public void setBoid(String boid) {
		this.boid = boid;
	}

	public String getBoname() {
		return boname;
	}

	public void setBoname(String boname) {
		this.boname = boname;
	}

	public String getBusid() {
		return busid;
	}

	public void setBusid(String busid) {
		this.busid = busid;
	}

	public String getTriggered() {
		return triggered;
	}

	public void setTriggered(String triggered) {
		this.triggered = triggered;
	}

	public Set<Remind> getReminds() {
		return reminds;
	}

	public void setReminds(Set<Remind> reminds) {
		this.reminds = reminds;
	}

	/**
	 * 按日程ID比较（日历删除日程时从集合中移除延迟加载的代理）
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Using instanceof rather than a class comparison lets a Hibernate proxy, which is a
		// subclass, match the loaded entity. The other side's id is read through its getter
		// because a proxy's own fields are not filled.
		if (!(obj instanceof CalActivity)) {
			return false;
		}
		// Two instances that are not yet saved are equal only when they are the same object, since
		// a null id never matches.
		return calactivityid != null && calactivityid.equals(((CalActivity) obj).getCalactivityid());
	}

	@Override
	public int hashCode() {
		// Before Hibernate assigns the id the identity hash is used, so an instance's hash changes
		// once it is saved.
		return calactivityid == null ? System.identityHashCode(this) : calactivityid.hashCode();
	}
}
