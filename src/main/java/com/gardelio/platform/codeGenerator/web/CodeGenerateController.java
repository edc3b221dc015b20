/*
 * Spring multi-action controller behind the code generator screens: it renders the generator and
 * environment views, saves each user's generation environment and schema rows bound from request
 * parameters, and runs generation. Every generation action first loads the signed-in user's saved
 * GenerateEnvironment through CodeGenerateService and refuses to run without one. It then expands
 * the requested template ids, loads the template file map and calls generateCode once for each
 * business object name. Other actions refresh and verify one business object's configuration, or
 * run a reload script inside the configured project directory.
 */
package com.gardelio.platform.codeGenerator.web;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.codeGenerator.domain.CodeGenerateSchema;
import com.gardelio.platform.codeGenerator.domain.GenerateEnvironment;
import com.gardelio.platform.codeGenerator.generator.CodeBuilderException;
import com.gardelio.platform.codeGenerator.service.BoConfigVerifyService;
import com.gardelio.platform.codeGenerator.service.CodeGenerateService;
import com.gardelio.platform.dpframework.core.cache.core.SysCachePool;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.util.ExBeanUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

/**
 * <pre>
 * 描述：代码生成模块控制器 
 * </pre>
 */

public class CodeGenerateController extends BaseMultiActionController {

	/**
	 * Used only by publicNewGenerateCode to trace the reload script run.
	 */
	private Log log = LogFactory.getLog(this.getClass());

	@Autowired
	private SysCachePool sysCachePool;

	public void setSysCachePool(SysCachePool sysCachePool) {
		this.sysCachePool = sysCachePool;
	}

	@Autowired
	private CodeGenerateService codeGenerateService;

	public void setCodeGenerateService(
			CodeGenerateService codeGenerateService) {
		this.codeGenerateService = codeGenerateService;
	}

	@Autowired
	private BusinessObjectService businessObjectService;

	public void setBusinessObjectService(
			BusinessObjectService businessObjectService) {
		this.businessObjectService = businessObjectService;
	}

	@Override
	public ModelAndView defaultMethod(HttpServletRequest request,
			HttpServletResponse response) {
		return new ModelAndView("codeGenerator/codeGenerator");
	}

	public ModelAndView _manage(HttpServletRequest request,
			HttpServletResponse response) {
		return new ModelAndView("codeGenerator/codeGenerators");
	}

	/**
	 * 生成环境配置界面的显示。
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView generateEnvironment(HttpServletRequest request,
			HttpServletResponse response) {
		// The signed-in user's id selects which saved environment is loaded, and the name prefills
		// a new one.
		User user = UserContextHolder.getLocalUserContext().getUserContext()
				.getUser();
		// 设置当前用户。

		String userId = user.getUserId();
		String userName = user.getUserName();

		GenerateEnvironment generateEnvironment = codeGenerateService
				.getGenerateEnvironment(userId);

		// A user with nothing saved gets a blank environment prefilled with id and name so the
		// form can be completed; nothing is stored here.
		if (generateEnvironment == null) {
			generateEnvironment = new GenerateEnvironment();
			generateEnvironment.setCurrentUser(userId);
			generateEnvironment.setCurrentUserName(userName);
		}
		// The view reads the environment under the attribute name "env".
		request.setAttribute("env", generateEnvironment);
		return new ModelAndView("codeGenerator/generateEnvironment");
	}

	/**
	 * 保存配置界面
	 * 
	 * @param request
	 * @param response
	 */
	public void _save(HttpServletRequest request, HttpServletResponse response) {
		// All request parameters are bound onto a new GenerateEnvironment; the service decides
		// between create and update, and its JSON result is written back unchanged.
		GenerateEnvironment generateEnvironment = (GenerateEnvironment) ExBeanUtils
				.bindBusinessObjectData(request.getParameterMap(),
						GenerateEnvironment.class, true);
		JSONObject jo = codeGenerateService
				.createOrUpdateGenerateEnvironment(generateEnvironment);
		operateSuccessfullyWithString(response, jo.toString());
	}

	/**
	 * 新增行方法
	 * 
	 * @param request
	 * @param response
	 */
	public void _addschema(HttpServletRequest request,
			HttpServletResponse response) {
		// A schema row is bound the same way, and success is reported only if
		// createCodeGenerateSchema returns without throwing.
		CodeGenerateSchema codeGenerateSchema = (CodeGenerateSchema) ExBeanUtils
				.bindBusinessObjectData(request.getParameterMap(),
						CodeGenerateSchema.class, true);
		codeGenerateService.createCodeGenerateSchema(codeGenerateSchema);
		operateSuccessfully(response);
	}

