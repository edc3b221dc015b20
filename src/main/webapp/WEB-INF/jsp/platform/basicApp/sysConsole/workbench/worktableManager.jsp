<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>我的工作台</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>我的工作台</h3>
<p><a href="/platform/basicApp/sysConsole/workbench/workbenchController.spr?action=_page">工作台页面</a></p>
<iframe src="/platform/basicApp/sysConsole/workbench/task/taskController.spr?action=_view" style="width:100%;height:400px"></iframe>
<div id="message"></div>
</body>
</html>
