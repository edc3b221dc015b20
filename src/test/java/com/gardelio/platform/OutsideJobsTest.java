package com.gardelio.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.dataTransfers.domain.DataTransfer;
import com.gardelio.platform.dpframework.language.LanguageService;
import com.gardelio.platform.dpframework.language.service.DpLanguageService;
import com.gardelio.platform.dpframework.mail.MailContent;
import com.gardelio.platform.dpframework.mail.MailFactory;
import com.gardelio.platform.dpframework.outsideInterface.OutsideInterfaceCache;
import com.gardelio.platform.dpframework.outsideInterface.OutsideInterfaceException;
import com.gardelio.platform.dpframework.outsideInterface.OutsidePersistenceService;
import com.gardelio.platform.dpframework.outsideInterface.dao.B1AssemblerFactory;
import com.gardelio.platform.dpframework.outsideInterface.dao.B1Dao;
import com.gardelio.platform.dpframework.outsideInterface.dao.assemblers.EmployeesInfoAssembler;
import com.gardelio.platform.dpframework.outsideInterface.domain.B1PropertiesMapping;
import com.gardelio.platform.spreadsheet.ViewDefBuilder;
import com.gardelio.platform.spreadsheet.dataConverters.item.FlexItemDataConverter;
import com.gardelio.platform.spreadsheet.flex.Cell;
import com.gardelio.platform.spreadsheet.flex.Sheet;
import com.gardelio.platform.spreadsheet.flex.ViewDef;
import com.sap.smb.sbo.api.IEmployeesInfo;

import net.sf.json.JSONObject;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

/**
 * 数据传输、外部系统、电子表格、语言与邮件作业（J52-J56）。
 */
public class OutsideJobsTest extends JobTestBase {

	private static final String DT = "/platform/dpframework/dataTransfers/dataTransferController.spr";
	private static final String DTN = "/platform/basicApp/dataTransfer/dataTransferControllerNew.spr";
	private static final String CM = "/platform/basicApp/sysConsole/cacheManage/cacheManageController.spr";
	/** 本机MariaDB上的传输目标库（只读取连接，不写入） */
	private static final String TARGET_URL = "jdbc:mysql://127.0.0.1:3306/gardelio_test?useSSL=false";

	private static String uid() {
		return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
	}

	private String view(MvcResult r) {
		return r.getModelAndView().getViewName();
	}

	private String error(MvcResult r) {
		assertNotNull("expected a refusal", r.getResolvedException());
		return r.getResolvedException().getMessage();
	}

	private int count(String sql, Object... args) {
		return jdbcTemplate.queryForObject(sql, args, Integer.class);
	}

	private String saveSetting(MockHttpSession s, String name) throws Exception {
		JSONObject json = call(s, DT, "_saveOrUpdate", "DataTransfer.systemname", name, "DataTransfer.dbtype", "MySql",
				"DataTransfer.dburl", TARGET_URL, "DataTransfer.username", "root", "DataTransfer.password", "pw",
				"DataTransfer.modular", "YP");
		assertTrue(json.toString(), json.getBoolean("success"));
		return json.getString("id");
	}

