<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>流程设计器</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>流程设计器</h3>
<p id="flexPara"></p>
<form id="processForm" onsubmit="return false;">
<input type="hidden" name="description">
<label>流程名称 <input name="processName"></label><br>
<label>描述 <input name="processDes"></label><br>
<label>流程定义（jPDL） <textarea name="defData" rows="6" cols="80"></textarea></label><br>
<label>图形位置 <textarea name="posData" rows="6" cols="80"></textarea></label><br>
<span class="edit"><button onclick="send('_createProDef')">新建流程</button> <button onclick="send('_saveDefFile')">保存草稿</button> <button onclick="send('_releaseDefFile')">发布</button></span>
<button onclick="send('_reflashVersionList')">草稿版本列表</button> <button onclick="send('_reflashProcessVersionList')">已发布版本列表</button><br>
<label>版本 <select name="version"></select></label> <button onclick="send('_isProcessExist')">版本是否存在</button>
<label>文件 <select name="fileType"><option value="def">流程定义</option><option value="pos">图形位置</option></select></label> <button onclick="loadFile()">打开文件</button>
</form>
<div id="message"></div>
<p id="result"></p>
<script type="text/javascript">
var p = ${flexPara}, f = document.getElementById('processForm').elements;
/* 设计器参数显示为文字；流程名称、描述、版本带入表单 */
document.getElementById('flexPara').textContent = (p.processName ? '流程：' + p.processName : '新流程') + (p.processDes ? ' 描述：' + p.processDes : '')
	+ (p.version ? ' 版本：第' + p.version + '版' : '') + (p.activeNodeName ? ' 当前节点：' + p.activeNodeName : '')
	+ (p.parentActiveNodeName ? ' 上级流程节点：' + p.parentActiveNodeName : '');
f.processName.value = p.processName || '';
f.processDes.value = p.processDes || '';
versions(p.viableVersions);
/* 已有流程：打开当前版本的流程定义与图形位置 */
if (p.processName && p.version) ['def', 'pos'].forEach(function (t) {
	fetch(actionUrl('/platform/workflow/manager/processDefinition/processDefinitionController.spr', '_loadFile', {processName: p.processName, version: p.version, fileType: t}), {credentials: 'same-origin'})
		.then(function (r) { return r.text(); }).then(function (text) { f[t + 'Data'].value = text; });
});
if (p.applicationType != 'app_new' && p.applicationType != 'app_edit') document.querySelector('.edit').style.display = 'none';
/* 版本列表（以逗号分隔）放入版本下拉列表 */
function versions(list) {
	f.version.innerHTML = '';
	String(list || '').split(',').filter(function (v) { return v.trim(); }).forEach(function (v) { f.version.add(new Option('第' + v.trim() + '版', v.trim())); });
	return f.version.options.length ? Array.prototype.map.call(f.version.options, function (o) { return o.text; }).join('、') : '无';
}
/* 提交表单到设计器的动作，结果显示为文字 */
function send(action) {
	f.description.value = f.processDes.value;
	postForm('/platform/workflow/manager/processDefinition/processDefinitionController.spr?action=' + action, document.getElementById('processForm'), function (json) {
		showMessage(json);
		var r = document.getElementById('result');
		if (json.version != null) r.textContent = '已发布第' + json.version + '版';
		else if (json.viableVersions != null) r.textContent = '版本：' + versions(json.viableVersions);
		else if (json.isExist != null) r.textContent = json.isExist ? '该版本存在' : '该版本不存在';
		else r.textContent = '';
	});
}
/* 在新窗口打开所选版本的文件 */
function loadFile() {
	window.open(actionUrl('/platform/workflow/manager/processDefinition/processDefinitionController.spr', '_loadFile', {processName: f.processName.value, version: f.version.value, fileType: f.fileType.value}));
}
</script>
</body>
</html>
