/*
 * Builds, for one business object and one language, a bean of ready-made page texts that view code
 * reads through its getters. The static factory createViewText fills every String field once:
 * first the object's own label and method labels, then system labels, then messages and joined
 * titles built from those, so the order of its steps matters. Four Map fields are lazy lookups
 * whose get fetches a property label by name on each call, reading the instance's businessObject
 * and languageCode at that moment. Setters replace single values and recompute nothing, and an
 * instance made with plain new keeps all fields null.
 */
package com.gardelio.platform.dpframework.core.web;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.language.LanguageService;
import com.gardelio.platform.dpframework.uicomponent.systemMessage.SysMsgHelper;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * 该类提供FORM层的页面图形组件等文本。
 * 
 */
public class ViewText {
	/**
	 * Shared logger; in this class only the factory's closing debug line writes to it.
	 */
	protected static Log log = LogFactory.getLog(ViewText.class);
	/**
	 * Kept after construction because the four lookup maps read it on every get, so replacing it
	 * changes their results but none of the strings already computed.
	 */
	private BusinessObject businessObject;
	/**
	 * languageIso keys the LanguageService texts and every textConcatByIso call, while
	 * languageCode keys the BusinessObjectService labels; the factory receives both separately and
	 * never derives one from the other.
	 */
	private String languageIso;
	private String languageCode;

	/**
	 * Label of the business object itself; most messages and titles below take it as an argument,
	 * which is why the factory computes it before anything else.
	 */
	private String boText;

	/**
	 * Labels of the object's standard methods, fetched by method names such as "_manage" or
	 * "_delete" in languageCode.
	 */
	private String mManage;
	private String mDeletes;
	private String mDelete;
	private String mCopyCreate;
	private String mQuery;
	private String mCreate;
	private String mSubmitProcess;
	private String mCancel;
	private String mEdit;
	private String mView;
	private String mSaveOrUpdate;

	/**
	 * Generic labels fetched by "sys." keys in languageIso; sCue comes from key "sys.info" while
	 * sInfo comes from "sys.information".
	 */
	private String sFrom;
	private String sTo;
	private String sOk;
	private String sCancel;
	private String sInfo;
	private String sRelOperation;
	private String sAttachement;
	private String sProcessApprove;
	private String sProcessTrack;
	private String sCue;
	private String sPage;
	private String sDetail;
	private String sClean;
	private String sChart;
	private String sCondSelect;
	private String sPrint;

	/**
	 * Messages formatted by SysMsgHelper from a message code with boText and one method label as
	 * arguments.
	 */
	private String copyCreate_AllowOnlyOneItemForOperation;
	private String copyCreate_SelectToOperate;
	private String deletes_SelectToOperate;
	private String deletes_ConfirmOperation;
	private String delete_ConfirmOperation;

	/**
	 * Messages built from a code alone, with no arguments.
	 */
	private String submitSuccess;
	private String operateSuccess;

	private String plaseSelectTreeNode;
	private String notDeleteTreeNode;

	/**
	 * Page titles joined from boText, a method label and sPage; chartPage uses sChart and sPage
	 * instead.
	 */
	private String managePage;
	private String addPage;
	private String editPage;
	private String viewPage;
	private String chartPage;
	
	/**
	 * Two-part titles joined from boText, sChart, sProcessApprove or sProcessTrack and a second
	 * label.
	 */
	private String boTextCreate;
	private String boTextCopyCreate;
	private String boTextEdit;
	private String boTextView;
	private String processApproveInfo;
	private String processTrackInfo;
	private String boTextInfo;
	private String chartDetail;
	private String boTextDetail;
	
	/**
	 * Raw maps that the factory fills with ELMap instances; get on them computes a text from a
	 * property name instead of looking up stored entries.
	 */
	private Map endDateShouldLargerStartDate;
	private Map shouldBeNumber;
	private Map fromShouldLessThanTo;
	private Map property;

