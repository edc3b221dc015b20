<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>组织查看</title>
<%@ include file="authCommon.jspf"%>
<style>.sub td:nth-child(2), .sub th:nth-child(2) { display: none; }</style>
</head>
<body>
<h3>组织查看</h3>
<form id="boForm" onsubmit="return false;">
	<input type="hidden" name="Organization.organizationId" value="${organization.organizationId}">
	<input type="hidden" name="Organization.client" value="${organization.client}">
	<input type="hidden" name="Organization.creator" value="${organization.creator}">
	<input type="hidden" name="Organization.createTime" value="${organization.createTime}">
	<input type="hidden" name="Organization.lastModifyor" value="${organization.lastModifyor}">
	<input type="hidden" name="Organization.lastmodifytime" value="${organization.lastmodifytime}">
	<input type="hidden" name="workflowTaskId" value="${workflowTaskId}">
	<input type="hidden" name="businessId" value="${businessId}">
	<table>
		<tr><td>组织名称</td><td><input name="Organization.organizationName" value="${organization.organizationName}"></td><td>组织描述</td><td><input name="Organization.organizationDesc" value="${organization.organizationDesc}"></td></tr>
		<tr><td>组织代码</td><td><input name="Organization.organizationCode" value="${organization.organizationCode}"></td><td>上级组织</td><td><input name="Organization.parentOrganizationId" value="${organization.parentOrganizationId}"></td></tr>
		<tr><td>顺序号</td><td><input name="Organization.orderNo" value="${organization.orderNo}"></td><td>组织类型</td><td><input name="Organization.organizationtype" value="${organization.organizationtype}"></td></tr>
		<tr><td>组织单元编号</td><td><input name="Organization.orgunitno" value="${organization.orgunitno}"></td><td>组织单元名称</td><td><input name="Organization.orgunitname" value="${organization.orgunitname}"></td></tr>
		<tr><td>有效期自</td><td><input name="Organization.validform" value="${organization.validform}"></td><td>有效期至</td><td><input name="Organization.validuntil" value="${organization.validuntil}"></td></tr>
		<tr><td>公司代码</td><td><input name="Organization.companyCode" value="${organization.companyCode}"></td><td>业务范围</td><td><input name="Organization.busineseArea" value="${organization.busineseArea}"></td></tr>
		<tr><td>成本中心</td><td><input name="Organization.costCenter" value="${organization.costCenter}"></td><td>控制范围</td><td><input name="Organization.controllingArea" value="${organization.controllingArea}"></td></tr>
		<tr><td>利润中心</td><td><input name="Organization.profitCenter" value="${organization.profitCenter}"></td><td>采购组织</td><td><input name="Organization.purchasingOrganization" value="${organization.purchasingOrganization}"></td></tr>
		<tr><td>销售组织</td><td><input name="Organization.saleOrganization" value="${organization.saleOrganization}"></td><td>预算组织</td><td><input name="Organization.budgetOrganization" value="${organization.budgetOrganization}"></td></tr>
		<tr><td>分销渠道</td><td><input name="Organization.distributionchan" value="${organization.distributionchan}"></td><td>地址</td><td><input name="Organization.addressid" value="${organization.addressid}"></td></tr>
		<tr><td>是否销售组织</td><td><input name="Organization.issalesorg" value="${organization.issalesorg}"></td><td>是否销售办公室</td><td><input name="Organization.issalesoffice" value="${organization.issalesoffice}"></td></tr>
		<tr><td>是否销售组</td><td><input name="Organization.issalesgroup" value="${organization.issalesgroup}"></td><td>是否服务组织</td><td><input name="Organization.isserviceorg" value="${organization.isserviceorg}"></td></tr>
		<tr><td>是否服务组</td><td><input name="Organization.isservicegroup" value="${organization.isservicegroup}"></td><td>销售组织代码</td><td><input name="Organization.salesorg" value="${organization.salesorg}"></td></tr>
		<tr><td>销售办公室</td><td><input name="Organization.salesoffice" value="${organization.salesoffice}"></td><td>销售组</td><td><input name="Organization.salesgroup" value="${organization.salesgroup}"></td></tr>
	</table>
	<h4>组织人员</h4>
	<table id="subGrid" class="sub" border="1"></table>
	<div id="subEdit">保存时删除上表中勾选的行，增加下表中勾选的人员<input type="hidden" id="subAdd"><input type="hidden" id="subDel">
		<table id="subPick" class="sub" border="1"></table></div>
	<p><button type="button" onclick="postAction('_submitProcess')">提交流程</button>
		<button type="button" onclick="cancel()">解锁</button></p>
</form>
<p>流程已绑定：${haveBindWorkFlow ? '是' : '否'}</p>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
var url = '/platform/basicApp/authManage/organizationController.spr', form = document.getElementById('boForm');
var sourceId = '${organization.organizationId}', isCopy = '${isCreateCopy}' == 'true';
function idValue() { return form.elements['Organization.organizationId'].value; }
function loadSub() {
	var id = isCopy && !idValue() ? sourceId : idValue();
	return loadGrid('subGrid', {boName: 'OrgPersonnel', start: 0, limit: 200, defaultCondition: "ORGANIZATIONID = '" + id + "'"},
		[['orgPersonnelId', '组织人员ID'], ['personnel', '人员']]).then(function (json) {
		(json.data || []).forEach(function (r, i) { document.getElementById('subGrid').rows[i + 1].cells[2].textContent = names[r.personnel] || ''; });
		if (isCopy && !idValue()) {
			document.getElementById('subAdd').value = (json.data || []).map(function (r) { return r.personnel; }).join(',');
		}
	});
}
/* 上级组织、地址从列表选择 */
selectInto('Organization.parentOrganizationId', {boName: 'Organization'}, 'organizationId', 'organizationName');
selectInto('Organization.addressid', {boName: 'Address'}, 'addressid', 'address');
/* 可选人员（姓名）；组织人员表中的人员以姓名显示 */
var names = {};
loadGrid('subPick', {boName: 'Personnel', start: 0, limit: 1000}, [['personnelid', '人员ID'], ['personnelno', '人员编号'], ['personnelname', '姓名']]).then(function (json) {
	(json.data || []).forEach(function (r) { names[r.personnelid] = r.personnelname; });
	loadSub();
});
readOnlyForm('boForm', ['subEdit']);
/* 提交流程等：提交当前表单（含子对象） */
function postAction(action) {
	saveForm(url + '?action=' + action, 'boForm', [subObject('OrgPersonnel', 'modify', rowsOf('subAdd', 'personnelid')), subObject('OrgPersonnel', 'delete', rowsOf('subDel', 'orgPersonnelId'))], []);
}
function cancel() {
	postParams(url + '?action=_cancel', {organizationId: idValue()}, showMessage);
}
</script>
</body>
</html>
