/*
 * Drives the user message workbench: inbox and outbox lists, detail, create, reply, copy-create,
 * save, send and delete. The page methods load a message when an id is given, ask the service for
 * a map of query fragments, and copy them into request attributes for a view under the userMessage
 * folder. _show and _edit both delegate to _create. _send stamps the message as sent and sets the
 * request attribute operationType to "send" before delegating to _saveOrUpdate. _saveOrUpdate
 * binds addressee and attachment rows from the request parameters and uses that attribute to
 * choose its success text.
 */
package com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.web;

import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.domain.Addressee;
import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.domain.UserMessage;
import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.service.UserMessageService;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.uicomponent.attachement.domain.Attachement;
import com.gardelio.platform.dpframework.uicomponent.systemMessage.SysMsgHelper;
import com.gardelio.platform.dpframework.util.DateUtils;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.dpframework.util.ExBeanUtils;

import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

/**
 * UserMessage controller
 */
public class UserMessageController extends BaseMultiActionController {
	/**
	 * This field can be null when the controller is not Spring-wired. Only _view looks the bean up
	 * by name in that case; the other methods use the field directly.
	 */
	@Autowired
	private UserMessageService userMessageService;

	public void setUserMessageService(UserMessageService userMessageService) {
		this.userMessageService = userMessageService;
	}

	//发送消息
	public void _send(HttpServletRequest request,HttpServletResponse response,UserMessage userMessage){
		// Sets the sent flag to "Y" and the send time, as the current time in DISPLAY_FORMAT,
		// before saving, so the stored record carries both.
		userMessage.setIsSended("Y");
		userMessage.setSendDate(DateUtils.getCurrTime(DateUtils.DISPLAY_FORMAT));
		// _saveOrUpdate checks this attribute to report SYS0024I instead of SYS0017I, so it must
		// be set before that call.
		request.setAttribute("operationType", "send");
		this._saveOrUpdate(request,response,userMessage);
	}
	
	public ModelAndView _view(HttpServletRequest request,HttpServletResponse response){
		//详细视图
		if (StringUtils.isNotBlank(request.getParameter("userMessageId"))){
			// A non-blank userMessageId short-circuits to the detail page, and the box parameter
			// is then ignored.
			return this._show(request,response);
		}
		if(this.userMessageService == null){
			this.userMessageService = (UserMessageService)EasyApplicationContextUtils.getBeanByName("userMessageService");
		}
		String box = request.getParameter("box");//1:收件箱；2:发件箱
		String type = request.getParameter("type");
		// For any box value other than "1" or "2", mailBox stays empty and the view name is the
		// bare folder path.
		String mailBox = "";
		// No message id is passed, because a list view is not tied to one message.
		Map<String, String> parameterMap = this.userMessageService._getParameter(box, type, null);
		if ("1".equals(box)) {
			mailBox = "userMessageInbox";
		} else if ("2".equals(box)) {
			mailBox = "userMessageOutbox";
		}
		String whereSql = parameterMap.get("whereSql");
		// The condition fragment is appended directly to whereSql, with no separator added here.
		whereSql += parameterMap.get("condition");
		request.setAttribute("whereSql", whereSql);
		request.setAttribute("tableName", parameterMap.get("tableName"));
		request.setAttribute("orderBySql", parameterMap.get("orderBySql"));
		request.setAttribute("groupBySql", parameterMap.get("groupBySql"));
		request.setAttribute("type",type);
		return new ModelAndView("platform/basicApp/sysConsole/workbench/userMessage/" + mailBox);
	}
	
	public ModelAndView _show(HttpServletRequest request,HttpServletResponse response){
		// _create later sets operationType again from the request parameter of the same name.
		request.setAttribute("operationType", "view");
		return this._create(request, response);
	}
	
	//设置已读状态
	public void _readed(HttpServletRequest request,HttpServletResponse response){
		// Marks one addressee row as read and writes no response body.
		String addresseeId = request.getParameter("addresseeId");
		this.userMessageService._setReaded(addresseeId);
	}

	// 删除消息
	public void _deletes(HttpServletRequest request, HttpServletResponse response) {
		String userMessageIds = request.getParameter("userMessageIds");
		String addresseeIds = request.getParameter("addresseeIds");
		JSONObject jo = new JSONObject();
		// Addressee ids take precedence. When both parameters are present, only the
		// addressee-level delete runs, and it receives the message ids too. When both are blank,
		// nothing is deleted, but success is still reported.
		if (StringUtils.isNotBlank(addresseeIds)) {
			this.userMessageService.getAddresseeService()._deletes(userMessageIds, addresseeIds);
		} else if (StringUtils.isNotBlank(userMessageIds)){
			this.userMessageService._deletes(userMessageIds);
		}
		String msg = SysMsgHelper.getDPMessage("SYS0015I");
		jo.put("returnMessage", msg);
		jo.put("success", true);
		operateSuccessfullyWithString(response,jo.toString());
	}

