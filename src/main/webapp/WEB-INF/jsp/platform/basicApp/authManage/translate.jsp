<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="java.util.List,com.gardelio.platform.basicApp.authManage.domain.MenuTreeText"%>
<%!
	/* 属性值输出：空值为空串，转义HTML特殊字符 */
	static String h(Object o) {
		if (o == null) return "";
		return o.toString().trim().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>菜单翻译</title>
<%@ include file="authCommon.jspf"%>
</head>
<body>
<h3>菜单翻译：${sourceLanguageIso} → ${targerLanguageIso}</h3>
<form id="translateForm" onsubmit="return false;">
	<input type="hidden" name="menuId" value="${param.menuId}">
	<input type="hidden" name="sourceLanguage" value="${sourceLanguage}">
	<input type="hidden" name="targerLanguage" value="${targerLanguage}">
	<input type="hidden" name="targerLanguageMenuTextId" value="${menuText.targerLanguageMenuTextId}">
	<table border="1">
		<tr><th>节点</th><th>源文本</th><th>目标文本</th></tr>
		<tr><td>菜单</td><td>${menuText.menuText}</td>
			<td><input name="strMenuText" value="${menuText.targerLanguageMenuText}" size="40"></td></tr>
<%
	List<?> texts = (List<?>) request.getAttribute("menuTreeTexts");
	if (texts != null) {
		for (Object o : texts) {
			MenuTreeText t = (MenuTreeText) o;
			String id = h(t.getMenuTreeTextId());
%>
		<tr><td><%=h(t.getNodeId())%></td><td><%=h(t.getMenuTreeText())%></td>
			<td><input type="hidden" name="nodeId<%=id%>" value="<%=h(t.getNodeId())%>">
				<input type="hidden" name="tMenuTreeTextId<%=id%>" value="<%=h(t.getTargerLanguageMenuTreeTextId())%>">
				<input name="tMenuTreeText<%=id%>" value="<%=h(t.getTargerLanguageMenuTreeText())%>" size="40"></td></tr>
<%
		}
	}
%>
	</table>
	<p><button type="button" onclick="save()">保存</button></p>
</form>
<div id="message"></div>
<pre id="result"></pre>
<script type="text/javascript">
function save() {
	var form = document.getElementById('translateForm');
	saveForm('/platform/basicApp/authManage/menuController.spr?action=_saveTranslateText', 'translateForm', [], [], function (json) {
		/* 返回 {"tMenuTreeTextId<源文本ID>": 目标文本ID}，写回表单以便再次保存时更新 */
		for (var k in json) {
			if (k.indexOf('tMenuTreeTextId') == 0 && form.elements[k]) form.elements[k].value = json[k];
		}
	});
}
</script>
</body>
</html>
