<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>用户管理</title>
<%@ include file="authCommon.jspf"%>
</head>
<body>
<h3>用户管理</h3>
<p>
	<button onclick="openAction('_create')">创建</button>
	<button onclick="openSelected('_edit', function (id) { return {userName: checkedUserName()}; })">编辑</button>
	<button onclick="openSelected('_view')">查看</button>
	<button onclick="openSelected('_copyCreate')">复制创建</button>
	<button onclick="postSelected('_delete', false)">删除</button>
	<button onclick="postSelected('_deletes', true)">批量删除</button>
	<button onclick="postSelected('_locked', true)">锁定</button>
	<button onclick="postSelected('_unlock', true)">解锁</button>
	<button onclick="reloadGrid()">刷新</button>
</p>
<div id="message"></div>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
initManage({
	url: '/platform/basicApp/authManage/userController.spr',
	idName: 'userId', idsName: 'userIds',
	params: {boName: 'User', start: 0, limit: 20},
	columns: [['userId', '用户ID'], ['userName', '用户名'], ['byName', '别名'], ['userType', '用户类型'],
		['isLock', '锁定'], ['validDateFrom', '有效期自'], ['validDateTo', '有效期至']]
});
searchGrid(manage, [['userName', 'YUSER.USERNAME'], ['byName', 'YUSER.BYNAME']], reloadGrid);
/* 选中行的用户名（第三个单元格），编辑dpadmin时控制器只允许查看 */
function checkedUserName() {
	var c = document.querySelector('#grid input[type=checkbox]:checked');
	return c ? c.parentNode.parentNode.cells[2].textContent : '';
}
</script>
</body>
</html>