	/**
	 * 代码开始生成
	 * 
	 * @param request
	 * @param response
	 */
	public void _codeGeneerate(HttpServletRequest request,
			HttpServletResponse response) {
		User user = UserContextHolder.getLocalUserContext().getUserContext()
				.getUser();
		// 设置当前用户。

		String userId = user.getUserId();

		GenerateEnvironment generateEnvironment = codeGenerateService
				.getGenerateEnvironment(userId);
		// Without a saved environment generation stops with code PCO0003W before any request
		// parameter is read.
		if (generateEnvironment == null) {
			throw new CodeBuilderException("DP", "PCO0003W");
		}

		request.getParameter("AuthResource.object");
		String schemaName = request.getParameter("schemaName");
		String templateFileIds = request.getParameter("templateFileIds");
		String buildJs = request.getParameter("buildJs");
		String buildSubBo = request.getParameter("buildSubBo");
		// buildJs must be sent; when it equals "true" in any case, each of the ids 5 to 11
		// followed by a comma gains its JS and JSB companions.
		if (buildJs.equalsIgnoreCase("true")) {
			templateFileIds = templateFileIds.replace("5,", "5,5JS,5JSB,");
			templateFileIds = templateFileIds.replace("6,", "6,6JS,6JSB,");
			templateFileIds = templateFileIds.replace("7,", "7,7JS,7JSB,");
			templateFileIds = templateFileIds.replace("8,", "8,8JS,8JSB,");
			templateFileIds = templateFileIds.replace("9,", "9,9JS,9JSB,");
			templateFileIds = templateFileIds.replace("10,", "10,10JS,10JSB,");
			templateFileIds = templateFileIds.replace("11,", "11,11JS,11JSB,");
		}
		// Ids 2, 3 and 4 always gain a B companion, so "2,5," with buildJs true becomes
		// "2,5,5JS,5JSB," and then "2,2B,5,5JS,5JSB,".
		templateFileIds = templateFileIds.replace("2,", "2,2B,");
		templateFileIds = templateFileIds.replace("3,", "3,3B,");
		templateFileIds = templateFileIds.replace("4,", "4,4B,");
		// Each id, the last included, is expected to end with a comma, and the final character is
		// dropped, turning "2,2B," into "2,2B".
		if (StringUtils.isNotBlank(templateFileIds)) {
			templateFileIds = StringUtils.substring(templateFileIds, 0,
					(templateFileIds.length() - 1));
		}
		// 加载模板文件的配置信息。
		Map<String, String> templatFileMap = codeGenerateService
				.getTemplateFileMap();
		String boName = request.getParameter("boName");
		System.out.println("templateFileIds:" + templateFileIds + ";boName:"
				+ boName);

		System.out.println("成功取得templateConfig配置信息!");
		System.out.println("开始代码生成:");
		// One business object is generated with the expanded ids; buildSubBo is passed on as the
		// raw request string.
		codeGenerateService.generateCode(generateEnvironment, schemaName,
				templateFileIds, templatFileMap, boName, buildSubBo);

		operateSuccessfully(response);
	}

	public void _verifyBoConfig(HttpServletRequest request,
			HttpServletResponse response) {
		request.getParameter("AuthResource.object");
		String boName = request.getParameter("boName");
		// 代码生成前首先刷新缓存
		BusinessObjectService._refreshCache(boName, sysCachePool);
		// The cache for boName is refreshed first so getBusinessObject reads the current
		// configuration, and success is reported only if doVerify returns without throwing.
		BusinessObject businessObject = BusinessObjectService
				.getBusinessObject(boName);
		BoConfigVerifyService.doVerify(businessObject);

		operateSuccessfully(response);
	}

