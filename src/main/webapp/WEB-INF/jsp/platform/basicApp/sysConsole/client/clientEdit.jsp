<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>客户端</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>客户端</h3>
<form id="f" onsubmit="return false;">
<table>
	<tr><td>客户端</td><td><input name="Client.clientNo" value="${client.clientNo}"></td></tr>
	<tr><td>描述</td><td><input name="Client.clientDesc" value="${client.clientDesc}"></td></tr>
	<tr><td>城市</td><td><input name="Client.city" value="${client.city}"></td></tr>
	<tr><td>类型</td><td><input name="Client.clientType" value="${client.clientType}"></td></tr>
</table>
<input type="hidden" name="Client.clientId" value="${client.clientId}">
<p><button type="button" id="saveBtn" onclick="saveForm('/platform/basicApp/sysConsole/client/clientController.spr?action=_saveOrUpdate','f',[],[['Client.clientId','customString']])">保存</button></p>
</form>
<script type="text/javascript">if ('${buttonDisabled}' == 'true') readOnlyForm('f', ['saveBtn']);</script>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
