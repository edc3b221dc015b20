<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>缓存管理</title>
<%@ include file="/WEB-INF/jsp/platform/basicApp/authManage/authCommon.jspf"%>
</head>
<body>
<h3>缓存管理</h3>
<p><button onclick="postParams('/platform/basicApp/sysConsole/cacheManage/cacheManageController.spr?action=refreshCache',{},showMessage)">刷新全部缓存</button>
<button onclick="postParams('/platform/basicApp/sysConsole/cacheManage/cacheManageController.spr?action=refreshTextCache',{},showMessage)">刷新系统文本</button></p>
<p>业务对象 <input id="boName"> <button onclick="postParams('/platform/basicApp/sysConsole/cacheManage/cacheManageController.spr?action=refreshCacheByBoName',{boName:document.getElementById('boName').value},showMessage)">刷新业务对象缓存</button></p>
<div id="message"></div>
<pre id="result"></pre>
</body>
</html>
