<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>组织管理</title>
<%@ include file="authCommon.jspf"%>
</head>
<body>
<h3>组织管理</h3>
<p>
	<button onclick="openAction('_create')">创建</button>
	<button onclick="openSelected('_edit')">编辑</button>
	<button onclick="openSelected('_view')">查看</button>
	<button onclick="openSelected('_copyCreate')">复制创建</button>
	<button onclick="postSelected('_delete', false)">删除</button>
	<button onclick="postSelected('_deletes', true)">批量删除</button>
	<button onclick="postSelected('_cancel', false)">解锁</button>
	<button onclick="printSelected()">打印</button>
	<button onclick="reloadGrid()">刷新</button>
</p>
<div id="message"></div>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
initManage({
	url: '/platform/basicApp/authManage/organizationController.spr',
	idName: 'organizationId', idsName: 'organizationIds',
	params: {boName: 'Organization', start: 0, limit: 20},
	columns: [['organizationId', '组织ID'], ['organizationName', '组织名称'], ['organizationCode', '组织代码'], ['organizationDesc', '组织描述'], ['parentOrganizationId', '上级组织'], ['orderNo', '顺序号']]
});
searchGrid(manage, [['organizationName', 'YORGANIZATION.ORGANIZATIONNAME'], ['organizationCode', 'YORGANIZATION.ORGANIZATIONCODE']], reloadGrid);
/* 打印所选组织：业务对象方法Organization._print的地址（选择Excel打印模板） */
function printSelected() {
	var id = oneId();
	if (id != null) window.open(actionUrl('/platform/basicApp/sysConsole/excelTemplate/excelTemplateController.spr', '_tempSelect',
		{boName: 'Organization', methodName: '_print', className: 'com.gardelio.platform.basicApp.authManage.domain.Organization', businessId: id}));
}
</script>
</body>
</html>
