/*
 * Tests the Excel print-template and chart query controllers end to end through mock MVC requests,
 * checking views, JSON bodies and database rows. Template tests first upload a generated .xls as
 * an unbound attachment, then save a template that claims it, print an organization record through
 * it and delete both. Chart tests seed rows, request aggregated chart JSON and follow a bar's
 * drill-down link into a detail grid. Data-permission tests insert a user, role and permission
 * value straight into tables and log in as that user. Seeded keys carry uid() suffixes, and
 * cleanup deletes by those keys.
 */
package com.gardelio.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;

import com.gardelio.platform.dpframework.uicomponent.excelTemplate.domain.ExcelTemplate;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MvcResult;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;

/**
 * Excel打印模板与业务对象图表作业。
 */
public class TemplateChartJobsTest extends JobTestBase {

	/**
	 * Request paths of the template, chart query and attachment controllers; ORG is the domain
	 * class name sent as className when selecting a template and printing an organization.
	 */
	private static final String ET = "/platform/basicApp/sysConsole/excelTemplate/excelTemplateController.spr";
	private static final String CQ = "/dpframework/uicomponent/chart/chartQueryController.spr";
	private static final String ATT = "/dpframework/uicomponent/attachement/attachementController.spr";
	private static final String ORG = "com.gardelio.platform.basicApp.authManage.domain.Organization";

	/** 模板文件先单独上传（附件上传动作，业务ID为空）：一个取 ${<name>.<field>} 的.xls，返回附件ID */
	private String uploadTemplateFile(MockHttpSession s, String name, String... fields) throws Exception {
		// Each field becomes one placeholder in column A of its own row, so row i of a printed
		// sheet holds the value of fields[i]; with no fields the sheet stays empty.
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("t");
		for (int i = 0; i < fields.length; i++) {
			sheet.createRow(i).createCell(0).setCellValue("${" + name + "." + fields[i] + "}");
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);
		// The upload carries no business ID, so the attachment is stored unbound until
		// saveTemplate sends its ID in subObject.
		JSONObject json = JSONObject.fromObject(mvc.perform(fileUpload(ATT).file(new MockMultipartFile("file", "tpl.xls", "application/vnd.ms-excel",
				out.toByteArray())).param("action", "_upload").session(s)).andReturn().getResponse().getContentAsString());
		assertTrue(json.toString(), json.getBoolean("success"));
		assertEquals("tpl.xls", json.getString("fileName"));
		String attId = json.getString("attachementId");
		// The stored blob length must equal the number of bytes POI wrote, which shows the whole
		// file was kept.
		assertEquals(out.size(), count("select length(FILESTORE) from YATTACHEMENT where ATTACHEMENTID=? and FILENAME='tpl.xls'", attId));
		return attId;
	}

	/**
	 * Default template file whose placeholders read tempDesc and boName of an object called root,
	 * for cases where only the template's existence matters, such as batch delete.
	 */
	private String uploadTemplateFile(MockHttpSession s) throws Exception {
		return uploadTemplateFile(s, "root", "tempDesc", "boName");
	}

	/** 保存一个模板（subObject 把附件绑定到模板），返回模板ID */
	private String saveTemplate(MockHttpSession s, String boName, String methodName, String desc, String attId) throws Exception {
		// Fills in a fixed business object ID and a method ID of M plus the first six characters
		// of uid(), so uid() must return at least six characters or substring throws.
		return saveTemplate(s, boName, "000000000306", methodName, "M" + uid().substring(0, 6), desc, attId);
	}

	private String saveTemplate(MockHttpSession s, String boName, String boId, String methodName, String methodId, String desc, String attId)
			throws Exception {
		// The subObject JSON asks the controller to modify the Attachement with attId so that it
		// belongs to the new template; creator_text shows the record is stamped with the logged-in
		// dpadmin user.
		JSONObject json = call(s, ET, "_saveOrUpdate", "ExcelTemplate.boName", boName, "ExcelTemplate.methodName", methodName,
				"ExcelTemplate.boId", boId, "ExcelTemplate.methodId", methodId,
				"ExcelTemplate.tempDesc", desc,
				"subObject", "{\"objectName\":\"Attachement\",\"operType\":\"modify\",\"values\":[{\"attachementId\":\"" + attId + "\"}]}");
		assertTrue(json.toString(), json.getBoolean("success"));
		assertEquals("dpadmin", json.getString("creator_text"));
		// The template ID is read back by boName and methodName, so callers must keep that pair
		// unique; Spring's queryForObject throws when no row or more than one row matches.
		return jdbcTemplate.queryForObject("select TEMPID from YEXCELTEMPLATE where BONAME=? and METHODNAME=?",
				new Object[] { boName, methodName }, String.class);
	}

