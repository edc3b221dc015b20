/*
 * Tests data-transfer settings and transfer paths, outside-system interfaces, spreadsheet
 * templates, language texts and mail templates. Some tests go through controllers with logged-in
 * sessions; others take beans from the application context (wac) or call static services directly.
 * Interface and mapping rows are inserted straight into the tables, and several static caches only
 * see them after a refresh, so each test inserts, refreshes and then reads. Tests that insert such
 * rows remove them in finally blocks, and reset any fields or caches they changed, so later tests
 * see the tables and beans as before.
 */
package com.gardelio.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.gardelio.platform.basicApp.authManage.domain.Address;
import com.gardelio.platform.basicApp.authManage.domain.Personnel;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.GridColumn;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.web.ViewText;
import com.gardelio.platform.dpframework.dataTransfers.DataTransfersException;
import com.gardelio.platform.dpframework.dataTransfers.dao.DataTransferDaoNew;
import com.gardelio.platform.dpframework.dataTransfers.dao.DataTransferDaoNewReverse;
import com.gardelio.platform.dpframework.dataTransfers.dao.DataTransferInsert;
import com.gardelio.platform.dpframework.dataTransfers.dao.DataTransferOracle;
import com.gardelio.platform.dpframework.dataTransfers.domain.DataTransfer;
import com.gardelio.platform.dpframework.language.LanguageService;
import com.gardelio.platform.dpframework.language.service.DpLanguageService;
import com.gardelio.platform.dpframework.mail.MailContent;
import com.gardelio.platform.dpframework.mail.MailFactory;
import com.gardelio.platform.dpframework.outsideInterface.B1CompanyManager;
import com.gardelio.platform.dpframework.outsideInterface.OutsideInterfaceCache;
import com.gardelio.platform.dpframework.outsideInterface.OutsideInterfaceException;
import com.gardelio.platform.dpframework.outsideInterface.OutsidePersistenceService;
import com.gardelio.platform.dpframework.outsideInterface.dao.B1AssemblerFactory;
import com.gardelio.platform.dpframework.outsideInterface.dao.B1Dao;
import com.gardelio.platform.dpframework.outsideInterface.dao.OutsideDaoFactory;
import com.gardelio.platform.dpframework.outsideInterface.dao.assemblers.EmployeesInfoAssembler;
import com.gardelio.platform.dpframework.outsideInterface.domain.B1PropertiesMapping;
import com.gardelio.platform.dpframework.uicomponent.grid.GridService;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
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
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.MvcResult;

/**
 * 数据传输、外部系统、电子表格、语言与邮件作业。
 */
public class OutsideJobsTest extends JobTestBase {

	/**
	 * Controller for data-transfer settings and transfer actions.
	 */
	private static final String DT = "/platform/dpframework/dataTransfers/dataTransferController.spr";
	/**
	 * Second data-transfer controller, used for the create-table page and its execute action.
	 */
	private static final String DTN = "/platform/basicApp/dataTransfer/dataTransferControllerNew.spr";
	/**
	 * Cache-management controller, used to refresh mapping and text caches.
	 */
	private static final String CM = "/platform/basicApp/sysConsole/cacheManage/cacheManageController.spr";
	/** 本机MariaDB上的第二个库作为传输目标（目标驱动列表中没有MySQL，不会连接） */
	private static final String TARGET_URL = "jdbc:mysql://127.0.0.1:3306/gardelio_transfer_target?useSSL=false";

	/**
	 * Saves a setting that points at TARGET_URL with dbtype MySql and modular YP, and returns the
	 * id from the reply.
	 */
	private String saveSetting(MockHttpSession s, String name) throws Exception {
		JSONObject json = call(s, DT, "_saveOrUpdate", "DataTransfer.systemname", name, "DataTransfer.dbtype", "MySql",
				"DataTransfer.dburl", TARGET_URL, "DataTransfer.username", "root", "DataTransfer.password", "pw",
				"DataTransfer.modular", "YP");
		assertTrue(json.toString(), json.getBoolean("success"));
		return json.getString("id");
	}

