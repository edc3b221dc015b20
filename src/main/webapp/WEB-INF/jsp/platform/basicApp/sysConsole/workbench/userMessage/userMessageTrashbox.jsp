<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>回收箱</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>回收箱</h3>
<p>
	<button onclick="postSelected('_restore', true)">还原</button>
	<button onclick="postSelected('_deletes', true)">彻底删除</button>
	<button onclick="reloadGrid()">刷新</button>
</p>
<input type="hidden" id="p_tableName" value="${tableName}"><input type="hidden" id="p_whereSql" value="${whereSql}">
<input type="hidden" id="p_orderBySql" value="${orderBySql}"><input type="hidden" id="p_groupBySql" value="${groupBySql}">
<script type="text/javascript">function pv(id) { return document.getElementById(id).value; }</script>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
initManage({url: '/platform/basicApp/sysConsole/workbench/userMessage/trashBoxController.spr', idName: 'trashBoxId', idsName: 'trashBoxIds', params: {handlerClass: 'com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.web.grid.TrashboxGrid', tableName: pv('p_tableName'), defaultCondition: pv('p_whereSql').replace(/^\s*and\s+/i, ''), orderSql: pv('p_orderBySql'), groupBySql: pv('p_groupBySql'), start: 0, limit: 20}, columns: [['trashBoxId','ID'],['title','标题'],['sender','发件人'],['deletedTime','删除时间']]});
searchGrid(manage, [['title', 'M.TITLE']], reloadGrid);
</script>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
