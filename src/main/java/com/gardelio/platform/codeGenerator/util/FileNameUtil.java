/*
 * Builds the name of the file generated for each code template. getFileName picks a builder by
 * templateId. Java names use the capitalized entity name from BeanNameUtil.getBeanName plus a
 * BeanPostFix suffix. Page and script names use the lower-first name from getJspName plus a page
 * suffix. Plain-numbered Java ids and the "JS" ids go through getGenFileName, which inserts "Gen"
 * before the extension; "B" ids, JSP pages and ids "1" and "13" keep the plain name.
 */
package com.gardelio.platform.codeGenerator.util;

/**
 * 代码自动生成模块代码文件（文件名）有关的常量类。
 * 
 */
public class FileNameUtil {

	/**
	 * 代码文件类型： java
	 * 
	 */
	public static final String FILE_TYPE_JAVA = ".java";

	/**
	 * 代码文件类型： JSP
	 * 
	 */
	public static final String FILE_TYPE_PAGE = ".jsp";
	
	/**
	 * 代码文件类型： JS
	 * 
	 */
	public static final String FILE_TYPE_JS = ".js";

	/**
	 * 页面文件后缀--主页面
	 * 
	 */
	public static final String POSTFIX_MANAGER_PAGE = "Manage";

	/**
	 * 页面文件后缀--新增页面
	 * 
	 */
	public static final String POSTFIX_Add_PAGE = "Add";

	/**
	 * 页面文件后缀--编辑页面
	 * 
	 */
	public static final String POSTFIX_EDIT_PAGE = "Edit";
	/**
	 * 页面文件后缀--查看页面
	 * 
	 */
	public static final String POSTFIX_VIEW_PAGE = "View";
	
	/**
	 * 页面文件后缀--统计图表页面
	 * 
	 */
	public static final String POSTFIX_CHART_PAGE = "Chart";

	
	/**
	 * 获得源代码Service文件名
	 * 
	 * @param entityName
	 *            实体名
	 * @return 源代码Service文件
	 */
	private static String getServiceFileName(String entityName) {
		// "order" → "Order" + "Service" + ".java" = "OrderService.java".
		String fileName = "";
		// 取得原始类名
		String strInstance = BeanNameUtil.getBeanName(entityName)
				+ BeanPostFix.POSTFIX_SERVICE + FILE_TYPE_JAVA;

		fileName = strInstance;

		return fileName;
	}
	
	/**
	 * 获得源代码AdvanceService文件名
	 * 
	 * @param entityName
	 *            实体名
	 * @return 源代码AdvanceService文件
	 */
	private static String getAdvanceServiceFileName(String entityName) {
		// "order" → "OrderAdvanceService.java"; used only by template "13".
		String fileName = "";
		// 取得原始类名
		String strInstance = BeanNameUtil.getBeanName(entityName)
				+ BeanPostFix.POSTFIX_ADVANCESERVICE + FILE_TYPE_JAVA;

		fileName = strInstance;

		return fileName;
	}

	/**
	 * 获得源代码DAO文件名
	 * 
	 * @param entityName
	 *            实体名
	 * @return 源代码DAO文件
	 */
	private static String getHibernateDaoFileName(String entityName) {
		// "order" → "OrderHibernateDao.java"; template "2" adds Gen to this, "2B" uses it as is.
		String fileName = "";
		// 取得原始类名
		String strInstance = BeanNameUtil.getBeanName(entityName)
				+ BeanPostFix.POSTFIX_HIBERNATEDAO + FILE_TYPE_JAVA;

		fileName = strInstance;

		return fileName;
	}


	/**
	 * 获得源代码Controller文件名
	 * 
	 * @param entityName
	 *            实体名
	 * @return 源代码Controller文件
	 */
	private static String getControllerFileName(String entityName) {
		// "order" → "OrderController.java"; template "4" adds Gen, "4B" does not.
		String fileName = "";
		// 取得原始类名
		String strInstance = BeanNameUtil.getBeanName(entityName)
				+ BeanPostFix.POSTFIX_CONTROLLER + FILE_TYPE_JAVA;

		fileName = strInstance;

		return fileName;
	}

	/**
	 * 获得源代码domain文件名
	 * 
	 * @param entityName
	 *            实体名
	 * @return 源代码domain文件
	 */
	private static String getDomainFileName(String entityName) {
		// The domain file is the capitalized entity name with no suffix, e.g. "order" →
		// "Order.java".
		String fileName = "";
		// 取得原始类名
		String strInstance = BeanNameUtil.getBeanName(entityName)
				+ FILE_TYPE_JAVA;

		fileName = strInstance;

		return fileName;
	}

	/**
	 * 获得源代码生成文件名（在扩展名前加上Gen）
	 * 
	 * @param beanName
	 *            代码文件名
	 * @param filePost
	 *            文件扩展名
	 * @return 对应的生成文件名
	 */
	private static String getGenFileName(String beanName, String filePost) {
		// split takes a regex, so the dot is escaped. Only the text before the first dot is kept
		// and filePost supplies the extension: "OrderService.java" → "OrderServiceGen.java".
		String[] elesName = beanName.split("\\.");
		return elesName[0] + "Gen" + filePost;
	}