	/** 数据传输设置：管理、创建、保存、编辑、查看、复制创建、解锁、列表、删除 */
	@Test
	public void dataTransferSettings() throws Exception {
		MockHttpSession s = login();
		String name = "dt" + uid();
		assertEquals("platform/dpframework/dataTransfers/dataTransferManage", view(perform(s, DT, "_manage")));
		assertEquals("platform/dpframework/dataTransfers/dataTransferAdd", view(perform(s, DT, "_create")));

		String id = saveSetting(s, name);
		// The row must hold the exact name and dbtype that were sent.
		assertEquals(1, count("SELECT COUNT(*) FROM YDATATRANSFER WHERE DATATRANSFERID=? AND SYSTEMNAME=? AND DBTYPE='MySql'", id, name));

		// The edit page takes datatransferid and puts the loaded entity in the dataTransfer
		// request attribute.
		MvcResult r = perform(s, DT, "_edit", "datatransferid", id);
		assertEquals("platform/dpframework/dataTransfers/dataTransferEdit", view(r));
		assertEquals(name, ((DataTransfer) r.getRequest().getAttribute("dataTransfer")).getSystemname());
		// 编辑时加锁，其他会话被拒绝；取消(解锁)后释放
		assertEquals(1, count("SELECT COUNT(*) FROM YLOCKLIST WHERE BUSINESSID=? AND OBJECTNAME='DataTransfer'", id));
		// login() gives a new session, whose edit is refused with a message naming the user who
		// holds the lock.
		assertTrue(error(perform(login(), DT, "_edit", "datatransferid", id)).startsWith("数据已被用户dpadmin于"));
		assertTrue(call(s, DT, "_cancel", "datatransferid", id).getBoolean("success"));
		assertEquals(0, count("SELECT COUNT(*) FROM YLOCKLIST WHERE BUSINESSID=?", id));

		// The view page takes its key as "id", unlike the edit page.
		r = perform(s, DT, "_view", "id", id);
		assertEquals("platform/dpframework/dataTransfers/dataTransferView", view(r));
		assertEquals(id, r.getRequest().getAttribute("businessId"));
		// 非ORACLE/DB2/SQL Server的目标库：只能写SQL文件
		assertEquals("disabled='disabled' checked='checked'", r.getRequest().getAttribute("writable1"));

		r = perform(s, DT, "_copyCreate", "id", id);
		assertEquals("platform/dpframework/dataTransfers/dataTransferAdd", view(r));
		assertEquals("true", r.getRequest().getAttribute("isCreateCopy"));
		// The lock is released before the update below is saved.
		assertTrue(call(s, DT, "_cancel", "datatransferid", id).getBoolean("success"));

		// 修改后保存
		JSONObject json = call(s, DT, "_saveOrUpdate", "DataTransfer.datatransferid", id, "DataTransfer.systemname", name,
				"DataTransfer.dbtype", "MySql", "DataTransfer.dburl", TARGET_URL, "DataTransfer.username", "root",
				"DataTransfer.password", "pw2", "DataTransfer.modular", "YP,YD");
		// The same id comes back, so the save updated the setting rather than creating another.
		assertEquals(id, json.getString("id"));
		assertEquals("YP,YD", jdbcTemplate.queryForObject("SELECT MODULAR FROM YDATATRANSFER WHERE DATATRANSFERID=?",
				new Object[] { id }, String.class));

		// A limit of 1000 keeps the new setting on the first page, whose data is searched as text
		// for the id.
		json = call(s, GRID, "queryGrid", "boName", "DataTransfer",
				"start", "0", "limit", "1000");
		assertTrue(json.getJSONArray("data").toString().contains(id));

		String id2 = saveSetting(s, name + "b");
		String id3 = saveSetting(s, name + "c");
		assertTrue(call(s, DT, "_delete", "datatransferid", id).getBoolean("success"));
		assertTrue(call(s, DT, "_deletes", "dataTransferIds", id2 + "," + id3).getBoolean("success"));
		// All three settings share the name prefix, so a LIKE on it shows that all were deleted.
		assertEquals(0, count("SELECT COUNT(*) FROM YDATATRANSFER WHERE SYSTEMNAME LIKE ?", name + "%"));

		// 没有ID时拒绝删除
		assertTrue(error(perform(s, DT, "_delete")).contains("数据传输记录ID"));
	}

