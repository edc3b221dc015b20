package com.gardelio.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

import com.gardelio.platform.dpframework.uicomponent.excelTemplate.domain.ExcelTemplate;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

/**
 * Excel打印模板与业务对象图表作业（J34、J35）。
 */
public class TemplateChartJobsTest extends JobTestBase {

	private static final String ET = "/platform/basicApp/sysConsole/excelTemplate/excelTemplateController.spr";
	private static final String CQ = "/dpframework/uicomponent/chart/chartQueryController.spr";
	private static final String GRID = "/dpframework/uicomponent/grid/gridQueryController.spr";

	private static String uid() {
		return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
	}

	/** 模板文件先单独上传（业务ID为空）：一个取 ${root.tempDesc} 的.xls */
	private String uploadTemplateFile() throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("t");
		sheet.createRow(0).createCell(0).setCellValue("${root.tempDesc}");
		sheet.createRow(1).createCell(0).setCellValue("${root.boName}");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);
		String attId = "TPLJOB" + uid();
		jdbcTemplate.update("INSERT INTO YATTACHEMENT (ATTACHEMENTID, FILENAME, FILESTORE) VALUES (?,?,?)", attId, "tpl.xls",
				out.toByteArray());
		return attId;
	}

	/** 保存一个模板（subObject 把附件绑定到模板），返回模板ID */
	private String saveTemplate(MockHttpSession s, String boName, String methodName, String desc, String attId) throws Exception {
		JSONObject json = call(s, ET, "_saveOrUpdate", "ExcelTemplate.boName", boName, "ExcelTemplate.methodName", methodName,
				"ExcelTemplate.boId", "000000000306", "ExcelTemplate.methodId", "M" + uid().substring(0, 6),
				"ExcelTemplate.tempDesc", desc,
				"subObject", "{\"objectName\":\"Attachement\",\"operType\":\"modify\",\"values\":[{\"attachementId\":\"" + attId + "\"}]}");
		assertTrue(json.toString(), json.getBoolean("success"));
		assertEquals("dpadmin", json.getString("creator_text"));
		return jdbcTemplate.queryForObject("select TEMPID from YEXCELTEMPLATE where BONAME=? and METHODNAME=?",
				new Object[] { boName, methodName }, String.class);
	}

	@Test
	public void j34ExcelTemplateManageSavePrintDelete() throws Exception {
		MockHttpSession s = login();
		assertEquals("platform/basicApp/sysConsole/excelTemplate/excelTemplateManage", view(perform(s, ET, "_manage")));
		assertEquals("platform/basicApp/sysConsole/excelTemplate/excelTemplateAdd", view(perform(s, ET, "_create")));

		String bo = "Bo" + uid(), desc = "模板" + uid();
		String attId = uploadTemplateFile();
		String tempId = saveTemplate(s, bo, "_print", desc, attId);
		assertEquals(desc, jdbcTemplate.queryForObject("select TEMPDESC from YEXCELTEMPLATE where TEMPID=?", new Object[] { tempId }, String.class));
		assertEquals(tempId, jdbcTemplate.queryForObject("select BUSINESSID from YATTACHEMENT where ATTACHEMENTID=?", new Object[] { attId }, String.class));

		MvcResult r = perform(s, ET, "_edit", "tempId", tempId);
		assertEquals("platform/basicApp/sysConsole/excelTemplate/excelTemplateEdit", view(r));
		assertEquals(desc, ((ExcelTemplate) r.getRequest().getAttribute("excelTemplate")).getTempDesc());
		r = perform(s, ET, "_view", "businessId", tempId);
		assertEquals("platform/basicApp/sysConsole/excelTemplate/excelTemplateView", view(r));
		assertEquals(tempId, r.getRequest().getAttribute("businessId"));

		// 选择模板、查询打印信息、打印为.xls
		r = perform(s, ET, "_tempSelect", "boName", bo, "methodName", "_print");
		assertEquals("platform/basicApp/sysConsole/excelTemplate/tempSelect", view(r));
		JSONObject info = JSONObject.fromObject(perform(s, ET, "_queryPrint", "boName", bo, "methodName", "_print").getResponse().getContentAsString());
		assertEquals(1, info.getInt("templateNum"));
		assertEquals(attId, info.getString("templateId"));
		r = perform(s, ET, "_print", "templateId", attId, "className", ExcelTemplate.class.getName(), "businessId", tempId);
		assertEquals("application/vnd.ms-excel", r.getResponse().getContentType());
		assertTrue(String.valueOf(r.getResponse().getHeader("Content-Disposition")).contains("tpl.xls"));
		HSSFSheet out = new HSSFWorkbook(new ByteArrayInputStream(r.getResponse().getContentAsByteArray())).getSheetAt(0);
		assertEquals(desc, out.getRow(0).getCell(0).getStringCellValue());
		assertEquals(bo, out.getRow(1).getCell(0).getStringCellValue());

		// 删除：模板和它的模板文件一起删除
		assertTrue(call(s, ET, "_delete", "tempId", tempId).getBoolean("success"));
		assertEquals(0, count("select count(*) from YEXCELTEMPLATE where TEMPID=?", tempId));
		assertEquals(0, count("select count(*) from YATTACHEMENT where ATTACHEMENTID=?", attId));

		// 批量删除
		String id1 = saveTemplate(s, bo, "_m1", desc, uploadTemplateFile());
		String id2 = saveTemplate(s, bo, "_m2", desc, uploadTemplateFile());
		assertTrue(call(s, ET, "_deletes", "excelTemplateIds", id1 + "," + id2).getBoolean("success"));
		assertEquals(0, count("select count(*) from YEXCELTEMPLATE where BONAME=?", bo));
		assertEquals(0, count("select count(*) from YATTACHEMENT where BUSINESSID in (?,?)", id1, id2));
	}

	@Test
	public void j34RefusalsWithoutTemplate() throws Exception {
		MockHttpSession s = login();
		String bo = "Bo" + uid();
		assertEquals("业务对象" + bo + "的方法_print未设置Excel打印模板！", error(perform(s, ET, "_queryPrint", "boName", bo, "methodName", "_print")));
		// 模板没有模板文件
		String tempId = saveTemplate(s, bo, "_print", "d", "none" + uid());
		assertEquals("Excel打印模板未上传模板文件！", error(perform(s, ET, "_queryPrint", "boName", bo, "methodName", "_print")));
		assertEquals("模板文件nofile不存在！", error(perform(s, ET, "_print", "templateId", "nofile", "className",
				ExcelTemplate.class.getName(), "businessId", tempId)));
		assertTrue(call(s, ET, "_delete", "tempId", tempId).getBoolean("success"));
		assertEquals("要删除的对象不存在！", error(perform(s, ET, "_delete", "tempId", "")));
	}

	@Test
	public void j35ChartDataPageAndDetail() throws Exception {
		MockHttpSession s = login();
		String region = "R" + uid();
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
			assertEquals(15.0, bar.getJSONArray("values").getJSONObject(0).getDouble("top"), 0.001);
			String onClick = bar.getJSONArray("values").getJSONObject(0).getString("on-click");
			assertTrue(onClick, onClick.startsWith("TestChart_key_on_click('/dpframework/uicomponent/chart/chartQueryController.spr?action=_chartDetail"));
			assertTrue(onClick, onClick.contains("&region=" + region));
			assertEquals("line", line.getString("type"));
			assertEquals(5, line.getJSONArray("values").getJSONObject(0).getInt("value"));
			// 请求参数改图表类型与标题
			chart = JSONObject.fromObject(perform(s, CQ, "queryChartData", "boName", "TestChart", "start", "0", "limit", "100",
					"condition", "REGION=" + region, "charttype", "10", "title", "T").getResponse().getContentAsString());
			assertEquals("T", chart.getJSONObject("title").getString("text"));

			// 图表页
			r = perform(s, CQ, "_queryChart", "boName", "TestChart");
			assertEquals("sample/chart/testChartChart", view(r));
			assertNotNull(r.getRequest().getAttribute("vt"));

			// 明细：方法参数成为条件，表格数据处理器按条件取出明细行
			r = perform(s, CQ, "_chartDetail", "chartDetailBoName", "TestChart", "chartDetailMethodName", "_chartDetail",
					"region", region, "whereSql", " AND 1=1 ");
			assertEquals("chart/chartDetail", view(r));
			String cond = (String) r.getRequest().getAttribute("defaultCondition");
			assertEquals("REGION = '" + region + "'", cond);
			assertEquals(" AND 1=1 ", r.getRequest().getAttribute("whereSql"));
			JSONObject rows = call(s, GRID, "queryGrid", "boName", "TestChart", "start", "0", "limit", "20",
					"defaultCondition", cond + r.getRequest().getAttribute("whereSql"));
			assertEquals(2, rows.getInt("totalSize"));
		} finally {
			jdbcTemplate.update("DELETE FROM YTESTCHART WHERE REGION=?", region);
		}
	}

	@Test
	public void j35Refusals() throws Exception {
		MockHttpSession s = login();
		// 没有图形模型的业务对象
		assertEquals("界面未绑定图形模型！", error(perform(s, CQ, "queryChartData", "boName", "Post", "start", "0", "limit", "20")));
		// 饼图只能有一个维度
		assertEquals("图表只能有一个维度！", error(perform(s, CQ, "queryChartData", "boName", "TestChart", "start", "0", "limit", "100",
				"charttype", "1")));
		assertEquals("构造图表明细时未找到方法_nope！", error(perform(s, CQ, "_chartDetail", "chartDetailBoName", "TestChart",
				"chartDetailMethodName", "_nope")));
	}
}
