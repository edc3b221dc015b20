<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>复制客户端数据</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>复制客户端数据</h3>
<form id="f" onsubmit="return false;">
<table>
	<tr><td>源客户端</td><td><input name="clientNo" value="${client.clientNo}"></td></tr>
	<tr><td>目标客户端</td><td><input name="toClientNo" value=""></td></tr>
</table>
<p><button type="button" id="saveBtn" onclick="saveForm('/platform/basicApp/sysConsole/client/clientController.spr?action=_copyClientData','f',[],[])">保存</button></p>
</form>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
