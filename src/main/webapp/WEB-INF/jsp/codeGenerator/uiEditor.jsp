<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>界面布局编辑</title>
<script type="text/javascript" src="<%=request.getContextPath()%>/js/common.js"></script>
<script type="text/javascript">ctx = '<%=request.getContextPath()%>';</script>
</head>
<body>
<h3>界面布局编辑</h3>
<%-- 原编辑器为Flex程序（已不可用）：启动参数照旧输出，布局数据以JSON文本编辑 --%>
<p>编辑器参数：<code id="flexPara">${flexPara}</code></p>
<form id="editorForm" onsubmit="return false;">
	<input type="hidden" name="boName" id="boName">
	<p>表单布局（按行分组的数组：fproId,rowNo,columnNo,isHeader,visible,uiType）</p>
	<textarea name="formData" id="formData" rows="10" cols="120"></textarea>
	<p>表格列（grdId,columnNo）</p>
	<textarea name="gridData" id="gridData" rows="8" cols="120"></textarea>
	<p><button type="button" onclick="load()">重新读取</button> <button type="button" onclick="update()">保存</button></p>
</form>
<div id="message"></div>
<script type="text/javascript">
var para = JSON.parse(document.getElementById('flexPara').textContent), url = '/codeGenerator/' + para.baseURL;
document.getElementById('boName').value = para.boName;
function load() {
	postParams(url + '?action=loadFormData', {boName: para.boName}, function (json) {
		var rows = {};
		(json.customString || []).forEach(function (c) { (rows[c.rowNo] = rows[c.rowNo] || []).push(c); });
		document.getElementById('formData').value = JSON.stringify(Object.keys(rows).map(function (k) { return rows[k]; }));
	});
	postParams(url + '?action=loadGridData', {boName: para.boName}, function (json) {
		document.getElementById('gridData').value = JSON.stringify(json.customString || []);
	});
}
function update() {
	postForm(url + '?action=update', document.getElementById('editorForm'), showMessage);
}
load();
</script>
</body>
</html>
