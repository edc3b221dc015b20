/*
 * Serves the home page of the web application and its personal-settings and "my authorization"
 * screens, with each public method handling one request. Each handler gets the current user from
 * the thread-local UserContextHolder and reads request parameters. It then either sets request
 * attributes and returns a view name, or writes a service's text result or operateSuccessfully to
 * the response. The main-page entry first checks two session attributes left by the security
 * layer. It redirects to a saved URL or forwards to login before it loads the user's start menu
 * and transaction code. The authorization handlers pass their parameters unchanged to
 * UserAuthMoveService, which builds and changes the transfer records and the JSON trees.
 */
package com.gardelio.platform.basicApp.index.web;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.AuthResource;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.basicApp.authManage.domain.UserPersonnel;
import com.gardelio.platform.basicApp.authManage.service.MenuService;
import com.gardelio.platform.basicApp.authManage.service.UserAuthMoveService;
import com.gardelio.platform.basicApp.authManage.service.UserContextService;
import com.gardelio.platform.basicApp.authManage.service.UserPersonnelService;
import com.gardelio.platform.basicApp.authManage.service.UserService;
import com.gardelio.platform.basicApp.index.domain.PersonalInf;
import com.gardelio.platform.basicApp.index.domain.ProductInfo;
import com.gardelio.platform.basicApp.index.service.PersonalInfService;
import com.gardelio.platform.basicApp.index.service.ProductInfoService;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.util.DateUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

/**
 * <pre>
 * 首页主控制器。
 * </pre>
 */
public class IndexMainController extends BaseMultiActionController {

	/**
	 * Logger for this class
	 */
	protected Log log = LogFactory.getLog(getClass());

	/**
	 * Spring fills these services through the annotated fields; the public setters let the same
	 * fields be assigned directly as well.
	 */
	@Autowired
	private UserService userService;
	@Autowired
	private ProductInfoService productInfoService;
	@Autowired
	protected PersonalInfService personalInfService;
	@Autowired
	private UserPersonnelService userPersonnelService;
	@Autowired
	private UserAuthMoveService userAuthMoveService;
	@Autowired
	private MenuService menuService;

	public void setUserService(UserService userService) {
		this.userService = userService;
	}

	public void setProductInfoService(ProductInfoService productInfoService) {
		this.productInfoService = productInfoService;
	}

	public void setPersonalInfService(PersonalInfService personalInfService) {
		this.personalInfService = personalInfService;
	}

	public void setUserPersonnelService(UserPersonnelService userPersonnelService) {
		this.userPersonnelService = userPersonnelService;
	}

	public void setUserAuthMoveService(UserAuthMoveService userAuthMoveService) {
		this.userAuthMoveService = userAuthMoveService;
	}

	public void setMenuService(MenuService menuService) {
		this.menuService = menuService;
	}

