/*
 * Forms the base for integration tests that load the application's own root and web Spring
 * contexts and send requests through MockMvc. When the class is initialised, before any test
 * instance is created and its contexts are injected, it drops the test database named in the
 * jdbc.url system property. Before each test a fresh MockMvc is built with the session filter.
 * Subclasses call login first and pass the returned session to perform or call, which post form
 * parameters plus an action parameter. count and str then check the database directly through the
 * injected JdbcTemplate.
 */
package com.gardelio.platform;

import static org.junit.Assert.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.gardelio.platform.basicApp.authManage.HttpSessionContextFilter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.UUID;

import net.sf.json.JSONObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * 作业测试基类：加载程序自己的Spring配置（根容器与Web容器），请求经过DispatcherServlet，
 * 数据库为gardelio_test（与程序相同的建表与初始数据脚本）。
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextHierarchy({
	// The web context is loaded as a child of the root context, so controllers can use beans from
	// the root context.
	@ContextConfiguration("classpath:spring/applicationContext.xml"),
	@ContextConfiguration("classpath:spring/web-context.xml") })
public abstract class JobTestBase {

	/** 表格数据处理器 */
	protected static final String GRID = "/dpframework/uicomponent/grid/gridQueryController.spr";

	/** 种子数据中的用户dpadmin与角色dp-all */
	protected static final String ADMIN = "00000000000000000000000000000001";
	protected static final String DP_ALL = "00000000000000000000000000000002";

	static {
		// 每次测试运行从空库开始，由程序自己的建表与初始数据脚本重建
		try {
			// The URL must have the database name between its last slash and a question mark: for
			// …/name?options the database is name; without a question mark the substring fails and
			// class initialisation aborts with IllegalStateException.
			String url = System.getProperty("jdbc.url");
			String database = url.substring(url.lastIndexOf('/') + 1, url.indexOf('?'));
			Class.forName("com.mysql.jdbc.Driver");
			// The connection goes to the server without a database (everything up to the last
			// slash), since the named database is about to be dropped.
			Connection connection = DriverManager.getConnection(url.substring(0, url.lastIndexOf('/') + 1) + "?useSSL=false", "root", "");
			try {
				connection.createStatement().execute("DROP DATABASE IF EXISTS " + database);
			} finally {
				connection.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Autowired
	protected WebApplicationContext wac;

	@Autowired
	protected JdbcTemplate jdbcTemplate;

	protected MockMvc mvc;

	@Before
	public void setUpMvc() {
		// MockMvc applies only the filters added here, so the session context filter must be
		// registered for requests to pass through it.
		mvc = MockMvcBuilders.webAppContextSetup(wac).addFilters(new HttpSessionContextFilter()).build();
	}

	/** 以dpadmin登录，返回登录后的会话 */
	protected MockHttpSession login() throws Exception {
		return login("dpadmin", "dpadmin");
	}

	/** 以给定用户登录（客户端800，语言ZH），返回登录后的会话 */
	protected MockHttpSession login(String userName, String passWord) throws Exception {
		// A new mock session per login keeps each test's logged-in state apart.
		MockHttpSession session = new MockHttpSession();
		JSONObject json = signIn(session, userName, passWord);
		if (!json.getBoolean("success")) {
			throw new IllegalStateException("login failed: " + json);
		}
		return session;
	}

	/** 在给定会话中以给定用户登录（客户端800，语言ZH），返回登录应答 */
	protected JSONObject signIn(MockHttpSession session, String userName, String passWord) throws Exception {
		// 模拟会话的ID在每次测试运行中重复，先清除以前运行留下的会话日志
		jdbcTemplate.update("DELETE FROM YSESSIONLOG WHERE SESSIONID=?", session.getId());
		return call(session, "/platform/basicApp/authManage/userLoginController.spr", "login",
				"userName", userName, "passWord", passWord, "client", "800", "languageIso", "ZH");
	}

	/** 发送请求并返回结果 */
	protected MvcResult perform(MockHttpSession session, String url, String action, String... params) throws Exception {
		// Every request is a POST whose handler is chosen by the action parameter.
		MockHttpServletRequestBuilder request = post(url).param("action", action);
		if (session != null) {
			request.session(session);
		}
		// Parameters come as name/value pairs; an odd trailing name is ignored, and a repeated
		// name adds another value rather than replacing the first.
		for (int i = 0; i + 1 < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return mvc.perform(request).andReturn();
	}

	/** 发送请求并把应答解析为JSON对象 */
	protected JSONObject call(MockHttpSession session, String url, String action, String... params) throws Exception {
		// The response body must be a JSON object, or parsing throws.
		return JSONObject.fromObject(perform(session, url, action, params).getResponse().getContentAsString());
	}

	/** 返回的视图名 */
	protected String view(MvcResult result) {
		// Only for actions that resolve to a view; replies written straight to the response have
		// no model and view.
		return result.getModelAndView().getViewName();
	}

	/** 被拒绝时的消息（由异常处理得到） */
	protected String error(MvcResult result) {
		assertNotNull("expected a refusal", result.getResolvedException());
		return result.getResolvedException().getMessage();
	}

	protected int count(String sql, Object... args) {
		// The query must return a single number.
		return jdbcTemplate.queryForInt(sql, args);
	}

	protected String str(String sql, Object... args) {
		// queryForObject throws unless the query returns exactly one row, so callers also assert
		// that uniqueness.
		return jdbcTemplate.queryForObject(sql, args, String.class);
	}

	/** 测试数据用的唯一后缀 */
	protected static String uid() {
		// Twelve hex characters taken from a random UUID with its dashes removed.
		return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
	}

	/** 子对象参数subObject的JSON（values为JSON数组） */
	protected static String sub(String objectName, String operType, String values) {
		// values is inserted unquoted, so it must already be valid JSON array text.
		return "{\"objectName\":\"" + objectName + "\",\"operType\":\"" + operType + "\",\"values\":" + values + "}";
	}
}
