<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>工作台</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>工作台</h3>
<p>${treeTitle}</p>
<ul>
	<li><a href="/platform/basicApp/sysConsole/workbench/workbenchController.spr?action=_view" target="work">工作台</a></li>
	<li><a href="/platform/basicApp/sysConsole/workbench/task/taskController.spr?action=_view" target="work">待办任务</a></li>
	<li><a href="/platform/basicApp/sysConsole/workbench/workbenchController.spr?action=_view&operationType=userMessage&box=1&type=sended" target="work">收件箱</a></li>
	<li><a href="/platform/basicApp/sysConsole/workbench/workbenchController.spr?action=_view&operationType=userMessage&box=2&type=unsend" target="work">草稿箱</a></li>
	<li><a href="/platform/basicApp/sysConsole/workbench/workbenchController.spr?action=_view&operationType=userMessage&box=2&type=sended" target="work">发件箱</a></li>
	<li><a href="/platform/basicApp/sysConsole/workbench/userMessage/trashBoxController.spr?action=_view" target="work">回收箱</a></li>
</ul>
<iframe name="work" style="width:100%;height:500px"></iframe>
<div id="message"></div>
</body>
</html>
