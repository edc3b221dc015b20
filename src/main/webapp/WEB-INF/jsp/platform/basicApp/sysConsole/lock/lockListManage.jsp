<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>锁定列表</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>锁定列表</h3>
<p>
	<button onclick="postSelected('_unLock', false)">解锁</button>
	<button onclick="postSelected('_unLocks', true)">批量解锁</button>
	<button onclick="reloadGrid()">刷新</button>
</p>
<div id="message"></div>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
initManage({
	url: '/platform/basicApp/sysConsole/lock/lockListController.spr',
	idName: 'businessId', idsName: 'businessIds',
	params: {boName: 'LockList', start: 0, limit: 20},
	columns: [['businessId', '业务ID'], ['objectName', '对象名'], ['tabName', '锁表名'], ['userName', '用户名'], ['lockTime', '时间']]
});
searchGrid(manage, [['objectName', 'YLOCKLIST.OBJECTNAME'], ['userName', 'YLOCKLIST.USERNAME', 'S', 'SH_YUSER'], ['lockTime', 'YLOCKLIST.LOCKTIME', 'D']], reloadGrid);
</script>
</body>
</html>
