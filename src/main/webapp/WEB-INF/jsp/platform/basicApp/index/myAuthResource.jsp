<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>我的授权</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>我的授权</h3>
<p>用户：${userName} ${userId} 客户端：${client}</p>
<p><a href="?action=myAuthMenu">我的菜单</a> <a href="?action=myAuthRole">我的角色</a> <a href="?action=myAuthMethod">我的方法</a> <a href="?action=myAuthWorkflow">我的流程</a> <a href="?action=myAuthOtherAuthRemove">他人转给我的</a></p>
<p>已转移ID <input id="ids"> 开始 <input id="st"> 结束 <input id="et">
<button onclick="postParams('/index/indexMainController.spr?action=_deleteAuthRemove',{authRemoveIdList:idsOf('ids').join(',')},showMessage)">删除</button>
<button onclick="postParams('/index/indexMainController.spr?action=_callbackAuth',{authRemoveIdList:idsOf('ids').join(',')},showMessage)">收回</button>
<button onclick="postParams('/index/indexMainController.spr?action=_afreshAuth',{authRemoveIdList:idsOf('ids').join(','),authStartTime:document.getElementById('st').value,authEndTime:document.getElementById('et').value},showMessage)">重新授权</button></p>
<ul id="tree"></ul>
<script type="text/javascript">
postParams('/index/indexMainController.spr?action=getAlreadyRemoveColumnTreeGroupByUser', {node: '-1', id: '-1', resourceType: '${resourceType}', authType: ''}, function (json) {
	document.getElementById('tree').innerHTML = (json.length ? json : []).map(function (n) { return '<li>' + (n.text || n.name || n.id) + '</li>'; }).join('');
});
</script>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
