/*
 * Tests the code generator and its metadata tools through their controllers: business object
 * lookups and cached language texts, the per-user generation environment and schemas, code
 * generation for Post, Position and a temporary order/item pair, configuration checks, the UI
 * layout editor and deployment. newEnvironment gives each generating test a fresh temporary
 * project holding the default templates and registers it for the admin user. The generated files
 * are then read for expected fragments and compiled with the system Java compiler against the test
 * class path. Tests that insert temporary metadata delete it and evict or refresh the business
 * object cache in finally blocks, so later lookups see no stale entries.
 */
package com.gardelio.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.codeGenerator.domain.GenerateEnvironment;
import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.core.cache.core.SysCachePool;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

/**
 * 业务对象元数据、代码生成与界面布局编辑
 */
public class CodegenJobsTest extends JobTestBase {

	private static final String CG = "/codeGenerator/codeGenerateController.spr";
	private static final String UE = "/codeGenerator/UIEditorController.spr";
	/**
	 * The exact JSON body that a successful save, generate, verify or update returns; comparing
	 * whole strings also checks the message text.
	 */
	private static final String OK = "{\"success\":true,\"returnMessage\":\"操作成功！\"}";

	/**
	 * The cache pool handed to _refreshCache and used to evict business object entries after
	 * temporary metadata is removed.
	 */
	@Autowired
	private SysCachePool sysCachePool;

	private String body(MvcResult r) throws Exception {
		return r.getResponse().getContentAsString();
	}

	/** 为dpadmin重新配置生成环境：项目放在/tmp下的新目录，模板方案default取自src/main/resources/codeTemplate */
	private Path newEnvironment(MockHttpSession s) throws Exception {
		// Each call makes a new temporary root, so files from earlier runs never exist when
		// generation checks for existing base classes.
		Path root = Files.createTempDirectory("codegen-test-");
		Path templates = root.resolve("proj/WebContent/codetemplate/default");
		Files.createDirectories(templates);
		// Every file of the default template scheme is copied under
		// proj/WebContent/codetemplate/default; the try-with-resources closes the directory
		// listing.
		try (Stream<Path> files = Files.list(Paths.get("src/main/resources/codeTemplate/default"))) {
			for (Path f : (Iterable<Path>) files::iterator) {
				Files.copy(f, templates.resolve(f.getFileName()));
			}
		}
		// The admin's earlier environment is deleted first, so saving with an empty envId leaves
		// exactly one row for ADMIN.
		jdbcTemplate.update("delete from YGENERATEENV where CURRENTUSER=?", ADMIN);
		JSONObject json = call(s, CG, "_save", "GenerateEnvironment.envId", "", "GenerateEnvironment.projectPath", root.toString(),
				"GenerateEnvironment.projectName", "proj", "GenerateEnvironment.webContentName", "WebContent",
				"GenerateEnvironment.templatePath", "codetemplate", "GenerateEnvironment.currentUser", ADMIN);
		assertTrue(json.toString(), json.getBoolean("success"));
		// The environment stores the temporary root as projectPath and "proj" as projectName; the
		// returned path is their join, e.g. root /tmp/codegen-test-42 gives
		// /tmp/codegen-test-42/proj.
		return root.resolve("proj");
	}

	private String read(Path p) throws Exception {
		// Checking existence first makes a missing generated file fail with its path instead of an
		// I/O exception.
		assertTrue("missing " + p, Files.isRegularFile(p));
		return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
	}

