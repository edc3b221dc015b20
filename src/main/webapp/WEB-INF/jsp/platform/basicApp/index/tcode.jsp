<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="org.apache.commons.lang.StringEscapeUtils,com.gardelio.platform.dpframework.util.EasyApplicationContextUtils,com.gardelio.platform.dpframework.uicomponent.grid.data.TableSql"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>事务代码</title>
<script type="text/javascript" src="<%=request.getContextPath()%>/js/common.js"></script>
</head>
<body>
<h3>事务代码：${strTcode}</h3>
<p>
	<input id="tcode" value="${strTcode}"> <button onclick="executeTcode()">执行</button>
</p>
<div id="message"></div>
<%-- 表格数据来源：第一版的TableSql --%>
<input type="hidden" id="p_tableName" value="<%=StringEscapeUtils.escapeHtml(((TableSql) EasyApplicationContextUtils.getBeanByName("queryTcodeTableSql")).getTableSql())%>">
<ul id="tcodes"></ul>
<script type="text/javascript">
ctx = '<%=request.getContextPath()%>';
function executeTcode() {
	postParams('/index/indexMainController.spr?action=executeTcode', {tcode: document.getElementById('tcode').value}, function (json) {
		if (json.success && json.hrefTarget) {
			location.href = ctx + json.hrefTarget;
		} else {
			showMessage(json);
		}
	});
}
/* 含所输入部分的事务代码，点击打开其URL */
postParams('/dpframework/uicomponent/grid/gridQueryController.spr?action=queryGrid', {handlerClass: 'com.gardelio.platform.basicApp.index.web.grid.QueryTcodeGrid',
	tableName: document.getElementById('p_tableName').value, orderSql: 'TT.DEGREE DESC', start: 0, limit: 100,
	't.fieldName': 'TT.TCODE', 't.fieldValue': document.getElementById('tcode').value, 't.option': 'like', 't.dataType': 'S'}, function (json) {
	(json.data || []).forEach(function (row) {
		var li = document.createElement('li'), a = document.createElement('a');
		a.textContent = row.tcode + ' ' + row.authresourcedesc;
		a.href = ctx + row.url;
		li.appendChild(a);
		document.getElementById('tcodes').appendChild(li);
	});
});
</script>
</body>
</html>