	/**
	 * 
	 * <pre>
	 * 首页主控制器方法。
	 * </pre>
	 */
	public ModelAndView defaultMethod(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		// 安全框架保存了过来的url，如果用户本次没有如任何操作而是直接重定向进来的，就显示用户前一次不成功访问的页面
		Object returnUrl = request.getSession().getAttribute(
				"_re_login_url");
		// The saved URL is removed as soon as it is read, so it is used for at most one visit to
		// the main page; a later visit takes the normal path.
		request.getSession().removeAttribute("_re_login_url");
		log.debug("上次访问的URL地址:" + returnUrl);
		String isOuterUrl = (String) request.getSession().getAttribute(
				"_is_outer_url");
		// A saved URL without the outer-url flag means an earlier internal page, so the user is
		// redirected straight to it and the main view is not built. Example: the session holds a
		// URL and no flag, so a RedirectView to that URL is returned.
		if (returnUrl != null && isOuterUrl == null) {
			request.getSession().removeAttribute("_re_login_url");
			return new ModelAndView(new RedirectView((String) returnUrl));
		}
		// With the outer-url flag, the flag is cleared and the saved URL goes to the main view as
		// returnUrl instead of a redirect; otherwise returnUrl is the empty string, so the view
		// never gets a null here.
		if (isOuterUrl != null) {// 转跳外部系统
			request.getSession().removeAttribute(
					"_is_outer_url");
			request.setAttribute("returnUrl", (String) returnUrl);
		} else {
			request.setAttribute("returnUrl", "");
		}

		// 初始化参数
		UserContextHolder userContextHolder = UserContextHolder
				.getLocalUserContext();
		// 对应 个人信息设置界面中， “启动菜单”选项
		String startMenu = "";
		// 对应 个人信息设置界面中， “启动事务代码”选项
		String startTcode = "";

		// Only a holder that carries a user context counts as logged in. Otherwise the request is
		// forwarded to the login page and null is returned, so Spring renders no view over the
		// response that was already forwarded.
		if (userContextHolder != null
				&& userContextHolder.getUserContext() != null) {
			String userId = userContextHolder.getUserContext().getUser()
					.getUserId();
			// The returned PersonalInf is used without a null check, so this path expects a record
			// for every logged-in user.
			PersonalInf personalInf = personalInfService.getPersonalInf(userId);
			// A blank or missing setting becomes the empty string, and any other value is trimmed.
			// For example, " ME01 " becomes "ME01".
			startMenu = StringUtils.isBlank(personalInf.getStartMenu()) ? ""
					: personalInf.getStartMenu().trim();

			startTcode = StringUtils.isBlank(personalInf.getStartTcode()) ? ""
					: personalInf.getStartTcode().trim();

		} else {
			// The current date string from DateUtils.getCurrDateStr(1) is appended to the login
			// URL as parameter t.
			String timeNow = DateUtils.getCurrDateStr(1);
			request.getRequestDispatcher("/login.jsp?t=" + timeNow).forward(
					request, response);
			return null;
		}
		// These two attributes are set only on the logged-in path, which is the one that reaches
		// the main view.
		request.setAttribute("startMenu", startMenu);
		request.setAttribute("startTcode", startTcode);
		return new ModelAndView("main");
	}

	/**
	 * 
	 * <pre>
	 * 执行新窗口打开事务代码。
	 * </pre>
	 */
	public void executeTcode(HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		String jsontext = "";
		// The tcode parameter goes unchanged to userService.executeTcode, and the string it
		// returns is the whole response body.
		String tcode = request.getParameter("tcode");
		// A logged-in user is required: the holder and its user context are dereferenced without a
		// check.
		UserContext userContext = UserContextHolder.getLocalUserContext()
				.getUserContext();
		// 当前用户的自有资源
		Set<AuthResource> authResources = userContext.getMyResource();
		// getMoveResource may return null, which the guard below and the later log line both allow
		// for.
		Set<AuthResource> moveAuthResources = userContext.getMoveResource();// 转移过来的资源
		log.debug("权限资源(不包含转移):" + authResources.size());
		// 加入到authResources中去
		if (moveAuthResources != null && moveAuthResources.size() > 0) {
			// addAll adds to the set object that getMyResource returned, so the transferred
			// resources show up for any other holder of that same set.
			authResources.addAll(userContext.getMoveResource());
		}
		// A null transferred set is logged as a count of 0.
		log.debug("权限资源(转移)::" + (moveAuthResources == null ? 0 : moveAuthResources.size()));
		log.debug("权限资源(包含转移)::" + authResources.size());
		jsontext = userService.executeTcode(tcode);
		log.debug("执行TCODE编码:" + tcode);
		log.debug("执行TCODE编码JSONObject:" + jsontext);
		// The encoding is set before getWriter is called, because the servlet API ignores a
		// character encoding set after the writer is obtained.
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");
		response.getWriter().print(jsontext);
	}

