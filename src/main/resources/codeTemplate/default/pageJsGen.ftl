<#-- 页面脚本（生成部分，每次生成覆盖）；page由各JS模板在include前设定 -->
<#assign bo_ = beanAttribute.boName>
<#assign desc = beanAttribute.boDescription!bo_>
<#assign pk = (bo.primaryKeyProperty.propertyName)!"id">
/* ${desc}${page}页面脚本（代码生成，请勿修改；自定义脚本写在同名不带Gen的文件中） */
<#if page == "Manage">
var manage = null;
function initManage(m) {
	manage = m;
	manage.tableId = manage.tableId || 'grid';
	reloadGrid();
}
function reloadGrid() {
	return loadGrid(manage.tableId, manage.params, manage.columns);
}
function pageGrid(step) {
	var p = manage.params;
	p.start = Math.max(0, Number(p.start) + step * Number(p.limit));
	reloadGrid();
}
function oneId() {
	var ids = checkedIds(manage.tableId);
	if (ids.length != 1) { alert('请选择一条记录'); return null; }
	return ids[0];
}
function openAction(action, params) {
	var q = ctx + manage.url + '?action=' + action;
	for (var k in (params || {})) q += '&' + k + '=' + encodeURIComponent(params[k]);
	window.open(q);
}
function openSelected(action) {
	var id = oneId(), p = {};
	if (id == null) return;
	p[manage.idName] = id;
	openAction(action, p);
}
function postSelected(action, many) {
	var ids = checkedIds(manage.tableId), p = {};
	if (many ? ids.length < 1 : ids.length != 1) { alert('请选择记录'); return; }
	if (!confirm('确定要执行此操作吗？')) return;
	if (many) p[manage.idsName] = ids.join(','); else p[manage.idName] = ids[0];
	postParams(manage.url + '?action=' + action, p, function (json) {
		showMessage(json);
		reloadGrid();
	});
}
<#else>
function boForm() {
	return document.getElementById('boForm');
}
/* 保存：提交表单，把返回的主键写回表单 */
function save() {
	return postForm(url + '?action=_saveOrUpdate', boForm(), function (json) {
		showMessage(json);
		var r = document.getElementById('result');
		if (r) r.textContent = JSON.stringify(json);
		var el = boForm().elements[boName + '.' + idName];
		if (json.success && el && json[idName] != null) el.value = json[idName];
	});
}
/* 提交流程等：提交当前表单 */
function postAction(action) {
	return postForm(url + '?action=' + action, boForm(), showMessage);
}
/* 解锁 */
function cancel() {
	var p = {};
	p[idName] = boForm().elements[boName + '.' + idName].value;
	return postParams(url + '?action=_cancel', p, showMessage);
}
/* 查看：字段只读 */
function readOnlyForm(formId) {
	var form = document.getElementById(formId);
	for (var i = 0; i < form.elements.length; i++) form.elements[i].readOnly = true;
}
</#if>
