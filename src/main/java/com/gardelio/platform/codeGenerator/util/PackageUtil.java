/*
 * Builds the output directories and package names that generated code is written to, from a
 * TemplateConfig or a BusinessObject. Each TemplateConfig path method first runs catchException,
 * then joins projectPath/projectName with either the Java source tree
 * "src/com/gardelio/[appModel/]javaPath[Gen]/<layer>" or the WebContent tree. getSourcePath picks
 * one of these builders from a template id. The BusinessObject overloads return only the
 * module-relative part or the dotted package, and skip validation.
 */
package com.gardelio.platform.codeGenerator.util;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.codeGenerator.domain.TemplateConfig;
import com.gardelio.platform.codeGenerator.generator.CodeBuilderException;

import org.apache.commons.lang.StringUtils;

public class PackageUtil {
	/**
	 * Appended straight onto the javaPath segment, so javaPath "order" becomes the sibling
	 * directory "orderGen", not a subdirectory.
	 */
	public static final String POSTFIX_GENERATOR_PACKAGE="Gen";
	public static final String DEFAULT_JAVA_SRC_PATH="src";
	public static final String DEFAULT_WEB_CONTENT_PATH="WebContent";
	/**
	 * getPackageName writes the prefix "com.gardelio." as its own literal, so changing
	 * ROOT_PACKAGE alone does not change generated package names.
	 */
	public static final String ROOT_PACKAGE="com.gardelio";
	public static final String ROOT_PATH="com/gardelio";
	
	public static final String DOMAIN_PACKAGE="domain";
	public static final String DAO_PACKAGE="dao";
	public static final String SERVICE_PACKAGE="service";
	public static final String ADVANCESERVICE_PACKAGE="exservice";
	public static final String CONTROLLER_PACKAGE="web";
	
	
	/**
	 * Example: projectPath "/ws", projectName "app", appModel "crm", javaPath "order" gives
	 * "/ws/app/src/com/gardelio/crm/order/domain", with no trailing slash.
	 */
	public static String getDomainPath(TemplateConfig templateConfig){
		catchException(templateConfig);
		StringBuffer sb=new StringBuffer();
		sb.append(templateConfig.getProjectPath());
		sb.append("/");
		sb.append(templateConfig.getProjectName());
		sb.append("/");
		sb.append(DEFAULT_JAVA_SRC_PATH);
		sb.append("/");
		sb.append(ROOT_PATH);
		sb.append("/");
		// A null, empty or whitespace appModel drops the module segment, so the path goes straight
		// from com/gardelio to javaPath.
		if(StringUtils.isNotBlank(templateConfig.getAppModel())){
			sb.append(templateConfig.getAppModel()+"/");
		}
		sb.append(templateConfig.getJavaPath()+"/");
		sb.append(DOMAIN_PACKAGE);
		return sb.toString();
	}
    /**
     * Same layout as getDomainPath but under the Gen directory, e.g.
     * "/ws/app/src/com/gardelio/crm/orderGen/domain".
     */
    public static String getDomainGenPath(TemplateConfig templateConfig){
    	catchException(templateConfig);
    	StringBuffer sb=new StringBuffer();
		sb.append(templateConfig.getProjectPath());
		sb.append("/");
		sb.append(templateConfig.getProjectName());
		sb.append("/");
		sb.append(DEFAULT_JAVA_SRC_PATH);
		sb.append("/");
		sb.append(ROOT_PATH);
		sb.append("/");
		if(StringUtils.isNotBlank(templateConfig.getAppModel())){
			sb.append(templateConfig.getAppModel()+"/");
		}
		sb.append(templateConfig.getJavaPath()+POSTFIX_GENERATOR_PACKAGE+"/");
		sb.append(DOMAIN_PACKAGE);
		return sb.toString();
    }
    /**
     * isGen true gives ".../crm/orderGen/dao"; false gives ".../crm/order/dao".
     */
    public static String getDaoPath(TemplateConfig templateConfig,boolean isGen){
    	catchException(templateConfig);
    	StringBuffer sb=new StringBuffer();
		sb.append(templateConfig.getProjectPath());
		sb.append("/");
		sb.append(templateConfig.getProjectName());
		sb.append("/");
		sb.append(DEFAULT_JAVA_SRC_PATH);
		sb.append("/");
		sb.append(ROOT_PATH);
		sb.append("/");
		if(StringUtils.isNotBlank(templateConfig.getAppModel())){
			sb.append(templateConfig.getAppModel()+"/");
		}
		if(isGen){
			sb.append(templateConfig.getJavaPath()+POSTFIX_GENERATOR_PACKAGE+"/");
		}else{
			sb.append(templateConfig.getJavaPath()+"/");
		}
		sb.append(DAO_PACKAGE);
		return sb.toString();
    }
    public static String getServicePath(TemplateConfig templateConfig,boolean isGen){
    	catchException(templateConfig);
    	StringBuffer sb=new StringBuffer();
		sb.append(templateConfig.getProjectPath());
		sb.append("/");
		sb.append(templateConfig.getProjectName());
		sb.append("/");
		sb.append(DEFAULT_JAVA_SRC_PATH);
		sb.append("/");
		sb.append(ROOT_PATH);
		sb.append("/");
		if(StringUtils.isNotBlank(templateConfig.getAppModel())){
			sb.append(templateConfig.getAppModel()+"/");
		}
		if(isGen){
			sb.append(templateConfig.getJavaPath()+POSTFIX_GENERATOR_PACKAGE+"/");
		}else{
			sb.append(templateConfig.getJavaPath()+"/");
		}
		sb.append(SERVICE_PACKAGE);
		return sb.toString();
    }
    /**
     * Has no Gen variant: the exservice directory always sits under the plain javaPath.
     */
    public static String getAdvanceServicePath(TemplateConfig templateConfig){
    	catchException(templateConfig);
    	StringBuffer sb=new StringBuffer();
		sb.append(templateConfig.getProjectPath());
		sb.append("/");
		sb.append(templateConfig.getProjectName());
		sb.append("/");
		sb.append(DEFAULT_JAVA_SRC_PATH);
		sb.append("/");
		sb.append(ROOT_PATH);
		sb.append("/");
		if(StringUtils.isNotBlank(templateConfig.getAppModel())){
			sb.append(templateConfig.getAppModel()+"/");
		}
		sb.append(templateConfig.getJavaPath()+"/");
		sb.append(ADVANCESERVICE_PACKAGE);
		return sb.toString();
    }
    
