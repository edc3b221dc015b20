<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>消息</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>消息</h3>
<form id="f" onsubmit="return false;">
<input type="hidden" name="userMessageId" value="${userMessageId}">
<table>
	<tr><td>标题</td><td><input name="title" value="${main.title}"></td></tr>
	<tr><td>内容</td><td><textarea name="content">${main.content}</textarea></td></tr>
	<tr><td>类型</td><td><input name="messageType" value="${main.messageType}"></td></tr>
	<tr><td>收件人</td><td><table id="addrGrid" border="1"></table><button type="button" onclick="removeAddressees()">移除所选</button></td></tr>
</table>
<p>选择收件人：<button type="button" onclick="addUsers()">添加所选用户</button></p>
<table id="userGrid" border="1"></table>
<p><button type="button" onclick="send('_saveOrUpdate')">保存</button> <button type="button" onclick="send('_send')">发送</button></p>
</form>
<p>操作：${operationType}</p>
<input type="hidden" id="p_tableName" value="${tableName}"><input type="hidden" id="p_whereSql" value="${whereSql}">
<script type="text/javascript">
function pv(id) { return document.getElementById(id).value; }
/* 收件人行：已保存的带addresseeId（保存时不再提交），新加的只提交一次；复制创建时全部作为新行 */
var rows = [], removed = [], users = [], copying = '${operationType}' == 'copyCreate';
function showRows() {
	document.getElementById('addrGrid').innerHTML = rows.map(function (r, i) { return '<tr><td><input type="checkbox" value="' + i + '"></td><td>' + r.addresseeName + '</td></tr>'; }).join('');
}
function loadRows(tableName, condition) {
	postParams('/dpframework/uicomponent/grid/gridQueryController.spr?action=queryGrid', {handlerClass: 'com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.web.grid.AddresseeGrid', tableName: tableName, defaultCondition: condition, start: 0, limit: 100}, function (json) {
		rows = (json.data || []).map(function (r) { return {addresseeId: copying ? '' : r.addresseeId, addressee: r.addressee, addresseeName: r.addresseeName, addresseeType: r.addresseeType}; });
		showRows();
	});
}
loadRows(pv('p_tableName'), pv('p_whereSql').replace(/^\s*and\s+/i, ''));
loadGrid('userGrid', {boName: 'User', start: 0, limit: 100}, [['userName', '用户名'], ['byName', '别名']]).then(function (json) { users = json.data || []; });
function addUsers() {
	checkedIds('userGrid').forEach(function (name) {
		users.forEach(function (u) {
			if (u.userName == name && !rows.some(function (r) { return r.addressee == u.userId && r.addresseeType == '1'; })) rows.push({addressee: u.userId, addresseeName: u.userName, addresseeType: '1'});
		});
	});
	showRows();
}
function removeAddressees() {
	var ids = checkedIds('addrGrid');
	rows.forEach(function (r, i) { if (ids.indexOf(String(i)) >= 0 && r.addresseeId) removed.push({addresseeId: r.addresseeId}); });
	rows = rows.filter(function (r, i) { return ids.indexOf(String(i)) < 0; });
	showRows();
}
function send(action) {
	saveForm('/platform/basicApp/sysConsole/workbench/userMessage/userMessageController.spr?action=' + action, 'f', [subObject('Addressee', 'modify', rows.filter(function (r) { return !r.addresseeId; })), subObject('Addressee', 'delete', removed)], [['userMessageId', 'userMessageId']], function (json) {
		/* 保存后按消息ID重新取收件人 */
		if (json.success) { copying = false; removed = []; loadRows('YUSERMESSAGE M inner join YADDRESSEE D on M.USERMESSAGEID = D.USERMESSAGEID', "M.USERMESSAGEID = '" + json.userMessageId + "'"); }
	});
}
</script>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
