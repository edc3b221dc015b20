<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>他人转给我的授权</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>他人转给我的授权</h3>
<p>用户：${userName} ${userId} 客户端：${client}</p>
<ul id="tree"></ul>
<script type="text/javascript">
/* 树：根节点为四种资源类型，其下为被授权（或授权）的用户，再下为每条授权转移（叶子） */
function loadTree(action, ul, params) {
	postParams('/index/indexMainController.spr?action=' + action, params, function (json) {
		(json.length ? json : []).forEach(function (n) {
			var li = document.createElement('li');
			if (n.leaf) {
				li.textContent = n.userAuthMoveId + ' ' + n.typeName + ' ' + n.name + ' ' + n.nameDesc + ' ' + n.toUserName
					+ ' ' + n.authStartTime + ' ~ ' + n.authEndTime + ' 有效：' + n.isEffect;
			} else {
				var a = document.createElement('a'), sub = document.createElement('ul');
				a.href = '#';
				a.textContent = n.nameDesc || n.name;
				a.onclick = function () {
					sub.innerHTML = '';
					loadTree(action, sub, {node: n.resourceType + n.name, resourceType: n.resourceType, resourceId: n.resourceId, name: n.name, authType: n.authType});
					return false;
				};
				li.appendChild(a);
				li.appendChild(sub);
			}
			ul.appendChild(li);
		});
	});
}
loadTree('getOtherUserRemoveColumnTreeGroupByUser', document.getElementById('tree'), {node: '-1'});
</script>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
