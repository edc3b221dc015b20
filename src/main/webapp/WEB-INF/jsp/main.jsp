<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>主页面</title>
<script type="text/javascript" src="<%=request.getContextPath()%>/js/common.js"></script>
</head>
<body>
<p>
	事务代码：<input id="tcode" value="${startTcode}"> <button onclick="executeTcode()">执行</button>
	| 启动菜单：<span id="startMenu">${startMenu}</span>
	| <a href="<%=request.getContextPath()%>/index/indexMainController.spr?action=setPersonalInf">个人设置</a>
	| <a href="<%=request.getContextPath()%>/index/indexMainController.spr?action=about">关于</a>
	| <a href="<%=request.getContextPath()%>/platform/basicApp/authManage/userLoginController.spr?action=logout">退出</a>
</p>
<div id="message"></div>
<table><tr>
	<td valign="top"><h3>标准菜单</h3><ul id="standardMenu"></ul></td>
	<td valign="top"><h3>个人菜单</h3><ul id="personalMenu"></ul></td>
</tr></table>
<script type="text/javascript">
ctx = '<%=request.getContextPath()%>';
/* 菜单树：节点为 {id,text,hrefTarget,menuId,leaf}，非叶子节点点击后展开 */
function loadMenu(action, ul, id, menuId) {
	postParams('/platform/basicApp/authManage/userLoginController.spr?action=' + action, {id: id, menuId: menuId}, function (nodes) {
		(nodes || []).forEach(function (n) {
			var li = document.createElement('li'), a = document.createElement('a');
			a.textContent = n.text;
			a.href = n.leaf && n.hrefTarget ? ctx + n.hrefTarget : '#';
			if (!n.leaf) {
				var sub = document.createElement('ul');
				a.onclick = function () { if (!sub.hasChildNodes()) loadMenu(action, sub, n.id, n.menuId); return false; };
				li.appendChild(a); li.appendChild(sub);
			} else {
				a.target = '_blank';
				li.appendChild(a);
			}
			ul.appendChild(li);
		});
	});
}
loadMenu('getSystemStandardMenu', document.getElementById('standardMenu'), '-1', '-1');
loadMenu('getSystemPersonalMenu', document.getElementById('personalMenu'), '-1', '-1');
function executeTcode() {
	postParams('/index/indexMainController.spr?action=executeTcode', {tcode: document.getElementById('tcode').value}, function (json) {
		if (json.success && json.hrefTarget) {
			window.open(ctx + json.hrefTarget);
		} else if (json.success && json.isLikeExist) {
			window.open(ctx + '/index/indexMainController.spr?action=showTcodes&strTcode=' + encodeURIComponent(document.getElementById('tcode').value));
		} else {
			showMessage(json);
		}
	});
}
</script>
</body>
</html>
