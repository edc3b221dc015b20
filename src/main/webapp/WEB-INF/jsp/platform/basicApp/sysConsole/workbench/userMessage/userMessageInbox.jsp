<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>收件箱</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>收件箱</h3>
<p>
	<button onclick="readSelected()">查看</button>
	<button onclick="deleteSelected()">删除</button>
	<button onclick="reloadGrid()">刷新</button>
</p>
<input type="hidden" id="p_tableName" value="${tableName}"><input type="hidden" id="p_whereSql" value="${whereSql}">
<input type="hidden" id="p_orderBySql" value="${orderBySql}"><input type="hidden" id="p_groupBySql" value="${groupBySql}">
<script type="text/javascript">function pv(id) { return document.getElementById(id).value; }</script>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
/* 行数据：按消息ID取接收人ID（查看时记为已读，删除时移入废纸篓） */
var inboxRows = [];
reloadGrid = function () {
	return loadGrid(manage.tableId, manage.params, manage.columns).then(function (json) {
		inboxRows = json.data || [];
		/* 已读显示为是/否 */
		document.querySelectorAll('#grid td:nth-child(6)').forEach(function (td) { td.textContent = {Y: '是', N: '否'}[td.textContent] || td.textContent; });
		return json;
	});
};
initManage({url: '/platform/basicApp/sysConsole/workbench/userMessage/userMessageController.spr', idName: 'userMessageId', idsName: 'userMessageIds', params: {handlerClass: 'com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.web.grid.InboxGrid', tableName: pv('p_tableName'), defaultCondition: pv('p_whereSql').replace(/^\s*and\s+/i, ''), orderSql: pv('p_orderBySql'), groupBySql: pv('p_groupBySql'), start: 0, limit: 20}, columns: [['userMessageId','ID'],['title','标题'],['sender','发件人'],['sendDate','接收时间'],['isReaded','已读'],['rUserMessageId','已读（群发）']]});
searchGrid(manage, [['title', 'M.TITLE']], reloadGrid);
function addresseeIdOf(id) { for (var i = 0; i < inboxRows.length; i++) if (inboxRows[i].userMessageId == id) return inboxRows[i].addresseeId; return ''; }
function readSelected() {
	var id = oneId();
	if (id == null) return;
	postParams(manage.url + '?action=_readed', {addresseeId: addresseeIdOf(id)}, function () {
		openAction('_show', {userMessageId: id, type: '${type}', operationType: 'view'});
		reloadGrid();
	});
}
function deleteSelected() {
	var ids = checkedIds(manage.tableId);
	if (ids.length < 1 || !confirm('确定要删除吗？')) return;
	postParams(manage.url + '?action=_deletes', {userMessageIds: ids.join(','), addresseeIds: ids.map(addresseeIdOf).join(',')}, function (json) { showMessage(json); reloadGrid(); });
}
</script>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
