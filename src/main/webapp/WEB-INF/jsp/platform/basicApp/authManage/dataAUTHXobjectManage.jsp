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
	<p>权限对象/字段：<select id="authField" onchange="authFieldHelp()"></select>
		值：<select id="authValue"></select> <button type="button" onclick="addRow()">增加行</button></p>
	<p>新增行：</p><table id="addTable" border="1"></table>
	<p>保存时删除上表中勾选的行<input type="hidden" id="delIds"></p>
	<p><button type="button" onclick="save()">保存</button></p>
</form>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
var roleId = '${roleId}', isToolBar = '${isToolBar}';
var url = '/platform/basicApp/authManage/roleController.spr';
var SHLP = '/dpframework/uicomponent/searchHelp/searchHelpQueryController.spr?action=queryShlpGrid';
var fields = [], addRows = [];
/* 树：[{dataAuthxObjectName,tText,children:[{dataAUTHXobjectValueId,dataAUTHField,value,dataAUTHText}]}] */
function loadAuth() {
	postParams(url + '?action=_getRoleAuth', {node: roleId}, function (nodes) {
		var html = '<tr><th></th><th>权限对象</th><th>权限字段</th><th>值</th></tr>';
		(Array.isArray(nodes) ? nodes : []).forEach(function (n) {
			(n.children || []).forEach(function (c) {
				html += '<tr><td><input type="checkbox" value="' + c.dataAUTHXobjectValueId + '"></td><td>' + (n.tText || '')
					+ '</td><td>' + fieldText(c.dataAuthxObjectName, c.dataAUTHField) + '</td><td>' + (c.dataAUTHText || '') + '</td></tr>';
			});
		});
		document.getElementById('authTable').innerHTML = html;
	});
}
/* 权限对象及其字段（搜索帮助 SH_YVDATAAUTHXFIELD）：[{OBJCT,TTEXT,FIELDNAME,FIELDTEXT}] */
function fieldText(obj, field) {
	var f = fields.filter(function (f) { return f.OBJCT == obj && f.FIELDNAME == field; })[0];
	return f ? f.FIELDTEXT : field;
}
/* 所选字段的搜索帮助（_getAuthField）给出可选值：值取 shlpField，文本取 shlpDisplayField */
function authFieldHelp() {
	var sel = document.getElementById('authValue'), f = fields[document.getElementById('authField').value];
	sel.innerHTML = '';
	postParams(url + '?action=_getAuthField', {dataAUTHField: f.FIELDNAME}, function (help) {
		if (!help.shlpName) { document.getElementById('message').textContent = '该字段没有搜索帮助'; return; }
		postParams(SHLP, {shlpName: help.shlpName, start: 0, limit: 1000}, function (json) {
			(json.data || []).forEach(function (r) { sel.add(new Option(r[help.shlpDisplayField], r[help.shlpField])); });
		});
	});
}
function addRow() {
	var f = fields[document.getElementById('authField').value], v = document.getElementById('authValue');
	if (!f || v.selectedIndex < 0) return;
	addRows.push({roleId: roleId, dataAuthxObjectName: f.OBJCT, dataAUTHField: f.FIELDNAME, value: v.value, dataAUTHText: v.options[v.selectedIndex].text});
	showAddRows();
}
function showAddRows() {
	document.getElementById('addTable').innerHTML = '<tr><th>权限对象</th><th>权限字段</th><th>值</th></tr>' + addRows.map(function (r) {
		return '<tr><td>' + fields.filter(function (f) { return f.OBJCT == r.dataAuthxObjectName; })[0].TTEXT + '</td><td>'
			+ fieldText(r.dataAuthxObjectName, r.dataAUTHField) + '</td><td>' + r.dataAUTHText + '</td></tr>';
	}).join('');
}
/* _saveRoleAuth 不返回内容，保存后重新读取 */
function save() {
	var p = new URLSearchParams();
	document.getElementById('delIds').value = '';
	addChecked('authTable', 'delIds');
	p.append('subObject', subObject('DataAUTHXobjectValue', 'modify', addRows));
	p.append('subObject', subObject('DataAUTHXobjectValue', 'delete', rowsOf('delIds', 'dataAUTHXobjectValueId')));
	fetch(ctx + url + '?action=_saveRoleAuth', {method: 'POST', credentials: 'same-origin', body: p}).then(function (r) {
		return r.text().then(function (t) {
			document.getElementById('message').textContent = r.ok && !t ? '保存成功！' : '保存失败';
			document.getElementById('result').textContent = t;
			if (r.ok) {
				addRows = [];
				showAddRows();
				document.getElementById('delIds').value = '';
				loadAuth();
			}
		});
	});
}
if (isToolBar == 'false') document.getElementById('authForm').style.display = 'none';
postParams(SHLP, {shlpName: 'SH_YVDATAAUTHXFIELD', start: 0, limit: 1000}, function (json) {
	fields = json.data || [];
	fields.forEach(function (f, i) { document.getElementById('authField').add(new Option(f.TTEXT + ' / ' + f.FIELDTEXT, i)); });
	if (fields.length) authFieldHelp();
	loadAuth();
});
</script>
</body>
</html>
