<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>工作台页面</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>工作台页面</h3>
<p><a href="/platform/basicApp/sysConsole/workbench/task/taskController.spr?action=_view">待办任务</a></p>
<div id="message"></div>
</body>
</html>