	/** 传输到目标库：测试连接可用于本机MariaDB；传输方案要求本系统是ORACLE，在MariaDB上给出自己的拒绝信息 */
	@Test
	public void transferAndConnection() throws Exception {
		MockHttpSession s = login();
		// Name/value pairs for the target; the same array is passed as the request parameters of
		// each call.
		String[] target = { "DataTransfer.dbtype", "MySql", "DataTransfer.dburl", TARGET_URL, "DataTransfer.username", "root",
				"DataTransfer.password", "" };
		// 目标驱动只有ORACLE、SQL Server、DB2：MySql在打开连接前被拒绝，测试连接的服务捕获该消息并答复失败
		JSONObject tested = call(s, DT, "testConnection", target);
		assertFalse(tested.getBoolean("success"));
		assertEquals("操作失败！", tested.getString("returnMessage"));
		// Connection map with the dbtype and url keys that createConnection reads.
		Map<String, String> conn = new HashMap<String, String>();
		conn.put("dbtype", "MySql");
		conn.put("url", TARGET_URL);
		try {
			// createConnection must throw DataTransfersException for MySql; reaching the next line
			// fails the test.
			wac.getBean(DataTransferDaoNew.class).createConnection(conn);
			fail("MySql target accepted");
		} catch (DataTransfersException e) {
			assertEquals("其他数据库类型，还为实现，请联系系统管理员(XXX)！", e.getMessage());
		}
		// 只适用于ORACLE的传输路径都是容器中的bean
		assertNotNull(wac.getBean(DataTransferOracle.class));
		assertNotNull(wac.getBean(DataTransferInsert.class));
		assertNotNull(wac.getBean(DataTransferDaoNewReverse.class));
		// 本系统的库（与程序的数据源相同）
		String url = System.getProperty("jdbc.url", "jdbc:mysql://127.0.0.1:3306/gardelio_test");
		// checkCurrentSetting answers the string "false" for the separate target and "true" when
		// the URL and user match the system's own database.
		assertEquals("false", call(s, DT, "checkCurrentSetting", target).getString("customString"));
		assertEquals("true", call(s, DT, "checkCurrentSetting", "DataTransfer.dburl", url, "DataTransfer.username", "root")
				.getString("customString"));
		assertEquals("true", call(s, DT, "checkSAPServer").getString("customString"));

		// Every plan listed is refused before any transfer, with the same message about the source
		// database.
		for (String plan : new String[] { "1", "3", "4", "5", "6", "7" }) {
			String msg = error(perform(s, DT, "execute", "plan", plan, "DataTransfer.dbtype", "MySql", "DataTransfer.dburl",
					TARGET_URL, "DataTransfer.username", "root", "DataTransfer.password", ""));
			assertTrue(msg, msg.startsWith("目前只支持从ORACLE数据库传输到ORACLE、SQLSERVER、DB2"));
		}
		// 经数据库链接的同步：同样在打开目标库连接时拒绝MySql
		assertEquals("其他数据库类型，还为实现，请联系系统管理员(XXX)！", error(perform(s, DT, "updateBusinessObject",
				"businessObject", "DataTransfer", "DataTransfer.dbtype", "MySql", "DataTransfer.dburl", TARGET_URL,
				"DataTransfer.username", "root", "DataTransfer.password", "")));
		// An unknown business-object name is refused with a message naming it.
		assertEquals("业务对象NoSuchBo不存在！", error(perform(s, DT, "incrementSync", "boNames", "NoSuchBo")));

		assertEquals("platform/basicApp/dataTransfer/createTable", view(perform(s, DTN, "toCreateTable")));
		// The second controller's execute reports success for the MySql target with modular YP.
		assertTrue(call(s, DTN, "execute", "userName", "root", "password", "", "dbUrl", TARGET_URL, "modular", "YP")
				.getBoolean("success"));
	}

