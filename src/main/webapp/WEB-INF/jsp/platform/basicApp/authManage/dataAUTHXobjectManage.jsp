<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>数据权限</title>
<%@ include file="authCommon.jspf"%>
</head>
<body>
<h3>角色数据权限</h3>
<table id="authTable" border="1"></table>
<form id="authForm" onsubmit="return false;">
	<p>权限对象：<input id="objName" size="12"> 权限字段：<input id="authField" size="12">
		<button type="button" onclick="authFieldHelp()">字段帮助</button>
		值：<input id="authValue" size="12"> 文本：<input id="authText" size="16"> <button type="button" onclick="addRow()">增加行</button></p>
	<p>新增行（JSON数组）：<br><textarea id="addRows" rows="3" cols="90">[]</textarea></p>
	<p>删除（权限值ID，逗号分隔）：<input id="delIds" size="60"> <button type="button" onclick="addChecked('authTable', 'delIds')">删除所选</button></p>
	<p><button type="button" onclick="save()">保存</button></p>
</form>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
var roleId = '${roleId}', isToolBar = '${isToolBar}';
var url = '/platform/basicApp/authManage/roleController.spr';
/* 树：[{dataAuthxObjectName,tText,children:[{dataAUTHXobjectValueId,dataAUTHField,value,dataAUTHText}]}] */
function loadAuth() {
	postParams(url + '?action=_getRoleAuth', {node: roleId}, function (nodes) {
		var html = '<tr><th></th><th>权限对象</th><th>权限字段</th><th>值</th><th>文本</th></tr>';
		(Array.isArray(nodes) ? nodes : []).forEach(function (n) {
			html += '<tr><td></td><td colspan="4"><b>' + n.dataAuthxObjectName + '</b> ' + (n.tText || '') + '</td></tr>';
			(n.children || []).forEach(function (c) {
				html += '<tr><td><input type="checkbox" value="' + c.dataAUTHXobjectValueId + '"></td><td>' + c.dataAuthxObjectName
					+ '</td><td>' + c.dataAUTHField + '</td><td>' + (c.value || '') + '</td><td>' + (c.dataAUTHText || '') + '</td></tr>';
			});
		});
		document.getElementById('authTable').innerHTML = html;
	});
}
function authFieldHelp() {
	postParams(url + '?action=_getAuthField', {dataAUTHField: document.getElementById('authField').value}, function (json) {
		document.getElementById('result').textContent = JSON.stringify(json);
	});
}
function addRow() {
	var rows = JSON.parse(document.getElementById('addRows').value || '[]');
	rows.push({roleId: roleId, dataAuthxObjectName: document.getElementById('objName').value,
		dataAUTHField: document.getElementById('authField').value, value: document.getElementById('authValue').value,
		dataAUTHText: document.getElementById('authText').value});
	document.getElementById('addRows').value = JSON.stringify(rows);
}
/* _saveRoleAuth 不返回内容，保存后重新读取 */
function save() {
	var p = new URLSearchParams();
	p.append('subObject', subObject('DataAUTHXobjectValue', 'modify', JSON.parse(document.getElementById('addRows').value || '[]')));
	p.append('subObject', subObject('DataAUTHXobjectValue', 'delete', rowsOf('delIds', 'dataAUTHXobjectValueId')));
	fetch(ctx + url + '?action=_saveRoleAuth', {method: 'POST', credentials: 'same-origin', body: p}).then(function (r) {
		return r.text().then(function (t) {
			document.getElementById('message').textContent = r.ok && !t ? '保存成功！' : '保存失败';
			document.getElementById('result').textContent = t;
			if (r.ok) {
				document.getElementById('addRows').value = '[]';
				document.getElementById('delIds').value = '';
				loadAuth();
			}
		});
	});
}
if (isToolBar == 'false') document.getElementById('authForm').style.display = 'none';
loadAuth();
</script>
</body>
</html>