	public void publicNewGenerateCode(HttpServletRequest request,
			HttpServletResponse response) {
		User user = UserContextHolder.getLocalUserContext().getUserContext()
				.getUser();
		String userId = user.getUserId();

		GenerateEnvironment generateEnvironment = codeGenerateService
				.getGenerateEnvironment(userId);
		if (generateEnvironment == null) {
			throw new CodeBuilderException("DP", "PCO0003W");
		}
		// The directory is the project path and project name joined by a backslash, and the script
		// is launched through the Windows command interpreter from there.
		String path = generateEnvironment.getProjectPath() + "\\"
				+ generateEnvironment.getProjectName();
		String[] cmd = { "cmd", "/c", "start", "reload.bat" };
		try {
			log.debug("开始部署重新生成的代码...");
			Process child = Runtime.getRuntime().exec(cmd, null, new File(path));
			// The child's output stream is closed unread, and waitFor then holds the request until
			// the process exits.
			InputStream in = child.getInputStream();
			in.close();
			try {
				log.debug("进入等待...");
				child.waitFor();
			} catch (InterruptedException e) {
				// Restores the interrupt flag cleared by catching the exception, so code further
				// up can still see it.
				Thread.currentThread().interrupt();
				log.error(e.getMessage(), e);
			}
			log.debug("部署执行完成.");
		} catch (IOException e) {
			// A failure to start the process is logged and not rethrown, and this method writes no
			// response in either case.
			log.error(e.getMessage(), e);
		}
	}

	public void _codeGeneerates(HttpServletRequest request,
			HttpServletResponse response) {
		User user = UserContextHolder.getLocalUserContext().getUserContext()
				.getUser();
		// 设置当前用户。

		String userId = user.getUserId();

		GenerateEnvironment generateEnvironment = codeGenerateService
				.getGenerateEnvironment(userId);
		if (generateEnvironment == null) {
			throw new CodeBuilderException("DP", "PCO0003W");
		}

		String boNames = request.getParameter("boNames");
		String schemaName = request.getParameter("schemaName");
		String templateFileIds = request.getParameter("templateFileIds");

		String buildJs = request.getParameter("buildJs");
		String buildSubBo = request.getParameter("buildSubBo");
		String[] boNameList = null;
		int n;
		// A blank boNames list stops the batch with code PCO0005W before any template id is
		// touched.
		if (StringUtils.isBlank(boNames)) {
			throw new CodeBuilderException("DP", "PCO0005W");
		} else {
			// Names are split on commas, so "a,b" yields two business objects.
			boNameList = boNames.split("\\,");
		}
		n = boNameList.length;

		// The ids are expanded exactly as in _codeGeneerate, once, and the same string is used for
		// every business object.
		if (buildJs.equalsIgnoreCase("true")) {
			templateFileIds = templateFileIds.replace("5,", "5,5JS,5JSB,");
			templateFileIds = templateFileIds.replace("6,", "6,6JS,6JSB,");
			templateFileIds = templateFileIds.replace("7,", "7,7JS,7JSB,");
			templateFileIds = templateFileIds.replace("8,", "8,8JS,8JSB,");
			templateFileIds = templateFileIds.replace("9,", "9,9JS,9JSB,");
			templateFileIds = templateFileIds.replace("10,", "10,10JS,10JSB,");
			templateFileIds = templateFileIds.replace("11,", "11,11JS,11JSB,");
		}
		templateFileIds = templateFileIds.replace("2,", "2,2B,");
		templateFileIds = templateFileIds.replace("3,", "3,3B,");
		templateFileIds = templateFileIds.replace("4,", "4,4B,");
		if (StringUtils.isNotBlank(templateFileIds)) {
			templateFileIds = StringUtils.substring(templateFileIds, 0,
					(templateFileIds.length() - 1));
		}
		// 加载模板文件的配置信息。
		Map<String, String> templatFileMap = codeGenerateService
				.getTemplateFileMap();
		System.out.println("templateFileIds:" + templateFileIds + ";boNames:"
				+ boNames);

		System.out.println("成功取得templateConfig配置信息!");
		System.out.println("开始代码生成:" + "共" + n + "个业务对象!");
		int nn = 0;
		// Objects are generated in list order, with nn as the 1-based count in the log lines. If
		// generateCode throws, the later names are skipped and no success response is sent.
		for (int i = 0; i < n; i++) {
			nn = nn + 1;
			String boName = boNameList[i];
			System.out.println("S############" + "第" + nn + "个业务对象" + boName + "开始生成:");
			codeGenerateService.generateCode(generateEnvironment, schemaName,
					templateFileIds, templatFileMap, boName, buildSubBo);
			System.out.println("E############" + "第" + nn + "个业务对象" + boName
					+ "成功生成！");
		}
		operateSuccessfully(response);
	}
}
