<#include "pageMacros.ftl">
<@head title=desc+"统计图表" page="Manage"/>
<body>
<h3>${desc}统计图表</h3>
<form id="searchForm" onsubmit="return false;">
	<table>
<#list fromColumn as c>
		<tr><td>${c.propertyName}</td><td><input name="${c.propertyName}"></td></tr>
</#list>
<#list fromColumnRange as c>
		<tr><td>${c.propertyName}</td><td><input name="${c.propertyName}_from"> - <input name="${c.propertyName}_to"></td></tr>
</#list>
	</table>
	<p><button type="button" onclick="reloadGrid()">查询</button></p>
</form>
<div id="message"></div>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条</p>
<script type="text/javascript">
initManage({
	url: url, idName: idName, idsName: '${bi}Ids',
	params: {boName: boName, start: 0, limit: 20},
	columns: [['${pk}', '${pk}']<#list bo.properties as p><#if p.propertyType == "一般" && p.propertyName != pk && p.columnName?upper_case != "MANDT">, ['${p.propertyName}', '${p.fieldText!p.propertyName}']</#if></#list>]
});
</script>
</body>
</html>
