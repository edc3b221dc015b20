<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>菜单翻译</title></head>
<body>
<h3>菜单翻译：选择语言</h3>
<form method="get" action="<%=request.getContextPath()%>/platform/basicApp/authManage/menuController.spr">
	<input type="hidden" name="action" value="_translate">
	<input type="hidden" name="menuId" value="${menuId}">
	<p>源语言代码 <input name="sourceLanguage" value="1" size="4">
		目标语言代码 <input name="targerLanguage" size="4">（语言代码即 T002.SPRAS）</p>
	<p><input type="submit" value="翻译"></p>
</form>
</body>
</html>