	@Test
	public void excelTemplateManageSavePrintDelete() throws Exception {
		MockHttpSession s = login();
		assertEquals("platform/basicApp/sysConsole/excelTemplate/excelTemplateManage", view(perform(s, ET, "_manage")));
		assertEquals("platform/basicApp/sysConsole/excelTemplate/excelTemplateAdd", view(perform(s, ET, "_create")));

		// 为组织的打印方法（Organization._print）上传模板文件、保存模板，在模板列表中看到它
		String desc = "组织信息表" + uid(), code = "ORG" + uid();
		// Placeholders name the organization's fields in the order name, code, company code, which
		// fixes the row order checked in the printed sheet further down.
		String attId = uploadTemplateFile(s, "Organization", "organizationName", "organizationCode", "companyCode");
		String tempId = saveTemplate(s, "Organization", "000000000027", "_print", "000000002701", desc, attId);
		// Saving the template bound the uploaded attachment, so the attachment's BUSINESSID now
		// equals the template ID.
		assertEquals(tempId, str("select BUSINESSID from YATTACHEMENT where ATTACHEMENTID=?", attId));
		// defaultCondition limits the grid to this one template, so totalSize is 1 no matter how
		// many other templates exist.
		JSONObject list = call(s, GRID, "queryGrid", "boName", "ExcelTemplate", "start", "0", "limit", "20", "defaultCondition", "TEMPID='" + tempId + "'");
		assertEquals(1, list.getInt("totalSize"));
		assertEquals(desc, list.getJSONArray("data").getJSONObject(0).getString("TEMPDESC"));

		MvcResult r = perform(s, ET, "_edit", "tempId", tempId);
		assertEquals("platform/basicApp/sysConsole/excelTemplate/excelTemplateEdit", view(r));
		assertEquals(desc, ((ExcelTemplate) r.getRequest().getAttribute("excelTemplate")).getTempDesc());
		r = perform(s, ET, "_view", "businessId", tempId);
		assertEquals("platform/basicApp/sysConsole/excelTemplate/excelTemplateView", view(r));
		assertEquals(tempId, r.getRequest().getAttribute("businessId"));

		// 一条组织记录：按Organization._print的方法地址选择模板，打印为.xls，读出记录的值
		JSONObject org = call(s, "/platform/basicApp/authManage/organizationController.spr", "_saveOrUpdate",
				"Organization.organizationName", "华东" + code, "Organization.organizationCode", code, "Organization.companyCode", "C" + code);
		String orgId = org.getString("organizationId");
		// The method record for this method ID must point at _tempSelect with the same boName,
		// methodName and className that the next request sends.
		assertTrue(str("select URL from YMETHOD where MEDID='000000002701'").contains("action=_tempSelect&boName=Organization&methodName=_print&className=" + ORG));
		r = perform(s, ET, "_tempSelect", "boName", "Organization", "methodName", "_print", "className", ORG, "businessId", orgId);
		assertEquals("platform/basicApp/sysConsole/excelTemplate/tempSelect", view(r));
		assertEquals(tempId, ((ExcelTemplate) r.getRequest().getAttribute("excelTemplate")).getTempId());
		// _queryPrint reports how many templates exist for the method and returns the attachment
		// ID, not the template ID, because that is what _print takes as templateId.
		JSONObject info = JSONObject.fromObject(perform(s, ET, "_queryPrint", "boName", "Organization", "methodName", "_print").getResponse().getContentAsString());
		// A count of 1 holds only while no other template is saved for Organization._print.
		assertEquals(1, info.getInt("templateNum"));
		assertEquals(attId, info.getString("templateId"));
		r = perform(s, ET, "_print", "templateId", attId, "boName", "Organization", "className", ORG, "businessId", orgId);
		assertEquals("application/vnd.ms-excel", r.getResponse().getContentType());
		assertTrue(String.valueOf(r.getResponse().getHeader("Content-Disposition")).contains("tpl.xls"));
		// The response body is a complete .xls in which rows 0 to 2 replace the three placeholders
		// with the saved values; for example, row 1 holds code itself.
		HSSFSheet out = new HSSFWorkbook(new ByteArrayInputStream(r.getResponse().getContentAsByteArray())).getSheetAt(0);
		assertEquals("华东" + code, out.getRow(0).getCell(0).getStringCellValue());
		assertEquals(code, out.getRow(1).getCell(0).getStringCellValue());
		assertEquals("C" + code, out.getRow(2).getCell(0).getStringCellValue());

		// 删除：模板和它的模板文件一起删除
		assertTrue(call(s, ET, "_delete", "tempId", tempId).getBoolean("success"));
		// Both counts drop to zero, so the single delete also removed the template's attachment
		// row.
		assertEquals(0, count("select count(*) from YEXCELTEMPLATE where TEMPID=?", tempId));
		assertEquals(0, count("select count(*) from YATTACHEMENT where ATTACHEMENTID=?", attId));
		// The organization does not belong to the template, so it is deleted directly.
		jdbcTemplate.update("DELETE FROM YORGANIZATION WHERE ORGANIZATIONID=?", orgId);

		// 批量删除
		String bo = "Bo" + uid();
		// Both templates use the same fresh boName with different method names, which keeps the
		// boName and methodName lookup in saveTemplate unique.
		String id1 = saveTemplate(s, bo, "_m1", desc, uploadTemplateFile(s));
		String id2 = saveTemplate(s, bo, "_m2", desc, uploadTemplateFile(s));
		// Batch delete takes the IDs as one comma-separated string; the last check by BUSINESSID
		// shows both templates' attachments went with them.
		assertTrue(call(s, ET, "_deletes", "excelTemplateIds", id1 + "," + id2).getBoolean("success"));
		assertEquals(0, count("select count(*) from YEXCELTEMPLATE where BONAME=?", bo));
		assertEquals(0, count("select count(*) from YATTACHEMENT where BUSINESSID in (?,?)", id1, id2));
	}