	/** 传输读取的文件：按代码的方式加载，读者所取的键都在，所列的表与条件在本系统的库上可以查询；jBPM建表脚本按数据库分表与外键索引 */
	@Test
	public void transferConfigFiles() throws Exception {
		// Loads each file the way the reader does and checks that every query it lists runs on the
		// system's database.
		DataTransferOracle reader = wac.getBean(DataTransferOracle.class);
		for (String file : new String[] { "transferConfig", "transferConfig_1", "transferBdpBasicDataConfig",
				"transferBdpBasicFullDataConfig", "transferBdpWorkFlowDataConfig", "transferIncrementBdpBoDataConfig" }) {
			Properties p = reader.getProperties("config/" + file + ".properties");
			// n counts the keys SELECT_SQL_0, SELECT_SQL_1 and so on, and stops at the first
			// missing index.
			int n = 0;
			for (String v; (v = p.getProperty("SELECT_SQL_" + n)) != null; n++) {
				// The first and last characters of the value are dropped. The first '=' separates
				// the table from its condition, so the condition may itself contain '='. For
				// example, "[YPOST=where 1=1]" gives "SELECT COUNT(*) FROM YPOST where 1=1".
				int eq = v.indexOf('=');
				String sql = "SELECT COUNT(*) FROM " + (eq == -1 ? v.substring(1, v.length() - 1)
						: v.substring(1, eq) + " " + v.substring(eq + 1, v.length() - 1));
				// The placeholders are filled with fixed values; a query that fails throws and
				// fails the test.
				count(sql.replace("$(modular)", "'YP'").replace("$(boIds)", "'000000000309'"));
			}
			assertTrue(file, n > 0);
			for (String key : p.stringPropertyNames()) {
				// "SELECT_SQL_" is 11 characters long, so the rest is the index. No index may lie
				// beyond the first gap, or the counting loop would skip it.
				assertTrue(key, !key.startsWith("SELECT_SQL_") || Integer.parseInt(key.substring(11)) < n);
			}
			// 字典表(CREATE_TABLE)与不传数据的表(NOTINSERT_TABLE)
			String[] keys = file.equals("transferConfig") ? new String[] { "CREATE_TABLE", "NOTINSERT_TABLE" }
					: file.equals("transferConfig_1") ? new String[] { "CREATE_TABLE" } : new String[0];
			for (String key : keys) {
				for (String table : p.getProperty(key).split(",")) {
					count("SELECT COUNT(*) FROM " + table);
				}
			}
		}
		DataTransferInsert insert = wac.getBean(DataTransferInsert.class);
		try {
			for (String db : new String[] { "Oracle", "SQL server 2005", "DB2" }) {
				// The DDL depends on the dbtype in connMap, so each database type is set through
				// reflection in turn.
				ReflectionTestUtils.setField(insert, "connMap", Collections.singletonMap("dbtype", db));
				String tables = Arrays.toString(insert.getWorkFlowDataBaseDDL("WorkFlow_CreateTable"));
				String fkin = Arrays.toString(insert.getWorkFlowDataBaseDDL("WorkFlow_CreateFKIN"));
				assertTrue(tables.contains("create table JBPM_ACTION (") && tables.contains("create table JBPM_PROCESSDEFINITION ("));
				// Table creation and foreign keys are in separate scripts: table DDL has no
				// foreign keys, and the key script creates no tables.
				assertFalse(tables.contains("foreign key") || fkin.contains("create table"));
				assertTrue(fkin.contains("alter table JBPM_NODE add constraint FK_NODE_PROCDEF foreign key (PROCESSDEFINITION_)"));
			}
		} finally {
			// The bean is the container's instance, which later tests also get, so connMap is
			// cleared again.
			ReflectionTestUtils.setField(insert, "connMap", null);
		}
	}

