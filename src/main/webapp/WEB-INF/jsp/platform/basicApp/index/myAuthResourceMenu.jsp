<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>我的菜单</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>我的菜单</h3>
<p>用户：${userName} 客户端：${client}</p>
<form id="r" onsubmit="return false;">
<p>授权给用户 <select name="userId" id="toUser"></select> 开始 <input name="authstarttime" placeholder="yyyy-MM-dd"> 结束 <input name="authendtime" placeholder="yyyy-MM-dd"> 类型 <input name="authtype" value="1">
<input type="hidden" name="uuIds"> <input type="hidden" name="operType" value="menu"> <input type="hidden" name="menuIdLst"> <input type="hidden" name="bpdefids">
<button type="button" onclick="authRemove()">授权转移所选菜单</button></p>
</form>
<ul id="tree"></ul>
<script type="text/javascript">
/* 菜单树：根为我的菜单 {menuId,nodeDesc,authresourceId:'-1'}，其下为菜单树节点 {menuId,nodeId,nodeDesc,authresourceId,leaf,alerdyRemove}，点击展开 */
function loadTree(ul, p) {
	postParams('/index/indexMainController.spr?action=getAuthMenuColumnTree', {id: p.nodeId || p.menuId || '-1', nodeId: p.nodeId, menuId: p.menuId, authresourceId: p.authresourceId}, function (json) {
		(json.length ? json : []).forEach(function (n) {
			var li = document.createElement('li'), sub = document.createElement('ul');
			if (n.leaf) {
				var cb = document.createElement('input');
				cb.type = 'checkbox';
				cb.node = n;
				li.appendChild(cb);
				li.appendChild(document.createTextNode(' ' + n.nodeDesc + (n.alerdyRemove == 'Y' ? '（已转移）' : '')));
			} else {
				var a = document.createElement('a');
				a.href = '#';
				a.textContent = n.nodeDesc;
				a.onclick = function () { sub.innerHTML = ''; loadTree(sub, n); return false; };
				li.appendChild(a);
				li.appendChild(sub);
			}
			ul.appendChild(li);
		});
	});
}
loadTree(document.getElementById('tree'), {nodeId: '', menuId: '', authresourceId: ''});
/* 被授权用户从用户列表中选择 */
postParams('/dpframework/uicomponent/grid/gridQueryController.spr?action=queryGrid', {boName: 'User', start: 0, limit: 100}, function (json) {
	document.getElementById('toUser').innerHTML = (json.data || []).map(function (u) { return '<option value="' + u.userId + '">' + u.userName + '</option>'; }).join('');
});
/* 勾选的菜单节点：资源ID、菜单ID、节点ID各以逗号分隔 */
function authRemove() {
	var f = document.getElementById('r'), nodes = [];
	document.querySelectorAll('#tree input:checked').forEach(function (c) { nodes.push(c.node); });
	if (nodes.length < 1) { alert('请至少选择一个菜单节点'); return; }
	f.uuIds.value = nodes.map(function (n) { return n.authresourceId; }).join(',');
	f.menuIdLst.value = nodes.map(function (n) { return n.menuId; }).join(',');
	f.bpdefids.value = nodes.map(function (n) { return n.nodeId; }).join(',');
	saveForm('/index/indexMainController.spr?action=_saveAuthRemove', 'r', [], []);
}
</script>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
