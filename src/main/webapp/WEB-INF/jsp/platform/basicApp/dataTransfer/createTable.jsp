<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>创建表</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>创建表</h3>
<form id="boForm" onsubmit="return false;">
	<table>
		<tr><td>连接URL</td><td><input name="dbUrl" size="70"></td></tr>
		<tr><td>用户</td><td><input name="userName"></td></tr>
		<tr><td>密码</td><td><input type="password" name="password"></td></tr>
		<tr><td>测试表</td><td><input name="testTb"></td></tr>
		<tr><td>模块</td><td><input name="modular"></td></tr>
	</table>
	<p><button type="button" onclick="saveForm('/platform/basicApp/dataTransfer/dataTransferControllerNew.spr?action=execute', 'boForm', [], [])">执行</button></p>
</form>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
