<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="org.apache.commons.lang.StringEscapeUtils,com.gardelio.platform.dpframework.util.EasyApplicationContextUtils,com.gardelio.platform.dpframework.uicomponent.grid.data.TableSql"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>我的方法</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>我的方法</h3>
<form id="r" onsubmit="return false;">
<p>授权给用户 <input name="userId"> 开始 <input name="authstarttime" placeholder="yyyy-MM-dd"> 结束 <input name="authendtime" placeholder="yyyy-MM-dd"> 类型 <input name="authtype" value="1">
<input type="hidden" name="uuIds"> <input type="hidden" name="operType" value="method"> <input type="hidden" name="menuIdLst"> <input type="hidden" name="bpdefids">
<button type="button" onclick="authRemove()">授权转移所选方法</button></p>
</form>
<p>

	<button onclick="reloadGrid()">刷新</button>
</p>
<%-- 表格数据来源：第一版的TableSql（按当前用户取） --%>
<input type="hidden" id="p_tableName" value="<%=StringEscapeUtils.escapeHtml(((TableSql) EasyApplicationContextUtils.getBeanByName("myAuthResourceMethodTableSql")).getTableSql())%>">
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
initManage({url: '/index/indexMainController.spr', idName: 'authResourceId', idsName: 'authResourceIds', params: {handlerClass: 'com.gardelio.platform.basicApp.index.web.grid.MyAuthResourceMethodGrid', tableName: document.getElementById('p_tableName').value, start: 0, limit: 20}, columns: [['authresourceid','权限资源ID'],['methodname','方法名'],['methoddesc','方法描述'],['methodtype','方法类别'],['isAuthRemove','是否转移']]});
searchGrid(manage, [['methodname', 'T.METHODNAME'], ['methoddesc', 'T.METHODDESC']], reloadGrid);
selectInto('userId', {boName: 'User'}, 'userId', 'userName');
/* 勾选的方法（资源ID为权限资源ID） */
function authRemove() {
	var f = document.getElementById('r'), ids = checkedIds('grid');
	if (ids.length < 1) { alert('请至少选择一个方法'); return; }
	f.uuIds.value = ids.join(',');
	saveForm(manage.url + '?action=_saveAuthRemove', 'r', [], [], reloadGrid);
}
</script>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
