<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>代码生成环境</title>
<script type="text/javascript" src="<%=request.getContextPath()%>/js/common.js"></script>
<script type="text/javascript">ctx = '<%=request.getContextPath()%>';</script>
</head>
<body>
<h3>代码生成环境（${env.currentUserName}）</h3>
<form id="envForm" onsubmit="return false;">
	<input type="hidden" name="GenerateEnvironment.envId" value="${env.envId}">
	<input type="hidden" name="GenerateEnvironment.currentUser" value="${env.currentUser}">
	<table>
		<tr><td>项目路径</td><td><input name="GenerateEnvironment.projectPath" value="${env.projectPath}" size="60"></td></tr>
		<tr><td>项目名称</td><td><input name="GenerateEnvironment.projectName" value="${env.projectName}" size="60"></td></tr>
		<tr><td>Web目录名</td><td><input name="GenerateEnvironment.webContentName" value="${env.webContentName}" size="60"></td></tr>
		<tr><td>模板路径</td><td><input name="GenerateEnvironment.templatePath" value="${env.templatePath}" size="60"></td></tr>
	</table>
	<p><button type="button" onclick="save()">保存</button></p>
</form>
<h4>新增模板方案</h4>
<form id="schemaForm" onsubmit="return false;">
	方案名称 <input name="CodeGenerateSchema.schemaName"> 描述 <input name="CodeGenerateSchema.schemaDesc">
	<button type="button" onclick="postForm('/codeGenerator/codeGenerateController.spr?action=_addschema', document.getElementById('schemaForm'), showMessage)">新增方案</button>
</form>
<div id="message"></div>
<script type="text/javascript">
function save() {
	var form = document.getElementById('envForm');
	postForm('/codeGenerator/codeGenerateController.spr?action=_save', form, function (json) {
		showMessage(json);
		if (json.success && json.envId) form.elements['GenerateEnvironment.envId'].value = json.envId;
	});
}
</script>
</body>
</html>
