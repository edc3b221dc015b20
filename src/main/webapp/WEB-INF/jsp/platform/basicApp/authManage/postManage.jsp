<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>职务管理</title>
<%@ include file="authCommon.jspf"%>
</head>
<body>
<h3>职务管理</h3>
<p>
	<button onclick="openAction('_create')">创建</button>
	<button onclick="openSelected('_edit')">编辑</button>
	<button onclick="openSelected('_view')">查看</button>
	<button onclick="openSelected('_copyCreate')">复制创建</button>
	<button onclick="postSelected('_delete', false)">删除</button>
	<button onclick="postSelected('_deletes', true)">批量删除</button>
	<button onclick="postSelected('_cancel', false)">解锁</button>
	<button onclick="reloadGrid()">刷新</button>
</p>
<div id="message"></div>
<table id="grid" border="1"></table>
<p>共 <span id="gridTotal"></span> 条 <button onclick="pageGrid(-1)">上一页</button> <button onclick="pageGrid(1)">下一页</button></p>
<script type="text/javascript">
initManage({
	url: '/platform/basicApp/authManage/postController.spr',
	idName: 'postid', idsName: 'postIds',
	params: {boName: 'Post', start: 0, limit: 20},
	columns: [['postid', '职务ID'], ['postno', '职务编号'], ['desc', '描述'], ['memo', '备注']]
});
searchGrid(manage, [['postno', 'YPOST.POSTNO'], ['desc', 'YPOST.DESC_']], reloadGrid);
</script>
</body>
</html>
