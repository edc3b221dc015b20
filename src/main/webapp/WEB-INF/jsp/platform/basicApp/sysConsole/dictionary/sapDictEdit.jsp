<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>修改数据字典</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>修改数据字典</h3>
<form id="f" onsubmit="return false;">
<p>域名 <input name="SapDict.domName" id="domName" value="${sapDict.domName}"> ${sapDict.ddText} 语言 ${ddLanguage}</p>
<p>新增/修改值（每行：值,文本,位置）<br><textarea id="rows" rows="6" cols="60"></textarea></p>
<p>删除值（每行：值,位置）<br><textarea id="dels" rows="3" cols="60"></textarea></p>
<p><button type="button" id="saveBtn" onclick="save()">保存</button></p>
</form>
<script type="text/javascript">
function lines(id) { return document.getElementById(id).value.split('\n').map(function (l) { return l.trim(); }).filter(function (l) { return l; }); }
function save() {
	var dom = document.getElementById('domName').value;
	var mod = lines('rows').map(function (l) { var a = l.split(','); return {domName: dom, domValue_l: a[0], ddText: a[1] || '', valPos: a[2] || '', ddLanguage: '1', as4Local: 'A', as4Vers: '0000'}; });
	var del = lines('dels').map(function (l) { var a = l.split(','); return {domName: dom, domValue_l: a[0], valPos: a[1] || '', ddLanguage: '1', as4Local: 'A', as4Vers: '0000'}; });
	saveForm('/platform/basicApp/sysConsole/dictionary/sapDictController.spr?action=_saveOrUpdate', 'f', [subObject('SapDictDetail', 'modify', mod), subObject('SapDictDetail', 'delete', del)], []);
}
</script>
<p>当前值</p>
<table id="values" border="1"></table>
<script type="text/javascript">loadGrid('values', {boName: 'SapDictDetail', start: 0, limit: 100, defaultCondition: "DOMNAME='${sapDict.domName}'"}, [['VALPOS', '位置'], ['DOMVALUE_L', '值'], ['DDTEXT', '文本']]);</script>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