	// 保存或更新消息
	public void _saveOrUpdate(HttpServletRequest request,HttpServletResponse response,UserMessage userMessage){
		// The last non-blank value wins. For example, the values "" and "a1" yield "a1", and all
		// blank values leave the id null.
		String[] userMessageIds = request.getParameterValues("userMessageId");
		String userMessageId = null;
		for (String _userMessageId:userMessageIds){
			if (StringUtils.isNotBlank(_userMessageId)) userMessageId = _userMessageId;
		}
		userMessage.setUserMessageId(userMessageId);
		// Changed and deleted Addressee rows are bound with userMessage as their parent;
		// attachments are bound without a parent.
		Set<Addressee> modifyItems = ExBeanUtils.bindModifySubBoData(request.getParameterMap(),new Object[]{userMessage},Addressee.class,null);
		Set<Addressee> deleteItems = ExBeanUtils.bindDeleteSubBoData(request.getParameterMap(),new Object[]{userMessage},Addressee.class,null);
		Set<Attachement> attachements = ExBeanUtils.bindModifySubBoData(request.getParameterMap(),null,Attachement.class,null);
		for (Addressee addressee:modifyItems){
			// Blank read and deleted flags default to "N", so new addressees start unread and not
			// deleted.
			if (StringUtils.isBlank(addressee.getIsReaded()))addressee.setIsReaded("N");
			if (StringUtils.isBlank(addressee.getIsDeleted()))addressee.setIsDeleted("N");
		}
		userMessage.setAddressee(modifyItems);
		JSONObject jo = new JSONObject();
		// The changed addressees reach the service through userMessage, while deletions and
		// attachments are passed as separate arguments.
		this.userMessageService._saveOrUpdate(userMessage,deleteItems,attachements);
		String msg = "";
		if (!"send".equals(request.getAttribute("operationType"))){
			msg = SysMsgHelper.getDPMessage("SYS0017I");
		}
		else {
			msg = SysMsgHelper.getDPMessage("SYS0024I");
		}
		jo.put("success", true);
		// The id and createTime are read after the service call, so any values it set on the
		// object are returned to the client.
		jo.put("userMessageId", userMessage.getUserMessageId());
		jo.put("createTime", userMessage.getCreateTime());
		operateSuccessfullyWithString(response, msg, jo.toString());
	}

	public ModelAndView _edit(HttpServletRequest request,HttpServletResponse response){
		return this._create(request, response);
	}
	
	//复制创建
	public ModelAndView _copyCreate(HttpServletRequest request,HttpServletResponse response){
		String userMessageId = request.getParameter("userMessageId");
		String type = request.getParameter("type");
		UserMessage userMessage = new UserMessage();
		UserMessage _userMessage = new UserMessage();
		if (StringUtils.isNotBlank(userMessageId)) {
			userMessage = this.userMessageService._get(userMessageId);
			// The id is re-read from the loaded message rather than taken from the request value.
			userMessageId = userMessage.getUserMessageId();
		}
		// Every other matching property, userMessageId included, is copied to the new object.
		BeanUtils.copyProperties(userMessage, _userMessage, new String[]{"isSended"});
		//复制创建一定为草稿状态
		_userMessage.setIsSended("N");
		// Uses the "new" parameter mode, scoped to the source message id.
		Map<String,String> parameterMap = this.userMessageService._getParameter("new",type, userMessageId);
		String whereSql = parameterMap.get("whereSql");
		whereSql+= parameterMap.get("condition");
		// The copied draft, not the loaded original, is exposed as "main" to the create view.
		request.setAttribute("main",_userMessage);
		request.setAttribute("whereSql", whereSql);
		request.setAttribute("operationType", "copyCreate");
		request.setAttribute("tableName", parameterMap.get("tableName"));
		request.setAttribute("orderBySql", parameterMap.get("orderBySql"));
		request.setAttribute("groupBySql", parameterMap.get("groupBySql"));
		request.setAttribute("addresseeName", parameterMap.get("addresseeName"));
		return new ModelAndView("platform/basicApp/sysConsole/workbench/userMessage/userMessageCreate");
	}
	
	public ModelAndView _create(HttpServletRequest request,HttpServletResponse response){
		String userMessageId = request.getParameter("userMessageId");
		String type = request.getParameter("type");
		String operationType = request.getParameter("operationType");
		UserMessage userMessage = new UserMessage();
		// When no id is given, an empty UserMessage is rendered and the id stays blank.
		if (StringUtils.isNotBlank(userMessageId)) {
			userMessage = this.userMessageService._get(userMessageId);
			userMessageId = userMessage.getUserMessageId();
		}
		
		String adresseeName = request.getParameter("addresseeName");
		Map<String,String> parameterMap;
		//回复
		if ("reply".equals(operationType)){
			// A reply passes two extra arguments: the addressee parameter and the URL-encoded
			// addressee name.
			parameterMap = this.userMessageService._getParameter("reply",type, userMessageId,request.getParameter("addressee"),com.gardelio.platform.dpframework.util.StringUtils.urlEncode(adresseeName));
		}
		else {
			parameterMap = this.userMessageService._getParameter("new",type, userMessageId);
		}
		String whereSql = parameterMap.get("whereSql");
		whereSql += parameterMap.get("condition");
		request.setAttribute("main",userMessage);
		request.setAttribute("userMessageId", userMessageId);
		request.setAttribute("whereSql", whereSql);
		request.setAttribute("tableName", parameterMap.get("tableName"));
		request.setAttribute("orderBySql", parameterMap.get("orderBySql"));
		request.setAttribute("groupBySql", parameterMap.get("groupBySql"));
		request.setAttribute("addresseeName", parameterMap.get("addresseeName"));
		request.setAttribute("operationType", operationType);
		// For replies, the values set above are overridden. The addressee fields come straight
		// from the request, and whereSql is cleared to an empty string.
		if ("reply".equals(operationType)){
			request.setAttribute("addresseeName", request.getParameter("addresseeName"));
			request.setAttribute("addressee", request.getParameter("addressee"));
			request.setAttribute("whereSql", "");
		}
		return new ModelAndView("platform/basicApp/sysConsole/workbench/userMessage/userMessageCreate");
	}
}
