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
	| <a href="<%=request.getContextPath()%>/index/indexMainController.spr?action=myAuthResource" target="_blank">我的授权</a>
	| <a href="<%=request.getContextPath()%>/index/indexMainController.spr?action=about">关于</a>
	| <a href="<%=request.getContextPath()%>/platform/basicApp/authManage/userLoginController.spr?action=logout">退出</a>
</p>
<div id="message"></div>
<table><tr>
	<td valign="top"><h3>标准菜单</h3><ul id="standardMenu"></ul></td>
	<td valign="top"><h3>个人菜单</h3><ul id="personalMenu"></ul></td>
	<td valign="top"><h3 ondragover="return false;" ondrop="return moveFavorite('-1', 0)">收藏夹</h3>
		<button onclick="addFavorite('-1', '0', favorites)">添加文件夹</button> <button onclick="addFavorite('-1', '1', favorites)">添加收藏项</button>
		<ul id="favorites"></ul></td>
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
				li.appendChild(link('[收藏]', function () { postParams('/platform/basicApp/index/favoritesController.spr?action=addtofavorites', {nodeId: n.id}, reloadFavorites); }));
			}
			ul.appendChild(li);
		});
	});
}
/* 节点后的操作链接 */
function link(text, onclick) {
	var a = document.createElement('a');
	a.href = '#';
	a.textContent = ' ' + text;
	a.onclick = function () { onclick(); return false; };
	return a;
}
/* 收藏夹树：节点为 {id,text,hrefTarget,leaf}，文件夹点击后展开；拖动节点到文件夹（或“收藏夹”标题）即移动到其下第一位 */
var favorites = document.getElementById('favorites'), dragged = null;
function loadFavorites(ul, id) {
	postParams('/platform/basicApp/index/favoritesController.spr?action=getFavoritesMenu', {id: id, leaf: 'false'}, function (nodes) {
		(nodes || []).forEach(function (n) {
			var li = document.createElement('li'), a = document.createElement('a'), sub = document.createElement('ul');
			a.textContent = n.text;
			a.href = n.leaf && n.hrefTarget ? ctx + n.hrefTarget : '#';
			li.draggable = true;
			li.ondragstart = function (e) { e.stopPropagation(); dragged = {nodeId: n.id, oldParentId: id}; };
			li.appendChild(a);
			if (n.leaf) {
				a.target = '_blank';
			} else {
				a.onclick = function () { sub.innerHTML = ''; loadFavorites(sub, n.id); return false; };
				li.ondragover = function () { return false; };
				li.ondrop = function (e) { e.stopPropagation(); return moveFavorite(n.id, 0); };
				li.appendChild(link('[添加文件夹]', function () { addFavorite(n.id, '0', sub); }));
				li.appendChild(link('[添加收藏项]', function () { addFavorite(n.id, '1', sub); }));
			}
			li.appendChild(link('[重命名]', function () {
				window.open(ctx + '/platform/basicApp/index/favoritesController.spr?action=editNodeText&nodeId=' + n.id + '&nodeDescOld=' + encodeURIComponent(n.text));
			}));
			li.appendChild(link('[删除]', function () {
				if (confirm('确定要删除“' + n.text + '”吗？')) postParams('/platform/basicApp/index/favoritesController.spr?action=delete', {nodeId: n.id}, reloadFavorites);
			}));
			li.appendChild(sub);
			ul.appendChild(li);
		});
	});
}
function reloadFavorites(json) {
	if (json) showMessage(json);
	favorites.innerHTML = '';
	loadFavorites(favorites, '-1');
}
/* 在文件夹下新增：序号为其现有子节点数 */
function addFavorite(parentId, leaf, ul) {
	window.open(ctx + '/platform/basicApp/index/favoritesController.spr?action=add&parentId=' + parentId + '&leaf=' + leaf + '&orderNo=' + ul.children.length);
}
function moveFavorite(newParentId, index) {
	if (!dragged || dragged.nodeId == newParentId) return false;
	dragged.newParentId = newParentId;
	dragged.index = index;
	postParams('/platform/basicApp/index/favoritesController.spr?action=movenode', dragged, reloadFavorites);
	dragged = null;
	return false;
}
loadFavorites(favorites, '-1');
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
