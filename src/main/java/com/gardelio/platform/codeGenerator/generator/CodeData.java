/*
 * Holds the rendered text of each template in a named String slot and maps template IDs to those
 * slots. CodeBuilder fills it through setSourceCode, one call per rendered ID, and then hands the
 * same object to CodeFileWriter with the list of rendered IDs. The ID switches in getSourceCode
 * and setSourceCode must stay in step: each ID needs the same slot in both, or text stored under
 * that ID cannot be read back. Slots start null and stay null for IDs that were not rendered.
 */
package com.gardelio.platform.codeGenerator.generator;

public class CodeData {
	// 1.Domain代码
	private String domainCode;
	
	// 2.Hibernateh代码
	private String hibernateDaoCode;

	// 主表Hibernate生成部分
	private String hibernateDaoGenCode;

	// 3.Service代码
	private String serviceCode;

	// 主表service代码
	private String serviceGenCode;
	
	//高级Service代码
	private String advanceServiceCode;

	// 4.Controller代码
	private String controllerCode;

	// 主表controller代码
	private String controllerGenCode;

	// 5.添加页面代码（JSP代码）
	private String addPageCode;

	// 5js.添加页面所使用的的脚本GEN部分
	private String addPageJsGenCode;

	// 5js.添加页面所使用的的脚本
	private String addPageJsCode;

	// 6js.编辑页面所使用的的脚本GEN部分
	private String editPageJsGenCode;

	// 6.编辑页面代码（JSP代码）
	private String editPageCode;

	// 6js.编辑页面所使用的的脚本
	private String editPageJsCode;

	// 7.查看页面代码（JSP代码）
	private String viewPageCode;

	// 7js.查看页面所使用的脚本
	private String viewPageJsCode;

	// 7js.查看页面所使用的脚本GEN部分
	private String viewPageJsGenCode;

	// 8.管理页面代码（JSP代码）
	private String managePageCode;

	// 8js.管理页面所使用的脚本
	private String managePageJsCode;

	// 8js.管理页面所使用的脚本GEN部分
	private String managePageJsGenCode;

	// 9.子业务对象添加页面代码（JSP代码）
	private String subBusinessObjectAddPageCode;

	// 9js.子业务对象添加页面所使用的脚本
	private String subBusinessObjectAddPageJsCode;

	// 9js.子业务对象添加页面所使用的脚本GEN部分
	private String subBusinessObjectAddPageJsGenCode;

	// 10.子业务对象编辑页面代码（JSP代码）
	private String subBusinessObjectEditPageCode;

	// 10js.子业务对象编辑页面所使用的脚本
	private String subBusinessObjectEditPageJsCode;

	// 10js.子业务对象编辑页面所使用的脚本GEN部分
	private String subBusinessObjectEditPageJsGenCode;

	// 11.子业务对象显示页面代码（JSP代码）
	private String subBusinessObjectViewPageCode;

	// 11JS.子业务对象显示页面所使用的脚本
	private String subBusinessObjectViewPageJsCode;

	// 11JS.子业务对象显示页面所使用的脚本GEN部分
	private String subBusinessObjectViewPageJsGenCode;

	// 12.报表页面
	private String chartPageCode;

	/**
	 * getSourceCode reads this slot for both "1" and "1B", so the two IDs share it.
	 */
	public String getDomainCode() {
		return domainCode;
	}

	/**
	 * Written for "1" and for "1B"; if both are rendered in one run, the one later in the ID list
	 * wins.
	 */
	public void setDomainCode(String domainCode) {
		this.domainCode = domainCode;
	}

	/**
	 * Slot for ID "2B"; plain "2" goes to hibernateDaoGenCode instead.
	 */
	public String getHibernateDaoCode() {
		return hibernateDaoCode;
	}

	public void setHibernateDaoCode(String hibernateDaoCode) {
		this.hibernateDaoCode = hibernateDaoCode;
	}

