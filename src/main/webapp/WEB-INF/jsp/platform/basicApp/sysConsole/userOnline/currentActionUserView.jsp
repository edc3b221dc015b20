<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>当前用户其他会话</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>当前用户其他会话</h3>
<p>
	<button onclick="postSelected('removeUsersSession', true)">踢出选中会话</button>
	<button onclick="reloadGrid()">刷新</button>
</p>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
initManage({url: '/platform/basicApp/sysConsole/userOnline/sessionLogController.spr', idName: 'sessionid', idsName: 'sessionIds', params: {boName: 'SessionLog', start: 0, limit: 20, defaultCondition: "${defaultCondition}"}, columns: [['SESSIONID','会话'],['USERNAME','用户'],['IPADDRES','IP'],['LOGINTIME','登录时间']]});
searchGrid(manage, [['USERNAME', 'YSESSIONLOG.USERNAME'], ['IPADDRES', 'YSESSIONLOG.IPADDRES']], reloadGrid);
</script>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