    /**
     * Controllers go to the "web" directory, with isGen choosing javaPath or javaPath plus Gen as
     * in getDaoPath.
     */
    public static String getControllerPath(TemplateConfig templateConfig,boolean isGen){
    	catchException(templateConfig);
    	StringBuffer sb=new StringBuffer();
		sb.append(templateConfig.getProjectPath());
		sb.append("/");
		sb.append(templateConfig.getProjectName());
		sb.append("/");
		sb.append(DEFAULT_JAVA_SRC_PATH);
		sb.append("/");
		sb.append(ROOT_PATH);
		sb.append("/");
		if(StringUtils.isNotBlank(templateConfig.getAppModel())){
			sb.append(templateConfig.getAppModel()+"/");
		}
		if(isGen){
			sb.append(templateConfig.getJavaPath()+POSTFIX_GENERATOR_PACKAGE+"/");
		}else{
			sb.append(templateConfig.getJavaPath()+"/");
		}
		sb.append(CONTROLLER_PACKAGE);
		return sb.toString();
    }
    /**
     * Checks projectPath first, then javaPath, so a config missing both reports only the
     * projectPath error. Blank here means null, empty or whitespace-only; a null config fails with
     * NullPointerException on the first getter.
     */
    private static void catchException(TemplateConfig config){
    	if(StringUtils.isBlank(config.getProjectPath())){
    		throw new CodeBuilderException("DP","PCO0001W");
    	}
    	if(StringUtils.isBlank(config.getJavaPath())){
    		throw new CodeBuilderException("DP","PCO0002W",config.getBoName());
    	}
    }
    /**
     * The JSP directory ends with a slash, e.g. "/ws/app/WebContent/WEB-INF/jsp/crm/order/"; a
     * blank webContentName falls back to "WebContent".
     */
    public static String getWebPath(TemplateConfig templateConfig){
    	catchException(templateConfig);
    	StringBuffer sb=new StringBuffer();
		sb.append(templateConfig.getProjectPath());
		sb.append("/");
		sb.append(templateConfig.getProjectName());
		sb.append("/");
		if(StringUtils.isBlank(templateConfig.getWebContentName())){
			sb.append(DEFAULT_WEB_CONTENT_PATH);
		}else{
			sb.append(templateConfig.getWebContentName());
		}
		sb.append("/WEB-INF/jsp/");
		if(StringUtils.isNotBlank(templateConfig.getAppModel())){
			sb.append(templateConfig.getAppModel()+"/");
		}
		sb.append(templateConfig.getJavaPath()+"/");
		return sb.toString();
    }
    
