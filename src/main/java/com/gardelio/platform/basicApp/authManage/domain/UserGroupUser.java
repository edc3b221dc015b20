/*
 * JPA join entity for YUSERGROUPUSER, with one row per membership of a user in a user group, keyed
 * by a uuid.hex id. It owns both links, so its USERID and USERGROUPID columns are written only
 * through setUser and setUserGroup. User.userGroupUsers and UserGroup.userGroupUsers only mirror
 * this row. Both parents cascade all operations to it, so deleting either a user or a group
 * deletes the matching membership rows.
 */
package com.gardelio.platform.basicApp.authManage.domain;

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
 * <dt><b>Title:用户组用户关系实体类UserGroupUser.java</b></dt>
 * <dd>
 * <dl>
 * <dt><b>Description:( 对应数据库表YUSERGROUPUSER )</b></dt>
 * <dd>用户与用户组的多对多关系</dd>
 * <dd>业务类型：权限</dd>
 * </dl>
 * </dd>
 * </dl>
 * 
 */
@Entity
@Table(name = "YUSERGROUPUSER")
public class UserGroupUser extends BaseObject {

	/**
	 * 用户组用户ID，主键
	 * USERGROUPUSERID
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "USERGROUPUSERID")
	private String userGroupUserId;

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
	@ManyToOne
	@JoinColumn(name = "USERID")
	private User user;

	/**
	 * 用户组
	 * USERGROUPID
	 */
	@ManyToOne
	@JoinColumn(name = "USERGROUPID")
	private UserGroup userGroup;

	/**
	 * JPA needs this no-argument constructor to create instances when loading rows.
	 */
	public UserGroupUser() {
	}

	public String getUserGroupUserId() {
		return userGroupUserId;
	}

	public void setUserGroupUserId(String userGroupUserId) {
		this.userGroupUserId = userGroupUserId;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		// Also add this row to the user's userGroupUsers set: Hibernate does not refresh that
		// in-memory set until the user is loaded again.
		this.user = user;
	}

	public UserGroup getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(UserGroup userGroup) {
		// As with the user, also add this row to the group's set so both sides agree before any
		// reload.
		this.userGroup = userGroup;
	}

}