	/**
	 * Slot for ID "3B"; plain "3" goes to serviceGenCode.
	 */
	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	/**
	 * Slot for ID "4B"; plain "4" goes to controllerGenCode. CodeBuilder skips both for a
	 * one-to-many-to-one child.
	 */
	public String getControllerCode() {
		return controllerCode;
	}

	public void setControllerCode(String controllerCode) {
		this.controllerCode = controllerCode;
	}

	/**
	 * Slot for ID "5"; the scripts for this page sit under "5JS" (addPageJsGenCode) and "5JSB"
	 * (addPageJsCode).
	 */
	public String getAddPageCode() {
		return addPageCode;
	}

	public void setAddPageCode(String addPageCode) {
		this.addPageCode = addPageCode;
	}

	/**
	 * Slot for ID "6"; its scripts are "6JS" and "6JSB".
	 */
	public String getEditPageCode() {
		return editPageCode;
	}

	public void setEditPageCode(String editPageCode) {
		this.editPageCode = editPageCode;
	}

	/**
	 * Slot for ID "7"; its scripts are "7JS" and "7JSB".
	 */
	public String getViewPageCode() {
		return viewPageCode;
	}

	public void setViewPageCode(String viewPageCode) {
		this.viewPageCode = viewPageCode;
	}

	/**
	 * Slot for ID "8"; CodeBuilder skips IDs 5 to 8 for child objects, so these slots stay null
	 * then.
	 */
	public String getManagePageCode() {
		return managePageCode;
	}

	public void setManagePageCode(String managePageCode) {
		this.managePageCode = managePageCode;
	}

	/**
	 * Slot for ID "9"; CodeBuilder never renders 9 for a top-level object.
	 */
	public String getSubBusinessObjectAddPageCode() {
		return subBusinessObjectAddPageCode;
	}

	public void setSubBusinessObjectAddPageCode(
			String subBusinessObjectAddPageCode) {
		this.subBusinessObjectAddPageCode = subBusinessObjectAddPageCode;
	}

	/**
	 * Slot for ID "10"; as with 9, it is filled only for child objects.
	 */
	public String getSubBusinessObjectEditPageCode() {
		return subBusinessObjectEditPageCode;
	}

	public void setSubBusinessObjectEditPageCode(
			String subBusinessObjectEditPageCode) {
		this.subBusinessObjectEditPageCode = subBusinessObjectEditPageCode;
	}

	/**
	 * Slot for ID "5JSB"; "5JS" fills addPageJsGenCode.
	 */
	public String getAddPageJsCode() {
		return addPageJsCode;
	}

	public void setAddPageJsCode(String addPageJsCode) {
		this.addPageJsCode = addPageJsCode;
	}

	/**
	 * Slot for ID "6JSB".
	 */
	public String getEditPageJsCode() {
		return editPageJsCode;
	}

	public void setEditPageJsCode(String editPageJsCode) {
		this.editPageJsCode = editPageJsCode;
	}

	/**
	 * Slot for ID "7JSB".
	 */
	public String getViewPageJsCode() {
		return viewPageJsCode;
	}

	public void setViewPageJsCode(String viewPageJsCode) {
		this.viewPageJsCode = viewPageJsCode;
	}

	/**
	 * Slot for ID "8JSB".
	 */
	public String getManagePageJsCode() {
		return managePageJsCode;
	}

	public void setManagePageJsCode(String managePageJsCode) {
		this.managePageJsCode = managePageJsCode;
	}

	/**
	 * Slot for ID "9JSB".
	 */
	public String getSubBusinessObjectAddPageJsCode() {
		return subBusinessObjectAddPageJsCode;
	}

	public void setSubBusinessObjectAddPageJsCode(
			String subBusinessObjectAddPageJsCode) {
		this.subBusinessObjectAddPageJsCode = subBusinessObjectAddPageJsCode;
	}

	/**
	 * Slot for ID "10JSB".
	 */
	public String getSubBusinessObjectEditPageJsCode() {
		return subBusinessObjectEditPageJsCode;
	}