	/**
	 * Interface row bound to the DataTransfer business object under a fixed BOID.
	 */
	private void outsideInterface(String oiid, String method, String type, String function, String table, String sboObject,
			String sboMethod) {
		outsideInterface(oiid, "000000000309", "DataTransfer", method, type, function, table, sboObject, sboMethod);
	}

	private void outsideInterface(String oiid, String boId, String boName, String method, String type, String function,
			String table, String sboObject, String sboMethod) {
		// The WebService address, method and object are stored as a single blank; the WebService
		// case below sets them later.
		jdbcTemplate.update("INSERT INTO YOUTSIDEINTERFAC (OIID, BOID, BONAME, BOMETHODNAME, INTERFACETYPE, FUNCTIONNAME, TABLENAME,"
				+ " WSADDRESS, WSMETHOD, WSOBJECTNAME, SBOOBJECTNAME, SBOMETHODNAME) VALUES (?,?,?,?,?,?,?,' ',' ',' ',?,?)",
				oiid, boId, boName, method, type, function, table, sboObject, sboMethod);
	}

	private void mapping(String oiid, String type, String inOut, String outsideName, String proName) {
		// The mapping id is two uid() values joined; DATACONVERTER is left blank.
		jdbcTemplate.update("INSERT INTO YPROPERTYMAP (PMID, OIID, INPUTOROUTPUT, DATACONVERTER, OUTSIDEPRONAME, PROPERTYNAME,"
				+ " INTERFACETYPE) VALUES (?,?,?,' ',?,?,?)", uid() + uid(), oiid, inOut, outsideName, proName, type);
	}

	/**
	 * DataTransfer with only the system name set, which the type 1 mappings send as NAME.
	 */
	private DataTransfer bo(String name) {
		DataTransfer dt = new DataTransfer();
		dt.setSystemname(name);
		return dt;
	}

