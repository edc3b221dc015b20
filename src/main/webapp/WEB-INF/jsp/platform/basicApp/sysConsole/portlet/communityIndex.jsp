<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.gardelio.platform.basicApp.sysConsole.portlet.domain.*"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>${community.communityname}</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>${community.communityname}</h3>
<p>${community.communitydesc}</p>
<%-- the portlets by region (L/C/R) as PortletController._createPortlet gives them (Ext column items, shown as text) --%>
<div id="portlets"></div>
<script type="text/javascript">
postParams('/platform/basicApp/sysConsole/portlet/portletController.spr?action=_createPortlet', {communityid: '${community.communityid}'}, function (json) {
	document.getElementById('portlets').textContent = json.portlet == '[]' ? '（无门户组件）' : json.portlet;
});
</script>
<ul>
<% Community community = (Community) request.getAttribute("community");
   if (community != null && community.getPortlet() != null) for (Portlet p : community.getPortlet()) { %>
	<li><%= p.getRegionid() %> <%= p.getOrderno() %> <a href="<%= request.getContextPath() + p.getUrl() %>" target="_blank"><%= p.getPortletname() %></a></li>
<% } %>
</ul>
</body>
</html>