	/** 生成的Java文件对本项目（测试类路径）编译，没有ERROR诊断 */
	private void assertCompiles(Path project) throws Exception {
		List<File> sources;
		// Collects every .java file under the project's src, covering both hand and Gen classes
		// from all runs so far.
		try (Stream<Path> files = Files.walk(project.resolve("src"))) {
			sources = files.filter(f -> f.toString().endsWith(".java")).map(Path::toFile).collect(Collectors.toList());
		}
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();
		Path out = Files.createTempDirectory("codegen-classes-");
		try (StandardJavaFileManager fm = compiler.getStandardFileManager(diagnostics, null, StandardCharsets.UTF_8)) {
			List<String> options = new ArrayList<String>();
			// -proc:none skips annotation processing, -nowarn limits output to errors, and the
			// test JVM's class path lets generated code resolve the platform classes it extends.
			for (String o : new String[] { "-proc:none", "-nowarn", "-encoding", "UTF-8", "-d", out.toString(), "-cp", System.getProperty("java.class.path") }) {
				options.add(o);
			}
			compiler.getTask(null, fm, diagnostics, options, null, fm.getJavaFileObjectsFromFiles(sources)).call();
		}
		List<String> errors = new ArrayList<String>();
		for (Diagnostic<? extends JavaFileObject> d : diagnostics.getDiagnostics()) {
			// Only ERROR diagnostics fail the test; warnings and notes are ignored.
			if (d.getKind() == Diagnostic.Kind.ERROR) {
				errors.add(d.toString());
			}
		}
		assertTrue(errors.toString(), errors.isEmpty());
		// The Post class file in the output proves the domain class itself was compiled.
		assertTrue(Files.isRegularFile(out.resolve("com/gardelio/platform/basicApp/authManage/domain/Post.class")));
	}

	@Test
	public void businessObjectMetadata() throws Exception {
		BusinessObject bo = BusinessObjectService.getBusinessObject("Post");
		// Post's fixed metadata: its id, table YPOST and primary key property postid.
		assertEquals("000000000105", bo.getBoId());
		assertEquals("YPOST", bo.getTableName());
		assertEquals("postid", bo.getPrimaryKeyProperty().getPropertyName());
		assertEquals("Post", BusinessObjectService.getBusinessObjectByBoId("000000000105").getBoName());
		// 文本按语言：新语言的文本在按名刷新缓存后才可见，没有该语言时取描述
		String lang = "T" + (System.nanoTime() % 1000);
		String text = "职务-" + uid();
		jdbcTemplate.update("insert into YBOTEXT (BOID, LANGUAGE, DESCRIPTION) values (?,?,?)", "000000000105", lang, text);
		try {
			// Before the refresh the cached object has no text for the new language, so the
			// description is returned.
			assertEquals(bo.getDescription(), BusinessObjectService.getBusinessObjectText(bo, lang));
			BusinessObjectService._refreshCache("Post", sysCachePool);
			BusinessObject refreshed = BusinessObjectService.getBusinessObject("Post");
			assertEquals(text, BusinessObjectService.getBusinessObjectText(refreshed, lang));
			// For a language with no text, "no" here, the description is returned.
			assertEquals(refreshed.getDescription(), BusinessObjectService.getBusinessObjectText(refreshed, "no"));
		} finally {
			// Deletes the test text and refreshes again, so the cached Post no longer carries it.
			jdbcTemplate.update("delete from YBOTEXT where DESCRIPTION=?", text);
			BusinessObjectService._refreshCache("Post", sysCachePool);
		}
	}

	@Test
	public void generateEnvironmentAndSchema() throws Exception {
		MockHttpSession s = login();
		Path project = newEnvironment(s);
		MvcResult r = perform(s, CG, "generateEnvironment");
		// The environment page exposes the saved environment; its projectPath is the temporary
		// root, the parent of the returned project directory.
		assertEquals("codeGenerator/generateEnvironment", r.getModelAndView().getViewName());
		GenerateEnvironment env = (GenerateEnvironment) r.getRequest().getAttribute("env");
		assertEquals(project.getParent().toString(), env.getProjectPath());
		assertEquals("dpadmin", env.getCurrentUserName());
		// 修改已有环境（带envId）仍是一行
		JSONObject json = call(s, CG, "_save", "GenerateEnvironment.envId", env.getEnvId(), "GenerateEnvironment.projectPath",
				env.getProjectPath(), "GenerateEnvironment.projectName", "proj", "GenerateEnvironment.webContentName", "WebContent",
				"GenerateEnvironment.templatePath", "codetemplate2", "GenerateEnvironment.currentUser", ADMIN);
		// Saving with the existing envId keeps the same id, and the row now holds the changed
		// template path.
		assertEquals(env.getEnvId(), json.getString("envId"));
		Map<String, Object> row = jdbcTemplate.queryForMap("select * from YGENERATEENV where CURRENTUSER=?", ADMIN);
		assertEquals("codetemplate2", row.get("TEMPLATEPATH"));
		// 新增方案
		String name = "schema" + uid();
		assertEquals(OK, body(perform(s, CG, "_addschema", "CodeGenerateSchema.schemaName", name, "CodeGenerateSchema.schemaDesc", "测试方案")));
		assertEquals("测试方案", jdbcTemplate.queryForObject("select SCHEMADESC from YGENERATESCHEMA where SCHEMANAME=?", String.class, name));
		// The schema row is deleted right away, since its name is unique to this run.
		jdbcTemplate.update("delete from YGENERATESCHEMA where SCHEMANAME=?", name);
	}