	public void setSubBusinessObjectEditPageJsCode(
			String subBusinessObjectEditPageJsCode) {
		this.subBusinessObjectEditPageJsCode = subBusinessObjectEditPageJsCode;
	}

	/**
	 * Slot for ID "12"; CodeBuilder skips 12 for every child object, so it is filled only for
	 * top-level ones.
	 */
	public String getChartPageCode() {
		return chartPageCode;
	}

	public void setChartPageCode(String chartPageCode) {
		this.chartPageCode = chartPageCode;
	}

	/**
	 * Slot for ID "11", the last of the sub-object page IDs.
	 */
	public String getSubBusinessObjectViewPageCode() {
		return subBusinessObjectViewPageCode;
	}

	public void setSubBusinessObjectViewPageCode(
			String subBusinessObjectViewPageCode) {
		this.subBusinessObjectViewPageCode = subBusinessObjectViewPageCode;
	}

	/**
	 * Slot for ID "11JSB".
	 */
	public String getSubBusinessObjectViewPageJsCode() {
		return subBusinessObjectViewPageJsCode;
	}

	public void setSubBusinessObjectViewPageJsCode(
			String subBusinessObjectViewPageJsCode) {
		this.subBusinessObjectViewPageJsCode = subBusinessObjectViewPageJsCode;
	}

	/**
	 * Slot for ID "13"; like 12, it is skipped for child objects.
	 */
	public String getAdvanceServiceCode() {
		return advanceServiceCode;
	}

	public void setAdvanceServiceCode(String advanceServiceCode) {
		this.advanceServiceCode = advanceServiceCode;
	}

	/**
	 * Slot for plain ID "2", distinct from the "2B" slot.
	 */
	public String getHibernateDaoGenCode() {
		return hibernateDaoGenCode;
	}

	public void setHibernateDaoGenCode(String hibernateDaoGenCode) {
		this.hibernateDaoGenCode = hibernateDaoGenCode;
	}

	/**
	 * Slot for plain ID "3".
	 */
	public String getServiceGenCode() {
		return serviceGenCode;
	}

	public void setServiceGenCode(String serviceGenCode) {
		this.serviceGenCode = serviceGenCode;
	}

	/**
	 * Slot for plain ID "4".
	 */
	public String getControllerGenCode() {
		return controllerGenCode;
	}

	public void setControllerGenCode(String controllerGenCode) {
		this.controllerGenCode = controllerGenCode;
	}

	/**
	 * Slot for ID "5JS".
	 */
	public String getAddPageJsGenCode() {
		return addPageJsGenCode;
	}

	public void setAddPageJsGenCode(String addPageJsGenCode) {
		this.addPageJsGenCode = addPageJsGenCode;
	}

	/**
	 * Slot for ID "6JS".
	 */
	public String getEditPageJsGenCode() {
		return editPageJsGenCode;
	}

	public void setEditPageJsGenCode(String editPageJsGenCode) {
		this.editPageJsGenCode = editPageJsGenCode;
	}

	/**
	 * Slot for ID "7JS".
	 */
	public String getViewPageJsGenCode() {
		return viewPageJsGenCode;
	}

	public void setViewPageJsGenCode(String viewPageJsGenCode) {
		this.viewPageJsGenCode = viewPageJsGenCode;
	}

	/**
	 * Slot for ID "8JS".
	 */
	public String getManagePageJsGenCode() {
		return managePageJsGenCode;
	}

	public void setManagePageJsGenCode(String managePageJsGenCode) {
		this.managePageJsGenCode = managePageJsGenCode;
	}

	/**
	 * Slot for ID "9JS".
	 */
	public String getSubBusinessObjectAddPageJsGenCode() {
		return subBusinessObjectAddPageJsGenCode;
	}

	public void setSubBusinessObjectAddPageJsGenCode(
			String subBusinessObjectAddPageJsGenCode) {
		this.subBusinessObjectAddPageJsGenCode = subBusinessObjectAddPageJsGenCode;
	}

	/**
	 * Slot for ID "10JS".
	 */
	public String getSubBusinessObjectEditPageJsGenCode() {
		return subBusinessObjectEditPageJsGenCode;
	}

