<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>菜单管理</title>
<%@ include file="authCommon.jspf"%>
</head>
<body>
<h3>菜单管理</h3>
<p>
	<button onclick="openAction('_create')">创建</button>
	<button onclick="openSelected('_edit')">编辑</button>
	<button onclick="openSelected('_view')">查看</button>
	<button onclick="openSelected('_copyCreate')">复制创建</button>
	<button onclick="postSelected('_delete', false)">删除</button>
	<button onclick="postSelected('_deleteMultiMenu', true)">批量删除</button>
	<button onclick="openSelected('_translateSelectLanguage')">翻译</button>
	<button onclick="reloadGrid()">刷新</button>
</p>
<div id="message"></div>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
initManage({
	url: '/platform/basicApp/authManage/menuController.spr',
	idName: 'menuId', idsName: 'menuIdList', sep: '|',
	params: {boName: 'Menu', start: 0, limit: 20},
	columns: [['menuId', '菜单ID'], ['menuName', '菜单名'], ['menuDesc', '菜单描述'], ['isStandard', '是否标准菜单'],
		['appModel', '应用模块'], ['orderNo', '顺序号']]
});
searchGrid(manage, [['menuName', 'YMENU.MENUNAME'], ['menuDesc', 'YMENU.MENUDESC']], reloadGrid);
</script>
</body>
</html>