	@Test
	public void generateCode() throws Exception {
		MockHttpSession s = login();
		Path project = newEnvironment(s);
		// templateFileIds is a comma list with a trailing comma; this set produces the domain,
		// DAO, service, controller, JSP and JS files checked below.
		assertEquals(OK, body(perform(s, CG, "_codeGeneerate", "boName", "Post", "schemaName", "default",
				"templateFileIds", "1,2,3,4,5,6,7,8,12,13,", "buildJs", "true", "buildSubBo", "true")));
		// Output lands under the project's src by package path; Gen classes go to the
		// "authManageGen" package and hand-written subclasses to "authManage".
		Path src = project.resolve("src/com/gardelio/platform/basicApp");
		assertTrue(read(src.resolve("authManage/domain/Post.java")).contains("@Table(name = \"YPOST\")"));
		assertTrue(read(src.resolve("authManageGen/dao/PostHibernateDaoGen.java")).contains("public class PostHibernateDaoGen<Post> extends BaseHibernateDao<Post>"));
		assertTrue(read(src.resolve("authManage/dao/PostHibernateDao.java")).contains("extends PostHibernateDaoGen<Post>"));
		assertTrue(read(src.resolve("authManageGen/service/PostServiceGen.java")).contains("postHibernateDao.saveOrUpdate( post );"));
		assertTrue(read(src.resolve("authManage/service/PostService.java")).contains("public class PostService extends PostServiceGen"));
		String controllerGen = read(src.resolve("authManageGen/web/PostControllerGen.java"));
		assertTrue(controllerGen.contains("return new ModelAndView(\"platform/basicApp/authManage/postEdit\");"));
		assertTrue(read(src.resolve("authManage/web/PostController.java")).contains("@BDPController(parent=\"baseMultiActionController\")"));
		assertTrue(read(src.resolve("authManage/exservice/PostAdvanceService.java")).contains("@Service(\"postAdvanceService\")"));
		Path jsp = project.resolve("WebContent/WEB-INF/jsp/platform/basicApp/authManage");
		assertTrue(read(jsp.resolve("postEdit.jsp")).contains("<input name=\"Post.desc\" value=\"${post.desc}\">"));
		assertTrue(read(jsp.resolve("postManage.jsp")).contains("['desc', '描述']"));
		// These pages are only checked to exist.
		for (String page : new String[] { "postAdd.jsp", "postView.jsp", "postChart.jsp" }) {
			read(jsp.resolve(page));
		}
		Path js = project.resolve("WebContent/js/platform/basicApp/authManage");
		// Each page gets both a generated Gen.js and a plain .js file.
		for (String page : new String[] { "Add", "Edit", "View", "Manage" }) {
			assertTrue(read(js.resolve("post" + page + "Gen.js")).contains("function"));
			read(js.resolve("post" + page + ".js"));
		}
		// 与现有Post类同形：编号对象取号、复制时清空编号、保存后返回编号
		String serviceGen = read(src.resolve("authManageGen/service/PostServiceGen.java"));
		assertTrue(serviceGen.contains("java.lang.String postno = NumberService.getNextObjectNumber(\"PostNo_01\", post);"));
		assertTrue(serviceGen.contains("post.setPostno(null);"));
		assertTrue(controllerGen.contains("jo.put(\"postno\", post.getPostno());"));
		// Compiling proves the generated sources fit the project's real classes.
		assertCompiles(project);
		// 两个业务对象一起生成；已存在的基类（2B/3B/4B、JSB）不覆盖，生成类每次重写
		Path postService = src.resolve("authManage/service/PostService.java");
		// A marker line is put at the top of PostService; because the second run leaves it there,
		// existing hand classes are not overwritten.
		Files.write(postService, ("// kept\n" + read(postService)).getBytes(StandardCharsets.UTF_8));
		assertEquals(OK, body(perform(s, CG, "_codeGeneerates", "boNames", "Post,Position", "schemaName", "default",
				"templateFileIds", "1,2,3,4,5,6,7,8,", "buildJs", "true", "buildSubBo", "false")));
		assertTrue(read(postService).startsWith("// kept"));
		assertTrue(read(src.resolve("authManageGen/web/PositionControllerGen.java")).contains("public class PositionControllerGen"));
		assertTrue(read(src.resolve("authManageGen/service/PositionServiceGen.java")).contains("NumberService.getNextObjectNumber(\"PositionNo_01\", position);"));
		assertTrue(read(jsp.resolve("positionManage.jsp")).contains("boName = 'Position'"));
		assertCompiles(project);
		// 没有业务对象名时拒绝；没有生成环境时拒绝
		assertEquals("业务对象Name不存在！", error(perform(s, CG, "_codeGeneerates", "boNames", "", "schemaName", "default",
				"templateFileIds", "2,", "buildJs", "false")));
		// With the admin's environment removed, generation fails with the error message checked
		// below.
		jdbcTemplate.update("delete from YGENERATEENV where CURRENTUSER=?", ADMIN);
		assertEquals("不支持的主要接口", error(perform(s, CG, "_codeGeneerate", "boName", "Post", "schemaName", "default",
				"templateFileIds", "2,", "buildJs", "false")));
	}