	/**
	 * <pre>
	 * 关于本系统弹出框。
	 * </pre>
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView about(HttpServletRequest request,
			HttpServletResponse response) {
		// The two dates are formatted with DateUtils.toDisplayStr style 4 and written back onto
		// the same ProductInfo object, so the view reads display strings from the original date
		// fields.
		ProductInfo productInfo = productInfoService.getProductInfo();
		String buildDate = "", permitDateEnd = "";
		buildDate = DateUtils.toDisplayStr(productInfo.getBuildDate(),
				4);
		permitDateEnd = DateUtils.toDisplayStr(productInfo.getPermitDateEnd(),
				4);
		productInfo.setBuildDate(buildDate);
		productInfo.setPermitDateEnd(permitDateEnd);

		request.setAttribute("productInfo", productInfo);
		return new ModelAndView("platform/basicApp/index/about");
	}

	/**
	 * 
	 * <pre>
	 * 用户修改个人信息，包括密码等等。
	 * </pre>
	 */
	public ModelAndView setPersonalInf(HttpServletRequest request,
			HttpServletResponse response) {
		UserContext userContext = UserContextHolder.getLocalUserContext()
				.getUserContext();
		User user = userContext.getUser();
		String userName = user.getUserName();
		String userId = user.getUserId();
		// The language chosen for this session is the fallback for the stored default language.
		String defaultLang = userContext.getLanguageIso();
		PersonalInf personalInf = personalInfService.getPersonalInf(userId);
		UserPersonnel userPersonnel = user.getPersonnel();
		// 如果默认语言为null的时候，该语言默认为登陆系统时的选择的语言：
		if (StringUtils.isBlank(personalInf.getDefaultLang())) {
			personalInf.setDefaultLang(defaultLang);
		}
		request.setAttribute("userName", userName);
		request.setAttribute("userId", userId);

		// The personnel record comes from the session's User object, not from a service lookup.
		request.setAttribute("userPersonnel", userPersonnel);

		request.setAttribute("personalInf", personalInf);

		if (personalInf != null) {
			log.debug("personalInf.getUserId:" + personalInf.getUserId());
			log.debug("Sex:" + userPersonnel.getSex());

		}
		return new ModelAndView("platform/basicApp/index/personalInf");
	}

	/**
	 * 保存个人信息。
	 * @param request
	 * @param response
	 * @param personalInf 参数
	 * @throws IOException
	 */
	public void _savePersonalInf(HttpServletRequest request,
			HttpServletResponse response, PersonalInf personalInf)
			throws IOException {
		// A new UserPersonnel is built from request parameters rather than loaded, so every field
		// it carries comes from this form post, and fields missing from the post stay null.
		UserPersonnel userPersonnel = new UserPersonnel();

		log.debug("UserId:" + personalInf.getUserId());
		log.debug("PersonalinfId:" + personalInf.getPersonalinfId());
		log.debug("StartTcode:" + personalInf.getStartTcode());
		log.debug("StartMenu:" + personalInf.getStartMenu());
		// 取前台页面值
		String userId = UserContextHolder.getLocalUserContext()
				.getUserContext().getUser().getUserId();
		// The session's userId replaces any userId bound into personalInf, so the save uses the
		// logged-in user's id whatever was posted.
		personalInf.setUserId(userId);
		String oldpassword = request.getParameter("oldpassword");
		String newpassword = request.getParameter("newpassword");
		String validatenewpassword = request
				.getParameter("validatenewpassword");
		String personalinfId = personalInf.getPersonalinfId();
		UserContext userContext = UserContextHolder.getLocalUserContext()
				.getUserContext();
		String strClient = userContext.getClient();
		String userPersonnelId = request.getParameter("userPersonnelId");// userPersonnelId
		String personnelId = request.getParameter("personnelId");// personnelId

		// A User holding only the id links the new personnel record to the current user.
		User user = new User();
		user.setUserId(userId);
		userPersonnel.setUser(user);
		userPersonnel.setPersonnelId(personnelId);
		userPersonnel.setUserPersonnelId(userPersonnelId);

		userPersonnel.setAddress(request.getParameter("address"));
		userPersonnel.setCardId(request.getParameter("cardId"));
		userPersonnel.setEmail(request.getParameter("email"));
		userPersonnel.setJob(request.getParameter("job"));
		userPersonnel.setPhone(request.getParameter("phone"));
		userPersonnel.setPlace(request.getParameter("place"));
		userPersonnel.setRealName(request.getParameter("realName"));
		userPersonnel.setSex(request.getParameter("sex"));
		log.debug("userId:" + userId);
		// The old, new and confirmation passwords are passed exactly as posted; this controller
		// compares none of them.
		personalInfService.save(userId, personalInf, userPersonnel,
				oldpassword, newpassword, validatenewpassword);

		// The success response is written only if save returns normally; an exception from save
		// skips it.
		this.operateSuccessfully(response);

	}

