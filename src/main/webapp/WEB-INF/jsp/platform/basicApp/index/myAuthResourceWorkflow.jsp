<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="org.apache.commons.lang.StringEscapeUtils,com.gardelio.platform.dpframework.util.EasyApplicationContextUtils,com.gardelio.platform.dpframework.uicomponent.grid.data.TableSql"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>我的流程</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>我的流程</h3>
<p>用户：${userName} 客户端：${client}</p>
<form id="r" onsubmit="return false;">
<p>授权给用户 <input name="userId"> 开始 <input name="authstarttime" placeholder="yyyy-MM-dd"> 结束 <input name="authendtime" placeholder="yyyy-MM-dd"> 类型 <input name="authtype" value="1">
<input type="hidden" name="uuIds"> <input type="hidden" name="operType" value="workflow"> <input type="hidden" name="menuIdLst"> <input type="hidden" name="bpdefids">
<button type="button" onclick="authRemove()">授权转移所选流程节点</button></p>
</form>
<p><button onclick="reloadGrid()">刷新</button></p>
<%-- 表格数据来源：第一版的TableSql（按当前用户取） --%>
<input type="hidden" id="p_tableName" value="<%=StringEscapeUtils.escapeHtml(((TableSql) EasyApplicationContextUtils.getBeanByName("myAuthResourceWorkflowTableSql")).getTableSql())%>">
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
initManage({url: '/index/indexMainController.spr', idName: 'nodeid', idsName: 'nodeids', params: {handlerClass: 'com.gardelio.platform.basicApp.index.web.grid.MyAuthResourceWorkflowGrid', tableName: document.getElementById('p_tableName').value, start: 0, limit: 20}, columns: [['nodeid','流程节点ID'],['bpname','流程名'],['nodeName','流程节点'],['processid','流程ID'],['bpdefid','业务流程ID'],['isAuthRemove','是否转移']]});
searchGrid(manage, [['bpname', 'TT.BPNAME'], ['nodeName', 'TT.NODENAME']], reloadGrid);
selectInto('userId', {boName: 'User'}, 'userId', 'userName');
/* 勾选的流程节点：资源ID为节点ID，业务流程ID取自行的业务流程ID列 */
function authRemove() {
	var f = document.getElementById('r'), ids = checkedIds('grid');
	if (ids.length < 1) { alert('请至少选择一个流程节点'); return; }
	f.uuIds.value = ids.join(',');
	f.bpdefids.value = [].map.call(document.querySelectorAll('#grid input:checked'), function (c) { return c.closest('tr').cells[5].textContent; }).join(',');
	saveForm(manage.url + '?action=_saveAuthRemove', 'r', [], [], reloadGrid);
}
</script>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