	public void setSubBusinessObjectEditPageJsGenCode(
			String subBusinessObjectEditPageJsGenCode) {
		this.subBusinessObjectEditPageJsGenCode = subBusinessObjectEditPageJsGenCode;
	}

	/**
	 * Slot for ID "11JS".
	 */
	public String getSubBusinessObjectViewPageJsGenCode() {
		return subBusinessObjectViewPageJsGenCode;
	}

	public void setSubBusinessObjectViewPageJsGenCode(
			String subBusinessObjectViewPageJsGenCode) {
		this.subBusinessObjectViewPageJsGenCode = subBusinessObjectViewPageJsGenCode;
	}

	/**
	 * Matching is exact and case-sensitive. An unknown ID such as "5js" returns "", while a known
	 * ID that was never set returns null, so the two cases differ. templateId must not be null,
	 * since equals is called on it.
	 */
	public String getSourceCode(String templateId) {
		String sourceCode = "";
		if (templateId.equals("1")) {
			sourceCode = this.getDomainCode();
		} else if (templateId.equals("1B")) {
			sourceCode = this.getDomainCode();
		} else if (templateId.equals("2")) {
			// For 2 to 4, the plain digit reads the Gen slot and the B form reads the plain slot.
			// For pages 5 to 11, JS reads the JsGen slot and JSB reads the Js slot.
			sourceCode = this.getHibernateDaoGenCode();
		} else if (templateId.equals("2B")) {
			sourceCode = this.getHibernateDaoCode();
		} else if (templateId.equals("3")) {
			sourceCode = this.getServiceGenCode();
		} else if (templateId.equals("3B")) {
			sourceCode = this.getServiceCode();
		} else if (templateId.equals("4")) {
			sourceCode = this.getControllerGenCode();
		} else if (templateId.equals("4B")) {
			sourceCode = this.getControllerCode();
		} else if (templateId.equals("5")) {
			sourceCode = this.getAddPageCode();
		} else if (templateId.equals("5JS")) {
			sourceCode = this.getAddPageJsGenCode();
		} else if (templateId.equals("5JSB")) {
			sourceCode = this.getAddPageJsCode();
		} else if (templateId.equals("6")) {
			sourceCode = this.getEditPageCode();
		} else if (templateId.equals("6JS")) {
			sourceCode = this.getEditPageJsGenCode();
		} else if (templateId.equals("6JSB")) {
			sourceCode = this.getEditPageJsCode();
		} else if (templateId.equals("7")) {
			sourceCode = this.getViewPageCode();
		} else if (templateId.equals("7JS")) {
			sourceCode = this.getViewPageJsGenCode();
		} else if (templateId.equals("7JSB")) {
			sourceCode = this.getViewPageJsCode();
		} else if (templateId.equals("8")) {
			sourceCode = this.getManagePageCode();
		} else if (templateId.equals("8JS")) {
			sourceCode = this.getManagePageJsGenCode();
		} else if (templateId.equals("8JSB")) {
			sourceCode = this.getManagePageJsCode();
		} else if (templateId.equals("9")) {
			sourceCode = this.getSubBusinessObjectAddPageCode();
		} else if (templateId.equals("9JS")) {
			sourceCode = this.getSubBusinessObjectAddPageJsGenCode();
		} else if (templateId.equals("9JSB")) {
			sourceCode = this.getSubBusinessObjectAddPageJsCode();
		} else if (templateId.equals("10")) {
			sourceCode = this.getSubBusinessObjectEditPageCode();
		} else if (templateId.equals("10JS")) {
			sourceCode = this.getSubBusinessObjectEditPageJsGenCode();
		} else if (templateId.equals("10JSB")) {
			sourceCode = this.getSubBusinessObjectEditPageJsCode();
		} else if (templateId.equals("11")) {
			sourceCode = this.getSubBusinessObjectViewPageCode();
		} else if (templateId.equals("11JS")) {
			sourceCode = this.getSubBusinessObjectViewPageJsGenCode();
		} else if (templateId.equals("11JSB")) {
			sourceCode = this.getSubBusinessObjectViewPageJsCode();
		} else if (templateId.equals("12")) {
			// IDs 12 and 13 have no B or JS forms.
			sourceCode = this.getChartPageCode();
		} else if (templateId.equals("13")) {
			sourceCode = this.getAdvanceServiceCode();
		}
		return sourceCode;
	}
	