	/** 临时的主、子业务对象（订单—订单行，一对多），测试后删除 */
	private static final String[] SUB_BO_SQL = {
			"INSERT INTO YBUSINESSOBJECT (BOID,BONAME,APPMODEL,TABNAME,DESCRIPTION,BOTYPEID,OUTSIDEGETDATA,OUTSIDEP,MEMO,UITEMPLATE,JAVAPATH,CREATOR,CREATETIME,LASTMODIFYOR,LASTMODIFYTIME,TABLEORVIEW,LOCKOBJECTID) VALUES ('CGT_P','CgtOrder','test','YCGTORDER','测试订单','1',' ',' ',' ',' ','cgt',' ',' ',' ',' ','表',' '), ('CGT_C','CgtItem','test','YCGTITEM','测试订单行','1',' ',' ',' ',' ','cgt',' ',' ',' ',' ','表',' ')",
			"INSERT INTO YPROPERTIES (PROID,BOID,PRONAME,PROTYPE,TABNAME,COLNAME,ROLLNAME,LENGTH,DECIMALS,FIELDTEXT,KEYFLAG,NOTNULL,DATATYPE,SUBBONAME,SUBBORELTYPE,RELBONAME,RELBOMETHOD,SEARCHHELP,HELPINDEX,AUTHXFIELD,DICTABLENAME,SHTEXTCOLUMN,SHSOURCECOLUMN,SHTABLE,SUBBORELPRO,DICTGROUPVALUE,NUMBEROBJECTID,SUBBOLAYOUTTYPE,COLUMNNO) VALUES ('CGT_P1','CGT_P','orderid','一般','YCGTORDER','ORDERID',' ',40,0,'订单ID','X','X','CHAR',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',1), ('CGT_P2','CGT_P','orderno','一般','YCGTORDER','ORDERNO',' ',40,0,'订单号',' ',' ','CHAR',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',2), ('CGT_P3','CGT_P','cgtItem','业务对象','YCGTORDER',' ',' ',0,0,'订单行',' ',' ','CHAR','CgtItem','2',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ','1',3), ('CGT_C1','CGT_C','itemid','一般','YCGTITEM','ITEMID',' ',40,0,'行ID','X','X','CHAR',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',1), ('CGT_C2','CGT_C','orderid','一般','YCGTITEM','ORDERID',' ',40,0,'订单ID',' ',' ','CHAR',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',2), ('CGT_C3','CGT_C','itemname','一般','YCGTITEM','ITEMNAME',' ',100,0,'名称',' ',' ','CHAR',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',3)" };