	public static ViewText createViewText(BusinessObject businessObject, String languageIso, String languageCode) {
		ViewText vt = new ViewText();
		vt.businessObject = businessObject;
		vt.languageCode = languageCode;
		vt.languageIso = languageIso;

		// Must run before the message and concatenation steps, which read vt.boText; placed after
		// them, those calls would receive null.
		vt.boText = BusinessObjectService.getBusinessObjectText(vt.businessObject, vt.languageCode);

		// All method labels use the same business object and languageCode, differing only in the
		// method name passed.
		vt.mCancel = BusinessObjectService.getBoMethodText(vt.businessObject, "_cancel", vt.languageCode);
		vt.mCopyCreate = BusinessObjectService.getBoMethodText(vt.businessObject, "_copyCreate",
				vt.languageCode);
		vt.mCreate = BusinessObjectService.getBoMethodText(vt.businessObject, "_create", vt.languageCode);
		vt.mDelete = BusinessObjectService.getBoMethodText(vt.businessObject, "_delete", vt.languageCode);
		vt.mDeletes = BusinessObjectService.getBoMethodText(vt.businessObject, "_deletes",
				vt.languageCode);
		vt.mManage = BusinessObjectService.getBoMethodText(vt.businessObject, "_manage", vt.languageCode);
		vt.mQuery = BusinessObjectService.getBoMethodText(vt.businessObject, "_query", vt.languageCode);
		vt.mSubmitProcess = BusinessObjectService.getBoMethodText(vt.businessObject, "_submitProcess",
				vt.languageCode);
		vt.mEdit = BusinessObjectService.getBoMethodText(vt.businessObject, "_edit", vt.languageCode);
		vt.mView = BusinessObjectService.getBoMethodText(vt.businessObject, "_view", vt.languageCode);

		vt.mSaveOrUpdate = BusinessObjectService.getBoMethodText(vt.businessObject, "_saveOrUpdate",
				vt.languageCode);
		
		// These use languageIso, not languageCode, because they come from LanguageService rather
		// than from the business object's own texts.
		vt.sAttachement = LanguageService.getText("sys.attachement", vt.languageIso);
		vt.sCancel = LanguageService.getText("sys.cancel", vt.languageIso);
		vt.sCue = LanguageService.getText("sys.info", vt.languageIso);
		vt.sDetail = LanguageService.getText("sys.detail", vt.languageIso);
		vt.sFrom = LanguageService.getText("sys.from", vt.languageIso);
		vt.sInfo = LanguageService.getText("sys.information", vt.languageIso);
		vt.sOk = LanguageService.getText("sys.ok", vt.languageIso);
		vt.sPage = LanguageService.getText("sys.page", vt.languageIso);
		vt.sProcessApprove = LanguageService.getText("sys.processApprove", vt.languageIso);
		vt.sProcessTrack = LanguageService.getText("sys.processTrack", vt.languageIso);
		vt.sRelOperation = LanguageService.getText("sys.relOperation", vt.languageIso);
		vt.sTo = LanguageService.getText("sys.to", vt.languageIso);
		vt.sClean = LanguageService.getText("sys.clean", vt.languageIso);
		vt.sChart = LanguageService.getText("sys.chart", vt.languageIso);
		vt.sCondSelect = LanguageService.getText("sys.CondSelect", vt.languageIso);
		vt.sPrint = LanguageService.getText("sys.print", vt.languageIso);
		// Two message codes serve several fields by changing the method label: SYS0036I is filled
		// with mCopyCreate or mDeletes, SYS0035I with mDelete or mDeletes, so the method labels
		// above must already be set.
		vt.copyCreate_AllowOnlyOneItemForOperation = SysMsgHelper.getDPMessage("SYS0037I", vt.boText, vt.mCopyCreate);
		vt.copyCreate_SelectToOperate = SysMsgHelper.getDPMessage("SYS0036I", vt.boText, vt.mCopyCreate);
		vt.deletes_SelectToOperate = SysMsgHelper.getDPMessage("SYS0036I", vt.boText, vt.mDeletes);
		vt.delete_ConfirmOperation = SysMsgHelper.getDPMessage("SYS0035I", vt.boText, vt.mDelete);
		vt.deletes_ConfirmOperation = SysMsgHelper.getDPMessage("SYS0035I", vt.boText, vt.mDeletes);

		// Called with no language argument, unlike the other lookups in this factory.
		vt.submitSuccess = SysMsgHelper.getDPMessage("SYS0021I");
		vt.operateSuccess = SysMsgHelper.getDPMessage("SYS0019I");

		// Each call joins its parts in the order given using languageIso; for example boTextInfo
		// passes boText, then sInfo.
		vt.processApproveInfo = LanguageService.textConcatByIso(vt.languageIso, vt.sProcessApprove, vt.sInfo);
		vt.boTextInfo = LanguageService.textConcatByIso(vt.languageIso, vt.boText, vt.sInfo);
		vt.processTrackInfo = LanguageService.textConcatByIso(vt.languageIso, vt.sProcessTrack, vt.sInfo);

		vt.boTextCopyCreate = LanguageService.textConcatByIso(vt.languageIso, vt.boText, vt.mCopyCreate);
		vt.boTextCreate = LanguageService.textConcatByIso(vt.languageIso, vt.boText, vt.mCreate);
		
		vt.boTextEdit = LanguageService.textConcatByIso(vt.languageIso, vt.boText, vt.mEdit);
		vt.boTextView = LanguageService.textConcatByIso(vt.languageIso, vt.boText, vt.mView);
		
		
		// Both are argument-free message codes like submitSuccess and operateSuccess.
		vt.plaseSelectTreeNode = SysMsgHelper.getDPMessage("SYS0077I");
		vt.notDeleteTreeNode = SysMsgHelper.getDPMessage("SYS0078I");
		// Three-part titles: managePage passes boText, mManage, sPage in that order, and addPage
		// swaps mManage for mCreate.
		vt.managePage = LanguageService.textConcatByIso(vt.languageIso, vt.boText, vt.mManage, vt.sPage);
		vt.addPage = LanguageService.textConcatByIso(vt.languageIso, vt.boText, vt.mCreate, vt.sPage);
		
		vt.editPage = LanguageService.textConcatByIso(vt.languageIso, vt.boText, vt.mEdit, vt.sPage);
		vt.viewPage = LanguageService.textConcatByIso(vt.languageIso, vt.boText, vt.mView, vt.sPage);
		
		// These two titles do not involve boText, so they stay the same for every business object
		// in a given language.
		vt.chartPage = LanguageService.textConcatByIso(vt.languageIso, vt.sChart, vt.sPage);
        vt.boTextDetail = LanguageService.textConcatByIso(vt.languageIso, vt.boText, vt.sDetail);
        vt.chartDetail = LanguageService.textConcatByIso(vt.languageIso, vt.sChart, vt.sDetail);
		

		// Each lookup map wraps one ELMethod: get("x") becomes doMethod("x"), which fetches the
		// label of property x and fills message SYS0039I with it. Nothing is cached, so every get
		// calls both services again, and the anonymous class reads vt.businessObject and
		// vt.languageCode at call time.
		vt.endDateShouldLargerStartDate = vt.new ELMap(new ELMethod() {
			public Object doMethod(String argu) {
				String propertyText = BusinessObjectService.getBoPropertyText(vt.businessObject, argu, vt.languageCode);
				return SysMsgHelper.getDPMessage("SYS0039I", propertyText);
			}
		});

		// Same pattern as above, filling message SYS0041I with the looked-up property label.
		vt.shouldBeNumber = vt.new ELMap(new ELMethod() {
			public Object doMethod(String argu) {
				String propertyText = BusinessObjectService.getBoPropertyText(vt.businessObject, argu, vt.languageCode);
				return SysMsgHelper.getDPMessage("SYS0041I", propertyText);
			}
		});

		// Same pattern again, with message SYS0042I.
		vt.fromShouldLessThanTo = vt.new ELMap(new ELMethod() {
			public Object doMethod(String argu) {
				String propertyText = BusinessObjectService.getBoPropertyText(vt.businessObject, argu, vt.languageCode);
				return SysMsgHelper.getDPMessage("SYS0042I", propertyText);
			}
		});
		// Returns the property label itself without wrapping it in a message, so a key "x" yields
		// the label of property x.
		vt.property = vt.new ELMap(new ELMethod() {
			public Object doMethod(String argu) {
				return BusinessObjectService.getBoPropertyText(vt.businessObject, argu, vt.languageCode);
			}
		});
		
		// getBoName dereferences businessObject, so a null business object fails here at the
		// latest, after all lookups have already run.
		log.debug("创建ViewText成功:boName=" + vt.businessObject.getBoName() + " langIso=" + vt.languageIso);
		return vt;
	}
	
