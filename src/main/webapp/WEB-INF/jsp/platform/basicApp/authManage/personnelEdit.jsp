<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>人员修改</title>
<%@ include file="authCommon.jspf"%>
<style>.sub td:nth-child(2), .sub th:nth-child(2) { display: none; }</style>
</head>
<body>
<h3>人员修改</h3>
<form id="boForm" onsubmit="return false;">
	<input type="hidden" name="Personnel.personnelid" value="${personnel.personnelid}">
	<input type="hidden" name="Personnel.client" value="${personnel.client}">
	<input type="hidden" name="Personnel.creator" value="${personnel.creator}">
	<input type="hidden" name="Personnel.createtime" value="${personnel.createtime}">
	<input type="hidden" name="Personnel.lastmodifyer" value="${personnel.lastmodifyer}">
	<input type="hidden" name="Personnel.lastmodifytime" value="${personnel.lastmodifytime}">
	<input type="hidden" name="workflowTaskId" value="${workflowTaskId}">
	<input type="hidden" name="businessId" value="${businessId}">
	<table>
		<tr><td>人员编号</td><td><input name="Personnel.personnelno" value="${personnel.personnelno}"></td><td>姓名</td><td><input name="Personnel.personnelname" value="${personnel.personnelname}"></td></tr>
		<tr><td>称谓</td><td><input name="Personnel.title" value="${personnel.title}"></td><td>性别</td><td><input name="Personnel.sex" value="${personnel.sex}"></td></tr>
		<tr><td>婚姻状况</td><td><input name="Personnel.marriage" value="${personnel.marriage}"></td><td>国籍</td><td><input name="Personnel.citizenship" value="${personnel.citizenship}"></td></tr>
		<tr><td>身份证号</td><td><input name="Personnel.identitycard" value="${personnel.identitycard}"></td><td>出生日期</td><td><input name="Personnel.birthday" value="${personnel.birthday}"></td></tr>
		<tr><td>开户银行</td><td><input name="Personnel.bank" value="${personnel.bank}"></td><td>银行账号</td><td><input name="Personnel.account" value="${personnel.account}"></td></tr>
		<tr><td>级别</td><td><input name="Personnel.level_" value="${personnel.level_}"></td><td>部门</td><td><input name="Personnel.department" value="${personnel.department}"></td></tr>
		<tr><td>是否领导(Y/N)</td><td><input name="Personnel.isleader" value="${personnel.isleader}"></td><td>用户</td><td><input name="Personnel.userid" value="${personnel.userid}"></td></tr>
		<tr><td>状态</td><td><input name="Personnel.status" value="${personnel.status}"></td><td>离职日期</td><td><input name="Personnel.leavedate" value="${personnel.leavedate}"></td></tr>
		<tr><td>职务</td><td><input name="Personnel.postid" value="${personnel.postid}"></td><td>职位</td><td><input name="Personnel.positionid" value="${personnel.positionid}"></td></tr>
		<tr><td>公司代码</td><td><input name="Personnel.companyid" value="${personnel.companyid}"></td><td>外部编号</td><td><input name="Personnel.personnelexno" value="${personnel.personnelexno}"></td></tr>
		<tr><td>地址</td><td colspan="3"><input type="hidden" name="Address.addressid" value="${personnel.address.addressid}"><input name="Address.address" value="${personnel.address.address}" size="60"></td></tr>
	</table>
	<h4>所属组织</h4>
	<table id="subGrid" class="sub" border="1"></table>
	<div id="subEdit">保存时删除上表中勾选的行，增加下表中勾选的组织<input type="hidden" id="subAdd"><input type="hidden" id="subDel">
		<table id="subPick" class="sub" border="1"></table></div>
	<p><button type="button" id="saveBtn" onclick="save()">保存</button>
		<button type="button" onclick="postAction('_submitProcess')">提交流程</button>
		<button type="button" onclick="cancel()">解锁</button></p>
</form>
<p>流程已绑定：${haveBindWorkFlow ? '是' : '否'}</p>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
var url = '/platform/basicApp/authManage/personnelController.spr', form = document.getElementById('boForm');
var sourceId = '${personnel.personnelid}', isCopy = '${isCreateCopy}' == 'true';
function idValue() { return form.elements['Personnel.personnelid'].value; }
function loadSub() {
	var id = isCopy && !idValue() ? sourceId : idValue();
	return loadGrid('subGrid', {boName: 'OrgPersonnel', start: 0, limit: 200, defaultCondition: "PERSONNELID = '" + id + "'"},
		[['orgPersonnelId', '组织人员ID'], ['organizationId', '组织']]).then(function (json) {
		(json.data || []).forEach(function (r, i) { document.getElementById('subGrid').rows[i + 1].cells[2].textContent = names[r.organizationId] || ''; });
		if (isCopy && !idValue()) {
			document.getElementById('subAdd').value = (json.data || []).map(function (r) { return r.organizationId; }).join(',');
		}
	});
}
/* 用户、职务、职位从列表选择 */
selectInto('Personnel.userid', {boName: 'User'}, 'userId', 'userName');
selectInto('Personnel.postid', {boName: 'Post'}, 'postid', 'desc');
selectInto('Personnel.positionid', {boName: 'Position'}, 'positionid', 'desc');
/* 可选组织（名称）；所属组织表中的组织以名称显示 */
var names = {};
loadGrid('subPick', {boName: 'Organization', start: 0, limit: 1000}, [['organizationId', '组织ID'], ['organizationName', '组织名称'], ['organizationCode', '组织代码']]).then(function (json) {
	(json.data || []).forEach(function (r) { names[r.organizationId] = r.organizationName; });
	loadSub();
});
/* 下表勾选的行加入新增，上表勾选的行加入删除（复制创建时上表是原记录的行，不删除） */
function collect() {
	addChecked('subPick', 'subAdd');
	document.getElementById('subDel').value = '';
	if (!(isCopy && !idValue())) addChecked('subGrid', 'subDel');
}
function save() {
	collect();
	saveForm(url + '?action=_saveOrUpdate', 'boForm', [subObject('OrgPersonnel', 'modify', rowsOf('subAdd', 'organizationId')), subObject('OrgPersonnel', 'delete', rowsOf('subDel', 'orgPersonnelId'))], [['Personnel.personnelid', 'personnelid'], ['Personnel.personnelno', 'personnelno'], ['Personnel.creator', 'creator'], ['Personnel.createtime', 'createtime'], ['Address.addressid', 'addressid']], function (json) {
		if (json.close) { window.close(); return; }
		if (json.success) {
			isCopy = false;
			document.getElementById('subAdd').value = '';
			document.getElementById('subDel').value = '';
			document.querySelectorAll('#subPick input:checked').forEach(function (c) { c.checked = false; });
			loadSub();
		}
	});
}
/* 提交流程等：提交当前表单（含子对象） */
function postAction(action) {
	collect();
	saveForm(url + '?action=' + action, 'boForm', [subObject('OrgPersonnel', 'modify', rowsOf('subAdd', 'organizationId')), subObject('OrgPersonnel', 'delete', rowsOf('subDel', 'orgPersonnelId'))], []);
}
function cancel() {
	postParams(url + '?action=_cancel', {personnelid: idValue()}, showMessage);
}
</script>
</body>
</html>
