<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>待办任务</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>待办任务</h3>
<input type="hidden" id="p_tableName" value="${tableName}"><input type="hidden" id="p_whereSql" value="${whereSql}">
<input type="hidden" id="p_orderBySql" value="${orderBySql}"><input type="hidden" id="p_groupBySql" value="${groupBySql}">
<script type="text/javascript">function pv(id) { return document.getElementById(id).value; }</script>
<p><button onclick="openTask()">处理</button> <button onclick="reloadGrid()">刷新</button></p>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
initManage({url: '/platform/basicApp/sysConsole/workbench/task/taskController.spr', idName: 'task_id', idsName: 'taskIds',
	params: {handlerClass: 'com.gardelio.platform.basicApp.sysConsole.workbench.task.web.grid.TaskGrid', tableName: pv('p_tableName'), defaultCondition: pv('p_whereSql').replace(/^\s*and\s+/i, ''), distinctSupport: 'true', orderSql: pv('p_orderBySql'), groupBySql: pv('p_groupBySql'), start: 0, limit: 20},
	columns: [['task_id','任务'],['name_','节点'],['businessNote','业务说明'],['creatorName','发起人'],['taskCreateTime','到达时间'],['processUrl','处理页面']]});
searchGrid(manage, [['name_', 'T.NAME_'], ['businessNote', 'T.BUSINESSNOTE']], reloadGrid);
/* 打开选中任务的处理页面（业务记录的修改页面，带业务记录ID与任务ID） */
function openTask() {
	var id = oneId();
	if (id == null) return;
	postParams('/dpframework/uicomponent/grid/gridQueryController.spr?action=queryGrid', manage.params, function (json) {
		(json.data || []).forEach(function (row) {
			if (row.task_id == id) window.open(ctx + row.processUrl + (row.processUrl.indexOf('?') < 0 ? '?' : '&')
				+ 'businessId=' + encodeURIComponent(row.businessId) + '&workflowTaskId=' + encodeURIComponent(row.task_id));
		});
	});
}
</script>
<div id="message"></div>
</body>
</html>