	/** 外部系统：经程序的bean写入SAP B1、R/3替身并读回；WebService DAO；B1映射缓存刷新 */
	@Test
	public void outsideSystems() throws Exception {
		String u = uid();
		String name = "oi" + u;
		// Interface ids kept for the cleanup in finally.
		String[] oiids = { "B1S" + u, "B1G" + u, "A1S" + u, "A1G" + u, "WS" + u };
		try {
			// SAP B1：人员(Personnel)保存为员工(EmployeesInfo)，返回的员工编码写回personnelid；再按编码读回名字与称谓
			outsideInterface(oiids[0], "000000000100", "Personnel", "_b1save" + u, "3", " ", " ", "EmployeesInfo", "save");
			mapping(oiids[0], "3", "INPUT", "FirstName", "personnelname");
			mapping(oiids[0], "3", "INPUT", "LastName", "title");
			mapping(oiids[0], "3", "OUTPUT", "EmployeeID", "personnelid");
			outsideInterface(oiids[1], "000000000100", "Personnel", "_b1get" + u, "3", " ", " ", "EmployeesInfo", "get");
			mapping(oiids[1], "3", "INPUT", "EmployeeID", "personnelid");
			mapping(oiids[1], "3", "OUTPUT", "FirstName", "personnelname");
			mapping(oiids[1], "3", "OUTPUT", "LastName", "title");

			Personnel employee = new Personnel();
			employee.setPersonnelname(name);
			employee.setTitle("Li");
			// The OUTPUT mapping writes the returned EmployeeID into personnelid, so the id is set
			// only after the call.
			OutsidePersistenceService.execute(employee, "_b1save" + u);
			assertNotNull(employee.getPersonnelid());
			Personnel back = new Personnel();
			back.setPersonnelid(employee.getPersonnelid());
			// Reads back by id; the OUTPUT mappings fill the name and title.
			OutsidePersistenceService.get(back, "_b1get" + u);
			assertEquals(name, back.getPersonnelname());
			assertEquals("Li", back.getTitle());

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

			// 接口不存在：拒绝信息说明没有配置
			try {
				OutsidePersistenceService.get(bo(name), "_none" + u);
				fail();
			} catch (OutsideInterfaceException e) {
				assertEquals("业务对象DataTransfer的方法_none" + u + "没有配置外部接口！", e.getMessage());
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
			// The interface cache must be refreshed after the update, or the blank settings would
			// still be used.
			OutsideInterfaceCache.reflashCache();
			try {
				OutsidePersistenceService.execute(bo(name), "_ws" + u);
				fail();
			} catch (OutsideInterfaceException e) {
				assertEquals("调用WebService出错！", e.getMessage());
			}

			// 按名称查找的B1装配器工厂
			assertTrue(B1AssemblerFactory.getAssembler("Personnel", IEmployeesInfo.class) instanceof EmployeesInfoAssembler);
			// A business object with no assembler of its own gets the default assembler instance.
			assertTrue(B1AssemblerFactory.getAssembler("DataTransfer", Object.class) == B1AssemblerFactory.getDefaultAssembler());

			// B1映射缓存：刷新后读到新的映射
			assertNull(B1Dao.getB1PropertiesMapping("DataTransfer" + u));
			jdbcTemplate.update("INSERT INTO YPROPERTIESMAP (BONAME, YPBONAME, B1PROPERTIESNAME, B1CLASSNAME, B1CLASSMETHNAME,"
					+ " BOPPRPERTIESNAME, YRWTYPE) VALUES (?,' ','FirstName','EmployeesInfo','EmployeeID','systemname','RW')",
					"DataTransfer" + u);
			// A row inserted straight into the table stays unseen until the cache is refreshed.
			assertNull(B1Dao.getB1PropertiesMapping("DataTransfer" + u));
			// The refresh goes through the cache-management controller with a new session.
			assertTrue(call(login(), CM, "refreshCache").getBoolean("success"));
			B1PropertiesMapping m = B1Dao.getB1PropertiesMapping("DataTransfer" + u);
			assertEquals("EmployeesInfo", m.getB1ClassName());
		} finally {
			for (String oiid : oiids) {
				jdbcTemplate.update("DELETE FROM YPROPERTYMAP WHERE OIID=?", oiid);
				jdbcTemplate.update("DELETE FROM YOUTSIDEINTERFAC WHERE OIID=?", oiid);
			}
			// Removes the mapping, the interface rows and the settings that the RFC calls saved.
			jdbcTemplate.update("DELETE FROM YPROPERTIESMAP WHERE BONAME=?", "DataTransfer" + u);
			jdbcTemplate.update("DELETE FROM YDATATRANSFER WHERE SYSTEMNAME=?", name);
		}
	}

	/** 电子表格：Excel模板（POI生成的.xls）→ 表格模型，公式转为JSON */
	@Test
	public void spreadsheetTemplate() throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sh = wb.createSheet("budget");
		HSSFRow r0 = sh.createRow(0);
		// ${title} is filled from the context map, and a #{...} cell binds an input to a
		// business-object property.
		r0.createCell(0).setCellValue("${title}");
		r0.createCell(2).setCellValue("#{\"proName\":\"systemname\"}");
		// Merging A1:B1 should give the title cell a column span of 2.
		sh.addMergedRegion(new CellRangeAddress(0, 0, 0, 1));
		HSSFRow r1 = sh.createRow(1);
		r1.createCell(0).setCellValue(1);
		r1.createCell(1).setCellValue(2);
		r1.createCell(2).setCellFormula("A2+B2");
		r1.createCell(3).setCellFormula("SUM(A2:B2)");
		r1.createCell(4).setCellValue("#{\"proName\":\"username\",\"formula\":\"GET(budget)\"}");
		// #ENDDEF ends the template and names the business object and list property of the sheet.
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

		// getCell takes zero-based row and column numbers, so (0,0) is A1.
		Cell title = sheet.getCell(0, 0);
		assertEquals("预算表", title.getChildProperties().get("text"));
		assertEquals(2, title.getColSpan());
		// The cell covered by the merge becomes a BlankCell.
		assertEquals("BlankCell", sheet.getCell(0, 1).getType());
		Cell input = sheet.getCell(0, 2);
		assertEquals("systemname", input.getProName());
		assertTrue(input.isEditable());

		// A2+B2 is turned into a JSON formula of type "plus".
		JSONObject plus = JSONObject.fromObject(sheet.getCell(1, 2).getFormula());
		assertEquals("plus", plus.getString("type"));
		JSONObject sum = JSONObject.fromObject(sheet.getCell(1, 3).getFormula());
		assertEquals("SUM", sum.getString("type"));
		assertEquals("[\"A2\",\"B2\"]", sum.getJSONArray("args").toString());
		// Formula cells cannot be edited.
		assertFalse(sheet.getCell(1, 3).isEditable());
		// The formula given inside the #{...} JSON is kept, with its argument as a plain string.
		JSONObject get = JSONObject.fromObject(sheet.getCell(1, 4).getFormula());
		assertEquals("GET", get.getString("type"));
		assertEquals("budget", get.getString("args"));

		// 数据转换器：下拉框数据 ⇄ 业务对象值
		Map<String, Object> combo = new HashMap<String, Object>();
		combo.put("data", "YP");
		// For a combo box the value is taken from the map's "data" entry, while a text input
		// passes its value through unchanged.
		assertEquals("YP", FlexItemDataConverter.toBoData("NormalComboBox", combo));
		assertEquals("x", FlexItemDataConverter.toBoData("TextInput", "x"));
	}

