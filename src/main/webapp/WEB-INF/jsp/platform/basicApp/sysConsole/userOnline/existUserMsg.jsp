<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>用户已登录</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>用户已登录</h3>
<p>用户 ${userName}（客户端 ${client}）已在其他地方登录。</p>
<p><button onclick="postParams('/platform/basicApp/sysConsole/userOnline/sessionLogController.spr?action=removeUsersSession',{sessionIds:'${sessionIds}'},function(j){if(j.removeSuccessAndDirectToMain)location.href=ctx+'/index/indexMainController.spr';})">踢出其他会话并继续</button></p>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
