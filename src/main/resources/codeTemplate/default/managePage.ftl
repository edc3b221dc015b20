<#include "pageMacros.ftl">
<@head title=desc+"管理" page="Manage"/>
<body>
<h3>${desc}管理</h3>
<p>
	<button onclick="openAction('_create')">创建</button>
	<button onclick="openSelected('_edit')">编辑</button>
	<button onclick="openSelected('_view')">查看</button>
	<button onclick="openSelected('_copyCreate')">复制创建</button>
	<button onclick="postSelected('_delete', false)">删除</button>
	<button onclick="postSelected('_deletes', true)">批量删除</button>
	<button onclick="postSelected('_cancel', false)">解锁</button>
	<button onclick="reloadGrid()">刷新</button>
</p>
<div id="message"></div>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
initManage({
	url: url, idName: idName, idsName: '${bi}Ids',
	params: {boName: boName, start: 0, limit: 20},
	columns: [['${pk}', '${pk}']<#list bo.properties as p><#if p.propertyType == "一般" && p.propertyName != pk && p.columnName?upper_case != "MANDT">, ['${p.propertyName}', '${p.fieldText!p.propertyName}']</#if></#list>]
});
</script>
</body>
</html>
