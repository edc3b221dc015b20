<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>我的菜单</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>我的菜单</h3>
<p>用户：${userName} ${userId} 客户端：${client}</p>
<form id="r" onsubmit="return false;">
<p>授权给用户ID <input name="userId"> 开始 <input name="authstarttime" placeholder="yyyy-MM-dd"> 结束 <input name="authendtime" placeholder="yyyy-MM-dd"> 类型 <input name="authtype" value="1">
资源ID <input name="uuIds"> <input type="hidden" name="operType" value="menu"> 菜单 <input name="menuIdLst"> 节点/流程 <input name="bpdefids">
<button type="button" onclick="saveForm('/index/indexMainController.spr?action=_saveAuthRemove','r',[],[])">授权转移</button></p>
</form>
<ul id="tree"></ul>
<script type="text/javascript">
postParams('/index/indexMainController.spr?action=getAuthMenuColumnTree', {node: '-1', id: '-1', resourceType: '${resourceType}', authType: ''}, function (json) {
	document.getElementById('tree').innerHTML = (json.length ? json : []).map(function (n) { return '<li>' + (n.text || n.name || n.id) + '</li>'; }).join('');
});
</script>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