	/**
	 * 代码生成时指向的jsp目录，由appModel和javaPath组成
	 */
	public static String getWebPath(BusinessObject bo){
		// Module-relative JSP path with no trailing slash and no validation, e.g. appModel "crm",
		// javaPath "order" gives "crm/order"; without appModel it is just "order".
		StringBuilder sb = new StringBuilder();
		if(StringUtils.isNotBlank(bo.getAppModel())){
			sb.append(bo.getAppModel() + "/");
		}
		sb.append(bo.getJavaPath());
		return sb.toString();
	}
    /**
     * Same shape as getWebPath but under "js/", e.g. "/ws/app/WebContent/js/crm/order/".
     */
    public static String getJsPath(TemplateConfig templateConfig){
    	catchException(templateConfig);
    	StringBuffer sb=new StringBuffer();
		sb.append(templateConfig.getProjectPath());
		sb.append("/");
		sb.append(templateConfig.getProjectName());
		sb.append("/");
		if(StringUtils.isBlank(templateConfig.getWebContentName())){
			sb.append(DEFAULT_WEB_CONTENT_PATH);
		}else{
			sb.append(templateConfig.getWebContentName());
		}
		sb.append("/js/");
		if(StringUtils.isNotBlank(templateConfig.getAppModel())){
			sb.append(templateConfig.getAppModel()+"/");
		}
		sb.append(templateConfig.getJavaPath()+"/");
		return sb.toString();
    }
       
    /**
     * Ids 1 to 4 pick Gen directories and "2B", "3B", "4B" the plain ones; 5 to 12 all share the
     * JSP directory. A null templateId throws NullPointerException on the first equals.
     */
    public static String getSourcePath(String templateId,TemplateConfig templateConfig){
    	String path="";
		if(templateId.equals("1")){
			path=PackageUtil.getDomainPath(templateConfig);
		}else if(templateId.equals("2")){
			path=PackageUtil.getDaoPath(templateConfig, true);
		}else if(templateId.equals("2B")){
			path=PackageUtil.getDaoPath(templateConfig, false);
		}else if(templateId.equals("3")){
			path=PackageUtil.getServicePath(templateConfig,true);
		}else if(templateId.equals("3B")){
			path=PackageUtil.getServicePath(templateConfig,false);
		}else if(templateId.equals("4")){
			path=PackageUtil.getControllerPath(templateConfig,true);
		}else if(templateId.equals("4B")){
			path=PackageUtil.getControllerPath(templateConfig,false);
		}else if(templateId.equals("5")){
			path=PackageUtil.getWebPath(templateConfig);
		}else if(templateId.equals("6")){
			path=PackageUtil.getWebPath(templateConfig);
		}else if(templateId.equals("7")){
			path=PackageUtil.getWebPath(templateConfig);
		}else if(templateId.equals("8")){
			path=PackageUtil.getWebPath(templateConfig);
		}else if (templateId.equals("9")) {
			path = PackageUtil.getWebPath(templateConfig);
		}else if(templateId.equals("10")){
			path=PackageUtil.getWebPath(templateConfig);
		}else if(templateId.equals("11")){
			path=PackageUtil.getWebPath(templateConfig);
		}else if(templateId.equals("12")){
			path=PackageUtil.getWebPath(templateConfig);
		}else if(templateId.equals("13")){
			path=PackageUtil.getAdvanceServicePath(templateConfig);
		}else if (templateId.indexOf("JS") >= 0) {
			path = PackageUtil.getJsPath(templateConfig);
		}
		
		// An unmatched id returns the empty string rather than throwing.
		return path;
    }
    
  //得到包信息
	public static String getPackageName(BusinessObject businessObject){
		// Example: appModel "crm", javaPath "sales/order" gives "com.gardelio.crm.sales.order"; a
		// null javaPath throws NullPointerException at replaceAll.
		StringBuilder sb=new StringBuilder();
		sb.append("com.gardelio.");		
		//如果产品功能名称存在
		if(StringUtils.isNotBlank(businessObject.getAppModel())){
			sb.append(businessObject.getAppModel()+".");
		}		
		String javaPath=businessObject.getJavaPath();
		// The regex "\\/" matches a literal slash, so each path separator becomes a package dot.
		javaPath=javaPath.replaceAll("\\/", ".");
		sb.append(javaPath);
		return sb.toString();
	}
}