	/**
	 * 获得主页面文件名
	 * 
	 * @param entityName
	 *            实体名
	 * @return 主页面文件名
	 */
	private static String getManagerPageFileName(String entityName) {
		// "Order" → "order" + "Manage" + ".jsp" = "orderManage.jsp". An entity name under two
		// characters makes getJspName return "", giving "Manage.jsp".
		String fileName = "";
		// 取得原始类名
		String strInstance = BeanNameUtil.getJspName(entityName)
				+ POSTFIX_MANAGER_PAGE + FILE_TYPE_PAGE;
		
		fileName = strInstance;

		return fileName;
	}
	
	/**
	 * 获得主页面脚本文件名
	 * 
	 * @param entityName
	 *            实体名
	 * @return 主页面脚本文件名
	 */
	private static String getManagerPageJsFileName(String entityName) {
		// "Order" → "orderManage.js"; "8JS" turns it into "orderManageGen.js".
		String fileName = "";
		// 取得原始类名
		String strInstance = BeanNameUtil.getJspName(entityName)
				+ POSTFIX_MANAGER_PAGE + FILE_TYPE_JS;
		
		fileName = strInstance;

		return fileName;
	}
	
	/**
	 * 获得新增页面文件名
	 * 
	 * @param entityName
	 *            实体名
	 * @return 新增页面文件名
	 */
	private static String getAddPageFileName(String entityName) {
		// "Order" → "orderAdd.jsp"; templates "5" and "9" both use it.
		String fileName = "";
		// 取得原始类名
		String strInstance = BeanNameUtil.getJspName(entityName)
				+ POSTFIX_Add_PAGE + FILE_TYPE_PAGE;
		
		fileName = strInstance;

		return fileName;
	}
	
	/**
	 * 获得新增页面脚本文件名
	 * 
	 * @param entityName
	 *            实体名
	 * @return 新增页面脚本文件名
	 */
	private static String getAddPageJsFileName(String entityName) {
		// "Order" → "orderAdd.js"; the "JSB" ids use this and the "JS" ids add Gen.
		String fileName = "";
		// 取得原始类名
		String strInstance = BeanNameUtil.getJspName(entityName)
				+ POSTFIX_Add_PAGE + FILE_TYPE_JS;
		
		fileName = strInstance;

		return fileName;
	}

	/**
	 * 获得编辑页面文件名
	 * 
	 * @param entityName
	 *            实体名
	 * @return 编辑页面文件名
	 */
	private static String getEditPageFileName(String entityName) {
		// "Order" → "orderEdit.jsp", for templates "6" and "10".
		String fileName = "";
		// 取得原始类名
		String strInstance = BeanNameUtil.getJspName(entityName)
				+ POSTFIX_EDIT_PAGE + FILE_TYPE_PAGE;
		
		fileName = strInstance;

		return fileName;
	}
	
	/**
	 * 获得编辑页面脚本文件名
	 * 
	 * @param entityName
	 *            实体名
	 * @return 编辑页面脚本文件名
	 */
	private static String getEditPageJsFileName(String entityName) {
		// "Order" → "orderEdit.js", or "orderEditGen.js" through getGenFileName.
		String fileName = "";
		// 取得原始类名
		String strInstance = BeanNameUtil.getJspName(entityName)
				+ POSTFIX_EDIT_PAGE + FILE_TYPE_JS;
		
		fileName = strInstance;

		return fileName;
	}

	/**
	 * 获得查看页面文件名
	 * 
	 * @param entityName
	 *            实体名
	 * @return 查看页面文件名
	 */
	private static String getViewPageFileName(String entityName) {
		// "Order" → "orderView.jsp", for templates "7" and "11".
		String fileName = "";
		// 取得原始类名
		String strInstance = BeanNameUtil.getJspName(entityName)
				+ POSTFIX_VIEW_PAGE + FILE_TYPE_PAGE;

		fileName = strInstance;

		return fileName;
	}
	
	/**
	 * 获得查看页面脚本文件名
	 * 
	 * @param entityName
	 *            实体名
	 * @return 查看页面脚本文件名
	 */
	private static String getViewPageJsFileName(String entityName) {
		// "Order" → "orderView.js", or "orderViewGen.js" through getGenFileName.
		String fileName = "";
		// 取得原始类名
		String strInstance = BeanNameUtil.getJspName(entityName)
				+ POSTFIX_VIEW_PAGE + FILE_TYPE_JS;

		fileName = strInstance;

		return fileName;
	}
	
	/**
	 * 获得统计图表页面文件名
	 * 
	 * @param entityName
	 *            实体名
	 * @return 统计图表页面文件名
	 */
	private static String getChartPageFileName(String entityName) {
		// "Order" → "orderChart.jsp"; the chart page has no script variant here.
		String fileName = "";
		// 取得原始类名
		String strInstance = BeanNameUtil.getJspName(entityName)
				+ POSTFIX_CHART_PAGE + FILE_TYPE_PAGE;

		fileName = strInstance;

		return fileName;
	}

	
	
