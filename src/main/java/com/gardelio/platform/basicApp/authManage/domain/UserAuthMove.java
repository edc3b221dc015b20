/*
 * Maps a YUSERAUTHMOVE row that records a transfer of authority from one user to another. The
 * source user is a bare id, and the target is a many-to-one User joined on TOUSERID. Each row
 * names a resource id and type, a role and a menu, a start and an end time, an effective flag and
 * an authorization type, plus audit fields. All times are plain strings stored as given, with none
 * of the DateUtils conversion the role entity uses.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * The key has no generator, so userAuthMoveId must be assigned before saving or Hibernate rejects
 * the insert. Dynamic insert and update limit generated SQL to non-null columns on insert and
 * changed columns on update.
 */
@SuppressWarnings("serial")
@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "YUSERAUTHMOVE")
public class UserAuthMove extends BaseObject {

    /**
     * 客户端
     * MANDT
     */
	@Column(name = "MANDT", nullable = false)
	private String client;
	
	/*
	 *用户权限转移ID
	 *USERAUTHMOVEID
	 */
	@Id
	@Column(name = "USERAUTHMOVEID")
	private String userAuthMoveId;
	
	/*
	 * 来源用户ID
	 * FROMUSERID
	 */
	@Column(name = "FROMUSERID")
	private String fromUserId;
	
	/*
	 * 目标用户ID
	 * TOUSERID
	 */
	@ManyToOne
	@JoinColumn(name = "TOUSERID", nullable = true)
	private User user;
	
	/*
	 * 资源ID
	 * RESOURCEID
	 */
	@Column(name = "RESOURCEID")
	private String resourceId;
	
	/**
	 * Transient holder for the resource object. Only resourceId reaches the database, so callers
	 * load and set this field themselves.
	 */
	@Transient
	private AuthResource authResource;
	
	/*
	 * 资源类型 （角色、菜单。。。。。）
	 * RESOURCETYPE
	 */
	@Column(name = "RESOURCETYPE")
	private String resourceType;
	
	/*
	 * 授权开始时间
	 * AUTHSTARTTIME
	 */
	@Column(name = "AUTHSTARTTIME")
	private String AuthStartTime;
	
	/*
	 * 授权结束时间
	 * AUTHENDTIME
	 */
	@Column(name = "AUTHENDTIME")
	private String AuthEndTime;
	
	/*
	 * 是否生效
	 * ISEFFECT
	 */
	@Column(name = "ISEFFECT")
	private String isEffect;

	/*
	 * 授权类型
	 * AUTHTYPE
	 */
	@Column(name = "AUTHTYPE")
	private String authType;
	
	/*
	 * 创建人
	 * CREATOR
	 */
	@Column(name = "CREATOR")
	private String creator;
	
	/*
	 * 创建时间
	 * CREATETIME
	 */
	@Column(name = "CREATETIME")
	private String createTime;
	
	/*
	 * 最后修改人
	 * LASTMODIFYOR
	 */
	@Column(name = "LASTMODIFYOR")
	private String lastModifyor;
	
	/*
	 * 最后修改时间
	 * LASTMODIFYTIME
	 */
	@Column(name = "LASTMODIFYTIME")
	private String lastModifyTime;
	
	/*
	 * 授予用户的角色
	 * ROLEID
	 */
	@Column(name = "ROLEID")
	private String roleId;
	
	/*
	 * 经办人的MENUID
	 * MENUID
	 */
	@Column(name = "MENUID")
	private String menuid;

    /**
     * Returns whatever a caller stored; Hibernate never fills this field when a row is loaded.
     */
    public AuthResource getAuthResource() {
        return authResource;
    }

    public void setAuthResource(AuthResource authResource) {
        this.authResource = authResource;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getUserAuthMoveId() {
        return userAuthMoveId;
    }

    public void setUserAuthMoveId(String userAuthMoveId) {
        this.userAuthMoveId = userAuthMoveId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * The backing field is capitalized, but the mapping annotations sit on the fields. Hibernate
     * therefore uses field access and reads the AUTHSTARTTIME column straight into it, whatever
     * this accessor is named.
     */
    public String getAuthStartTime() {
        return AuthStartTime;
    }

    public void setAuthStartTime(String authStartTime) {
        AuthStartTime = authStartTime;
    }

    public String getAuthEndTime() {
        return AuthEndTime;
    }

    public void setAuthEndTime(String authEndTime) {
        AuthEndTime = authEndTime;
    }

    public String getIsEffect() {
        return isEffect;
    }

    /**
     * The effect flag is a free string. Nothing here restricts its values or compares it with the
     * start and end times.
     */
    public void setIsEffect(String isEffect) {
        this.isEffect = isEffect;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Stored verbatim, unlike in the role entity, whose setters convert times through DateUtils.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLastModifyor() {
        return lastModifyor;
    }

    public void setLastModifyor(String lastModifyor) {
        this.lastModifyor = lastModifyor;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getMenuid() {
        return menuid;
    }

    public void setMenuid(String menuid) {
        this.menuid = menuid;
    }

    
    /**
     * Target user of the transfer. The join column is nullable, so a row may have no target and
     * this returns null.
     */
    public User getUser() {
		return user;
	}


	public void setUser(User user) {
		this.user = user;
	}


	/**
	 * Required by Hibernate; leaves every field null, including the key, which nothing generates.
	 */
	public UserAuthMove() {}
    /**
     * Copies every argument into its field except the transient authResource, which stays null.
     * The key passed in is the one saved.
     */
    public UserAuthMove(String client, String userAuthMoveId,
			String fromUserId, String resourceId, String resourceType,
			String authStartTime, String authEndTime, String isEffect,
			String authType, String creator, String createTime,
			String lastModifyor, String lastModifyTime, String roleId,
			String menuid,User user) {
		super();
		this.client = client;
		this.userAuthMoveId = userAuthMoveId;
		this.fromUserId = fromUserId;
		this.resourceId = resourceId;
		this.resourceType = resourceType;
		AuthStartTime = authStartTime;
		AuthEndTime = authEndTime;
		this.isEffect = isEffect;
		this.authType = authType;
		this.creator = creator;
		this.createTime = createTime;
		this.lastModifyor = lastModifyor;
		this.lastModifyTime = lastModifyTime;
		this.roleId = roleId;
		this.menuid = menuid;
		this.user=user;
	}
	
	
    
}
