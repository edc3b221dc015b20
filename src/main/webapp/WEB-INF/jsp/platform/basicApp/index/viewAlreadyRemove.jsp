<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>已转移的授权</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>已转移的授权</h3>
<p>用户：${userName} ${userId} 客户端：${client}</p>
<p>转移ID ${authRemoveId} 类型 ${resourceType}</p>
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
