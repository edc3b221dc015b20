/*
 * JPA entity for a user group in YUSERGROUP, keyed by a uuid.hex id, carrying a name, description
 * and audit fields. It also holds two inverse one-to-many sets: the group's roles and its user
 * memberships. Both sets cascade every operation, so persisting, merging or deleting a group does
 * the same to its UserGroupRole and UserGroupUser rows. Each row's foreign key is written only
 * from that row's userGroup field. Create and modify times pass through DateUtils on set and get,
 * and the name is marked required for the platform's validation.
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
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * <dl>
 * <dt><b>Title:用户组实体类UserGroup.java</b></dt>
 * <dd>
 * <dl>
 * <dt><b>Description:( 对应数据库表YUSERGROUP )</b></dt>
 * <dd>用户组，及其包含的角色和用户</dd>
 * <dd>业务类型：权限</dd>
 * </dl>
 * </dd>
 * </dl>
 * 
 */
@Entity
@Table(name = "YUSERGROUP")
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class UserGroup extends BaseObject {

	/**
	 * 用户组ID，主键
	 * USERGROUPID
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "USERGROUPID")
	private String userGroupId;

	/**
	 * 客户端
	 * MANDT
	 */
	@Column(name = "MANDT")
	private String client;

	/**
	 * 用户组名称
	 * USERGROUPNAME
	 */
	@Column(name = "USERGROUPNAME")
	@ValidateRule(dataType = 9, label = "用户组名称", required = true)
	private String userGroupName;

	/**
	 * 用户组描述
	 * USERGROUPDESC
	 */
	@Column(name = "USERGROUPDESC")
	private String userGroupDesc;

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
	 * LASTMODIFYOR
	 */
	@Column(name = "LASTMODIFYOR")
	private String lastModifyor;

	/**
	 * 最后修改时间
	 * LASTMODIFYTIME
	 */
	@Column(name = "LASTMODIFYTIME")
	private String lastModifyTime;

	/**
	 * 用户组的角色（一对多）
	 */
	@OneToMany(mappedBy = "userGroup", cascade = CascadeType.ALL)
	private Set<UserGroupRole> userGroupRoles;

	/**
	 * 用户组的用户（一对多）
	 */
	@OneToMany(mappedBy = "userGroup", cascade = CascadeType.ALL)
	private Set<UserGroupUser> userGroupUsers;

	/**
	 * JPA needs this no-argument constructor to create instances when loading rows.
	 */
	public UserGroup() {
	}

	public String getUserGroupId() {
		return userGroupId;
	}

	public void setUserGroupId(String userGroupId) {
		this.userGroupId = userGroupId;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getUserGroupName() {
		return userGroupName;
	}

	public void setUserGroupName(String userGroupName) {
		this.userGroupName = userGroupName;
	}

	public String getUserGroupDesc() {
		return userGroupDesc;
	}

	public void setUserGroupDesc(String userGroupDesc) {
		this.userGroupDesc = userGroupDesc;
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
		// DISPLAY_FORMAT, so a value may be reformatted between set and get.
		this.createTime = DateUtils.toStoreStr(createTime);
	}

	public String getLastModifyor() {
		return lastModifyor;
	}

	public void setLastModifyor(String lastModifyor) {
		this.lastModifyor = lastModifyor;
	}

	public String getLastModifyTime() {
		return DateUtils.toDisplayStr(lastModifyTime, DateUtils.DISPLAY_FORMAT);
	}

	public void setLastModifyTime(String lastModifyTime) {
		// The last modify time follows the same store and display conversion as the create time.
		this.lastModifyTime = DateUtils.toStoreStr(lastModifyTime);
	}

	public Set<UserGroupRole> getUserGroupRoles() {
		return userGroupRoles;
	}

	public void setUserGroupRoles(Set<UserGroupRole> userGroupRoles) {
		// Removing an element from either set does not delete its row, because only cascades are
		// declared, not orphan removal. To remove a role or member, delete the UserGroupRole or
		// UserGroupUser itself.
		this.userGroupRoles = userGroupRoles;
	}

	public Set<UserGroupUser> getUserGroupUsers() {
		return userGroupUsers;
	}

	public void setUserGroupUsers(Set<UserGroupUser> userGroupUsers) {
		// Members added here also need setUserGroup on each UserGroupUser, or USERGROUPID stays
		// unset when they are saved.
		this.userGroupUsers = userGroupUsers;
	}

}
