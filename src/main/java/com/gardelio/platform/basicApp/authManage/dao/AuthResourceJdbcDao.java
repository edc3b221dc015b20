/*
 * Reads and deletes rows of YAUTHRESOURCE through the inherited JdbcTemplate, binding each key as
 * a query parameter. The string lookups take only the first matching row and return an empty
 * string when no row matches. The existence checks turn a row list or a count into a boolean.
 * TCODE arguments are upper-cased before binding, so they match only stored codes that equal that
 * upper-case form. Both delete methods clear YROLEMETHODRES assignments before removing the
 * resources themselves.
 */
package com.gardelio.platform.basicApp.authManage.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class AuthResourceJdbcDao extends BaseJdbcDao {

	public AuthResourceJdbcDao() {
		super();
	}
	
	/**
	 * 根据AuthResourceId获得TCODE
	 * @param authResourceid
	 * @return TCODE
	 */
	public String getTcodeByAuthResourceid(String authResourceid) {
		String tcode = "";
		String sql = "SELECT TCODE FROM YAUTHRESOURCE WHERE AUTHRESOURCEID=?";
		List list = this.getJdbcTemplate().queryForList(sql, new Object[] {authResourceid});
		// Only the first row is read; with no match the result is an empty string, but a row whose
		// TCODE column is null still yields null.
		if (list != null && list.size() > 0) {
			tcode = (String) ((Map)list.get(0)).get("TCODE");
		} else {
			tcode = "";
		}
		return tcode;
	}
	
	/**
	 * 根据AuthResourceId获得URL
	 * @param authResourceid
	 * @return URL
	 */
	public String getUrlByAuthResourceid(String authResourceid) {
		String url = "";
		String sql = "SELECT URL FROM YAUTHRESOURCE WHERE AUTHRESOURCEID=?";
		List list = this.getJdbcTemplate().queryForList(sql, new Object[] {authResourceid});
		if (list != null && list.size() > 0) {
			url = (String) ((Map)list.get(0)).get("url");
		} else {
			url = "";
		}
		return url;
	}
	
	/**
	 * 根据TCODE编码获得功能名称 
	 * @param tcode
	 * @return authResourceDesc
	 */
	public String getAuthResourceDescByTcode(String tcode) {
		String nodeDesc = "";
		String sql = "SELECT AUTHRESOURCEDESC FROM YAUTHRESOURCE WHERE TCODE=?";
		// A null tcode throws NullPointerException here, before any query runs.
		List list = this.getJdbcTemplate().queryForList(sql, new Object[] {tcode.toUpperCase()});
		if (list != null && list.size() > 0) {
			nodeDesc = (String) ((Map)list.get(0)).get("AUTHRESOURCEDESC");
		} else {
			nodeDesc = "";
		}
		return nodeDesc;
	}
	
	/**
	 * 判断TCODE编码是否存在
	 * @param tCode
	 * @return
	 */
	public boolean tCodeisExist(String tCode) {
		boolean isExist = false;
		String sql = "select TCODE from YAUTHRESOURCE where TCODE=?";
		// Existence means at least one row whose TCODE equals the upper-cased code; the row
		// contents are never read.
		List tcodeList = this.getJdbcTemplate().queryForList(sql, new Object[] {tCode.toUpperCase()});
		int n = 0;
		if (tcodeList != null) {
			n = tcodeList.size();
		}
		if (n > 0) {
			isExist = true;
		}
		return isExist;
	}
	
	/**
	 * 判断是否存在TCODE或功能名称模糊匹配的记录
	 * @param tCode
	 * @return
	 */
	public boolean tCodeLikeisExist(String tCode) {
		// Upper-casing happens before escaping, and the code is wrapped in wildcards below for a
		// substring match, e.g. "ab" becomes "%AB%" when escaping leaves it unchanged.
		tCode = StringUtils.escapeDbSpecialChar(tCode.toUpperCase());
		boolean isLikeExist = false;
		String sql = "select TCODE from YAUTHRESOURCE where (TCODE like ? "
				   + "or AUTHRESOURCEDESC like ?) and AUTHRESOURCETYPE" + sqlSyntax.getNotEqual() + "'1'";
		String pattern = "%" + tCode + "%";
		List tcodeList = this.getJdbcTemplate().queryForList(sql, new Object[] {pattern, pattern});
		int n = 0;
		if (tcodeList != null) {
			n = tcodeList.size();
		}
		if (n > 0) {
			isLikeExist = true;
		}
		return isLikeExist;
	}
	
	/**
	 * 判断TCODE（排除当前）编码是否存在
	 * @param authResourceId
	 * @param tCode
	 * @return
	 */
	public boolean tCodeisExist(String authResourceId,String tCode) {
		boolean isExist = false;
		// Excluding the given AUTHRESOURCEID lets a resource being edited keep its own TCODE: the
		// result is true only when another resource already uses that code.
		String sql = "select COUNT(*) from YAUTHRESOURCE where TCODE=? and AUTHRESOURCEID" + sqlSyntax.getNotEqual() + "?";
		log.debug("判断TCODE编码是否存在SQL:" + sql);
		int n = this.getJdbcTemplate().queryForInt(sql, new Object[] {tCode.toUpperCase(), authResourceId});
		
		if (n > 0) {
			isExist = true;
		}
		return isExist;
	}
	
	/**
	 * 根据权限 TCODE 获得 URL地址
	 * @param tcode
	 * @return url
	 */
	public String getUrlByTcode(String tcode) {
		String url = "";
		String sql = "select URL from YAUTHRESOURCE where TCODE=?";
		// A null tcode throws NullPointerException before the query; no match gives an empty
		// string.
		List list = this.getJdbcTemplate().queryForList(sql, new Object[] {tcode.toUpperCase()});
		if (list != null && list.size() > 0) {
			url = (String) ((Map)list.get(0)).get("URL");
		} else {
			url = "";
		}
		return url;
	}
	
	/**
	 * 根据ParentAuthResId删除权限树节点
	 * @param parentauthresid
	 * @return vResult
	 */
	public Integer deleteAuthResourceNodeByParent(String parentauthresid) {
    	Integer vResult = null;
    	StringBuilder sb = new StringBuilder();
    	// 先删除下级资源的角色分配（不留下指向已删资源的分配）
    	this.getJdbcTemplate().update("delete from YROLEMETHODRES where AUTHRESOURCEID in (select AUTHRESOURCEID from YAUTHRESOURCE where PARENTAUTHRESID = ?)", new Object[] {parentauthresid});
    	sb.append("delete from YAUTHRESOURCE where PARENTAUTHRESID = ? ");
    	// The returned count covers only the resource rows, not the assignment rows deleted above.
    	vResult = this.getJdbcTemplate().update(sb.toString(), new Object[] {parentauthresid});
    	return vResult;		
	}
	
	/**
	 * 根据AuthResourceId删除权限树节点
	 * @param authresourceid
	 * @return vResult
	 */
	public Integer deleteAuthResourceNode(String authresourceid) {
    	Integer vResult = null;
    	StringBuilder sb = new StringBuilder();
    	// 先删除该资源的角色分配（不留下指向已删资源的分配）
    	this.getJdbcTemplate().update("delete from YROLEMETHODRES where AUTHRESOURCEID = ?", new Object[] {authresourceid});
    	sb.append("delete from YAUTHRESOURCE where AUTHRESOURCEID = ? ");
    	vResult = this.getJdbcTemplate().update(sb.toString(), new Object[] {authresourceid});
    	return vResult;		
	}
	
	/**
	 * 根据 URL 获得 AuthResourceId
	 * @param url
	 * @return AuthResourceId
	 */
	public String getIdByUrl(String url) {
		String id = "";
		String sql = "select AUTHRESOURCEID from YAUTHRESOURCE where upper(URL) like ?";
		// The URL is matched case-insensitively as a substring, e.g. "user/list" binds
		// "%USER/LIST%"; the first row returned wins, and no match gives an empty string.
		List<String> list = this.getJdbcTemplate().queryForList(sql, new Object[] {"%" + url.toUpperCase() + "%"}, String.class);
		if (list != null && list.size() > 0) {
			id = list.get(0);
		}
		return id;
	}
	
	/**
	 * 根据 parentauthresid 获得 AuthResourceId
	 * @param parentauthresid
	 * @return
	 */
	public List<String> getIdByParent(String parentauthresid) {
		String sql = "select t.AUTHRESOURCEID from YAUTHRESOURCE t where t.PARENTAUTHRESID= ?";
		// Only direct children are listed; an unknown parent gives an empty list.
		return this.getJdbcTemplate().queryForList(sql, new Object[]{parentauthresid}, String.class);
	}
}