	/**
	 * Deletes properties before their objects, then evicts both cache keys; it is also called
	 * before the inserts so rows left by an aborted run do not clash with them.
	 */
	private void removeSubBoTestData() {
		jdbcTemplate.update("delete from YPROPERTIES where BOID in ('CGT_P','CGT_C')");
		jdbcTemplate.update("delete from YBUSINESSOBJECT where BOID in ('CGT_P','CGT_C')");
		sysCachePool.removeCoreCacheElem(SysCachePoolUtils.getBoCacheKey("CgtOrder"));
		sysCachePool.removeCoreCacheElem(SysCachePoolUtils.getBoCacheKey("CgtItem"));
	}

	@Test
	public void generateCodeWithSubBusinessObject() throws Exception {
		MockHttpSession s = login();
		Path project = newEnvironment(s);
		removeSubBoTestData();
		try {
			// Inserts CgtOrder and CgtItem; CgtOrder's cgtItem property is a sub-object property
			// pointing at CgtItem, and CgtItem carries orderid back to the order.
			for (String sql : SUB_BO_SQL) {
				jdbcTemplate.update(sql);
			}
			// CgtItem is refreshed explicitly; CgtOrder's cache entry was already evicted by
			// removeSubBoTestData.
			BusinessObjectService._refreshCache("CgtItem", sysCachePool);
			assertEquals(OK, body(perform(s, CG, "_codeGeneerate", "boName", "CgtOrder", "schemaName", "default",
					"templateFileIds", "1,2,3,4,5,6,7,8,9,10,11,", "buildJs", "true", "buildSubBo", "true")));
			// APPMODEL "test" and JAVAPATH "cgt" put the classes under com/gardelio/test/cgt.
			Path src = project.resolve("src/com/gardelio/test/cgt");
			assertTrue(read(src.resolve("domain/CgtOrder.java")).contains("private Set<CgtItem> cgtItem;"));
			assertTrue(read(src.resolve("domain/CgtItem.java")).contains("private CgtOrder cgtOrder;"));
			read(src.resolve("web/CgtItemController.java"));
			Path jsp = project.resolve("WebContent/WEB-INF/jsp/test/cgt");
			String itemAdd = read(jsp.resolve("cgtItemAdd.jsp"));
			// The item add page titles itself with both descriptions and lists itemname, but not
			// the orderid field that links the item to its order.
			assertTrue(itemAdd, itemAdd.contains("<h3>测试订单 - 测试订单行</h3>") && itemAdd.contains("CgtItem.itemname") && !itemAdd.contains("CgtItem.orderid"));
			read(jsp.resolve("cgtItemEdit.jsp"));
			read(jsp.resolve("cgtItemView.jsp"));
			read(project.resolve("WebContent/js/test/cgt/cgtItemViewGen.js"));
			// The child object gets add, edit and view pages but no manage page.
			assertTrue(!Files.exists(jsp.resolve("cgtItemManage.jsp")));
		} finally {
			removeSubBoTestData();
		}
	}