	public Map getEndDateShouldLargerStartDate(String propertyName){
		return this.endDateShouldLargerStartDate;
	}

	public BusinessObject getBusinessObject() {
		return businessObject;
	}

	/**
	 * Affects later get calls on the four lookup maps, which read this field then; boText and
	 * every other computed string keep the old object's values.
	 */
	public void setBusinessObject(BusinessObject businessObject) {
		this.businessObject = businessObject;
	}

	public String getLanguageIso() {
		return languageIso;
	}

	/**
	 * Only stores the value; no string is rebuilt and the lookup maps do not read languageIso.
	 */
	public void setLanguageIso(String languageIso) {
		this.languageIso = languageIso;
	}

	public String getBoText() {
		return boText;
	}

	public void setBoText(String boText) {
		this.boText = boText;
	}

	public String getmManage() {
		return mManage;
	}

	public void setmManage(String mManage) {
		this.mManage = mManage;
	}

	public String getmDeletes() {
		return mDeletes;
	}

	public void setmDeletes(String mDeletes) {
		this.mDeletes = mDeletes;
	}

	public String getmDelete() {
		return mDelete;
	}

	public void setmDelete(String mDelete) {
		this.mDelete = mDelete;
	}

	public String getmCopyCreate() {
		return mCopyCreate;
	}