	@Test
	public void refusalsWithoutTemplate() throws Exception {
		MockHttpSession s = login();
		// 上传时没有文件
		assertEquals("文件上传失败！", error(mvc.perform(fileUpload(ATT).param("action", "_upload").session(s)).andReturn()));
		String bo = "Bo" + uid();
		// A fresh boName has no template yet, so _queryPrint refuses with a message that names the
		// object and the method.
		assertEquals("业务对象" + bo + "的方法_print未设置Excel打印模板！", error(perform(s, ET, "_queryPrint", "boName", bo, "methodName", "_print")));
		// 模板没有模板文件
		String tempId = saveTemplate(s, bo, "_print", "d", "none" + uid());
		// The attachment ID given at save time does not exist, so the template now exists but has
		// no file, and _queryPrint fails at this later check instead.
		assertEquals("Excel打印模板未上传模板文件！", error(perform(s, ET, "_queryPrint", "boName", bo, "methodName", "_print")));
		// An unknown templateId is named in the refusal; the template record itself stands in as
		// the businessId.
		assertEquals("模板文件nofile不存在！", error(perform(s, ET, "_print", "templateId", "nofile", "className",
				ExcelTemplate.class.getName(), "businessId", tempId)));
		assertTrue(call(s, ET, "_delete", "tempId", tempId).getBoolean("success"));
		// An empty tempId is refused rather than treated as nothing to do.
		assertEquals("要删除的对象不存在！", error(perform(s, ET, "_delete", "tempId", "")));
	}

