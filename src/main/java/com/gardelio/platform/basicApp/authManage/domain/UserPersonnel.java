/*
 * JPA entity for YUSERPERSONNEL, keyed by a uuid.hex id. It holds a user's real name, ID card
 * number, sex, address, phone, email, place, job and the id of a matching personnel record. It
 * owns the one-to-one with User through USERID, which User.personnel maps back to, so the link is
 * written by setUser here, and a missing user row leaves the field null. The personnel reference
 * is a bare id string, not a mapped relation, so nothing checks that the record exists or loads
 * it. Dynamic insert and update limit SQL to non-null or changed columns.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * <dl>
 * <dt><b>Title:用户人员信息实体类UserPersonnel.java</b></dt>
 * <dd>
 * <dl>
 * <dt><b>Description:( 对应数据库表YUSERPERSONNEL )</b></dt>
 * <dd>用户的真实姓名、证件、联系方式等个人信息，与用户一对一</dd>
 * <dd>业务类型：权限</dd>
 * </dl>
 * </dd>
 * </dl>
 * 
 */
@Entity
@Table(name = "YUSERPERSONNEL")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class UserPersonnel extends BaseObject {

	/**
	 * 用户人员信息ID，主键
	 * USERPERSONNELID
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "USERPERSONNELID")
	private String userPersonnelId;

	/**
	 * 客户端
	 * MANDT
	 */
	@Column(name = "MANDT")
	private String client;

	/**
	 * 用户
	 * USERID
	 */
	@OneToOne
	@JoinColumn(name = "USERID")
	@NotFound(action = NotFoundAction.IGNORE)
	private User user;

	/**
	 * 真实姓名
	 * REALNAME
	 */
	@Column(name = "REALNAME")
	private String realName;

	/**
	 * 身份证
	 * CARDID
	 */
	@Column(name = "CARDID")
	private String cardId;

	/**
	 * 性别
	 * SEX
	 */
	@Column(name = "SEX")
	private String sex;

	/**
	 * 地址
	 * ADDRESS
	 */
	@Column(name = "ADDRESS")
	private String address;

	/**
	 * 电话
	 * PHONE
	 */
	@Column(name = "PHONE")
	private String phone;

	/**
	 * 邮件
	 * EMAIL
	 */
	@Column(name = "EMAIL")
	private String email;

	/**
	 * 籍贯（地方）
	 * PLACE
	 */
	@Column(name = "PLACE")
	private String place;

	/**
	 * 职位
	 * JOB
	 */
	@Column(name = "JOB")
	private String job;

	/**
	 * 对应人员（YPERSONNEL）ID
	 * PERSONNELID
	 */
	@Column(name = "PERSONNELID")
	private String personnelId;

	/**
	 * JPA needs this no-argument constructor to create instances when loading rows.
	 */
	public UserPersonnel() {
	}

	public String getUserPersonnelId() {
		return userPersonnelId;
	}

	public void setUserPersonnelId(String userPersonnelId) {
		this.userPersonnelId = userPersonnelId;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public User getUser() {
		// Null when USERID is empty or refers to a missing YUSER row.
		return user;
	}

	public void setUser(User user) {
		// Call this as well as User.setPersonnel. Only this side writes USERID, while the user
		// cascades every operation to this object.
		this.user = user;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		// Stored as given, with no format or length check in this class.
		this.cardId = cardId;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAddress() {
		// A free-text column on this table, separate from the Address entity in YADDRESS that
		// belongs to Personnel.
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getPersonnelId() {
		return personnelId;
	}

	public void setPersonnelId(String personnelId) {
		// Any string is accepted: no lookup or foreign-key mapping applies to this id here.
		this.personnelId = personnelId;
	}

}