	public void setmCopyCreate(String mCopyCreate) {
		this.mCopyCreate = mCopyCreate;
	}

	public String getmQuery() {
		return mQuery;
	}

	public void setmQuery(String mQuery) {
		this.mQuery = mQuery;
	}

	public String getmCreate() {
		return mCreate;
	}

	public void setmCreate(String mCreate) {
		this.mCreate = mCreate;
	}

	public String getmSubmitProcess() {
		return mSubmitProcess;
	}

	public void setmSubmitProcess(String mSubmitProcess) {
		this.mSubmitProcess = mSubmitProcess;
	}

	public String getmCancel() {
		return mCancel;
	}

	public void setmCancel(String mCancel) {
		this.mCancel = mCancel;
	}

	public String getsFrom() {
		return sFrom;
	}

	public void setsFrom(String sFrom) {
		this.sFrom = sFrom;
	}

	public String getsTo() {
		return sTo;
	}

	public void setsTo(String sTo) {
		this.sTo = sTo;
	}

	public String getsOk() {
		return sOk;
	}

	public void setsOk(String sOk) {
		this.sOk = sOk;
	}

	public String getsCancel() {
		return sCancel;
	}

	public void setsCancel(String sCancel) {
		this.sCancel = sCancel;
	}

	public String getsInfo() {
		return sInfo;
	}

	public void setsInfo(String sInfo) {
		this.sInfo = sInfo;
	}

	public String getsRelOperation() {
		return sRelOperation;
	}

	public void setsRelOperation(String sRelOperation) {
		this.sRelOperation = sRelOperation;
	}

	public String getsAttachement() {
		return sAttachement;
	}

	public void setsAttachement(String sAttachement) {
		this.sAttachement = sAttachement;
	}

	public String getsProcessApprove() {
		return sProcessApprove;
	}

	public void setsProcessApprove(String sProcessApprove) {
		this.sProcessApprove = sProcessApprove;
	}

	public String getsCue() {
		return sCue;
	}

	public void setsCue(String sCue) {
		this.sCue = sCue;
	}

	public String getsPage() {
		return sPage;
	}

	public void setsPage(String sPage) {
		this.sPage = sPage;
	}

