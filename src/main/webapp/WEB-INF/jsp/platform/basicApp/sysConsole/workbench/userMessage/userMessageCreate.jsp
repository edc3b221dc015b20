<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>消息</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>消息</h3>
<form id="f" onsubmit="return false;">
<input type="hidden" name="userMessageId" value="${userMessageId}">
<table>
	<tr><td>标题</td><td><input name="title" value="${main.title}"></td></tr>
	<tr><td>内容</td><td><textarea name="content">${main.content}</textarea></td></tr>
	<tr><td>类型</td><td><input name="messageType" value="${main.messageType}"></td></tr>
	<tr><td>收件人ID</td><td><input id="addressees" value="${addressee}"> ${addresseeName}</td></tr>
</table>
<p><button type="button" onclick="send('_saveOrUpdate')">保存</button> <button type="button" onclick="send('_send')">发送</button></p>
</form>
<p>操作：${operationType}</p>
<script type="text/javascript">
function send(action) {
	saveForm('/platform/basicApp/sysConsole/workbench/userMessage/userMessageController.spr?action=' + action, 'f', [subObject('Addressee', 'modify', rowsOf('addressees', 'addressee', {addresseeType: '1'}))], [['userMessageId', 'userMessageId']]);
}
</script>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