	@Test
	public void chartDataPageAndDetail() throws Exception {
		MockHttpSession s = login();
		String region = "R" + uid();
		// Two rows share one region, with amounts 10.5 and 4.5 and quantities 2 and 3, so the
		// grouped chart should show a single label with sums 15.0 and 5.
		jdbcTemplate.update("INSERT INTO YTESTCHART (ID, REGION, AMOUNT, QTY) VALUES (?,?,?,?)", "A" + uid(), region, 10.5, 2);
		jdbcTemplate.update("INSERT INTO YTESTCHART (ID, REGION, AMOUNT, QTY) VALUES (?,?,?,?)", "B" + uid(), region, 4.5, 3);
		try {
			// OFC2 JSON：按地区求和，金额为柱（可钻取），数量为折线
			MvcResult r = perform(s, CQ, "queryChartData", "boName", "TestChart", "start", "0", "limit", "100",
					"condition", "REGION=" + region);
			JSONObject chart = JSONObject.fromObject(r.getResponse().getContentAsString());
			assertEquals("各地区金额与数量", chart.getJSONObject("title").getString("text"));
			assertEquals(region, chart.getJSONObject("x_axis").getJSONObject("labels").getJSONArray("labels").getString(0));
			JSONArray elements = chart.getJSONArray("elements");
			JSONObject bar = elements.getJSONObject(0), line = elements.getJSONObject(1);
			assertEquals("bar", bar.getString("type"));
			// The bar top is the summed amount, 10.5 + 4.5 = 15.0, compared with a tolerance
			// because it is a double.
			assertEquals(15.0, bar.getJSONArray("values").getJSONObject(0).getDouble("top"), 0.001);
			// Each bar's on-click opens _chartDetail and carries the group's value as a request
			// parameter, here region.
			String onClick = bar.getJSONArray("values").getJSONObject(0).getString("on-click");
			assertTrue(onClick, onClick.startsWith("TestChart_key_on_click('/dpframework/uicomponent/chart/chartQueryController.spr?action=_chartDetail"));
			assertTrue(onClick, onClick.contains("&region=" + region));
			assertEquals("line", line.getString("type"));
			// The line series sums quantity: 2 + 3 = 5.
			assertEquals(5, line.getJSONArray("values").getJSONObject(0).getInt("value"));
			// 请求参数改图表类型与标题
			chart = JSONObject.fromObject(perform(s, CQ, "queryChartData", "boName", "TestChart", "start", "0", "limit", "100",
					"condition", "REGION=" + region, "charttype", "10", "title", "T").getResponse().getContentAsString());
			// The title parameter overrides the configured title, and charttype 10 is accepted
			// without error.
			assertEquals("T", chart.getJSONObject("title").getString("text"));

			// 图表页
			r = perform(s, CQ, "_queryChart", "boName", "TestChart");
			assertEquals("sample/chart/testChartChart", view(r));
			assertNotNull(r.getRequest().getAttribute("vt"));

			// 明细：方法参数成为条件，表格数据处理器按条件取出明细行
			r = perform(s, CQ, "_chartDetail", "chartDetailBoName", "TestChart", "chartDetailMethodName", "_chartDetail",
					"region", region, "whereSql", " AND 1=1 ");
			assertEquals("chart/chartDetail", view(r));
			// The region method parameter becomes a quoted equality condition, and whereSql is
			// passed through unchanged as its own attribute.
			String cond = (String) r.getRequest().getAttribute("defaultCondition");
			assertEquals("REGION = '" + region + "'", cond);
			assertEquals(" AND 1=1 ", r.getRequest().getAttribute("whereSql"));
			JSONObject rows = call(s, GRID, "queryGrid", "boName", "TestChart", "start", "0", "limit", "20",
					"defaultCondition", cond + r.getRequest().getAttribute("whereSql"));
			// The detail grid receives the two strings joined, REGION = '…' AND 1=1, and finds
			// both seeded rows.
			assertEquals(2, rows.getInt("totalSize"));
		} finally {
			// Runs even when an assertion fails and removes only the seeded region's rows.
			jdbcTemplate.update("DELETE FROM YTESTCHART WHERE REGION=?", region);
		}
	}

