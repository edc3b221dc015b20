/*
 * Hibernate entity for one row of YAUTHRESOURCE describing a permission resource: its type, the
 * object and method it covers, a URL and a function code. dynamicInsert and dynamicUpdate make
 * Hibernate build each INSERT from non-null properties only and each UPDATE from changed columns
 * only, so untouched columns keep their database values. Every field except degree maps to a
 * column, and the accessors only read and write fields.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 权限资源模型
 */
@Entity
@Table(name = "YAUTHRESOURCE")	
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
public class AuthResource extends BaseObject {

	
	 /**
	   *权限资源 ID
	   */
	  @Id
	  @Column(name = "AUTHRESOURCEID")
	  private String authResourceId;
	  
	  /**
	   *父权限资源ID
	   */
	  @Column(name = "PARENTAUTHRESID")
	  private String parentAuthResourceId;
	  
	  /**
	   *资源类型
	   */
	  @Column(name = "AUTHRESOURCETYPE")
	  private String authResourceType;
	  
	  /**
	   *资源描述
	   */
	  @Column(name = "AUTHRESOURCEDESC")
	  private String authResourceDesc;
	  
	  /**
	   *对象类型
	   */
	  @Column(name = "OBJECTTYPE")
	  private String objectType;
	  
	  /**
	   *对象代码
	   */
	  @Column(name = "OBJECT")
	  private String object;
	  
	  /**
	   *对象描述
	   */
	  @Column(name = "OBJECTDESC")
	  private String objectDesc;

	  
	  /**
	   *方法名
	   */
	  @Column(name = "METHODNAME")
	  private String methodName;
	  
	  /**
	   *方法类型
	   */
	  @Column(name = "METHODTYPE")
	  private String methodType;
	  
	  /**
	   *方法描述
	   */
	  @Column(name = "METHODDESC")
	  private String methodDesc;
	  
	  /**
	   *资源路径
	   */
	  @Column(name = "URL")
	  private String url;
	  
	  /**
	   *功能代码
	   */
	  @Column(name = "TCODE")
	  private String tcode;
	  
	  @Transient
	  private BigDecimal degree;
	  
	  


	public BigDecimal getDegree() {
		return degree;
	}
	public void setDegree(BigDecimal degree) {
		this.degree = degree;
	}
	public String getAuthResourceId() {
		return authResourceId;
	}
	public void setAuthResourceId(String authResourceId) {
		this.authResourceId = authResourceId;
	}
	/**
	 * The parent link is a plain String column with no mapped association, so Hibernate never
	 * loads the parent resource or resolves the id to one.
	 */
	public String getParentAuthResourceId() {
		return parentAuthResourceId;
	}
	public void setParentAuthResourceId(String parentAuthResourceId) {
		this.parentAuthResourceId = parentAuthResourceId;
	}
	public String getAuthResourceType() {
		return authResourceType;
	}
	public void setAuthResourceType(String authResourceType) {
		this.authResourceType = authResourceType;
	}
	public String getAuthResourceDesc() {
		return authResourceDesc;
	}
	public void setAuthResourceDesc(String authResourceDesc) {
		this.authResourceDesc = authResourceDesc;
	}
	public String getObjectType() {
		return objectType;
	}
	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}
	public String getObject() {
		return object;
	}
	public void setObject(String object) {
		this.object = object;
	}
	public String getObjectDesc() {
		return objectDesc;
	}
	public void setObjectDesc(String objectDesc) {
		this.objectDesc = objectDesc;
	}
	public String getMethodName() {
		return methodName;
	}
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
	public String getMethodType() {
		return methodType;
	}
	public void setMethodType(String methodType) {
		this.methodType = methodType;
	}
	public String getMethodDesc() {
		return methodDesc;
	}
	public void setMethodDesc(String methodDesc) {
		this.methodDesc = methodDesc;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTcode() {
		return tcode;
	}
	public void setTcode(String tcode) {
		this.tcode = tcode;
	}
	  
	  


}
