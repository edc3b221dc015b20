<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>添加收藏</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>添加收藏</h3>
<form id="f" onsubmit="return false;">
<table>
	<tr><td>名称</td><td><input name="nodeDesc" value=""></td></tr>
	<tr><td>事务代码</td><td><input name="tcode" value=""></td></tr>
</table>
<select name="nodeType"><option value="0">文件夹</option><option value="1" ${favorites.nodeType == '1' ? 'selected' : ''}>收藏项</option></select>
<input type="hidden" name="parentNodeId" value="${favorites.parentNodeId}"><input type="hidden" name="orderNo" value="${favorites.orderNo}">
<p><button type="button" id="saveBtn" onclick="saveForm('/platform/basicApp/index/favoritesController.spr?action=save','f',[],[],function (j) { if (j.success && opener) opener.reloadFavorites(); })">保存</button></p>
</form>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
