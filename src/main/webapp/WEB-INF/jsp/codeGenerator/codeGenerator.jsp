<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>代码生成</title>
<script type="text/javascript" src="<%=request.getContextPath()%>/js/common.js"></script>
<script type="text/javascript">ctx = '<%=request.getContextPath()%>';</script>
</head>
<body>
<h3>代码生成</h3>
<p><a href="<%=request.getContextPath()%>/codeGenerator/codeGenerateController.spr?action=generateEnvironment" target="_blank">生成环境配置</a>
	| <a href="<%=request.getContextPath()%>/codeGenerator/codeGenerateController.spr?action=_manage">批量生成</a></p>
<form id="genForm" onsubmit="return false;">
	<table>
		<tr><td>业务对象</td><td><select name="boName" id="boName"></select></td></tr>
		<tr><td>模板方案</td><td><input name="schemaName" value="default"></td></tr>
		<tr><td>生成页面脚本</td><td><input type="checkbox" id="buildJs" checked></td></tr>
		<tr><td>生成子业务对象</td><td><input type="checkbox" id="buildSubBo" checked></td></tr>
	</table>
	<p>模板（勾选要生成的模板）：</p>
	<table id="templates" border="1"></table>
	<p><button type="button" onclick="verify()">检查配置</button>
		<button type="button" onclick="generate()">生成代码</button>
		<button type="button" onclick="deploy()">部署</button>
		<button type="button" onclick="openEditor()">界面布局编辑</button></p>
</form>
<div id="message"></div>
<script type="text/javascript">
/* 业务对象列表借用模板表格处理类：业务对象名、描述 */
postParams('/dpframework/uicomponent/grid/gridQueryController.spr?action=queryGrid', {handlerClass: 'com.gardelio.platform.codeGenerator.web.grid.TemplateFileGrid',
		start: 0, limit: 1000, orderSql: 'T.TEMPLATEID', tableName: "(SELECT BONAME TEMPLATEID, ' ' TEMPLATETYPE, DESCRIPTION TEMPLATEMEMO, TABNAME TEMPLATEFILE FROM YBUSINESSOBJECT) T"}, function (json) {
	(json.data || []).forEach(function (r) { document.getElementById('boName').add(new Option(r.templateid + ' ' + r.templatememo, r.templateid)); });
});
/* 只列出基本模板；2B/3B/4B及JS模板由控制器按选项补上 */
loadGrid('templates', {handlerClass: 'com.gardelio.platform.codeGenerator.web.grid.TemplateFileGrid', tableName: 'YTEMPLATEFILE T',
		start: 0, limit: 100}, [['templateid', '模板ID'], ['templatememo', '模版描述'], ['templatefile', '模版文件名']])
	.then(function () {
		document.querySelectorAll('#templates input[type=checkbox]').forEach(function (c) {
			if (!/^\d+$/.test(c.value)) c.closest('tr').style.display = 'none';
		});
	});
function params() {
	var p = new URLSearchParams(new FormData(document.getElementById('genForm')));
	var ids = checkedIds('templates').filter(function (id) { return /^\d+$/.test(id); });
	p.set('templateFileIds', ids.length ? ids.join(',') + ',' : '');
	p.set('buildJs', document.getElementById('buildJs').checked ? 'true' : 'false');
	p.set('buildSubBo', document.getElementById('buildSubBo').checked ? 'true' : 'false');
	return p;
}
function verify() {
	postParams('/codeGenerator/codeGenerateController.spr?action=_verifyBoConfig', params(), showMessage);
}
function generate() {
	postParams('/codeGenerator/codeGenerateController.spr?action=_codeGeneerate', params(), showMessage);
}
function deploy() {
	postParams('/codeGenerator/codeGenerateController.spr?action=publicNewGenerateCode', {}, function () {
		document.getElementById('message').textContent = '已提交部署';
	});
}
function openEditor() {
	window.open(ctx + '/codeGenerator/UIEditorController.spr?action=openEditor&boName=' + encodeURIComponent(document.getElementById('boName').value));
}
</script>
</body>
</html>
