/*
 * JPA join entity for YUSERROLE, with one row per role granted to a user, keyed by a uuid.hex id
 * and owning the USERID and ROLEID columns. A transient userId carries an id submitted from a
 * page. getUserId returns that id when it is set and otherwise the linked user's id, so one
 * accessor serves both form input and loaded rows. User cascades every operation to its roles.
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
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

/**
 * <dl>
 * <dt><b>Title:用户角色关系实体类UserRole.java</b></dt>
 * <dd>
 * <dl>
 * <dt><b>Description:( 对应数据库表YUSERROLE )</b></dt>
 * <dd>用户与角色的多对多关系</dd>
 * <dd>业务类型：权限</dd>
 * </dl>
 * </dd>
 * </dl>
 * 
 */
@Entity
@Table(name = "YUSERROLE")
public class UserRole extends BaseObject {

	/**
	 * 客户端
	 * MANDT
	 */
	@Column(name = "MANDT")
	private String client;

	/**
	 * 用户角色ID，主键
	 * USERROLEID
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "USERROLEID")
	private String userRoleId;

	/**
	 * 用户
	 * USERID
	 */
	@ManyToOne
	@JoinColumn(name = "USERID")
	private User user;

	/**
	 * 用户ID（不持久化，页面提交的用户ID）
	 */
	@Transient
	private String userId;

	/**
	 * 角色
	 * ROLEID
	 */
	@ManyToOne
	@JoinColumn(name = "ROLEID")
	private Role role;

	/**
	 * JPA needs this no-argument constructor to create instances when loading rows.
	 */
	public UserRole() {
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getUserRoleId() {
		return userRoleId;
	}

	public void setUserRoleId(String userRoleId) {
		this.userRoleId = userRoleId;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		// Only this setter writes USERID, and the user's userRoles set merely mirrors it.
		this.user = user;
	}

	/**
	 * 取得用户ID，未设置时取关联用户的ID
	 * 
	 * @return userId
	 */
	public String getUserId() {
		// Examples: a row loaded with user U and no userId gives U's id. A form object with userId
		// "B" gives "B" whatever user holds. With both null the result is null.
		if (userId == null && user != null) {
			return user.getUserId();
		}
		return userId;
	}

	public void setUserId(String userId) {
		// Not persisted: setting this leaves the USERID column unchanged, because only setUser
		// affects it.
		this.userId = userId;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

}
