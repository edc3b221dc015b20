<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>批量代码生成</title>
<script type="text/javascript" src="<%=request.getContextPath()%>/js/common.js"></script>
<script type="text/javascript">ctx = '<%=request.getContextPath()%>';</script>
<style>.sub td:nth-child(2), .sub th:nth-child(2) { display: none; }</style>
</head>
<body>
<h3>批量代码生成</h3>
<form id="genForm" onsubmit="return false;">
	<table>
		<tr><td>模板方案</td><td><input name="schemaName" value="default"></td></tr>
		<tr><td>生成页面脚本</td><td><select name="buildJs"><option>true</option><option>false</option></select></td></tr>
		<tr><td>生成子业务对象</td><td><select name="buildSubBo"><option>true</option><option>false</option></select></td></tr>
	</table>
	<p>业务对象（勾选要生成的业务对象）：</p>
	<table id="bos" border="1"></table>
	<p>模板（勾选要生成的模板）：</p>
	<table id="templates" class="sub" border="1"></table>
	<p><button type="button" onclick="generate()">生成代码</button></p>
</form>
<div id="message"></div>
<script type="text/javascript">
/* 业务对象列表借用模板表格处理类：业务对象名、描述 */
loadGrid('bos', {handlerClass: 'com.gardelio.platform.codeGenerator.web.grid.TemplateFileGrid', start: 0, limit: 1000, orderSql: 'T.TEMPLATEID',
	tableName: "(SELECT BONAME TEMPLATEID, ' ' TEMPLATETYPE, DESCRIPTION TEMPLATEMEMO, TABNAME TEMPLATEFILE FROM YBUSINESSOBJECT) T"},
	[['templateid', '业务对象名'], ['templatememo', '业务对象描述']]);
/* 只列出基本模板；2B/3B/4B及JS模板由控制器按选项补上 */
loadGrid('templates', {handlerClass: 'com.gardelio.platform.codeGenerator.web.grid.TemplateFileGrid', tableName: 'YTEMPLATEFILE T',
		start: 0, limit: 100}, [['templateid', '模板ID'], ['templatememo', '模版描述'], ['templatefile', '模版文件名']])
	.then(function () {
		document.querySelectorAll('#templates input[type=checkbox]').forEach(function (c) {
			if (!/^\d+$/.test(c.value)) c.closest('tr').style.display = 'none';
		});
	});
function generate() {
	var p = new URLSearchParams(new FormData(document.getElementById('genForm')));
	var ids = checkedIds('templates').filter(function (id) { return /^\d+$/.test(id); });
	p.set('boNames', checkedIds('bos').join(','));
	p.set('templateFileIds', ids.length ? ids.join(',') + ',' : '');
	postParams('/codeGenerator/codeGenerateController.spr?action=_codeGeneerates', p, showMessage);
}
</script>
</body>
</html>
