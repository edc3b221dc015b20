/*
 * JPA entity for a login user in YUSER, keyed by a uuid.hex id. It holds account flags, validity
 * dates and audit fields, plus the user's personal record, roles, group memberships, superintend
 * entries and permission transfers. Date and time fields are converted in both directions: setters
 * pass input through DateUtils.toStoreStr and getters pass the stored value through
 * DateUtils.toDisplayStr, so a string read back can differ in form from the one set. The flag
 * fields are free strings, and nothing here restricts their values. Dynamic insert and update
 * limit SQL to non-null or changed columns.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;
import com.gardelio.platform.dpframework.util.DateUtils;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * <dl>
 * <dt><b>Title:用户实体类User.java</b></dt>
 * <dd>
 * <dl>
 * <dt><b>Description:( 对应数据库表YUSER )</b></dt>
 * <dd>系统登录用户，及其角色、用户组、分管、被转移的权限和人员信息</dd>
 * <dd>业务类型：权限</dd>
 * </dl>
 * </dd>
 * </dl>
 * 
 */
@Entity
@Table(name = "YUSER")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class User extends BaseObject {

	/**
	 * 客户端
	 * MANDT
	 */
	@Column(name = "MANDT")
	private String client;

	/**
	 * 用户ID，主键
	 * USERID
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "USERID")
	private String userId;

	/**
	 * 用户名（登录名）
	 * USERNAME
	 */
	@Column(name = "USERNAME")
	@ValidateRule(dataType = 9, label = "用户名", required = true)
	private String userName;

	/**
	 * 别名
	 * BYNAME
	 */
	@Column(name = "BYNAME")
	private String byName;

	/**
	 * 密码（MD5摘要）
	 * PASSWORD
	 */
	@Column(name = "PASSWORD")
	private String passWord;

	/**
	 * 有效期自
	 * VALIDDATEFROM
	 */
	@Column(name = "VALIDDATEFROM")
	private String validDateFrom;

	/**
	 * 有效期至
	 * VALIDDATETO
	 */
	@Column(name = "VALIDDATETO")
	private String validDateTo;

	/**
	 * 是否锁定（Y/N）
	 * ISLOCK
	 */
	@Column(name = "ISLOCK")
	private String isLock;

	/**
	 * 用户类型
	 * USERTYPE
	 */
	@Column(name = "USERTYPE")
	private String userType;

	/**
	 * 创建人
	 * CREATOR
	 */
	@Column(name = "CREATOR")
	private String creator;

	/**
	 * 创建时间
	 * CREATETIME
	 */
	@Column(name = "CREATETIME")
	private String createTime;

	/**
	 * 最后修改人
	 * LASTMODIFYER
	 */
	@Column(name = "LASTMODIFYER")
	private String lastModifyer;

	/**
	 * 最后修改时间
	 * LASTMODIFYTIME
	 */
	@Column(name = "LASTMODIFYTIME")
	private String lastModifyTime;

	/**
	 * 备注
	 * MEMO
	 */
	@Column(name = "MEMO")
	private String memo;

	/**
	 * 是否初始用户（Y/N）
	 * ISINITIALUSER
	 */
	@Column(name = "ISINITIALUSER")
	private String isInitialUser;

	/**
	 * 是否初始密码（Y/N）
	 * ISINITIALPW
	 */
	@Column(name = "ISINITIALPW")
	private String isInitialPassword;

	/**
	 * 是否删除（Y/N）
	 * ISDELETED
	 */
	@Column(name = "ISDELETED")
	private String isDeleted;

	/**
	 * 用户人员信息（一对一）
	 */
	@OneToOne(mappedBy = "user", cascade = CascadeType.ALL, optional = true)
	private UserPersonnel personnel;

	/**
	 * 用户角色（一对多）
	 */
	@OneToMany(mappedBy = "user", cascade = CascadeType.ALL)
	private Set<UserRole> userRoles;

	/**
	 * 用户所属用户组（一对多）
	 */
	@OneToMany(mappedBy = "user", cascade = CascadeType.ALL)
	private Set<UserGroupUser> userGroupUsers;

	/**
	 * 用户分管（一对多）
	 */
	@OneToMany(mappedBy = "user", cascade = CascadeType.ALL)
	private Set<UserSuperintend> userSuperintends;

	/**
	 * 转移给本用户的权限（一对多，TOUSERID），随用户一起删除
	 */
	@OneToMany(mappedBy = "user", cascade = CascadeType.REMOVE)
	private Set<UserAuthMove> userAuthMoves;

	/**
	 * JPA needs this no-argument constructor to create instances when loading rows.
	 */
	public User() {
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getByName() {
		return byName;
	}

	public void setByName(String byName) {
		this.byName = byName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		// Stored exactly as given: no digesting happens here, so any required form must be
		// produced before this call.
		this.passWord = passWord;
	}

	public String getValidDateFrom() {
		// Formats with argument 2 rather than DateUtils.DISPLAY_FORMAT, which the audit times use,
		// so validity dates and audit times may display differently.
		return DateUtils.toDisplayStr(validDateFrom, 2);
	}

	public void setValidDateFrom(String validDateFrom) {
		// The column holds the toStoreStr form of the input, not the string the caller passed.
		this.validDateFrom = DateUtils.toStoreStr(validDateFrom);
	}

	public String getValidDateTo() {
		return DateUtils.toDisplayStr(validDateTo, 2);
	}

	public void setValidDateTo(String validDateTo) {
		this.validDateTo = DateUtils.toStoreStr(validDateTo);
	}

	public String getIsLock() {
		return isLock;
	}

	public void setIsLock(String isLock) {
		this.isLock = isLock;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreateTime() {
		return DateUtils.toDisplayStr(createTime, DateUtils.DISPLAY_FORMAT);
	}

	public void setCreateTime(String createTime) {
		// The stored value is the toStoreStr form, and getCreateTime converts it back with
		// DISPLAY_FORMAT, so a value set and then read may come back reformatted.
		this.createTime = DateUtils.toStoreStr(createTime);
	}

	public String getLastModifyer() {
		return lastModifyer;
	}

	public void setLastModifyer(String lastModifyer) {
		this.lastModifyer = lastModifyer;
	}

	public String getLastModifyTime() {
		return DateUtils.toDisplayStr(lastModifyTime, DateUtils.DISPLAY_FORMAT);
	}

	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = DateUtils.toStoreStr(lastModifyTime);
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getIsInitialUser() {
		return isInitialUser;
	}

	public void setIsInitialUser(String isInitialUser) {
		this.isInitialUser = isInitialUser;
	}

	public String getIsInitialPassword() {
		return isInitialPassword;
	}

	public void setIsInitialPassword(String isInitialPassword) {
		this.isInitialPassword = isInitialPassword;
	}

	public String getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(String isDeleted) {
		// Setting this only changes a column: the row stays in YUSER and no REMOVE cascade to
		// roles, groups or transfers fires.
		this.isDeleted = isDeleted;
	}

	public UserPersonnel getPersonnel() {
		// This is the inverse side of the one-to-one, because USERID lives in YUSERPERSONNEL. The
		// link is written only through UserPersonnel.setUser. Cascade ALL saves, merges and
		// deletes the record together with the user.
		return personnel;
	}

	public void setPersonnel(UserPersonnel personnel) {
		this.personnel = personnel;
	}

	public Set<UserRole> getUserRoles() {
		return userRoles;
	}

	public void setUserRoles(Set<UserRole> userRoles) {
		// Inverse side: each UserRole must also point here through its own setUser, or its USERID
		// is never written. Cascade ALL persists, merges and deletes roles with the user. Removing
		// an element only drops it from this set, because orphan removal is not declared.
		this.userRoles = userRoles;
	}

	public Set<UserGroupUser> getUserGroupUsers() {
		return userGroupUsers;
	}

	public void setUserGroupUsers(Set<UserGroupUser> userGroupUsers) {
		// Same rules as the roles: the row's own user field writes USERID, and cascade ALL carries
		// saves and deletes to the memberships.
		this.userGroupUsers = userGroupUsers;
	}

	public Set<UserSuperintend> getUserSuperintends() {
		return userSuperintends;
	}

	public void setUserSuperintends(Set<UserSuperintend> userSuperintends) {
		// Inverse side with cascade ALL. The foreign key is written from each UserSuperintend's
		// user field, not from this set.
		this.userSuperintends = userSuperintends;
	}

	public Set<UserAuthMove> getUserAuthMoves() {
		return userAuthMoves;
	}

	public void setUserAuthMoves(Set<UserAuthMove> userAuthMoves) {
		// Only REMOVE cascades here: deleting the user deletes these transfers, but new transfers
		// added to this set are not saved by saving the user.
		this.userAuthMoves = userAuthMoves;
	}

}
