<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Excel打印模板</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>Excel打印模板</h3>
<p>
	<button onclick="openAction('_create')">创建</button>
	<button onclick="openSelected('_edit')">编辑</button>
	<button onclick="openSelected('_view')">查看</button>
	<button onclick="postSelected('_delete', false)">删除</button>
	<button onclick="postSelected('_deletes', true)">批量删除</button>
	<button onclick="reloadGrid()">刷新</button>
</p>
<div id="message"></div>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
<%-- ExcelTemplate没有表格列配置，表格数据为表列名 --%>
initManage({
	url: '/platform/basicApp/sysConsole/excelTemplate/excelTemplateController.spr',
	idName: 'tempId', idsName: 'excelTemplateIds',
	params: {boName: 'ExcelTemplate', start: 0, limit: 20},
	columns: [['TEMPID', '模板ID'], ['BONAME', '业务对象名称'], ['BODESC', '业务对象描述'], ['METHODNAME', '方法名'], ['METHODDESC', '方法描述'], ['TEMPDESC', '模版描述']]
});
searchGrid(manage, [['BODESC', 'YEXCELTEMPLATE.BODESC'], ['TEMPDESC', 'YEXCELTEMPLATE.TEMPDESC']], reloadGrid);
</script>
</body>
</html>
