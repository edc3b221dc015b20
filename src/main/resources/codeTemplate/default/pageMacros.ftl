<#-- 页面模板共用的变量与宏（由各页面模板include） -->
<#assign E = r"${">
<#assign bo_ = beanAttribute.boName>
<#assign bi = beanAttribute.boInstanceName>
<#assign jsp = bo_?uncap_first>
<#assign webPath = beanAttribute.webPath>
<#assign desc = beanAttribute.boDescription!bo_>
<#assign pk = (bo.primaryKeyProperty.propertyName)!"id">
<#assign ctx = "<%=request.getContextPath()%>">
<#-- 子业务对象页面不显示指向父业务对象主键的列 -->
<#assign skipCol = ((parentBo.primaryKeyProperty.columnName)!"")?upper_case>
<#macro head title page>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>${title}</title>
<script type="text/javascript" src="${ctx}/js/common.js"></script>
<script type="text/javascript">ctx = '${ctx}'; var url = '/${webPath}/${bi}Controller.spr', boName = '${bo_}', idName = '${pk}';</script>
<script type="text/javascript" src="${ctx}/js/${webPath}/${jsp}${page}Gen.js"></script>
<script type="text/javascript" src="${ctx}/js/${webPath}/${jsp}${page}.js"></script>
</head>
</#macro>
<#-- 表单：主键与客户端隐藏，其余一般属性为输入框 -->
<#macro formFields>
<#list bo.properties as p>
<#if p.propertyType == "一般">
<#if p.propertyName == pk || p.columnName?upper_case == "MANDT">
	<input type="hidden" name="${bo_}.${p.propertyName}" value="${E}${bi}.${p.propertyName}}">
</#if>
</#if>
</#list>
	<table>
<#list bo.properties as p>
<#if p.propertyType == "一般" && p.propertyName != pk && p.columnName?upper_case != "MANDT" && p.columnName?upper_case != skipCol>
		<tr><td>${p.fieldText!p.propertyName}</td><td><input name="${bo_}.${p.propertyName}" value="${E}${bi}.${p.propertyName}}"></td></tr>
</#if>
</#list>
	</table>
</#macro>
