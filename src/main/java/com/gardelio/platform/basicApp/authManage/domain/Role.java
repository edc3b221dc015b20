/*
 * Maps a row of YROLE, the role to which menus, method resources and data-authorization values are
 * attached. Those three sets and the single user-role link are inverse sides, each mapped by a
 * role field on the other entity. They are loaded eagerly and cascade only refresh, so links are
 * saved through the other entities rather than by editing these sets. Creation and modification
 * times pass through DateUtils: setters convert them to a stored form and getters return a display
 * form. Creator and modifier names are transient and never reach the database.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;
import com.gardelio.platform.dpframework.util.DateUtils;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

/**
 * <dl>
 * <dt><b>Title:权限配置类</b></dt>
 * <dd>
 * <dl>
 * <dt><b>Description:</b></dt>
 * <dd>配置系统所有角色信息</dd>
 * <dd>业务类型：权限</dd>
 * </dl>
 * </dd>
 * </dl>
 * 
 */
@Entity
@Table(name = "YROLE")
public class Role extends BaseObject {

	/**
	 * Serialization version for this class; keeping it fixed keeps previously serialized roles
	 * readable.
	 */
	private static final long serialVersionUID = 8990542943156642614L;

	/**
	 * 客户端
	 * MANDT
	 */
	@Column(name = "MANDT", nullable = false)
	private String client;
	
	/*
	 * 角色id，主键
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "ROLEID")
	private String roleId;

	/**
	 * Inverse one-to-one owned by the role field of UserRole. It is optional, so it is null when
	 * no user-role row points here. Eager fetch loads it with every role.
	 */
	@OneToOne(mappedBy = "role", cascade = { CascadeType.REFRESH }, fetch = FetchType.EAGER, optional = true)
	private UserRole userRole;

	/*
	 * 角色名称
	 */
	@Column(name = "ROLENAME")
	@ValidateRule(dataType = 9, label = "角色名", maxLength = 100, required = true)
	private String roleName;

	/*
	 * 描述
	 */
	@Column(name = "ROLEDESC")
	private String roleDesc;

	/*
	 * 创建人id
	 */
	@Column(name = "CREATOR")
	private String creator;

	/*
	 * 创建人
	 */
	@Transient
	private String createName;

	/*
	 * 创建时间
	 */
	@Column(name = "CREATETIME")
	private String createTime;

	/*
	 * 最后修改人id
	 */
	@Column(name = "LASTMODIFYOR")
	private String lastModifyor;

	/*
	 * 最后修改人
	 */
	@Transient	
	private String lastModifName;

	/*
	 * 最后修改时间
	 */
	@Column(name = "LASTMODIFYTIME")
	private String lastModifyTime;

	/*
	 * 角色用到的资源
	 */
	@OneToMany(mappedBy = "role", cascade = { CascadeType.REFRESH }, fetch = FetchType.EAGER)
	private Set<RoleMethodResource> roleMethodResources;

	/**
	 * Menus granted to the role, owned by the role field of RoleMenu. Adding to this set alone
	 * writes no row, since only refresh cascades.
	 */
	@OneToMany(mappedBy = "role", cascade = { CascadeType.REFRESH }, fetch = FetchType.EAGER)
	private Set<RoleMenu> roleMenus;

	/**
	 * Data-authorization values for the role are likewise owned by their role field and are loaded
	 * eagerly with every role.
	 */
	@OneToMany(mappedBy = "role", cascade = { CascadeType.REFRESH }, fetch = FetchType.EAGER)
	private Set<DataAUTHXobjectValue> dataAUTHXobjectValues;

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public UserRole getUserRole() {
		return userRole;
	}

	public void setUserRole(UserRole userRole) {
		this.userRole = userRole;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleDesc() {
		return roleDesc;
	}

	public void setRoleDesc(String roleDesc) {
		this.roleDesc = roleDesc;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	/**
	 * Returns the stored time reformatted by DateUtils into DISPLAY_FORMAT, so the returned text
	 * can differ from what the column holds.
	 */
	public String getCreateTime() {
		return DateUtils.toDisplayStr(createTime, DateUtils.DISPLAY_FORMAT);
	}

	/**
	 * Converts the incoming text to the stored form before assigning it, so getCreateTime later
	 * returns the display form of the same value.
	 */
	public void setCreateTime(String createTime) {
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

	/**
	 * Applies the same conversion as setCreateTime to the last-modified time.
	 */
	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = DateUtils.toStoreStr(lastModifyTime);
	}

	public Set<RoleMethodResource> getRoleMethodResources() {
		return roleMethodResources;
	}

	public void setRoleMethodResources(
			Set<RoleMethodResource> roleMethodResources) {
		this.roleMethodResources = roleMethodResources;
	}

	public Set<RoleMenu> getRoleMenus() {
		return roleMenus;
	}

	public void setRoleMenus(Set<RoleMenu> roleMenus) {
		this.roleMenus = roleMenus;
	}

	public Set<DataAUTHXobjectValue> getDataAUTHXobjectValues() {
		return dataAUTHXobjectValues;
	}

	public void setDataAUTHXobjectValues(
			Set<DataAUTHXobjectValue> dataAUTHXobjectValues) {
		this.dataAUTHXobjectValues = dataAUTHXobjectValues;
	}

	/**
	 * @return the roleId
	 */
	public String getRoleId() {
		return roleId;
	}

	/**
	 * @param roleId
	 *            the roleId to set
	 */
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	/**
	 * Transient name of the creator, filled in by callers for display; it is never loaded from or
	 * written to YROLE.
	 */
	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	/**
	 * Transient like the creator name; Hibernate leaves it null on every loaded role.
	 */
	public String getLastModifName() {
		return lastModifName;
	}

	public void setLastModifName(String lastModifName) {
		this.lastModifName = lastModifName;
	}

	public Role() {
	}

	/**
	 * Assigns the time strings exactly as given, without the DateUtils conversion done by the
	 * setters, so they should already be in stored form. roleId and userRole stay null, for the
	 * generator and the mapping to fill.
	 */
	public Role(String client, String roleName, String roleDesc,
			String creator, String createTime, String lastModifyor,
			String lastModifyTime, Set<RoleMethodResource> roleMethodResources,
			Set<RoleMenu> roleMenus,
			Set<DataAUTHXobjectValue> dataAUTHXobjectValues) {
		super();
		this.client = client;
		this.roleName = roleName;
		this.roleDesc = roleDesc;
		this.creator = creator;
		this.createTime = createTime;
		this.lastModifyor = lastModifyor;
		this.lastModifyTime = lastModifyTime;
		this.roleMethodResources = roleMethodResources;
		this.roleMenus = roleMenus;
		this.dataAUTHXobjectValues = dataAUTHXobjectValues;
	}
	
}
