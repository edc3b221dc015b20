/*
 * Holds one user's authorization state and session details in memory. This covers who the user is,
 * their roles and organization, and the resources they own or have handed to others. It also holds
 * the business-object, workflow, property and data-authorization grants, plus the language,
 * session id and web context path. It is a plain object, not an entity, so nothing here loads or
 * saves these values; callers fill them through the setters. A lazily created map lets callers
 * attach extra named values.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.bo.domain.BoAuthorizedField;
import com.gardelio.platform.workflow.engine.domain.WfAuthorizedField;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * <dl>
 * <dt><b>Title:权限上下文</b></dt>
 * <dd>
 * <dl>
 * <dt><b>Description:</b></dt>
 * <dd>用户的权限上下文</dd>
 * <dd>业务类型：权限</dd>
 * </dl>
 * </dd>
 * </dl>
 * 
 */
public class UserContext {

	/**
	 * Public constant key string; this class itself never reads it.
	 */
	public final static String WEB_APP_PATH = "WebAppPath";
	/*
	 * 业务对象数据权限
	 */
	private Set<BoAuthorizedField> boAuthorizedFields;

	/*
	 * DataAUTHXObject值
	 */
	private Set<DataAUTHXobjectValue> dataAUTHXObjectValue;

	/*
	 * 我拥有的权限资源
	 */
	private Set<AuthResource> myResource;

	/*
	 * 我移交给别人的权限资源
	 */
	private Set<AuthResource> moveResource;

	/*
	 * workflow权限
	 */
	private Set<WfAuthorizedField> wfAuthorizedFields;

	/*
	 * 属性权限
	 */
	private Set<PropertyAuth> propertyAuths;

	// 我是谁
	private User user;

	//用户所有的角色
	private Set<Role> userAllRoles;
	
	
	
	/**
	 * Client code of this context, kept as a plain string like the MANDT fields of the entities.
	 */
	private String client;

	private String languageCode;

	private String languageIso;

	private String sessionId;
	
	private Organization organization;
	
	private String webContextPath;
	
	private Map<String,Object> userDefineParameters;
	
	/**
	 * Creates the map on first use, so a context never given any parameter keeps a null map. A
	 * repeated key overwrites the earlier value.
	 */
	public void setUserDefineParameter(String key,String value){
		if(userDefineParameters == null){
			userDefineParameters = new HashMap<String,Object>();
		}
		userDefineParameters.put(key, value);
	}
	public String getWebContextPath() {
		return webContextPath;
	}

	public void setWebContextPath(String webContextPath) {
		this.webContextPath = webContextPath;
	}

	/**
	 * Returns null both when no parameter has been set yet and when the key is absent, so callers
	 * cannot tell the two cases apart.
	 */
	public Object getUserDefineParameter(String key){
		if(userDefineParameters != null){
			return userDefineParameters.get(key);
		}
		return null;
	}
	
	/**
	 * Returns the map itself, not a copy, and null before the first parameter is set; changes made
	 * through it show up in later lookups.
	 */
	public Map<String, Object> getUserDefineParameters() {
		return userDefineParameters;
	}

	/**
	 * Replaces the whole map, so later setUserDefineParameter calls write into the map passed
	 * here. Passing null makes the next such call create a fresh map.
	 */
	public void setUserDefineParameters(Map<String, Object> userDefineParameters) {
		this.userDefineParameters = userDefineParameters;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	
	/**
	 * Returned directly and may be null until a caller sets it; the same holds for the other sets
	 * in this context.
	 */
	public Set<Role> getUserAllRoles() {
		return userAllRoles;
	}

	public void setUserAllRoles(Set<Role> userAllRoles) {
		this.userAllRoles = userAllRoles;
	}

	public Set<PropertyAuth> getPropertyAuths() {
		return propertyAuths;
	}

	public void setPropertyAuths(Set<PropertyAuth> propertyAuths) {
		this.propertyAuths = propertyAuths;
	}

	public Set<BoAuthorizedField> getBoAuthorizedFields() {
		return boAuthorizedFields;
	}

	public void setBoAuthorizedFields(
			Set<BoAuthorizedField> boAuthorizedFields) {
		this.boAuthorizedFields = boAuthorizedFields;
	}

	public Set<AuthResource> getMyResource() {
		return myResource;
	}

	public void setMyResource(Set<AuthResource> myResource) {
		this.myResource = myResource;
	}

	/**
	 * Resources this user has handed to others, kept apart from myResource; nothing in this class
	 * merges or compares the two sets.
	 */
	public Set<AuthResource> getMoveResource() {
		return moveResource;
	}

	public void setMoveResource(Set<AuthResource> moveResource) {
		this.moveResource = moveResource;
	}

	public Set<DataAUTHXobjectValue> getDataAUTHXObjectValue() {
		return dataAUTHXObjectValue;
	}

	public void setDataAUTHXObjectValue(
			Set<DataAUTHXobjectValue> dataAUTHXObjectValue) {
		this.dataAUTHXObjectValue = dataAUTHXObjectValue;
	}
	
	public Set<WfAuthorizedField> getWfAuthorizedFields() {
		return wfAuthorizedFields;
	}

	public void setWfAuthorizedFields(Set<WfAuthorizedField> wfAuthorizedField) {
		this.wfAuthorizedFields = wfAuthorizedField;
	}

	/**
	 * @return the user
	 */
	public User getUser() {
		return user;
	}

	/**
	 * @param user
	 *            the user to set
	 */
	public void setUser(User user) {
		this.user = user;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public String getLanguageIso() {
		return languageIso;
	}

	public void setLanguageIso(String languageIso) {
		this.languageIso = languageIso;
	}

	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
	}
	

}