	/**
	 * 
	 * <pre>
	 * 首页-我的授权。
	 * </pre>
	 */
	public ModelAndView myAuthResource(HttpServletRequest request,
			HttpServletResponse response) {

		UserContext userContext = UserContextHolder.getLocalUserContext()
				.getUserContext();
		User user = userContext.getUser();
		String userName = user.getUserName();
		String userId = user.getUserId();
		String client = userContext.getClient();
		String dateNow = DateUtils.getCurrDate(2);
		// 获取最后授权人以及最后的授权时间
		Map map = userAuthMoveService.getLastModifyorAndTime(userId);
		request.setAttribute("userName", userName);
		request.setAttribute("dateNow", dateNow);
		request.setAttribute("userId", userId);
		request.setAttribute("client", client);

		request.setAttribute("lastModifyor", map.get("LASTMODIFYOR").toString());
		// The stored time is turned into text and then formatted with display style 2, the same
		// style number used for dateNow.
		request.setAttribute(
				"lastModifyTime",
				DateUtils.toDisplayStr(map.get("LASTMODIFYTIME").toString(),
						2));

		return new ModelAndView("platform/basicApp/index/myAuthResource");
	}

	/**
	 * 
	 * <pre>
	 * 首页-我的授权. 入：选中的nodeId=xx&uuids=oo用逗号分开，
	 * 出：授权转移页面，将权限uuid和两个标识传递到根据参数显示信息。
	 * </pre>
	 */
	public ModelAndView authRemove(HttpServletRequest request,
			HttpServletResponse response) {
		// The four parameters are copied to request attributes unchanged, nulls included, under
		// the same names that _saveAuthRemove reads back.
		String uuIds = request.getParameter("uuIds");
		String operType = request.getParameter("operType");
		String menuIdLst = request.getParameter("menuIdLst");
		String bpdefids = request.getParameter("bpdefids");
		request.setAttribute("bpdefids", bpdefids);
		request.setAttribute("uuIds", uuIds);
		request.setAttribute("operType", operType);
		request.setAttribute("menuIdLst", menuIdLst);
		log.debug("首页-我的授权，权限转移页面uuIds:" + uuIds + ";operType:" + operType
				+ ";menuIdLst:" + menuIdLst);
		return new ModelAndView("platform/basicApp/index/authRemove");
	}

	/**
	 * <pre>
	 * 保存用户权限转移到另外的用户。
	 * </pre>
	 * @param request
	 * @param response
	 * @param personalInf
	 * @throws IOException
	 */
	public void _saveAuthRemove(HttpServletRequest request,
			HttpServletResponse response, PersonalInf personalInf)
			throws IOException {
		String uuIds = request.getParameter("uuIds");
		String operType = request.getParameter("operType");
		String menuIdLst = request.getParameter("menuIdLst");
		// These parameter names are all lower case, while _afreshAuth reads authStartTime and
		// authEndTime; parameter names are case-sensitive, so each form must post the matching
		// spelling.
		String authStartTime = request.getParameter("authstarttime");
		String authEndTime = request.getParameter("authendtime");
		String authType = request.getParameter("authtype");
		// The receiving user comes from the userId parameter, not from the session.
		String toUserId = request.getParameter("userId");
		String bpdefids = request.getParameter("bpdefids");
		// The arguments follow the service's order: the ids, then start time, end time and type,
		// then the receiver, operType, menuIdLst and bpdefids.
		userAuthMoveService.saveAuthRemove(uuIds, authStartTime, authEndTime,
				authType, toUserId, operType, menuIdLst, bpdefids);

		this.operateSuccessfully(response);

	}

