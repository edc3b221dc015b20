/*
 * JPA entity for YROLEMENU that assigns one menu to one role, keyed by a uuid.hex id. Besides the
 * persistent menu link, it carries a transient menuId that holds an id submitted from a page.
 * getMenuId prefers that value and falls back to the linked menu's id. The same accessor therefore
 * works for objects built from form input and for rows loaded from the database.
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
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * <dl>
 * <dt><b>Title:角色菜单关系实体类RoleMenu.java</b></dt>
 * <dd>
 * <dl>
 * <dt><b>Description:( 对应数据库表YROLEMENU )</b></dt>
 * <dd>角色被分配的菜单</dd>
 * <dd>业务类型：权限</dd>
 * </dl>
 * </dd>
 * </dl>
 * 
 */
@Entity
@Table(name = "YROLEMENU")
public class RoleMenu extends BaseObject {

	/**
	 * 角色菜单ID，主键
	 * ROLEMENUID
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "ROLEMENUID")
	private String roleMenuId;

	/**
	 * 客户端
	 * MANDT
	 */
	@Column(name = "MANDT")
	private String client;

	/**
	 * 角色
	 * ROLEID
	 */
	@ManyToOne
	@JoinColumn(name = "ROLEID")
	private Role role;

	/**
	 * 菜单
	 * MENUID
	 */
	@ManyToOne
	@JoinColumn(name = "MENUID")
	@NotFound(action = NotFoundAction.IGNORE)
	private Menu menu;

	/**
	 * 菜单ID（不持久化，页面提交的菜单ID）
	 */
	@Transient
	private String menuId;

	/**
	 * JPA needs this no-argument constructor to create instances when loading rows.
	 */
	public RoleMenu() {
	}

	public String getRoleMenuId() {
		return roleMenuId;
	}

	public void setRoleMenuId(String roleMenuId) {
		this.roleMenuId = roleMenuId;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	public Menu getMenu() {
		// Null when MENUID points at a missing menu row, because not-found is ignored for this
		// link. The role link has no such setting.
		return menu;
	}

	public void setMenu(Menu menu) {
		this.menu = menu;
	}

	/**
	 * 取得菜单ID，未设置时取关联菜单的ID
	 * 
	 * @return menuId
	 */
	public String getMenuId() {
		// Examples: a loaded row with menuId unset and menu M returns M's id. A form object with
		// menuId "A" returns "A" even when menu is also set. With both null the result is null.
		if (menuId == null && menu != null) {
			return menu.getMenuId();
		}
		return menuId;
	}

	public void setMenuId(String menuId) {
		// Not persisted: setting this does not change the MENUID column, which follows only
		// setMenu.
		this.menuId = menuId;
	}

}