	/**
	 * 根据模板ID获得对应的代码文件名
	 * 
	 * @param entityName
	 *            实体名
	 * @param templateId
	 *            模板ID
	 * @return 模板对应生成代码的文件名
	 */
	public static String getFileName(String entityName,String templateId) {
		// Stays "" when templateId matches none of the branches below, so callers receive an empty
		// name for unknown ids.
		String fileName = "";

		// Matching is exact and case-sensitive, and a null templateId throws NullPointerException
		// here.
		if (templateId.equals("1")) {// 实体类型
			fileName = getDomainFileName(entityName);
		} else if (templateId.equals("2")) {// DAO 类型
			// "2" with "order": "OrderHibernateDao.java" → "OrderHibernateDaoGen.java"; "2B"
			// returns "OrderHibernateDao.java".
			fileName = getGenFileName(getHibernateDaoFileName(entityName),
					FILE_TYPE_JAVA);
		}else if(templateId.equals("2B")){// DAO 基类
			fileName = getHibernateDaoFileName(entityName);
		}else if (templateId.equals("3")) {// 业务类型
			fileName = getGenFileName(getServiceFileName(entityName),
					FILE_TYPE_JAVA);
		} else if(templateId.equals("3B")){ // 业务基类
			fileName = getServiceFileName(entityName);
		} else if (templateId.equals("4")) {// Controller 类型 代码
			fileName = getGenFileName(getControllerFileName(entityName),
					FILE_TYPE_JAVA);
		}  else if(templateId.equals("4B")){// Controller 基类
			fileName = getControllerFileName(entityName);
		} else if (templateId.equals("5")) {// 新增页面
			fileName = getAddPageFileName(entityName);
		} else if (templateId.equals("5JS")) { // 新增页面脚本
			// "5JS" with "Order" gives "orderAddGen.js", while "5JSB" gives "orderAdd.js"; the JSP
			// itself ("5") never gets Gen.
			fileName = getGenFileName(getAddPageJsFileName(entityName),
					FILE_TYPE_JS);
		}else if(templateId.equals("5JSB")){ // 新增页面脚本基类
			fileName = getAddPageJsFileName(entityName);
		} else if (templateId.equals("6")) {// 编辑页面
			fileName = getEditPageFileName(entityName);
		} else if (templateId.equals("6JS")) { // 编辑页面脚本
			fileName = getGenFileName(getEditPageJsFileName(entityName),
					FILE_TYPE_JS);
		} else if(templateId.equals("6JSB")){// 编辑页面脚本基类
			fileName = getEditPageJsFileName(entityName);
		}else if (templateId.equals("7")) {// 查看页面
			fileName = getViewPageFileName(entityName);
		} else if (templateId.equals("7JS")) { // 查看页面脚本
			fileName = getGenFileName(getViewPageJsFileName(entityName),
					FILE_TYPE_JS);
		}else if(templateId.equals("7JSB")){// 查看页面脚本基类
			fileName = getViewPageJsFileName(entityName);
		} else if (templateId.equals("8")) {// 主页面
			fileName = getManagerPageFileName(entityName);
		} else if (templateId.equals("8JS")) { // 主页面脚本
			fileName = getGenFileName(getManagerPageJsFileName(entityName),
					FILE_TYPE_JS);
		} else if (templateId.equals("8JSB")) { // 主页面脚本基类
			fileName = getManagerPageJsFileName(entityName);
		} else if (templateId.equals("9")) {// 新增页面
			// Ids 9 to 11 call the same builders as 5 to 7, so for one entity both sets produce
			// identical file names.
			fileName = getAddPageFileName(entityName);
		} else if (templateId.equals("9JS")) { // 新增页面脚本
			fileName = getGenFileName(getAddPageJsFileName(entityName),
					FILE_TYPE_JS);
		} else if (templateId.equals("9JSB")) { // 新增页面脚本基类
			fileName = getAddPageJsFileName(entityName);
		} else if (templateId.equals("10")) {// 编辑页面
			fileName = getEditPageFileName(entityName);
		} else if (templateId.equals("10JS")) { // 编辑页面脚本
			fileName = getGenFileName(getEditPageJsFileName(entityName),
					FILE_TYPE_JS);
		} else if (templateId.equals("10JSB")) { // 编辑页面脚本基类
			fileName = getEditPageJsFileName(entityName);
		} else if (templateId.equals("11")) {// 查看页面
			fileName = getViewPageFileName(entityName);
		} else if (templateId.equals("11JS")) { // 查看页面脚本
			fileName = getGenFileName(getViewPageJsFileName(entityName),
					FILE_TYPE_JS);
		} else if (templateId.equals("11JSB")) { // 查看页面脚本基类
			fileName = getViewPageJsFileName(entityName);
		} else if (templateId.equals("12")) {// 统计图表页面
			// Only the JSP name exists for "12"; no JS or Gen form is produced for charts.
			fileName = getChartPageFileName(entityName);
		} else if(templateId.equals("13")){// Service高级
			// "13" returns the plain AdvanceService name, e.g. "OrderAdvanceService.java", with no
			// Gen variant.
			fileName = getAdvanceServiceFileName(entityName);
		}
		return fileName;
	}
}