	public String getsDetail() {
		return sDetail;
	}

	public void setsDetail(String sDetail) {
		this.sDetail = sDetail;
	}

	public String getCopyCreate_AllowOnlyOneItemForOperation() {
		return copyCreate_AllowOnlyOneItemForOperation;
	}

	public void setCopyCreate_AllowOnlyOneItemForOperation(String copyCreateAllowOnlyOneItemForOperation) {
		copyCreate_AllowOnlyOneItemForOperation = copyCreateAllowOnlyOneItemForOperation;
	}

	public String getCopyCreate_SelectToOperate() {
		return copyCreate_SelectToOperate;
	}

	public void setCopyCreate_SelectToOperate(String copyCreateSelectToOperate) {
		copyCreate_SelectToOperate = copyCreateSelectToOperate;
	}

	public String getDeletes_SelectToOperate() {
		return deletes_SelectToOperate;
	}

	public void setDeletes_SelectToOperate(String deletesSelectToOperate) {
		deletes_SelectToOperate = deletesSelectToOperate;
	}

	public String getDeletes_ConfirmOperation() {
		return deletes_ConfirmOperation;
	}

	public void setDeletes_ConfirmOperation(String deletesConfirmOperation) {
		deletes_ConfirmOperation = deletesConfirmOperation;
	}

	public String getDelete_ConfirmOperation() {
		return delete_ConfirmOperation;
	}

	public void setDelete_ConfirmOperation(String deleteConfirmOperation) {
		delete_ConfirmOperation = deleteConfirmOperation;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	/**
	 * The lookup maps read languageCode at call time, so this changes their later results, while
	 * the method labels and boText keep the old language.
	 */
	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}
	
	
	public String getmEdit() {
		return mEdit;
	}

	public void setmEdit(String mEdit) {
		this.mEdit = mEdit;
	}

	public String getmView() {
		return mView;
	}

	public void setmView(String mView) {
		this.mView = mView;
	}

	public String getManagePage() {
		return managePage;
	}

	public void setManagePage(String managePage) {
		this.managePage = managePage;
	}

	public String getAddPage() {
		return addPage;
	}

	public void setAddPage(String addPage) {
		this.addPage = addPage;
	}

	public String getEditPage() {
		return editPage;
	}

	public void setEditPage(String editPage) {
		this.editPage = editPage;
	}

	public String getViewPage() {
		return viewPage;
	}

	public void setViewPage(String viewPage) {
		this.viewPage = viewPage;
	}

	public String getsClean() {
		return sClean;
	}

	public void setsClean(String sClean) {
		this.sClean = sClean;
	}

	public String getSubmitSuccess() {
		return submitSuccess;
	}

	public void setSubmitSuccess(String submitSuccess) {
		this.submitSuccess = submitSuccess;
	}

	public String getOperateSuccess() {
		return operateSuccess;
	}

	public void setOperateSuccess(String operateSuccess) {
		this.operateSuccess = operateSuccess;
	}

	public String getProcessApproveInfo() {
		return processApproveInfo;
	}

	public void setProcessApproveInfo(String processApproveInfo) {
		this.processApproveInfo = processApproveInfo;
	}

	public String getBoTextInfo() {
		return boTextInfo;
	}

	public void setBoTextInfo(String boTextInfo) {
		this.boTextInfo = boTextInfo;
	}

	public String getsProcessTrack() {
		return sProcessTrack;
	}

	public void setsProcessTrack(String sProcessTrack) {
		this.sProcessTrack = sProcessTrack;
	}

	public String getProcessTrackInfo() {
		return processTrackInfo;
	}

	public void setProcessTrackInfo(String processTrackInfo) {
		this.processTrackInfo = processTrackInfo;
	}
	
	public String getsChart() {
		return sChart;
	}

	public void setsChart(String sChart) {
		this.sChart = sChart;
	}

	public String getsCondSelect() {
		return sCondSelect;
	}

	public void setsCondSelect(String sCondSelect) {
		this.sCondSelect = sCondSelect;
	}