	/** J52 数据传输设置：管理、创建、保存、编辑、查看、复制创建、解锁、列表、删除 */
	@Test
	public void j52DataTransferSettings() throws Exception {
		MockHttpSession s = login();
		String name = "dt" + uid();
		assertEquals("platform/dpframework/dataTransfers/dataTransferManage", view(perform(s, DT, "_manage")));
		assertEquals("platform/dpframework/dataTransfers/dataTransferAdd", view(perform(s, DT, "_create")));

		String id = saveSetting(s, name);
		assertEquals(1, count("SELECT COUNT(*) FROM YDATATRANSFER WHERE DATATRANSFERID=? AND SYSTEMNAME=? AND DBTYPE='MySql'", id, name));

		MvcResult r = perform(s, DT, "_edit", "datatransferid", id);
		assertEquals("platform/dpframework/dataTransfers/dataTransferEdit", view(r));
		assertEquals(name, ((DataTransfer) r.getRequest().getAttribute("dataTransfer")).getSystemname());
		assertTrue(call(s, DT, "_cancel", "datatransferid", id).getBoolean("success"));

		r = perform(s, DT, "_view", "id", id);
		assertEquals("platform/dpframework/dataTransfers/dataTransferView", view(r));
		assertEquals(id, r.getRequest().getAttribute("businessId"));
		// 非ORACLE/DB2/SQL Server的目标库：只能写SQL文件
		assertEquals("disabled='disabled' checked='checked'", r.getRequest().getAttribute("writable1"));

		r = perform(s, DT, "_copyCreate", "id", id);
		assertEquals("platform/dpframework/dataTransfers/dataTransferAdd", view(r));
		assertEquals("true", r.getRequest().getAttribute("isCreateCopy"));
		assertTrue(call(s, DT, "_cancel", "datatransferid", id).getBoolean("success"));

		// 修改后保存
		JSONObject json = call(s, DT, "_saveOrUpdate", "DataTransfer.datatransferid", id, "DataTransfer.systemname", name,
				"DataTransfer.dbtype", "MySql", "DataTransfer.dburl", TARGET_URL, "DataTransfer.username", "root",
				"DataTransfer.password", "pw2", "DataTransfer.modular", "YP,YD");
		assertEquals(id, json.getString("id"));
		assertEquals("YP,YD", jdbcTemplate.queryForObject("SELECT MODULAR FROM YDATATRANSFER WHERE DATATRANSFERID=?",
				new Object[] { id }, String.class));

		json = call(s, "/dpframework/uicomponent/grid/gridQueryController.spr", "queryGrid", "boName", "DataTransfer",
				"start", "0", "limit", "1000");
		assertTrue(json.getJSONArray("data").toString().contains(id));

		String id2 = saveSetting(s, name + "b");
		String id3 = saveSetting(s, name + "c");
		assertTrue(call(s, DT, "_delete", "datatransferid", id).getBoolean("success"));
		assertTrue(call(s, DT, "_deletes", "dataTransferIds", id2 + "," + id3).getBoolean("success"));
		assertEquals(0, count("SELECT COUNT(*) FROM YDATATRANSFER WHERE SYSTEMNAME LIKE ?", name + "%"));

		// 没有ID时拒绝删除
		assertTrue(error(perform(s, DT, "_delete")).contains("数据传输记录ID"));
	}

	/** J53 传输到目标库：测试连接可用于本机MariaDB；传输方案要求本系统是ORACLE，在MariaDB上给出自己的拒绝信息 */
	@Test
	public void j53TransferAndConnection() throws Exception {
		MockHttpSession s = login();
		String[] target = { "DataTransfer.dbtype", "MySql", "DataTransfer.dburl", TARGET_URL, "DataTransfer.username", "root",
				"DataTransfer.password", "" };
		assertTrue(call(s, DT, "testConnection", target).getBoolean("success"));
		String[] wrong = { "DataTransfer.dbtype", "MySql", "DataTransfer.dburl", TARGET_URL, "DataTransfer.username",
				"nosuchuser" + uid(), "DataTransfer.password", "x" };
		assertFalse(call(s, DT, "testConnection", wrong).getBoolean("success"));
		// 本系统的库（与程序的数据源相同）
		String url = System.getProperty("jdbc.url", "jdbc:mysql://127.0.0.1:3306/gardelio_test");
		assertEquals("false", call(s, DT, "checkCurrentSetting", target).getString("customString"));
		assertEquals("true", call(s, DT, "checkCurrentSetting", "DataTransfer.dburl", url, "DataTransfer.username", "root")
				.getString("customString"));
		assertEquals("true", call(s, DT, "checkSAPServer").getString("customString"));

		for (String plan : new String[] { "1", "3", "4", "5", "6", "7" }) {
			String msg = error(perform(s, DT, "execute", "plan", plan, "DataTransfer.dbtype", "MySql", "DataTransfer.dburl",
					TARGET_URL, "DataTransfer.username", "root", "DataTransfer.password", ""));
			assertTrue(msg, msg.startsWith("目前只支持从ORACLE数据库传输到ORACLE、SQLSERVER、DB2"));
		}
		// 经数据库链接的同步：目标库必须是ORACLE
		assertTrue(error(perform(s, DT, "updateBusinessObject", "businessObject", "DataTransfer", "DataTransfer.dbtype",
				"MySql", "DataTransfer.dburl", TARGET_URL, "DataTransfer.username", "root", "DataTransfer.password", ""))
				.startsWith("目标数据库不是ORACLE"));
		assertEquals("业务对象NoSuchBo不存在！", error(perform(s, DT, "incrementSync", "boNames", "NoSuchBo")));

		assertEquals("platform/basicApp/dataTransfer/createTable", view(perform(s, DTN, "toCreateTable")));
		assertTrue(call(s, DTN, "execute", "userName", "root", "password", "", "dbUrl", TARGET_URL, "modular", "YP")
				.getBoolean("success"));
	}

