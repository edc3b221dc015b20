<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>菜单信息</title>
<%@ include file="authCommon.jspf"%>
</head>
<body>
<h3>菜单信息</h3>
<form id="menuForm" onsubmit="return false;">
	<input type="hidden" name="strOperType" value="${operType}">
	<input type="hidden" name="menuTextId" value="${menuText.menuTextId}">
	<input type="hidden" name="Menu.menuId" value="${menu.menuId}">
	<input type="hidden" name="Menu.creator" value="${menu.creator}">
	<input type="hidden" name="Menu.createTime" value="${menu.createTime}">
	<table>
		<tr><td>菜单名</td><td><input name="Menu.menuName" value="${menu.menuName}"></td></tr>
		<tr><td>菜单描述</td><td><input name="Menu.menuDesc" value="${empty menuText.menuText ? menu.menuDesc : menuText.menuText}" size="50"></td></tr>
		<tr><td>是否标准菜单(Y/N)</td><td><input name="Menu.isStandard" value="${menu.isStandard}"></td></tr>
		<tr><td>应用模块</td><td><input name="Menu.appModel" value="${menu.appModel}"></td></tr>
		<tr><td>顺序号</td><td><input name="Menu.orderNo" value="${menu.orderNo}"></td></tr>
	</table>
	<p><button type="button" id="saveBtn" onclick="save()">保存</button></p>
</form>
<h4>菜单树节点</h4>
<table id="nodeGrid" border="1"></table>
<form id="nodeForm" onsubmit="return false;">
	<p>节点ID <input name="nodeId" size="34" readonly placeholder="空为新建"> 节点描述 <input name="nodeDesc">
		上级节点 <select name="parentNodeId"><option value="-1">（根节点）</option></select></p>
	<p>类型(1目录/2菜单项) <input name="nodeType" value="2" size="2"> 顺序号 <input name="orderNo" size="4">
		引用菜单 <input name="refMenuId"> 权限资源 <input name="authResourceId"></p>
	<p><button type="button" onclick="editNode()">读取所选节点</button>
		<button type="button" onclick="nodeForm.elements['nodeId'].value = ''">作为新节点</button>
		<button type="button" onclick="saveNode()">保存节点</button>
		<button type="button" onclick="deleteNode('_deleteMenuTreeNode')">删除所选节点</button>
		<button type="button" onclick="deleteNode('_deleteNodeSubNodee')">删除所选节点及下级</button></p>
</form>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
var operType = '${operType}', sourceId = '${menu.menuId}';
var url = '/platform/basicApp/authManage/menuController.spr';
var form = document.getElementById('menuForm'), nodeForm = document.getElementById('nodeForm');
var copyNodes = [];
if (operType == 'copycreate') {
	form.elements['Menu.menuId'].value = '';
	form.elements['menuTextId'].value = '';
}
function menuId() { return form.elements['Menu.menuId'].value; }
function loadNodes() {
	var id = operType == 'copycreate' ? sourceId : menuId();
	loadGrid('nodeGrid', {boName: 'MenuTree', start: 0, limit: 500, defaultCondition: "MENUID = '" + id + "'", orderSql: 'ORDERNO'},
		[['nodeId', '节点ID'], ['nodeDesc', '节点描述'], ['parentNodeId', '上级节点ID'], ['nodeType', '类型'],
			['orderNo', '顺序号'], ['refMenuId', '引用菜单ID'], ['authResourceId', '权限资源ID']]).then(function (json) {
		/* 复制创建：原菜单的节点作为新增节点一起保存 */
		if (operType == 'copycreate') copyNodes = json.data || [];
		/* 上级节点从本菜单的节点中选择（节点描述） */
		var sel = nodeForm.elements['parentNodeId'], v = sel.value;
		sel.length = 1;
		(json.data || []).forEach(function (n) { sel.add(new Option(n.nodeDesc, n.nodeId)); });
		sel.value = v;
	});
}
loadNodes();
/* 引用菜单、权限资源从列表中选择（菜单描述、资源描述） */
selectInto('refMenuId', {boName: 'Menu'}, 'menuId', 'menuDesc');
selectInto('authResourceId', {boName: 'AuthResource', defaultCondition: "YAUTHRESOURCE.AUTHRESOURCETYPE = '2'"}, 'authResourceId', 'authResourceDesc');
if (operType == 'view') {
	readOnlyForm('menuForm', ['saveBtn']);
	nodeForm.style.display = 'none';
}
function save() {
	var rows = copyNodes.map(function (n) {
		return {nodeId: n.nodeId, nodeDesc: n.nodeDesc, parentNodeId: n.parentNodeId, nodeType: n.nodeType,
			orderNo: n.orderNo, refMenuId: n.refMenuId, authResourceId: n.authResourceId};
	});
	saveForm(url + '?action=_saveOrUpdate', 'menuForm', [subObject('MenuTree', 'modify', rows), subObject('MenuTree', 'delete', [])],
		[['Menu.menuId', 'menuId'], ['menuTextId', 'menuTextId'], ['Menu.creator', 'creator'], ['Menu.createTime', 'createtime']],
		function (json) {
			if (json.success) {
				operType = 'edit';
				form.elements['strOperType'].value = 'edit';
				copyNodes = [];
				loadNodes();
			}
		});
}
function editNode() {
	var ids = checkedIds('nodeGrid');
	if (ids.length != 1) return;
	postParams(url + '?action=getMenuTreeNodeById', {menuId: menuId(), nodeId: ids[0]}, function (n) {
		['nodeId', 'nodeDesc', 'parentNodeId', 'nodeType', 'orderNo', 'refMenuId', 'authResourceId'].forEach(function (k) {
			var e = nodeForm.elements[k];
			e.value = n[k] == null ? '' : String(n[k]).trim();
			/* 列表选择的字段：下拉框随之显示 */
			if (e.previousSibling.tagName == 'SELECT') e.previousSibling.value = e.value;
		});
	});
}
function saveNode() {
	if (!menuId()) { document.getElementById('message').textContent = '请先保存菜单'; return; }
	var p = new URLSearchParams(new FormData(nodeForm));
	p.append('menuId', menuId());
	postParams(url + '?action=_createOrUpdateMenuTreeNode', p, function (json) {
		showMessage(json);
		nodeForm.elements['nodeId'].value = '';
		/* 再保存菜单：新节点的文本（当前语言）由菜单保存补齐，翻译页才列出它 */
		if (json.success) save(); else loadNodes();
	});
}
function deleteNode(action) {
	var ids = checkedIds('nodeGrid');
	if (ids.length != 1 || !confirm('确定要删除吗？')) return;
	postParams(url + '?action=' + action, {menuId: menuId(), nodeId: ids[0]}, function (json) {
		showMessage(json);
		loadNodes();
	});
}
</script>
</body>
</html>