	/**
	 * Uses the same ID table as getSourceCode. An unknown ID is ignored without error, and a later
	 * call for the same slot replaces its text. Example: setSourceCode("1B", x) followed by
	 * getSourceCode("1") returns x.
	 */
	public void setSourceCode(String templateId,String sourceCode){
		if (templateId.equals("1")) {
			this.setDomainCode(sourceCode);
		} else if (templateId.equals("1B")) {
			this.setDomainCode(sourceCode);
		} else if (templateId.equals("2")) {
			this.setHibernateDaoGenCode(sourceCode);
		} else if (templateId.equals("2B")) {
			this.setHibernateDaoCode(sourceCode);
		} else if (templateId.equals("3")) {
			this.setServiceGenCode(sourceCode);
		} else if (templateId.equals("3B")) {
			this.setServiceCode(sourceCode);
		} else if (templateId.equals("4")) {
			this.setControllerGenCode(sourceCode);
		} else if (templateId.equals("4B")) {
			this.setControllerCode(sourceCode);
		} else if (templateId.equals("5")) {
			this.setAddPageCode(sourceCode);
		} else if (templateId.equals("5JS")) {
			this.setAddPageJsGenCode(sourceCode);
		} else if (templateId.equals("5JSB")) {
			this.setAddPageJsCode(sourceCode);
		} else if (templateId.equals("6")) {
			this.setEditPageCode(sourceCode);
		} else if (templateId.equals("6JS")) {
			this.setEditPageJsGenCode(sourceCode);
		} else if (templateId.equals("6JSB")) {
			this.setEditPageJsCode(sourceCode);
		} else if (templateId.equals("7")) {
			this.setViewPageCode(sourceCode);
		} else if (templateId.equals("7JS")) {
			this.setViewPageJsGenCode(sourceCode);
		} else if (templateId.equals("7JSB")) {
			this.setViewPageJsCode(sourceCode);
		} else if (templateId.equals("8")) {
			this.setManagePageCode(sourceCode);
		} else if (templateId.equals("8JS")) {
			this.setManagePageJsGenCode(sourceCode);
		} else if (templateId.equals("8JSB")) {
			this.setManagePageJsCode(sourceCode);
		} else if (templateId.equals("9")) {
			this.setSubBusinessObjectAddPageCode(sourceCode);
		} else if (templateId.equals("9JS")) {
			this.setSubBusinessObjectAddPageJsGenCode(sourceCode);
		} else if (templateId.equals("9JSB")) {
			this.setSubBusinessObjectAddPageJsCode(sourceCode);
		} else if (templateId.equals("10")) {
			this.setSubBusinessObjectEditPageCode(sourceCode);
		} else if (templateId.equals("10JS")) {
			this.setSubBusinessObjectEditPageJsGenCode(sourceCode);
		} else if (templateId.equals("10JSB")) {
			this.setSubBusinessObjectEditPageJsCode(sourceCode);
		} else if (templateId.equals("11")) {
			this.setSubBusinessObjectViewPageCode(sourceCode);
		} else if (templateId.equals("11JS")) {
			this.setSubBusinessObjectViewPageJsGenCode(sourceCode);
		} else if (templateId.equals("11JSB")) {
			this.setSubBusinessObjectViewPageJsCode(sourceCode);
		} else if (templateId.equals("12")) {
			// A null sourceCode is stored as is, so reading it back returns null, not "".
			this.setChartPageCode(sourceCode);
		} else if (templateId.equals("13")) {
			this.setAdvanceServiceCode(sourceCode);
		}
	}
}