	public String getChartPage() {
		return chartPage;
	}

	public void setChartPage(String chartPage) {
		this.chartPage = chartPage;
	}

	public String getChartDetail() {
		return chartDetail;
	}

	public void setChartDetail(String chartDetail) {
		this.chartDetail = chartDetail;
	}

	public String getBoTextDetail() {
		return boTextDetail;
	}

	public void setBoTextDetail(String boTextDetail) {
		this.boTextDetail = boTextDetail;
	}

	public String getBoTextCreate() {
		return boTextCreate;
	}

	public void setBoTextCreate(String boTextCreate) {
		this.boTextCreate = boTextCreate;
	}

	public String getBoTextCopyCreate() {
		return boTextCopyCreate;
	}

	public void setBoTextCopyCreate(String boTextCopyCreate) {
		this.boTextCopyCreate = boTextCopyCreate;
	}

	public String getmSaveOrUpdate() {
		return mSaveOrUpdate;
	}

	public void setmSaveOrUpdate(String mSaveOrUpdate) {
		this.mSaveOrUpdate = mSaveOrUpdate;
	}

	public String getBoTextEdit() {
		return boTextEdit;
	}

	public void setBoTextEdit(String boTextEdit) {
		this.boTextEdit = boTextEdit;
	}

	public String getBoTextView() {
		return boTextView;
	}

	public void setBoTextView(String boTextView) {
		this.boTextView = boTextView;
	}

	public String getsPrint() {
		return sPrint;
	}

	public void setsPrint(String sPrint) {
		this.sPrint = sPrint;
	}

	/**
	 * Returns the live lookup map, not a snapshot; each get on it runs a new service lookup.
	 */
	public Map getEndDateShouldLargerStartDate() {
		return endDateShouldLargerStartDate;
	}

	/**
	 * Map from property name to that property's label, computed on each get.
	 */
	public Map getProperty() {
		return property;
	}

	public Map getShouldBeNumber() {
		return shouldBeNumber;
	}

	public Map getFromShouldLessThanTo() {
		return fromShouldLessThanTo;
	}

	/**
	 * Any Map may be set here; a replacement stops the lookup behaviour, and get then returns
	 * whatever the new map holds.
	 */
	public void setFromShouldLessThanTo(Map fromShouldLessThanTo) {
		this.fromShouldLessThanTo = fromShouldLessThanTo;
	}
	
	public void setEndDateShouldLargerStartDate(Map endDateShouldLargerStartDate) {
		this.endDateShouldLargerStartDate = endDateShouldLargerStartDate;
	}

	public void setShouldBeNumber(Map shouldBeNumber) {
		this.shouldBeNumber = shouldBeNumber;
	}

	public void setProperty(Map property) {
		this.property = property;
	}

	public String getPlaseSelectTreeNode() {
		return plaseSelectTreeNode;
	}

	public void setPlaseSelectTreeNode(String plaseSelectTreeNode) {
		this.plaseSelectTreeNode = plaseSelectTreeNode;
	}

	public String getNotDeleteTreeNode() {
		return notDeleteTreeNode;
	}

	public void setNotDeleteTreeNode(String notDeleteTreeNode) {
		this.notDeleteTreeNode = notDeleteTreeNode;
	}

	//用于EL表达式中按属性名取文本的Map，只支持get
	private class ELMap extends AbstractMap<String, Object> {
		/**
		 * Strategy that every get on this map delegates to, set once by the constructor.
		 */
		ELMethod elMethod;

		ELMap(ELMethod method) {
			this.elMethod = method;
		}

		@Override
		public Set<java.util.Map.Entry<String, Object>> entrySet() {
			return null;
		}

		@Override
		public Object get(Object key) {
			// The key is converted with toString, so a non-String key is looked up by its string
			// form, and a null key throws NullPointerException before any lookup.
			return elMethod.doMethod(key.toString());
		}
	}

	/**
	 * One-method callback that lets each lookup map supply its own text computation while sharing
	 * the ELMap get logic.
	 */
	private interface ELMethod {
		public Object doMethod(String argu);
	}

}
