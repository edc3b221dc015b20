<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%! static String h(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); } %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>图表明细</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>图表明细：${boName}</h3>
<p>条件：<span id="condition"><%=h(request.getAttribute("defaultCondition"))%></span></p>
<input type="hidden" id="defaultCondition" value="<%=h(request.getAttribute("defaultCondition"))%>">
<input type="hidden" id="whereSql" value="<%=h(request.getAttribute("whereSql"))%>">
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条</p>
<script type="text/javascript">
/* 明细行：表格数据处理器按方法参数的条件（defaultCondition）加上图表的查询条件（whereSql，以 AND 开头）取数 */
var cond = document.getElementById('defaultCondition').value || ' 1=1 ';
cond += document.getElementById('whereSql').value;
postParams('/dpframework/uicomponent/grid/gridQueryController.spr?action=queryGrid', {boName: '${boName}', start: 0, limit: 100, defaultCondition: cond}, function (json) {
	var rows = json.data || [], keys = rows.length ? Object.keys(rows[0]) : [], html = '<tr>';
	keys.forEach(function (k) { html += '<th>' + k + '</th>'; });
	html += '</tr>';
	rows.forEach(function (r) {
		html += '<tr>';
		keys.forEach(function (k) { html += '<td>' + (r[k] == null ? '' : r[k]) + '</td>'; });
		html += '</tr>';
	});
	document.getElementById('grid').innerHTML = html;
	document.getElementById('gridTotal').textContent = json.totalSize;
});
</script>
</body>
</html>
