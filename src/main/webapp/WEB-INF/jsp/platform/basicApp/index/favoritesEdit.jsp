<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>重命名收藏</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>重命名收藏</h3>
<form id="f" onsubmit="return false;">
<table>
	<tr><td>原名称</td><td><input name="nodeDescOld" value="${nodeDescOld}"></td></tr>
	<tr><td>新名称</td><td><input name="nodeDescNew" value=""></td></tr>
</table>
<input type="hidden" name="nodeId" value="${nodeId}">
<p><button type="button" id="saveBtn" onclick="saveForm('/platform/basicApp/index/favoritesController.spr?action=modifyNodeText','f',[],[],function (j) { if (j.success && opener) opener.reloadFavorites(); })">保存</button></p>
</form>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
