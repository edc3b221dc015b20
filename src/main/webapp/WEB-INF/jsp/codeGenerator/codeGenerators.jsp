<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>批量代码生成</title>
<script type="text/javascript" src="<%=request.getContextPath()%>/js/common.js"></script>
<script type="text/javascript">ctx = '<%=request.getContextPath()%>';</script>
</head>
<body>
<h3>批量代码生成</h3>
<form id="genForm" onsubmit="return false;">
	<table>
		<tr><td>业务对象名（逗号分隔）</td><td><input name="boNames" size="60"></td></tr>
		<tr><td>模板方案</td><td><input name="schemaName" value="default"></td></tr>
		<tr><td>模板ID（逗号结尾，如1,2,3,4,5,6,7,8,）</td><td><input name="templateFileIds" value="1,2,3,4,5,6,7,8,"></td></tr>
		<tr><td>生成页面脚本</td><td><select name="buildJs"><option>true</option><option>false</option></select></td></tr>
		<tr><td>生成子业务对象</td><td><select name="buildSubBo"><option>true</option><option>false</option></select></td></tr>
	</table>
	<p><button type="button" onclick="postForm('/codeGenerator/codeGenerateController.spr?action=_codeGeneerates', document.getElementById('genForm'), showMessage)">生成代码</button></p>
</form>
<div id="message"></div>
</body>
</html>
