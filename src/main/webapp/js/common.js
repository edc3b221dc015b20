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

/* 列表页的查询：grid为页面传给loadGrid的{tableId, params, columns}（如manage），fields为可查询的列[[属性名, 表.列, 数据类型(S，日期D), 搜索帮助名], ...]；
   在表格上方生成查询表单（标题取自columns），查询时把查询条件参数(q<i>.fieldName/.fieldValue/.option/.dataType)放入grid.params后重新加载 */
function searchGrid(grid, fields, reload) {
	var table = document.getElementById(grid.tableId), form = document.createElement('form'), html = '';
	var ops = [['like', '包含'], ['equal', '等于'], ['notequal', '不等于'], ['greater', '大于'], ['less', '小于']];
	fields.forEach(function (f, i) {
		html += grid.columns.filter(function (c) { return c[0] == f[0]; })[0][1] + ' <select name="q' + i + '.option">';
		html += ops.map(function (o) { return '<option value="' + o[0] + '">' + o[1] + '</option>'; }).join('') + '</select> ';
		html += '<input name="q' + i + '.fieldValue"' + (f[2] == 'D' ? ' type="date"' : '') + '> ';
		if (f[3]) html += '<button type="button" data-i="' + i + '">选择</button> ';
	});
	form.innerHTML = html + '<button>查询</button>';
	form.querySelectorAll('button[data-i]').forEach(function (b) {
		var f = fields[b.getAttribute('data-i')];
		b.onclick = function () { openSearchHelp(b.previousElementSibling, {boName: grid.params.boName || '', boProperty: f[0], shlpName: f[3]}); };
	});
	form.onsubmit = function () {
		for (var k in grid.params) if (/^q\d+\./.test(k)) delete grid.params[k];
		fields.forEach(function (f, i) {
			var v = form.elements['q' + i + '.fieldValue'].value;
			if (!v) return;
			/* 服务端对条件值再做一次URL解码 */
			grid.params['q' + i + '.fieldName'] = f[1];
			grid.params['q' + i + '.fieldValue'] = encodeURIComponent(v);
			grid.params['q' + i + '.option'] = form.elements['q' + i + '.option'].value;
			grid.params['q' + i + '.dataType'] = f[2] || 'S';
		});
		grid.params.start = 0;
		if (reload) reload(); else loadGrid(grid.tableId, grid.params, grid.columns);
		return false;
	};
	table.parentNode.insertBefore(form, table);
}

/* 搜索帮助：p为{boName, boProperty, shlpName}；按输入框的值模糊查询，列出找到的记录，点选一行把其值填入输入框 */
function openSearchHelp(input, p) {
	var url = '/dpframework/uicomponent/searchHelp/searchHelpQueryController.spr?action=';
	postParams(url + 'createShlpGrid', p, function (def) {
		if (!def.success) return showMessage(def);
		/* 列头（不含隐藏列）与取值字段（属性映射的id字段，否则第一列）来自搜索帮助的定义 */
		var cols = [], m, re = /header:'([^']*)',dataIndex:'([^']*)',(hidden:true)?/g;
		while ((m = re.exec(def.columns))) if (!m[3]) cols.push([m[2], m[1]]);
		var map = eval(def.seachHelpMapPara).filter(function (x) { return x.property == p.boProperty; })[0];
		var idField = map ? map.id : cols[0][0], q = {shlpName: p.shlpName, start: 0, limit: 20};
		if (input.value) {
			q['s.fieldName'] = idField; q['s.fieldValue'] = encodeURIComponent(input.value); q['s.option'] = 'like'; q['s.dataType'] = 'S';
		}
		postParams(url + 'queryShlpGrid', q, function (json) {
			var box = input.shlpBox || (input.shlpBox = document.createElement('table')), rows = json.data || [];
			var html = '<tr>' + cols.map(function (c) { return '<th>' + c[1] + '</th>'; }).join('') + '</tr>';
			rows.forEach(function (r, i) {
				html += '<tr data-k="' + i + '">' + cols.map(function (c) { return '<td>' + (r[c[0]] == null ? '' : r[c[0]]) + '</td>'; }).join('') + '</tr>';
			});
			if (!rows.length) html += '<tr><td colspan="' + cols.length + '">没有找到记录</td></tr>';
			box.border = 1;
			box.innerHTML = html;
			box.querySelectorAll('tr[data-k]').forEach(function (tr) {
				tr.style.cursor = 'pointer';
				tr.onclick = function () { input.value = rows[tr.getAttribute('data-k')][idField]; box.remove(); input.shlpBox = null; };
			});
			input.form.parentNode.insertBefore(box, input.form.nextSibling);
		});
	});
}
