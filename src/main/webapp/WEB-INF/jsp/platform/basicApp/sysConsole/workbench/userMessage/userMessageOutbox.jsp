<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>发件箱</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>发件箱</h3>
<p>
	<button onclick="openAction('_create')">写消息</button>
	<button onclick="openSelected('_edit', function(){return {type:'${type}'};})">编辑</button>
	<button onclick="openSelected('_copyCreate', function(){return {type:'${type}'};})">复制</button>
	<button onclick="postSelected('_deletes', true)">删除</button>
	<button onclick="reloadGrid()">刷新</button>
</p>
<input type="hidden" id="p_tableName" value="${tableName}"><input type="hidden" id="p_whereSql" value="${whereSql}">
<input type="hidden" id="p_orderBySql" value="${orderBySql}"><input type="hidden" id="p_groupBySql" value="${groupBySql}">
<script type="text/javascript">function pv(id) { return document.getElementById(id).value; }</script>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
initManage({url: '/platform/basicApp/sysConsole/workbench/userMessage/userMessageController.spr', idName: 'userMessageId', idsName: 'userMessageIds', params: {handlerClass: 'com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.web.grid.OutboxGrid', tableName: pv('p_tableName'), defaultCondition: pv('p_whereSql').replace(/^\s*and\s+/i, ''), orderSql: pv('p_orderBySql'), groupBySql: pv('p_groupBySql'), start: 0, limit: 20}, columns: [['userMessageId','ID'],['title','标题'],['addresseeName','收件人'],['createTime','创建时间'],['sendDate','发送时间']]});
searchGrid(manage, [['title', 'M.TITLE']], reloadGrid);
</script>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
