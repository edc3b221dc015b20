<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>选择打印模板</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>选择打印模板</h3>
<p>业务对象：${excelTemplate.boName} ${excelTemplate.boDesc}　方法：${excelTemplate.methodName} ${excelTemplate.methodDesc}　模版：${excelTemplate.tempDesc}</p>
<form id="printForm" onsubmit="return false;">
	<input type="hidden" name="boName" value="${param.boName}">
	<table>
		<tr><td>业务对象类名</td><td><input name="className" size="60" value="${param.className}"></td></tr>
		<tr><td>业务对象实例ID</td><td><input name="businessId" size="40" value="${param.businessId}"></td></tr>
	</table>
</form>
<table id="files" border="1"></table>
<p><button onclick="printSelected()">打印</button></p>
<script type="text/javascript">
var url = '/platform/basicApp/sysConsole/excelTemplate/excelTemplateController.spr';
loadGrid('files', {boName: 'Attachement', start: 0, limit: 20, defaultCondition: "BUSINESSID='${excelTemplate.tempId}'"},
	[['attachementId', 'ID'], ['fileName', '模板文件']]);
/* 用选中的模板文件打印，下载.xls */
function printSelected() {
	var ids = checkedIds('files');
	if (ids.length != 1) { alert('请选择一个模板文件'); return; }
	var f = document.getElementById('printForm').elements;
	window.open(ctx + url + '?action=_print&templateId=' + encodeURIComponent(ids[0]) + '&boName=' + encodeURIComponent(f['boName'].value)
		+ '&className=' + encodeURIComponent(f['className'].value) + '&businessId=' + encodeURIComponent(f['businessId'].value));
}
</script>
</body>
</html>