	/** 语言与系统文本、邮件构建 */
	@Test
	public void languageAndMail() throws Exception {
		DpLanguageService ls = wac.getBean(DpLanguageService.class);
		assertTrue(ls.isExist("ZH"));
		assertFalse(ls.isExist("QQ"));
		// Converting ISO to code and back must return the same ISO value.
		String code = ls.getLanguageCodeByIso("ZH");
		assertEquals("ZH", ls.getLanguageIsoByCode(code));

		MockHttpSession s = login();
		assertTrue(call(s, CM, "refreshTextCache").getBoolean("success"));
		assertEquals("信息", LanguageService.getText("sys.information", "ZH"));
		assertEquals("Information", LanguageService.getText("sys.information", "EN").trim());
		// An unknown key comes back unchanged.
		assertEquals("no.such.text", LanguageService.getText("no.such.text"));
		// 代码所取的系统文本在中英文下都是文字：ViewText的按钮文字、搜索帮助列（锁定列表的用户名）的标题
		BusinessObject lockList = BusinessObjectService.getBusinessObject("LockList");
		GridColumn userName = null;
		// Keeps the last grid column whose property is userName.
		for (GridColumn c : lockList.getGridColumns()) {
			userName = "userName".equals(c.getPropertyName()) ? c : userName;
		}
		String uiType = userName.getUiType();
		// uiType "11" is what makes the grid produce the userName_text search-help column read
		// below; the old value is restored in finally.
		userName.setUiType("11");
		try {
			for (String[] lang : new String[][] { { "ZH", "确定", "用户名名称" }, { "EN", "OK", " Name" } }) {
				// Logs in with this language before the button text and grid titles are built in
				// that language.
				call(new MockHttpSession(), "/platform/basicApp/authManage/userLoginController.spr", "login", "userName",
						"dpadmin", "passWord", "dpadmin", "client", "800", "languageIso", lang[0]);
				assertEquals(lang[1], ViewText.createViewText(lockList, lang[0], ls.getLanguageCodeByIso(lang[0])).getsOk());
				String title = null;
				for (Column c : wac.getBean(GridService.class).getBoGrid(lockList).getColumns()) {
					title = "userName_text".equals(c.getName()) ? c.getTitle() : title;
				}
				assertTrue(title, title.endsWith(lang[2]));
			}
		} finally {
			userName.setUiType(uiType);
			// Logs in again without a language choice so later tests run as before.
			login();
		}
		// 不存在的语言登录被拒绝
		JSONObject json = call(new MockHttpSession(), "/platform/basicApp/authManage/userLoginController.spr", "login",
				"userName", "dpadmin", "passWord", "dpadmin", "client", "800", "languageIso", "QQ");
		assertFalse(json.getBoolean("success"));
		assertEquals("语言不存在！", json.getString("message"));

		Map<String, String> params = new HashMap<String, String>();
		params.put("userName", "张三");
		params.put("taskName", "审批");
		// The template fills its parameters into the subject and text; an unknown template name
		// throws BusinessException.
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

	/** SAP B1按编码读回员工地址：地址原样读回，每次读取后连接交还连接池 */
	@Test
	public void b1AddressReadBackByCode() throws Exception {
		String address = "room " + uid();
		// Maps the address property to a B1 employee field, keyed by addressid.
		jdbcTemplate.update("INSERT INTO YPROPERTIESMAP (BONAME, YPBONAME, B1PROPERTIESNAME, B1CLASSNAME, B1CLASSMETHNAME,"
				+ " BOPPRPERTIESNAME, YRWTYPE) VALUES ('Address',' ','HomeBuildingFloorRoom','EmployeesInfo','addressid','address','W')");
		// The mapping cache is reloaded so the row inserted just above is used.
		B1Dao.reflashProMappingCache();
		try {
			Address saved = new Address();
			saved.setAddress(address);
			OutsidePersistenceService.save(saved);
			// Pool size before the reads; three reads in a row would show a connection that is not
			// returned.
			int companies = B1CompanyManager.getInstance().getCompanyNum();
			for (int i = 0; i < 3; i++) {
				Address back = (Address) OutsidePersistenceService.get("Address", saved.getAddressid(), OutsideDaoFactory.Type.B1_DAO);
				assertEquals(address, back.getAddress());
			}
			assertEquals(companies, B1CompanyManager.getInstance().getCompanyNum());
		} finally {
			jdbcTemplate.update("DELETE FROM YPROPERTIESMAP WHERE BONAME='Address'");
			// The mapping row is deleted and the cache reloaded so later tests do not see it.
			B1Dao.reflashProMappingCache();
		}
	}

	/** 行内有空列、合并区域落在空单元格上：模板照常解析，行的单元格与Excel列一一对应 */
	@Test
	public void spreadsheetGapsAndEmptyMergedCells() throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sh = wb.createSheet("budget");
		// Row 0 has cells in columns 0 and 2 but none in column 1, and the merged range D1:E1
		// covers only empty cells.
		HSSFRow r0 = sh.createRow(0);
		r0.createCell(0).setCellValue("项目");
		r0.createCell(2).setCellValue("金额");
		sh.addMergedRegion(new CellRangeAddress(0, 0, 3, 4));
		sh.createRow(1).createCell(0).setCellValue("#ENDDEF{\"boName\":\"DataTransfer\",\"proName\":\"items\"}");
		// A sheet with no rows at all; it still appears in the view definition.
		wb.createSheet("empty");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);

		ViewDef vd = ViewDefBuilder.buildViewDef(new ByteArrayInputStream(out.toByteArray()),
				BusinessObjectService.getBusinessObject("DataTransfer"), new HashMap<String, Object>(), "ZH");
		Sheet sheet = vd.getSheets().get(0);
		// Column 1 has no Excel cell but still gets a slot, so the row holds the three columns 0
		// to 2.
		assertEquals(3, sheet.getRows().get(0).numCells());
		assertEquals("金额", sheet.getCell(0, 2).getChildProperties().get("text"));
		// The merged range over empty cells adds nothing, so there is no cell in column 3.
		assertNull(sheet.getCell(0, 3));
		assertEquals(2, vd.getSheets().size());
	}
}
