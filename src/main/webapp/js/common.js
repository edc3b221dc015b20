/* 各页面共用的脚本：提交表单、读取JSON、把表格数据写入表格 */
var ctx = '';

function postForm(url, form, callback) {
	var body = new URLSearchParams(new FormData(form));
	return postParams(url, body, callback);
}

function postParams(url, params, callback) {
	return fetch(ctx + url, {method: 'POST', credentials: 'same-origin', body: new URLSearchParams(params)})
		.then(function (r) { return r.text(); })
		.then(function (t) {
			var json;
			try { json = eval('(' + t + ')'); } catch (e) {
				/* 业务异常时返回错误页面，取出其中的消息 */
				var msg = new DOMParser().parseFromString(t, 'text/html').getElementById('message');
				json = {success: false, message: msg ? msg.textContent : t};
			}
			if (callback) callback(json);
			return json;
		});
}

function showMessage(json) {
	var el = document.getElementById('message');
	var text = json.message || json.msg || json.returnMessage || (json.success ? '操作成功' : '操作失败');
	if (el) el.textContent = text; else alert(text);
}

/* 从表格数据处理器取数据（{data:[...],totalSize:n}）写入表格，columns为[[属性名,标题],...] */
function loadGrid(tableId, params, columns) {
	return postParams('/dpframework/uicomponent/grid/gridQueryController.spr?action=queryGrid', params, function (json) {
		var table = document.getElementById(tableId), html = '<tr><th></th>';
		columns.forEach(function (c) { html += '<th>' + c[1] + '</th>'; });
		html += '</tr>';
		(json.data || []).forEach(function (row) {
			html += '<tr><td><input type="checkbox" value="' + (row[columns[0][0]] || '') + '"></td>';
			columns.forEach(function (c) {
				var v = row[c[0] + '_text'] != null ? row[c[0] + '_text'] : row[c[0]];
				html += '<td>' + (v == null ? '' : v) + '</td>';
			});
			html += '</tr>';
		});
		table.innerHTML = html;
		var total = document.getElementById(tableId + 'Total');
		if (total) total.textContent = json.totalSize;
	});
}

function checkedIds(tableId) {
	var ids = [];
	document.querySelectorAll('#' + tableId + ' input[type=checkbox]:checked').forEach(function (c) { ids.push(c.value); });
	return ids;
}