	/**
	 * <pre>
	 * 首页-我的授权，删除用户权限转移。
	 * </pre>
	 * @param request
	 * @param response
	 * @param personalInf
	 * @throws IOException
	 */
	public void _deleteAuthRemove(HttpServletRequest request,
			HttpServletResponse response, PersonalInf personalInf)
			throws IOException {
		// The id list goes to the service as one string; this method does not split or check it.
		String authRemoveIdList = request.getParameter("authRemoveIdList");
		log.debug("我的授权，删除用户权限转移: ID: " + authRemoveIdList);
		userAuthMoveService.deleteAuthRemove(authRemoveIdList);
		this.operateSuccessfully(response);

	}

	/**
	 * 
	 * <pre>
	 * 首页-我的授权，回收用户权限转移。
	 * </pre>
	 * @param request
	 * @param response
	 * @param personalInf
	 * @throws IOException
	 */
	public void _callbackAuth(HttpServletRequest request,
			HttpServletResponse response, PersonalInf personalInf)
			throws IOException {
		String authRemoveIdList = request.getParameter("authRemoveIdList");
		log.debug("我的授权，回收权限: ID: " + authRemoveIdList);
		// Takes the same id-list parameter as _deleteAuthRemove, but calls callbackAuth instead of
		// deleteAuthRemove.
		userAuthMoveService.callbackAuth(authRemoveIdList);
		this.operateSuccessfully(response);

	}

	/**
	 * <pre>
	 * 首页-我的授权，重新授权。
	 * </pre>
	 * @param request
	 * @param response
	 * @param personalInf
	 * @throws IOException
	 */
	public void _afreshAuth(HttpServletRequest request,
			HttpServletResponse response, PersonalInf personalInf)
			throws IOException {
		String authRemoveIdList = request.getParameter("authRemoveIdList");
		// The camel-case names here differ from the lower-case authstarttime and authendtime read
		// by _saveAuthRemove.
		String authStartTime = request.getParameter("authStartTime");
		String authEndTime = request.getParameter("authEndTime");
		log.debug("我的授权，重新授权: ID: " + authRemoveIdList + ", authStartTime:"
				+ authStartTime + ", authEndTime: " + authEndTime);
		// Only the ids and the new time window are passed; the type and receiver are not resent.
		userAuthMoveService.afreshAuth(authRemoveIdList, authStartTime,
				authEndTime);
		this.operateSuccessfully(response);

	}

