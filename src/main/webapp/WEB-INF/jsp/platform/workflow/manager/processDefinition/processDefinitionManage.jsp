<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>流程定义管理</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>流程定义管理</h3>
<p><button onclick="openAction('_create')">新建</button> <button onclick="openSelected('_edit')">编辑</button> <button onclick="openSelected('_view')">查看</button> <button onclick="postSelected('_delete', false)">删除</button> <button onclick="reloadGrid()">刷新</button></p>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<div id="message"></div>
<script type="text/javascript">
initManage({url: '/platform/workflow/manager/processDefinition/processDefinitionController.spr', idName: 'processname', params: {boName: 'ProcessDefinition', start: 0, limit: 20}, columns: [['PROCESSNAME','流程名称'],['PROCESSDESC','描述'],['VERSION','版本'],['LASTMODIFYTIME','修改时间']]});
searchGrid(manage, [['PROCESSNAME', 'YWF_PROCESSDEF.PROCESSNAME'], ['PROCESSDESC', 'YWF_PROCESSDEF.PROCESSDESC']], reloadGrid);
</script>
</body>
</html>