	@Test
	public void organizationCountByCompanyCode() throws Exception {
		MockHttpSession s = login();
		String cc = "华东" + uid();
		// Rows 0 and 1 get company code cc and row 2 gets cc + X, so the bars for those codes
		// should be 2 and 1.
		for (int i = 0; i < 3; i++) {
			jdbcTemplate.update("INSERT INTO YORGANIZATION (ORGANIZATIONID, MANDT, ORGANIZATIONNAME, COMPANYCODE) VALUES (?,?,?,?)",
					cc + i, "800", "组织" + i, i < 2 ? cc : cc + "X");
		}
		try {
			// 组织按公司代码分组：每根柱的值是库中该公司代码的组织数
			JSONObject chart = call(s, CQ, "queryChartData", "boName", "OrganizationCount", "start", "0", "limit", "1000");
			assertEquals("各公司代码的组织数", chart.getJSONObject("title").getString("text"));
			JSONArray labels = chart.getJSONObject("x_axis").getJSONObject("labels").getJSONArray("labels");
			JSONArray bars = chart.getJSONArray("elements").getJSONObject(0).getJSONArray("values");
			// The chart is checked against the whole client 800 table, not only the seeded rows:
			// there is one label per distinct company code, and each bar's top equals that code's
			// row count.
			assertEquals(count("select count(distinct COMPANYCODE) from YORGANIZATION where MANDT='800'"), labels.size());
			for (int i = 0; i < labels.size(); i++) {
				assertEquals(count("select count(*) from YORGANIZATION where MANDT='800' and COMPANYCODE=?", labels.getString(i)),
						bars.getJSONObject(i).getInt("top"));
			}
			assertEquals(2, bars.getJSONObject(labels.indexOf(cc)).getInt("top"));
			assertEquals(1, bars.getJSONObject(labels.indexOf(cc + "X")).getInt("top"));

			// 图表页与一根柱的明细：柱的链接值编码两次，容器解码一次后到达明细
			assertEquals("platform/basicApp/authManage/organizationCountChart", view(perform(s, CQ, "_queryChart", "boName", "OrganizationCount")));
			String link = bars.getJSONObject(labels.indexOf(cc)).getString("on-click");
			// The regex keeps the text after companyCode= up to the next ampersand or quote; the
			// single decode here does the servlet container's job, which a mock request skips.
			MvcResult r = perform(s, CQ, "_chartDetail", "chartDetailBoName", "OrganizationCount", "chartDetailMethodName", "_chartDetail",
					"companyCode", URLDecoder.decode(link.replaceAll(".*companyCode=([^&']*).*", "$1"), "UTF-8"));
			assertEquals("chart/chartDetail", view(r));
			// The condition holds the original code exactly, so the round trip through the link
			// restored it.
			assertEquals("COMPANYCODE = '" + cc + "'", r.getRequest().getAttribute("defaultCondition"));
			assertEquals(2, call(s, GRID, "queryGrid", "boName", "OrganizationCount", "start", "0", "limit", "20",
					"defaultCondition", (String) r.getRequest().getAttribute("defaultCondition")).getInt("totalSize"));
		} finally {
			// Every seeded organization ID starts with cc, so a prefix match removes them all.
			jdbcTemplate.update("DELETE FROM YORGANIZATION WHERE ORGANIZATIONID LIKE ?", cc + "%");
		}
	}

	/** 用户u及其角色（方法资源AR_YO01），组织数据权限值为value；另建公司代码为cc的组织organizations个 */
	private void permittedUser(String u, String cc, int organizations, String value) {
		// Organizations get IDs cc0, cc1 and so on, all under company code cc, so a permission
		// value built from cc plus an index names single organizations.
		for (int i = 0; i < organizations; i++) {
			jdbcTemplate.update("INSERT INTO YORGANIZATION (ORGANIZATIONID, MANDT, ORGANIZATIONNAME, COMPANYCODE) VALUES (?,?,?,?)", cc + i, "800", "组织" + i, cc);
		}
		// User ID and user name are both u; the other columns are fixed values, including a lock
		// flag of N.
		jdbcTemplate.update("INSERT INTO YUSER (MANDT, USERID, USERNAME, BYNAME, PASSWORD, VALIDDATEFROM, VALIDDATETO, ISLOCK, USERTYPE, CREATOR, CREATETIME,"
				+ " LASTMODIFYTIME, MEMO, ISINITIALUSER, ISINITIALPW, ISDELETED, LASTMODIFYER) VALUES ('800', ?, ?, ' ', '82B243B84E22F5D5988DB14DDB452230',"
				+ " '20000101000000', '20991231235959', 'N', '1', ' ', ' ', ' ', ' ', 'N', 'N', 'N', ' ')", u, u);
		// Role ID, role name, user-role ID and role-method-resource ID all reuse u, so
		// deletePermittedUser can clear every row with that one key.
		jdbcTemplate.update("INSERT INTO YROLE (MANDT, ROLEID, ROLENAME) VALUES ('800', ?, ?)", u, u);
		jdbcTemplate.update("INSERT INTO YUSERROLE (MANDT, USERROLEID, USERID, ROLEID) VALUES ('800', ?, ?, ?)", u, u, u);
		jdbcTemplate.update("INSERT INTO YROLEMETHODRES (ROLEAUTHRESID, MANDT, ROLEID, AUTHRESOURCEID) VALUES (?, '800', ?, 'AR_YO01')", u, u);
		// The data permission on field ORGANIZATIONID holds value, which the tests set to a single
		// ID or to a mix of a range and a list.
		jdbcTemplate.update("INSERT INTO YDAUTHXOBJVALUE (MANDT, DAUTHXOBJVALUEID, ROLEID, DATAAUTHFIELD, VALUE, DAUTHXOBJVALUENA) VALUES ('800', ?, ?, 'ORGANIZATIONID', ?, 'Y_ORGANIZATION')", u, u, value);
	}