	/**
	 * <pre>
	 * 首页-我的授权，查看：已转移授权。
	 * </pre>
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView viewAlreadyRemove(HttpServletRequest request,
			HttpServletResponse response) {
		UserContext userContext = UserContextHolder.getLocalUserContext()
				.getUserContext();
		User user = userContext.getUser();
		String userId = user.getUserId();
		String client = userContext.getClient();
		String authRemoveId = request.getParameter("authRemoveId");
		// The upper-case RESOURCETYPE parameter is exposed as the resourceType attribute, the
		// spelling the tree endpoints below read.
		String resourceType = request.getParameter("RESOURCETYPE");
		request.setAttribute("userId", userId);
		request.setAttribute("client", client);
		request.setAttribute("authRemoveId", authRemoveId);
		request.setAttribute("resourceType", resourceType);
		log.debug("resourceType: " + resourceType);
		return new ModelAndView("platform/basicApp/index/viewAlreadyRemove");
	}

	/**
	 * <pre>
	 * 首页-我的授权。
	 * </pre>
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView myAuthMenu(HttpServletRequest request,
			HttpServletResponse response) {
		UserContext userContext = UserContextHolder.getLocalUserContext()
				.getUserContext();
		// Only the user name and client are set here; myAuthRole and myAuthMethod set the userId
		// as well.
		request.setAttribute("userName", userContext.getUser().getUserName());
		request.setAttribute("client", userContext.getClient());
		return new ModelAndView(
				"platform/basicApp/index/myAuthResourceMenu");
	}

	/**
	 * <pre>
	 * 首页-我的授权。
	 * </pre>
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView myAuthRole(HttpServletRequest request,
			HttpServletResponse response) {

		UserContext userContext = UserContextHolder.getLocalUserContext()
				.getUserContext();
		User user = userContext.getUser();
		String userName = user.getUserName();
		String userId = user.getUserId();
		String client = userContext.getClient();
		request.setAttribute("userName", userName);
		request.setAttribute("userId", userId);
		request.setAttribute("client", client);

		return new ModelAndView(
				"platform/basicApp/index/myAuthResourceRole");
	}

	/**
	 * <pre>
	 *  首页-我的授权。
	 * </pre>
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView myAuthMethod(HttpServletRequest request,
			HttpServletResponse response) {
		UserContext userContext = UserContextHolder.getLocalUserContext()
				.getUserContext();
		User user = userContext.getUser();
		String userName = user.getUserName();
		String userId = user.getUserId();
		String client = userContext.getClient();
		request.setAttribute("userName", userName);
		request.setAttribute("userId", userId);
		request.setAttribute("client", client);
		return new ModelAndView("platform/basicApp/index/myAuthResourceMethod");
	}

	/**
	 * <pre>
	 * 首页-我的授权。
	 * </pre>
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView myAuthWorkflow(HttpServletRequest request,
			HttpServletResponse response) {

		UserContext userContext = UserContextHolder.getLocalUserContext()
				.getUserContext();
		User user = userContext.getUser();
		String userName = user.getUserName();
		String userId = user.getUserId();
		String client = userContext.getClient();

		// The actor id string from the static UserContextService call goes both to
		// getAllUserNodeId and to the view as actorId, together with the node ids it returns.
		String AllActorId = UserContextService.getUserAllActorId();
		String strNodeId = "";
		strNodeId = userAuthMoveService.getAllUserNodeId(AllActorId);
		request.setAttribute("strNodeId", strNodeId);
		request.setAttribute("actorId", AllActorId);
		request.setAttribute("userName", userName);
		request.setAttribute("userId", userId);
		request.setAttribute("client", client);
		log.debug("用户所有AllActorId：" + AllActorId);
		log.debug("用户拥有权限的所有流程节点：" + strNodeId);

		return new ModelAndView("platform/basicApp/index/myAuthResourceWorkflow");
	}

	/**
	 * <pre>
	 * 首页-我的授权，查看：他人授权。
	 * </pre>
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView myAuthOtherAuthRemove(HttpServletRequest request,
			HttpServletResponse response) {
		// No request attributes are set, so the view gets nothing from this handler.
		return new ModelAndView(
				"platform/basicApp/index/myAuthResourceOtherUserRemove");
	}

	/**
	 * 首页我的授权-菜单树的JSON数据。
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	public void getAuthMenuColumnTree(HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		// The id, nodeId, menuId and authresourceId parameters go to the service unchanged;
		// alerdyRemove appears only in the debug line.
		String id = request.getParameter("id");
		String nodeId = request.getParameter("nodeId");
		String menuId = request.getParameter("menuId");
		String authresourceId = request.getParameter("authresourceId");
		String alerdyRemove = request.getParameter("alerdyRemove");
		request.getParameter("alerdyRemove");
		log.debug("ID:" + id + ",strMenuId:" + menuId + ",strAuthresourceId:"
				+ authresourceId + ",strAlerdyRemove:" + alerdyRemove);
		String jsontext = "";
		User user = UserContextHolder.getLocalUserContext().getUserContext()
				.getUser();
		String userId = user.getUserId();
		// The session's userId is added as the last argument, so the client cannot choose whose
		// menu tree is built.
		jsontext = userAuthMoveService.getAuthMenuColumnTree(id, nodeId,
				menuId, authresourceId, userId);
		log.debug("首页我的授权-菜单:树菜单JSON:" + jsontext);
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");
		response.getWriter().print(jsontext);

	}

	/**
	 * 首页我的授权-已转移权限树的JSON数据。
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	public void getAlreadyRemoveColumnTreeGroupByUser(
			HttpServletRequest request, HttpServletResponse response)
			throws IOException {
		// The tree node id arrives as parameter node, not nodeId as in getAuthMenuColumnTree.
		String nodeId = request.getParameter("node");
		String resourceType = request.getParameter("resourceType");
		String resourceId = request.getParameter("resourceId");
		String name = request.getParameter("name");
		String authType = request.getParameter("authType");
		log.debug("取得首页我的授权-已授权资料 ColumnTree Json数据:");
		log.debug("nodeId:" + nodeId);
		log.debug("authType:" + authType);
		log.debug("nodeId:" + nodeId);
		String jsontext = "";
		User user = UserContextHolder.getLocalUserContext().getUserContext()
				.getUser();
		String userId = user.getUserId();
		// The session userId is appended after the five request values, so the requesting client
		// cannot pick the user.
		jsontext = userAuthMoveService.getAlreadyRemoveColumnTreeGroupByUser(
				nodeId, resourceType, resourceId, name, authType, userId);
		log.debug("首页我的授权-已转移权限:树结构JSON:" + jsontext);
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");
		response.getWriter().print(jsontext);

	}

	/**
	 * 首页我的授权-他人转移权限树的JSON数据，按当前用户名查询。
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	public void getOtherUserRemoveColumnTreeGroupByUser(
			HttpServletRequest request, HttpServletResponse response)
			throws IOException {
		String nodeId = request.getParameter("node");
		String resourceType = request.getParameter("resourceType");
		String resourceId = request.getParameter("resourceId");
		String name = request.getParameter("name");
		String authType = request.getParameter("authType");
		log.debug("取得首页我的授权-已授权资料 ColumnTree Json数据:");
		log.debug("nodeId:" + nodeId);
		log.debug("authType:" + authType + ",resourceType:" + resourceType);
		log.debug("nodeId:" + nodeId);
		String jsontext = "";
		User user = UserContextHolder.getLocalUserContext().getUserContext()
				.getUser();
		String userId = user.getUserId();
		// Uses the same parameters and argument order as getAlreadyRemoveColumnTreeGroupByUser;
		// only the service method differs.
		jsontext = userAuthMoveService
				.getOtherUserRemoveColumnTreeGroupByUser(nodeId, resourceType,
						resourceId, name, authType, userId);
		log.debug("首页我的授权-已转移权限:树结构JSON:" + jsontext);
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");
		response.getWriter().print(jsontext);

	}

	/**
	 * 
	 * <pre>
	 * 首页-个人信息-更改密码。
	 * </pre>
	 * @param request
	 * @param response
	 */
	public void updateUserPassword(HttpServletRequest request,
			HttpServletResponse response) {
		// Unlike _savePersonalInf, this takes the userId from a request parameter rather than from
		// the session.
		String userId = request.getParameter("userId");
		String oldpassword = request.getParameter("oldpassword");
		String newpassword = request.getParameter("newpassword");
		String validatenewpassword = request
				.getParameter("validatenewpassword");

		// All three password values go to the service as posted, and this handler checks none of
		// them.
		userService.updateUserPassword(userId, oldpassword, newpassword,
				validatenewpassword);
		this.operateSuccessfully(response);
	}

	
	/** 
	 * <pre>
	 * 首页-主工作区-事务代码
	 * </pre>
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView showTcodes(HttpServletRequest request,
			HttpServletResponse response) {
		String strTcode = request.getParameter("strTcode");
		// A blank or missing strTcode is passed on unchanged and may be null. Otherwise it is
		// URL-decoded with the platform default charset, which the one-argument URLDecoder.decode
		// uses, and then upper-cased. For example, "me%2001" becomes "me 01" and then "ME 01", and
		// a '+' also becomes a space.
		if (StringUtils.isNotBlank(strTcode)) {
			strTcode = URLDecoder.decode(strTcode).toUpperCase();
		}
		log.debug("tcode:" + strTcode);
		request.setAttribute("strTcode", strTcode);
		return new ModelAndView("platform/basicApp/index/tcode");
	}

}
