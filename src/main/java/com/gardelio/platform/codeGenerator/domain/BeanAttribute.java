/*
 * Holds the naming data for one business object during code generation and derives package and
 * class paths from it. Callers set the base fields (BO name, bean names, package name), usually
 * through the no-argument constructor and setters, and templates then read getters that build
 * names on demand. The derived getters recompute from packageName, boName, beanName and
 * beanInstanceName on every call. The matching stored fields filled by the full constructor are
 * never read by them.
 */
package com.gardelio.platform.codeGenerator.domain;

import java.util.Date;

import junit.framework.Assert;

/**
 * BO映射的实体的属性的集合
 */
public class BeanAttribute {

	private String boName; // 业务对象名称
	private String boDescription; // 业务对象描述
	private String boInstanceName; // 业务对象实例名称，用于页面变量
	private String beanName; // 映射Bean名称
	private String beanNameGen; // 映射Bean名称Gen
	private String beanInstanceName; // 映射Bean实例名称，用于业务代码变量
	private String beanInstanceNameGen; // 映射Bean实例名称，用于业务代码变量
	private String tableName; // 表名称
	private String packageName; // 包路径
	private String packageNameGen; // 生成的基础Bean的包路径
	private String domainPackage; // domain包路径
	private String domainPackageGen; // domainGen包路径
	private String servicePackage; // service包路径
	private String controllerPackage; // Controller包路径
	private String hibernateDaoPackage; // HibernateDao包路径
	private String jdbcDaoPackage; // JdbcDao包路径
	private String webPath; // web 路径
	/**
	 * Set by ViewPageCompositor to the moment the page is generated.
	 */
	private Date createTime;


	/**
	 * Appends "Gen" to beanName, so "Order" gives "OrderGen"; a null beanName gives "nullGen" by
	 * string concatenation.
	 */
	public String getBeanNameGen(){
		return beanName + "Gen";
	}
	
	/**
	 * Derived the same way from beanInstanceName, ignoring the stored beanInstanceNameGen field.
	 */
	public String getBeanInstanceNameGen(){
		return beanInstanceName + "Gen";
	}
	
	/**
	 * The suffix goes on the whole package name, so "com.a" gives "com.aGen" rather than a new
	 * sub-package.
	 */
	public String getPackageNameGen(){
		return packageName + "Gen";
	}
	
	/**
	 * domain包路径
	 * 
	 * @return 返回domain包路径名
	 */
	public String getDomainPackage() {
		// junit's Assert throws AssertionFailedError when packageName is null, so setPackageName
		// must be called before any package getter. boName is not checked, and a null one ends the
		// path in ".null".
		Assert.assertNotNull("packageName属性为空!", packageName);
		StringBuilder sb = new StringBuilder();
		sb.append(packageName);
		sb.append(".domain");
		sb.append("." + boName);// 每个bo在domain下有自己的包
		// With packageName "com.a" and boName "Order", the result is "com.a.domain.Order".
		return sb.toString();
	}
	
	/**
	 * generated domain包路径
	 * 
	 * @return 返回domain包路径名
	 */
	public String getDomainPackageGen() {
		Assert.assertNotNull("packageName属性为空!", packageName);
		StringBuilder sb = new StringBuilder();
		// Uses the Gen package, so "com.a" with "Order" gives "com.aGen.domain.Order".
		sb.append(getPackageNameGen());
		sb.append(".domain");
		sb.append("." + boName);// 每个bo在domain下有自己的包
		return sb.toString();
	}

	/**
	 * service包路径
	 * 
	 * @return 返回service包路径
	 */
	public String getServicePackage() {
		Assert.assertNotNull("packageName属性为空!", packageName);
		StringBuilder sb = new StringBuilder();
		sb.append(packageName);
		sb.append(".service");
		// Produces a class-level name rather than a bare package: "com.a" with "Order" gives
		// "com.a.service.OrderService".
		sb.append("." + boName + "Service");// 每个bo在service下有自己的包
		return sb.toString();
	}