	@Test
	public void verifyBoConfig() throws Exception {
		MockHttpSession s = login();
		assertEquals(OK, body(perform(s, CG, "_verifyBoConfig", "boName", "Post")));
		// An unknown business object name fails with a resolved exception.
		assertNotNull(perform(s, CG, "_verifyBoConfig", "boName", "NoSuchBo" + System.nanoTime()).getResolvedException());
		// 没有主键属性的业务对象：拒绝并给出配置错误信息
		removeBadBo();
		try {
			// The only property has no key flag, so the object has no primary key and verification
			// must refuse it.
			jdbcTemplate.update("INSERT INTO YBUSINESSOBJECT (BOID,BONAME,APPMODEL,TABNAME,DESCRIPTION,BOTYPEID,OUTSIDEGETDATA,OUTSIDEP,MEMO,UITEMPLATE,JAVAPATH,CREATOR,CREATETIME,LASTMODIFYOR,LASTMODIFYTIME,TABLEORVIEW,LOCKOBJECTID) VALUES ('CGB_1','CgtBad','test','YCGTBAD','坏配置','1',' ',' ',' ',' ','cgt',' ',' ',' ',' ','表',' ')");
			jdbcTemplate.update("INSERT INTO YPROPERTIES (PROID,BOID,PRONAME,PROTYPE,TABNAME,COLNAME,ROLLNAME,LENGTH,DECIMALS,FIELDTEXT,KEYFLAG,NOTNULL,DATATYPE,SUBBONAME,SUBBORELTYPE,RELBONAME,RELBOMETHOD,SEARCHHELP,HELPINDEX,AUTHXFIELD,DICTABLENAME,SHTEXTCOLUMN,SHSOURCECOLUMN,SHTABLE,SUBBORELPRO,DICTGROUPVALUE,NUMBEROBJECTID,SUBBOLAYOUTTYPE,COLUMNNO) VALUES ('CGB_11','CGB_1','badno','一般','YCGTBAD','BADNO',' ',40,0,'号',' ',' ','CHAR',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',1)");
			assertEquals("业务对象配置错误:业务对象【坏配置(CgtBad)】属性配置错误,必须配置除了MANDT字段以外的表主键！",
					error(perform(s, CG, "_verifyBoConfig", "boName", "CgtBad")));
		} finally {
			removeBadBo();
		}
	}

	/**
	 * Shared by two tests that use the same CGB_1 ids; also evicts the cached CgtBad so the next
	 * lookup reads fresh rows.
	 */
	private void removeBadBo() {
		jdbcTemplate.update("delete from YPROPERTIES where BOID='CGB_1'");
		jdbcTemplate.update("delete from YBUSINESSOBJECT where BOID='CGB_1'");
		sysCachePool.removeCoreCacheElem(SysCachePoolUtils.getBoCacheKey("CgtBad"));
	}

	@Test
	public void uiEditor() throws Exception {
		MockHttpSession s = login();
		MvcResult r = perform(s, UE, "openEditor", "boName", "Post");
		assertEquals("codeGenerator/uiEditor", r.getModelAndView().getViewName());
		// flexPara is the exact JSON the Flex editor receives: the controller URL and the object
		// name.
		assertEquals("{\"baseURL\":\"UIEditorController.spr\",\"boName\":\"Post\"}", r.getRequest().getAttribute("flexPara"));
		assertEquals("业务对象：NoSuchBo未找到！", error(perform(s, UE, "openEditor", "boName", "NoSuchBo")));

		JSONArray form = call(s, UE, "loadFormData", "boName", "Post").getJSONArray("customString");
		JSONArray grid = call(s, UE, "loadGridData", "boName", "Post").getJSONArray("customString");
		// The last form and grid entries are edited, and their original rows are kept so the
		// finally block can restore them.
		JSONObject f = form.getJSONObject(form.size() - 1), g = grid.getJSONObject(grid.size() - 1);
		Map<String, Object> oldForm = jdbcTemplate.queryForMap("select * from YFORMCOLUMN where FPROID=?", f.getString("fproId"));
		Map<String, Object> oldGrid = jdbcTemplate.queryForMap("select * from YGRIDCOLUMN where GRDID=?", g.getString("grdId"));
		try {
			// The form entry is a copy with only rowNo and columnNo changed, sent nested as
			// "[[...]]"; the grid entry carries only grdId and columnNo, sent as "[...]".
			JSONObject nf = JSONObject.fromObject(f);
			nf.put("rowNo", "9");
			nf.put("columnNo", "2");
			JSONObject ng = new JSONObject();
			ng.put("grdId", g.getString("grdId"));
			ng.put("columnNo", "099");
			assertEquals(OK, body(perform(s, UE, "update", "boName", "Post", "formData", "[[" + nf + "]]", "gridData", "[" + ng + "]")));
			assertEquals("9", jdbcTemplate.queryForObject("select ROWNO from YFORMCOLUMN where FPROID=?", String.class, f.getString("fproId")));
			// "099" keeps its leading zero, so the column number is stored and returned as text.
			assertEquals("099", jdbcTemplate.queryForObject("select COLUMNNO from YGRIDCOLUMN where GRDID=?", String.class, g.getString("grdId")));
			assertTrue(call(s, UE, "loadGridData", "boName", "Post").toString().contains("\"columnNo\":\"099\""));
		} finally {
			// Restores the original positions and refreshes the Post cache so other tests see the
			// stock layout.
			jdbcTemplate.update("update YFORMCOLUMN set ROWNO=?, COLUMNNO=? where FPROID=?", oldForm.get("ROWNO"), oldForm.get("COLUMNNO"), f.getString("fproId"));
			jdbcTemplate.update("update YGRIDCOLUMN set COLUMNNO=? where GRDID=?", oldGrid.get("COLUMNNO"), g.getString("grdId"));
			BusinessObjectService._refreshCache("Post", sysCachePool);
		}
	}