	private void deletePermittedUser(String u, String cc) {
		// Each string completes DELETE FROM table WHERE column=? keyed on u; permission values,
		// method resources and user roles go before the role and the user they refer to.
		for (String t : new String[] { "YDAUTHXOBJVALUE WHERE ROLEID", "YROLEMETHODRES WHERE ROLEID", "YUSERROLE WHERE ROLEID", "YROLE WHERE ROLEID", "YUSER WHERE USERID" }) {
			jdbcTemplate.update("DELETE FROM " + t + "=?", u);
		}
		jdbcTemplate.update("DELETE FROM YORGANIZATION WHERE ORGANIZATIONID LIKE ?", cc + "%");
	}

	/** 有数据权限的用户：图表只统计其有权限的组织 */
	@Test
	public void chartWithDataPermission() throws Exception {
		MockHttpSession s = login();
		String u = "dc" + uid(), cc = "DC" + uid();
		// Two organizations, cc0 and cc1, share company code cc, but the permission value names
		// only cc0.
		permittedUser(u, cc, 2, cc + 0);
		try {
			MockHttpSession us = login(u, "dpadmin");
			// With no condition and with a company-code condition alike, the bar for cc counts 1,
			// so the permission filter holds on top of any page condition.
			for (String condition : new String[] { "", "COMPANYCODE=" + cc }) {
				JSONObject chart = call(us, CQ, "queryChartData", "boName", "OrganizationCount", "start", "0", "limit", "1000", "condition", condition);
				JSONArray labels = chart.getJSONObject("x_axis").getJSONObject("labels").getJSONArray("labels");
				assertEquals(1, chart.getJSONArray("elements").getJSONObject(0).getJSONArray("values").getJSONObject(labels.indexOf(cc)).getInt("top"));
			}
		} finally {
			deletePermittedUser(u, cc);
		}
	}

	@Test
	public void refusals() throws Exception {
		MockHttpSession s = login();
		// 没有图形模型的业务对象
		assertEquals("界面未绑定图形模型！", error(perform(s, CQ, "queryChartData", "boName", "Post", "start", "0", "limit", "20")));
		// 饼图只能有一个维度
		assertEquals("图表只能有一个维度！", error(perform(s, CQ, "queryChartData", "boName", "TestChart", "start", "0", "limit", "100",
				"charttype", "1")));
		// An unknown detail method is refused with its name in the message.
		assertEquals("构造图表明细时未找到方法_nope！", error(perform(s, CQ, "_chartDetail", "chartDetailBoName", "TestChart",
				"chartDetailMethodName", "_nope")));
	}

	/** 数据权限值为范围加单值（如 1-3,5,7）：有权限的组织是两者之和 */
	@Test
	public void dataPermissionRangeAndList() throws Exception {
		String u = "dr" + uid(), cc = "DR" + uid();
		// 含两个“-”的值不是范围，作为单个值
		permittedUser(u, cc, 4, cc + "0-" + cc + "1," + cc + "3," + cc + "-X-Y");
		try {
			JSONObject chart = call(login(u, "dpadmin"), CQ, "queryChartData", "boName", "OrganizationCount", "start", "0", "limit", "1000",
					"condition", "COMPANYCODE=" + cc);
			JSONArray labels = chart.getJSONObject("x_axis").getJSONObject("labels").getJSONArray("labels");
			// Four organizations cc0 to cc3: the range cc0-cc1 admits cc0 and cc1, the list adds
			// cc3, and the dashed single value matches none, so cc2 stays out and the bar is 3.
			assertEquals(3, chart.getJSONArray("elements").getJSONObject(0).getJSONArray("values").getJSONObject(labels.indexOf(cc)).getInt("top"));
		} finally {
			deletePermittedUser(u, cc);
		}
	}
}
