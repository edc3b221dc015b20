/*
 * A Hibernate entity for YREMIND rows, each a reminder attached to one CalActivity through the
 * CALACTIVITYID join column, which this side writes. Setting calactivity is what stores the link;
 * the activity's reminds set only mirrors it. Equality and hashing follow the generated id, as in
 * CalActivity.
 */
package com.gardelio.platform.calendar.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * <dl>
 * <dt><b>Title:日历-日程提醒实体类Remind.java</b></dt>
 * <dd>
 * <dl>
 * <dt>
 * <b>Description:( 对应数据库表YREMIND )</b>
 * </dt>
 * <dd>业务类型： 日历</dd>
 * </dl>
 * </dd>
 * </dl>
 * 
 */
@Entity
@Table(name = "YREMIND")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class Remind extends BaseObject {

	private static final long serialVersionUID = 1L;

	/**
	 * 提醒ID
	 * REMINDID
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "REMINDID")
	private String remindid;

	/**
	 * 所属日程
	 * CALACTIVITYID
	 */
	@ManyToOne
	@JoinColumn(name = "CALACTIVITYID")
	private CalActivity calactivity;

	public Remind() {
	}

	public String getRemindid() {
		return remindid;
	}

	public void setRemindid(String remindid) {
		this.remindid = remindid;
	}

	public CalActivity getCalactivity() {
		return calactivity;
	}

	public void setCalactivity(CalActivity calactivity) {
		this.calactivity = calactivity;
	}

	/**
	 * 按提醒ID比较（日程删除提醒时从集合中移除延迟加载的代理）
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// instanceof lets a Hibernate proxy subclass of Remind match the loaded entity, and the
		// getter reads the other id because a proxy's fields are not filled.
		if (!(obj instanceof Remind)) {
			return false;
		}
		return remindid != null && remindid.equals(((Remind) obj).getRemindid());
	}

	@Override
	public int hashCode() {
		// An unsaved reminder hashes by identity, so its hash changes once the id is assigned.
		return remindid == null ? System.identityHashCode(this) : remindid.hashCode();
	}
}
