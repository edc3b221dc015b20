<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>在线用户</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>在线用户</h3>
<p>
	<button onclick="postSelected('_delete', false)">注销</button>
	<button onclick="postSelected('_deletes', true)">批量注销</button>
	<button onclick="reloadGrid()">刷新</button>
</p>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
initManage({url: '/platform/basicApp/sysConsole/userOnline/sessionLogController.spr', idName: 'sessionlogid', idsName: 'sessionLogIds', params: {boName: 'SessionLog', start: 0, limit: 20, defaultCondition: "LOGOUTYPE='0'"}, columns: [['SESSIONLOGID','ID'],['USERNAME','用户'],['IPADDRES','IP'],['LOGINTIME','登录时间'],['SESSIONID','会话'],['LOGOUTYPE','注销类型'],['LOGOUTTIME','注销时间']]});
searchGrid(manage, [['USERNAME', 'YSESSIONLOG.USERNAME'], ['IPADDRES', 'YSESSIONLOG.IPADDRES'], ['LOGINTIME', 'YSESSIONLOG.LOGINTIME', 'D']], reloadGrid);
</script>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
