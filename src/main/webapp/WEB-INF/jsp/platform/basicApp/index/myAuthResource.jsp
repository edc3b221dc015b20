<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>我的授权</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>我的授权</h3>
<p>用户：${userName} 客户端：${client}</p>
<p><a href="?action=myAuthMenu">我的菜单</a> <a href="?action=myAuthRole">我的角色</a> <a href="?action=myAuthMethod">我的方法</a> <a href="?action=myAuthWorkflow">我的流程</a> <a href="?action=myAuthOtherAuthRemove">他人转给我的</a></p>
<p>勾选下面已转移的授权，开始 <input id="st" placeholder="yyyy-MM-dd"> 结束 <input id="et" placeholder="yyyy-MM-dd">
<button onclick="postParams('/index/indexMainController.spr?action=_deleteAuthRemove',{authRemoveIdList:checkedIds('tree').join(',')},showMessage)">删除</button>
<button onclick="postParams('/index/indexMainController.spr?action=_callbackAuth',{authRemoveIdList:checkedIds('tree').join(',')},showMessage)">收回</button>
<button onclick="postParams('/index/indexMainController.spr?action=_afreshAuth',{authRemoveIdList:checkedIds('tree').join(','),authStartTime:document.getElementById('st').value,authEndTime:document.getElementById('et').value},showMessage)">重新授权</button></p>
<ul id="tree"></ul>
<script type="text/javascript">
/* 树：根节点为四种资源类型，其下为被授权（或授权）的用户，再下为每条授权转移（叶子） */
function loadTree(action, ul, params) {
	postParams('/index/indexMainController.spr?action=' + action, params, function (json) {
		(json.length ? json : []).forEach(function (n) {
			var li = document.createElement('li');
			if (n.leaf) {
				li.innerHTML = '<input type="checkbox" value="' + n.userAuthMoveId + '"> ';
				li.appendChild(document.createTextNode(n.typeName + ' ' + n.name + ' ' + n.nameDesc + ' ' + n.toUserName
					+ ' ' + n.authStartTime + ' ~ ' + n.authEndTime + ' 有效：' + (n.isEffect == 'Y' ? '是' : '否')));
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
loadTree('getAlreadyRemoveColumnTreeGroupByUser', document.getElementById('tree'), {node: '-1'});
</script>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