	@Test
	public void deployGeneratedCode() throws Exception {
		// 部署通过Windows cmd执行项目目录下的reload.bat：这里没有cmd，动作记录错误后正常结束
		MockHttpSession s = login();
		Path project = newEnvironment(s);
		// Template ids 2, 3 and 4 are enough to produce the PostController checked next.
		assertEquals(OK, body(perform(s, CG, "_codeGeneerate", "boName", "Post", "schemaName", "default",
				"templateFileIds", "2,3,4,", "buildJs", "false", "buildSubBo", "false")));
		assertTrue(new File(project.toFile(), "src/com/gardelio/platform/basicApp/authManage/web/PostController.java").isFile());
		// Deployment ends with status 200 even though the reload script cannot run here.
		assertEquals(200, perform(s, CG, "publicNewGenerateCode").getResponse().getStatus());
	}

	@Test
	public void verifyReportsPropertyWithoutLength() throws Exception {
		// 一般属性没有填字段长度：给出配置错误信息，而不是空指针
		MockHttpSession s = login();
		removeBadBo();
		try {
			jdbcTemplate.update("INSERT INTO YBUSINESSOBJECT (BOID,BONAME,APPMODEL,TABNAME,DESCRIPTION,BOTYPEID,OUTSIDEGETDATA,OUTSIDEP,MEMO,UITEMPLATE,JAVAPATH,CREATOR,CREATETIME,LASTMODIFYOR,LASTMODIFYTIME,TABLEORVIEW,LOCKOBJECTID) VALUES ('CGB_1','CgtBad','test','YCGTBAD','坏配置','1',' ',' ',' ',' ','cgt',' ',' ',' ',' ','表',' ')");
			// The key property badid is valid; badno is an ordinary property with a NULL LENGTH,
			// and the message names it by its property id CGB_12.
			jdbcTemplate.update("INSERT INTO YPROPERTIES (PROID,BOID,PRONAME,PROTYPE,TABNAME,COLNAME,ROLLNAME,LENGTH,DECIMALS,FIELDTEXT,KEYFLAG,NOTNULL,DATATYPE,SUBBONAME,SUBBORELTYPE,RELBONAME,RELBOMETHOD,SEARCHHELP,HELPINDEX,AUTHXFIELD,DICTABLENAME,SHTEXTCOLUMN,SHSOURCECOLUMN,SHTABLE,SUBBORELPRO,DICTGROUPVALUE,NUMBEROBJECTID,SUBBOLAYOUTTYPE,COLUMNNO) VALUES ('CGB_11','CGB_1','badid','一般','YCGTBAD','BADID',' ',40,0,'ID','X','X','CHAR',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',1), ('CGB_12','CGB_1','badno','一般','YCGTBAD','BADNO',' ',NULL,0,'号',' ',' ','CHAR',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',2)");
			assertEquals("业务对象配置错误:业务对象【坏配置(CgtBad)】,badno属性配置错误[属性ID:CGB_12]，属性类型为一般，则属性对应的表字段信息不能为空(字段名、表名等信息不能为空)！",
					error(perform(s, CG, "_verifyBoConfig", "boName", "CgtBad")));
		} finally {
			removeBadBo();
		}
	}
}