	/**
	 * Controller包路径
	 * 
	 * @return 返回Controller包路径
	 */
	public String getControllerPackage() {
		Assert.assertNotNull("packageName属性为空!", packageName);
		StringBuilder sb = new StringBuilder();
		sb.append(packageName);
		sb.append(".web");
		// Controllers go under "web", not "controller": "com.a" with "Order" gives
		// "com.a.web.OrderController".
		sb.append("." + boName + "Controller");// 每个bo在Controller下有自己的包
		return sb.toString();
	}

	/**
	 * HibernateDao包路径
	 * 
	 * @return 返回HibernateDao包路径
	 */
	public String getHibernateDaoPackage() {
		Assert.assertNotNull("packageName属性为空!", packageName);
		StringBuilder sb = new StringBuilder();
		sb.append(packageName);
		sb.append(".dao");
		// For "com.a" and "Order" this gives "com.a.dao.OrderHibernateDao".
		sb.append("." + boName + "HibernateDao");// 每个bo在HibernateDao下有自己的包
		return sb.toString();
	}

	/**
	 * JdbcDao包路径
	 * 
	 * @return 返回JdbcDao包路径
	 */
	public String getJdbcDaoPackage() {
		Assert.assertNotNull("packageName属性为空!", packageName);
		StringBuilder sb = new StringBuilder();
		sb.append(packageName);
		sb.append(".dao");
		// Shares the dao package with the Hibernate DAO: "com.a" with "Order" gives
		// "com.a.dao.OrderJdbcDao".
		sb.append("." + boName + "JdbcDao");// 每个bo在JdbcDao下有自己的包
		return sb.toString();
	}

	public String getBoName() {
		return boName;
	}

	public void setBoName(String boName) {
		this.boName = boName;
	}

	public String getBoInstanceName() {
		return boInstanceName;
	}

	public void setBoInstanceName(String boInstanceName) {
		this.boInstanceName = boInstanceName;
	}

	public String getBeanName() {
		return beanName;
	}

	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}

	public String getBeanInstanceName() {
		return beanInstanceName;
	}

	public void setBeanInstanceName(String beanInstanceName) {
		this.beanInstanceName = beanInstanceName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getBoDescription() {
		return boDescription;
	}

	public void setBoDescription(String boDescription) {
		this.boDescription = boDescription;
	}
	
	public String getWebPath() {
		return webPath;
	}

	public void setWebPath(String webPath) {
		this.webPath = webPath;
	}

	/**
	 * Stores every argument, but the Gen names and package paths passed here are shadowed by the
	 * derived getters. Only the base names, table name, description, web path and time affect what
	 * callers read.
	 */
	public BeanAttribute(String boName, String boDescription,
			String boInstanceName, String beanName, String beanNameGen,
			String beanInstanceName, String beanInstanceNameGen,
			String tableName, String packageName, String packageNameGen, 
			String domainPackage,String domainPackageGen, 
			String servicePackage, 
			String controllerPackage, String hibernateDaoPackage, 
			String jdbcDaoPackage, String webPath,
			Date createTime) {
		this.boName = boName;
		this.boDescription = boDescription;
		this.boInstanceName = boInstanceName;
		this.beanName = beanName;
		this.beanNameGen = beanNameGen;
		this.beanInstanceName = beanInstanceName;
		this.beanInstanceNameGen = beanInstanceNameGen;
		this.tableName = tableName;
		this.packageName = packageName;
		this.packageNameGen = packageNameGen;
		this.domainPackage = domainPackage;
		this.domainPackageGen = domainPackageGen;
		this.servicePackage = servicePackage;
		this.controllerPackage = controllerPackage;
		this.hibernateDaoPackage = hibernateDaoPackage;
		this.jdbcDaoPackage = jdbcDaoPackage;
		this.webPath = webPath;
		this.createTime = createTime;
	}

	/**
	 * Used by ViewPageCompositor, which then fills the fields through setters.
	 */
	public BeanAttribute() {
	}

}