	private void outsideInterface(String oiid, String method, String type, String function, String table, String sboObject,
			String sboMethod) {
		jdbcTemplate.update("INSERT INTO YOUTSIDEINTERFAC (OIID, BOID, BONAME, BOMETHODNAME, INTERFACETYPE, FUNCTIONNAME, TABLENAME,"
				+ " WSADDRESS, WSMETHOD, WSOBJECTNAME, SBOOBJECTNAME, SBOMETHODNAME) VALUES (?,'000000000309','DataTransfer',?,?,?,?,' ',' ',' ',?,?)",
				oiid, method, type, function, table, sboObject, sboMethod);
	}

	private void mapping(String oiid, String type, String inOut, String outsideName, String proName) {
		jdbcTemplate.update("INSERT INTO YPROPERTYMAP (PMID, OIID, INPUTOROUTPUT, DATACONVERTER, OUTSIDEPRONAME, PROPERTYNAME,"
				+ " INTERFACETYPE) VALUES (?,?,?,' ',?,?,?)", uid() + uid(), oiid, inOut, outsideName, proName, type);
	}

	private DataTransfer bo(String name) {
		DataTransfer dt = new DataTransfer();
		dt.setSystemname(name);
		return dt;
	}

	/** J54 外部系统：经程序的bean写入SAP B1、R/3替身并读回；WebService DAO；B1映射缓存刷新 */
	@Test
	public void j54OutsideSystems() throws Exception {
		String u = uid();
		String name = "oi" + u;
		String[] oiids = { "B1S" + u, "B1G" + u, "A1S" + u, "A1G" + u, "WS" + u };
		try {
			// SAP B1：保存员工，返回的对象编码写回modular；再按编码读回名字
			outsideInterface(oiids[0], "_b1save" + u, "3", " ", " ", "EmployeesInfo", "save");
			mapping(oiids[0], "3", "INPUT", "FirstName", "systemname");
			mapping(oiids[0], "3", "INPUT", "LastName", "username");
			mapping(oiids[0], "3", "OUTPUT", "EmployeeID", "modular");
			outsideInterface(oiids[1], "_b1get" + u, "3", " ", " ", "EmployeesInfo", "get");
			mapping(oiids[1], "3", "INPUT", "EmployeeID", "modular");
			mapping(oiids[1], "3", "OUTPUT", "FirstName", "systemname");
			mapping(oiids[1], "3", "OUTPUT", "LastName", "username");

			DataTransfer dt = bo(name);
			dt.setUsername("Li");
			OutsidePersistenceService.execute(dt, "_b1save" + u);
			assertNotNull(dt.getModular());
			DataTransfer back = new DataTransfer();
			back.setModular(dt.getModular());
			OutsidePersistenceService.get(back, "_b1get" + u);
			assertEquals(name, back.getSystemname());
			assertEquals("Li", back.getUsername());

			// SAP R/3：RFC表IT_DT；第一次写入，第二次按NAME读回URL并由dataTransferHibernateDao保存
			outsideInterface(oiids[2], "_a1save" + u, "1", "Z_DT_SAVE", "IT_DT", " ", " ");
			mapping(oiids[2], "1", "INPUT", "NAME", "systemname");
			mapping(oiids[2], "1", "INPUT", "URL", "dburl");
			outsideInterface(oiids[3], "_a1get" + u, "1", "Z_DT_SAVE", "IT_DT", " ", " ");
			mapping(oiids[3], "1", "INPUT", "NAME", "systemname");
			mapping(oiids[3], "1", "OUTPUT", "URL", "dburl");
			DataTransfer a1 = bo(name);
			a1.setDburl("jdbc:sap://" + u);
			OutsidePersistenceService.save(a1, "_a1save" + u);
			DataTransfer a1Back = bo(name);
			OutsidePersistenceService.get(a1Back, "_a1get" + u);
			assertEquals("jdbc:sap://" + u, a1Back.getDburl());
			// 两次调用的返回表都装配回业务对象，故都经dataTransferHibernateDao保存
			assertEquals(2, count("SELECT COUNT(*) FROM YDATATRANSFER WHERE SYSTEMNAME=? AND DBURL=?", name, "jdbc:sap://" + u));

			// 接口不存在
			try {
				OutsidePersistenceService.get(bo(name), "_none" + u);
				fail();
			} catch (OutsideInterfaceException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("_none" + u));
			}
			// WebService：对象未配置时拒绝；配置齐全但没有生成的客户端类时报调用出错
			outsideInterface(oiids[4], "_ws" + u, "2", " ", " ", " ", " ");
			try {
				OutsidePersistenceService.execute(bo(name), "_ws" + u);
				fail();
			} catch (BusinessException e) {
				assertEquals("WebService对象不能为空！", e.getMessage());
			}
			jdbcTemplate.update("UPDATE YOUTSIDEINTERFAC SET WSADDRESS='http://127.0.0.1/services/DtEcho', WSMETHOD='save',"
					+ " WSOBJECTNAME='DtRecord' WHERE OIID=?", oiids[4]);
			OutsideInterfaceCache.reflashCache();
			try {
				OutsidePersistenceService.execute(bo(name), "_ws" + u);
				fail();
			} catch (OutsideInterfaceException e) {
				assertEquals("调用WebService出错！", e.getMessage());
			}

			// 按名称查找的B1装配器工厂
			assertTrue(B1AssemblerFactory.getAssembler("Personnel", IEmployeesInfo.class) instanceof EmployeesInfoAssembler);
			assertTrue(B1AssemblerFactory.getAssembler("DataTransfer", Object.class) == B1AssemblerFactory.getDefaultAssembler());

			// B1映射缓存：刷新后读到新的映射
			assertNull(B1Dao.getB1PropertiesMapping("DataTransfer" + u));
			jdbcTemplate.update("INSERT INTO YPROPERTIESMAP (BONAME, YPBONAME, B1PROPERTIESNAME, B1CLASSNAME, B1CLASSMETHNAME,"
					+ " BOPPRPERTIESNAME, YRWTYPE) VALUES (?,' ','FirstName','EmployeesInfo','EmployeeID','systemname','RW')",
					"DataTransfer" + u);
			assertNull(B1Dao.getB1PropertiesMapping("DataTransfer" + u));
			assertTrue(call(login(), CM, "refreshCache").getBoolean("success"));
			B1PropertiesMapping m = B1Dao.getB1PropertiesMapping("DataTransfer" + u);
			assertEquals("EmployeesInfo", m.getB1ClassName());
		} finally {
			for (String oiid : oiids) {
				jdbcTemplate.update("DELETE FROM YPROPERTYMAP WHERE OIID=?", oiid);
				jdbcTemplate.update("DELETE FROM YOUTSIDEINTERFAC WHERE OIID=?", oiid);
			}
			jdbcTemplate.update("DELETE FROM YPROPERTIESMAP WHERE BONAME=?", "DataTransfer" + u);
			jdbcTemplate.update("DELETE FROM YDATATRANSFER WHERE SYSTEMNAME=?", name);
		}
	}

	/** J55 电子表格：Excel模板（POI生成的.xls）→ 表格模型，公式转为JSON */
	@Test
	public void j55SpreadsheetTemplate() throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sh = wb.createSheet("budget");
		HSSFRow r0 = sh.createRow(0);
		r0.createCell(0).setCellValue("${title}");
		r0.createCell(2).setCellValue("#{\"proName\":\"systemname\"}");
		sh.addMergedRegion(new CellRangeAddress(0, 0, 0, 1));
		HSSFRow r1 = sh.createRow(1);
		r1.createCell(0).setCellValue(1);
		r1.createCell(1).setCellValue(2);
		r1.createCell(2).setCellFormula("A2+B2");
		r1.createCell(3).setCellFormula("SUM(A2:B2)");
		sh.createRow(2).createCell(0).setCellValue("#ENDDEF{\"boName\":\"DataTransfer\",\"proName\":\"items\"}");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);

		Map<String, Object> ctx = new HashMap<String, Object>();
		ctx.put("title", "预算表");
		ViewDef vd = ViewDefBuilder.buildViewDef(new ByteArrayInputStream(out.toByteArray()),
				BusinessObjectService.getBusinessObject("DataTransfer"), ctx, "ZH");
		assertEquals("DataTransfer", vd.getBoName());
		assertTrue(vd.getTitle(), vd.getTitle().endsWith("信息"));
		List<Sheet> sheets = vd.getSheets();
		assertEquals(1, sheets.size());
		Sheet sheet = sheets.get(0);
		assertEquals("DataTransfer", sheet.getBoName());
		assertEquals("items", sheet.getProName());

		Cell title = sheet.getCell(0, 0);
		assertEquals("预算表", title.getChildProperties().get("text"));
		assertEquals(2, title.getColSpan());
		assertEquals("BlankCell", sheet.getCell(0, 1).getType());
		Cell input = sheet.getCell(0, 2);
		assertEquals("systemname", input.getProName());
		assertTrue(input.isEditable());

		JSONObject plus = JSONObject.fromObject(sheet.getCell(1, 2).getFormula());
		assertEquals("plus", plus.getString("type"));
		String sum = sheet.getCell(1, 3).getFormula();
		assertTrue(sum, sum.contains("SUM"));
		assertFalse(sheet.getCell(1, 3).isEditable());

		// 数据转换器：下拉框数据 ⇄ 业务对象值
		Map<String, Object> combo = new HashMap<String, Object>();
		combo.put("data", "YP");
		assertEquals("YP", FlexItemDataConverter.toBoData("NormalComboBox", combo));
		assertEquals("x", FlexItemDataConverter.toBoData("TextInput", "x"));
	}

	/** J56 语言与系统文本、邮件构建 */
	@Test
	public void j56LanguageAndMail() throws Exception {
		DpLanguageService ls = wac.getBean(DpLanguageService.class);
		assertTrue(ls.isExist("ZH"));
		assertFalse(ls.isExist("QQ"));
		String code = ls.getLanguageCodeByIso("ZH");
		assertEquals("ZH", ls.getLanguageIsoByCode(code));

		MockHttpSession s = login();
		assertTrue(call(s, CM, "refreshTextCache").getBoolean("success"));
		assertEquals("信息", LanguageService.getText("sys.information", "ZH"));
		assertEquals("no.such.text", LanguageService.getText("no.such.text"));
		// 不存在的语言登录被拒绝
		JSONObject json = call(new MockHttpSession(), "/platform/basicApp/authManage/userLoginController.spr", "login",
				"userName", "dpadmin", "passWord", "dpadmin", "client", "800", "languageIso", "QQ");
		assertFalse(json.getBoolean("success"));
		assertEquals("语言不存在！", json.getString("message"));

		Map<String, String> params = new HashMap<String, String>();
		params.put("userName", "张三");
		params.put("taskName", "审批");
		MailContent mail = MailFactory.createSystemMailByTemplate("taskNotice", params, new String[] { "a@localhost" }, null);
		assertEquals("待办任务提醒", mail.getSubject());
		assertEquals("<p>张三，您有新的待办任务：审批</p>", mail.getText());
		assertEquals("127.0.0.1", mail.getHost());
		assertEquals("dpadmin@localhost", mail.getFrom());
		try {
			MailFactory.createSystemMailByTemplate("noSuchTemplate", params, new String[] { "a@localhost" }, null);
			fail();
		} catch (BusinessException e) {
			assertEquals("邮件模板noSuchTemplate不存在！", e.getMessage());
		}
	}
}
