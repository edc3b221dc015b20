<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>权限资源管理</title>
<%@ include file="authCommon.jspf"%>
</head>
<body>
<h3>权限资源管理</h3>
<p>
	<button onclick="editSelected(false)">读取所选</button>
	<button onclick="editSelected(true)">新建所选的下级</button>
	<button onclick="newResource()">新建根资源</button>
	<button onclick="postSelected('_deleteAuthResourceNode', false)">删除所选及下级</button>
	<button onclick="reloadGrid()">刷新</button>
</p>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<form id="resForm" onsubmit="return false;">
	<input type="hidden" name="type" value="2">
	<input type="hidden" name="mType" value="1">
	<table>
		<tr><td>资源ID</td><td><input name="AuthResource.authResourceId" size="34" readonly placeholder="空为新建"></td>
			<td>上级资源</td><td><select name="AuthResource.parentAuthResourceId"><option value="-1">（根资源）</option></select></td></tr>
		<tr><td>资源类型(1目录)</td><td><input name="AuthResource.authResourceType"></td>
			<td>资源描述</td><td><input name="AuthResource.authResourceDesc"></td></tr>
		<tr><td>对象类型</td><td><input name="AuthResource.objectType"></td>
			<td>对象</td><td><input name="AuthResource.object"></td></tr>
		<tr><td>对象描述</td><td><input name="AuthResource.objectDesc"></td>
			<td>方法名</td><td><input name="AuthResource.methodName"></td></tr>
		<tr><td>方法类型</td><td><input name="AuthResource.methodType"></td>
			<td>方法描述</td><td><input name="AuthResource.methodDesc"></td></tr>
		<tr><td>URL</td><td><input name="AuthResource.url" size="40"></td>
			<td>事务代码</td><td><input name="AuthResource.tcode"></td></tr>
	</table>
	<p><button type="button" onclick="save()">保存</button></p>
</form>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
var fields = ['authResourceId', 'parentAuthResourceId', 'authResourceType', 'authResourceDesc', 'objectType', 'object',
	'objectDesc', 'methodName', 'methodType', 'methodDesc', 'url', 'tcode'];
var form = document.getElementById('resForm');
initManage({
	url: '/platform/basicApp/authManage/authResourceController.spr',
	idName: 'nodeId', idsName: 'nodeId',
	params: {boName: 'AuthResource', start: 0, limit: 50},
	columns: [['authResourceId', '资源ID'], ['parentAuthResourceId', '上级资源ID'], ['authResourceType', '类型'],
		['authResourceDesc', '资源描述'], ['object', '对象'], ['methodName', '方法名'], ['url', 'URL'], ['tcode', '事务代码']]
});
searchGrid(manage, [['authResourceDesc', 'YAUTHRESOURCE.AUTHRESOURCEDESC'], ['object', 'YAUTHRESOURCE.OBJECT'], ['methodName', 'YAUTHRESOURCE.METHODNAME']], reloadGrid);
/* 上级资源从目录资源中选择（资源描述），保存后重取 */
function loadParents() {
	var sel = form.elements['AuthResource.parentAuthResourceId'], v = sel.value;
	postParams('/dpframework/uicomponent/grid/gridQueryController.spr?action=queryGrid', {boName: 'AuthResource', defaultCondition: "YAUTHRESOURCE.AUTHRESOURCETYPE = '1'", start: 0, limit: 1000}, function (json) {
		sel.length = 1;
		(json.data || []).forEach(function (r) { sel.add(new Option(r.authResourceDesc, r.authResourceId)); });
		sel.value = v;
	});
}
loadParents();
function fill(res) {
	fields.forEach(function (f) {
		var v = res[f];
		form.elements['AuthResource.' + f].value = v == null ? '' : String(v).trim();
	});
}
function newResource() {
	fill({parentAuthResourceId: '-1'});
}
/* 读取所选资源；asChild 时作为它的下级新建 */
function editSelected(asChild) {
	var id = oneId();
	if (id == null) return;
	if (asChild) { fill({parentAuthResourceId: id}); return; }
	postParams(manage.url + '?action=getAuthResourceTreeNode', {nodeId: id}, fill);
}
function save() {
	saveForm(manage.url + '?action=_saveOrUpdate', 'resForm', [], [['AuthResource.authResourceId', 'authResourceId']], function (json) {
		if (json.success) { reloadGrid(); loadParents(); }
	});
}
</script>
</body>
</html>
