/*
 * Serves the community pages and actions. Page handlers put a Community into the request attribute
 * "community" and forward to a view under platform/basicApp/sysConsole/portlet. Action handlers
 * call CommunityService or LockService and then report success through the base controller's
 * response helpers. The save and submit handlers build the community and its Portlet rows from one
 * request parameter map, keeping modified rows and deleted rows in separate sets. Before
 * persisting, save also copies each modified portlet's url from its auth resource and answers with
 * a JSON summary of the audit fields. The request parameter "communityid" carries the identifier
 * through edit, copy, view, delete and cancel.
 */
package com.gardelio.platform.basicApp.sysConsole.portlet.web;

import com.gardelio.platform.basicApp.authManage.domain.AuthResource;
import com.gardelio.platform.basicApp.authManage.service.AuthResourceService;
import com.gardelio.platform.basicApp.sysConsole.portlet.domain.Community;
import com.gardelio.platform.basicApp.sysConsole.portlet.domain.Portlet;
import com.gardelio.platform.basicApp.sysConsole.portlet.service.CommunityService;
import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.uicomponent.lock.LockService;
import com.gardelio.platform.dpframework.util.ExBeanUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

/**
 * @Description: 社区管理控制器
 **/
public class CommunityController extends BaseMultiActionController {

    /**
     * Service used by the loading, deleting, submitting and saving handlers; it is filled by field
     * injection or by setCommunityService.
     */
    @Autowired
    private CommunityService communityService;

    /**
     * Used only by _saveOrUpdate, to look up each modified portlet's auth resource and copy its
     * url.
     */
    @Autowired
    private AuthResourceService authResourceService;

    /**
     * 注入门户服务管理接口
     * @param communityService
     */
    public void setCommunityService(CommunityService communityService) {
        // Lets the service be set explicitly instead of through field injection.
        this.communityService = communityService;
    }

    /**
     * 注入权限资源数据接口
     * @param authResourceService
     */
    public void setAuthResourceService(AuthResourceService authResourceService) {
        // Lets the auth resource service be set explicitly instead of through field injection.
        this.authResourceService = authResourceService;
    }

    /**
     * 前台展示
     * @param request
     * @param response
     * @return
     */
    public ModelAndView _display(HttpServletRequest request,
                                 HttpServletResponse response){
        // The community is looked up by name, not by id; if the parameter is absent, getParameter
        // yields null and that null goes on to the service.
        String communityName = request.getParameter("communityName");
        Community community = this.communityService._getCommunityByName(communityName);
        request.setAttribute(
                "community", community);
        // The communityIndex page renders from the "community" attribute set just above.
        return new ModelAndView("platform/basicApp/sysConsole/portlet/communityIndex");
    }

    /**
     * 查询
     * @param request
     * @param response
     */
    public void _query(HttpServletRequest request,
                           HttpServletResponse response){
        //TODO 查询
    }

    /**
     * 修改
     * @param request
     * @param response
     * @return
     */
    public ModelAndView _edit(HttpServletRequest request,
                                  HttpServletResponse response){

        Community community = new Community();

        // If communityid is absent, null is passed to _get.
        String id = request.getParameter("communityid");

        // The loaded community replaces the freshly built one, so the edit page shows stored data.
        community = communityService._get(id);

        request.setAttribute("community", community);

        return new ModelAndView("platform/basicApp/sysConsole/portlet/communityEdit");

    }

    /**
     * 新建
     * @param request
     * @param response
     * @return
     */
    public ModelAndView _create(HttpServletRequest request,
                                HttpServletResponse response){

        // A newly constructed Community, so the add page starts from the object's defaults rather
        // than from stored data.
        Community community = new Community();

        request.setAttribute("community", community);

        return new ModelAndView("platform/basicApp/sysConsole/portlet/communityAdd");

    }

    /**
     * 复制
     * @param request
     * @param response
     * @return
     */
    public ModelAndView _copyCreate(HttpServletRequest request,
                                        HttpServletResponse response){

        String id = request.getParameter("communityid");

        // The copy source is loaded from storage by the id in communityid.
        Community community = communityService._get(id);

        // The string flag "true" lets communityAdd, which _create also renders, tell a copy from a
        // blank create; _create never sets this attribute.
        request.setAttribute("isCreateCopy", "true");

        request.setAttribute("community", community);

        return new ModelAndView("platform/basicApp/sysConsole/portlet/communityAdd");

    }

    /**
     * 删除
     * @param request
     * @param response
     */
    public void _delete(HttpServletRequest request,
                           HttpServletResponse response){

        String communityid = request.getParameter("communityid");

        // Deletes by a single id; if the service throws, the success response below is never
        // written.
        this.communityService._delete(communityid);

        this.operateSuccessfully(response);

    }

    /**
     * 批量删除
     * @param request
     * @param response
     */
    public void _deletes(HttpServletRequest request,
                            HttpServletResponse response){

        // All ids arrive as one raw string, and how they are split is left to the service.
        String communityIds = request.getParameter("communityIds");

        // Same order as _delete: the bulk delete runs first and success is reported only after it
        // returns.
        this.communityService._deletes(communityIds);

        this.operateSuccessfully(response);

    }

    /**
     * 查看
     * @param request
     * @param response
     * @return
     */
    public ModelAndView _view(HttpServletRequest request,
                                  HttpServletResponse response){

        Community community = new Community();

        String taskId = request.getParameter("taskId");

        String id = request.getParameter("communityid");

        String businessId = request.getParameter("businessId");

        // The fallback applies only when communityid is missing entirely (null), not when it is
        // blank. For example, with no communityid and businessId=42, the id becomes 42.
        if (id == null){

            id = businessId;

        }

        // Both branches load by the same id, so the loaded community is the same whether
        // businessId is blank or not.
        if (StringUtils.isNullBlank(businessId)){

            community = communityService._get(id);

        } else {

            community = communityService._get(id);

        }

        // The attribute "businessId" receives the resolved id, not the raw businessId parameter.
        request.setAttribute("businessId", id);

        request.setAttribute("community", community);

        // taskId is passed through unchanged, and is null when the request does not carry it.
        request.setAttribute("taskId", taskId);

        return new ModelAndView("platform/basicApp/sysConsole/portlet/communityView");

    }

    public void _submitProcess(HttpServletRequest request,
                                   HttpServletResponse response){
        // The community is built from the request parameter map; the same map is bound again below
        // for its child rows.
        Community community = (Community)ExBeanUtils.bindBusinessObjectData(request.getParameterMap(),Community.class,true);

        // The community is passed as the parent, so the modified Portlet rows are bound against
        // it.
        Set<Portlet> portletmodifyItems = ExBeanUtils.bindModifySubBoData(request.getParameterMap(),
                new Object[]{community}, Portlet.class, null);

        Set<Portlet> deletedPortletSet = ExBeanUtils.bindDeleteSubBoData(request.getParameterMap(),
                new Object[]{community}, Portlet.class, null);

        // Modified rows are attached to the community, while deleted rows travel separately as the
        // second argument to the service.
        community.setPortlet(portletmodifyItems);

        this.communityService._submitProcess(community, deletedPortletSet);

        this.operateSuccessfully(response);
    }

    /**
     * 管理
     * @param request
     * @param response
     * @return
     */
    public ModelAndView _manage(HttpServletRequest request,
                                    HttpServletResponse response){

        // The manage page is returned without any model data.
        return new ModelAndView("platform/basicApp/sysConsole/portlet/communityManage");

    }

    /**
     * 取消
     * @param request
     * @param response
     */
    public void _cancel(HttpServletRequest request,
                           HttpServletResponse response){

        Community community = new Community();

        String communityid = request.getParameter("communityid");

        // The Community carries only the id from the request, and no stored data is loaded before
        // it is handed to unLockBOData.
        community.setCommunityid(communityid);

        LockService.unLockBOData(community);

        this.operateSuccessfully(response);

    }

    /**
     * 新加行
     * @param request
     * @param response
     */
    public void _appendLine(HttpServletRequest request,
                               HttpServletResponse response){
        //TODO 这里直接给个空实现
    }

    /**
     *插入行
     * @param request
     * @param response
     */
    public void _insertLine(HttpServletRequest request,
                               HttpServletResponse response){
        //TODO 这里直接给个空实现
    }

    /**
     * 给角色赋权
     * @param request
     * @param response
     */
    public void _assign(HttpServletRequest request,
                           HttpServletResponse response){
        //TODO 这里直接给个空实现
    }

    /**
     *给菜单增加同级节点
     * @param request
     * @param response
     */
    public void _addNode(HttpServletRequest request,
                            HttpServletResponse response){
        //TODO 这里直接给个空实现
    }

    /**
     * 给菜单增加下级节点
     * @param request
     * @param response
     */
    public void _addSubNode(HttpServletRequest request,
                               HttpServletResponse response){
        //TODO 这里直接给个空实现
    }

    /**
     *  删除节点
     * @param request
     * @param response
     */
    public void _deleteNode(HttpServletRequest request,
                               HttpServletResponse response){
        //TODO 这里直接给个空实现
    }

    /**
     * 添加或者是更新.
     * @param request
     * @param response
     */
    public void _saveOrUpdate(HttpServletRequest request,
                                 HttpServletResponse response){

        // Collects the fields returned to the client after the save.
        JSONObject jo = new JSONObject();

        Community community = (Community)
                ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), Community.class, true);

        Set<Portlet> portletmodifyItems = ExBeanUtils.bindModifySubBoData(request.getParameterMap(), new Object[]{community},Portlet.class, null);

        // Each modified portlet gets its url from the auth resource named by its authresourceid,
        // so the stored url follows that resource rather than the request.
        Iterator<Portlet> iter = portletmodifyItems.iterator();

        while(iter.hasNext()){

            Portlet portlet = iter.next();

            AuthResource authResource
                    = authResourceService.getAuthResource(portlet.getAuthresourceid());

            portlet.setUrl(authResource.getUrl());

        }

        // The rows are attached only after their urls are filled in, so the save sees the updated
        // values.
        community.setPortlet(portletmodifyItems);

        // Deleted rows are bound with the same parent community and go to the service separately
        // from the modified set.
        Set<Portlet> portletdeleteItems = ExBeanUtils.bindDeleteSubBoData(request.getParameterMap(), new Object[]{community},Portlet.class, null);

        this.communityService._saveOrUpdate(community, portletdeleteItems);

        // Read after the save, so the response carries whatever id the community holds once the
        // service returns.
        jo.put("communityid", community.getCommunityid());

        // 创建人.
        String creator = community.getCreator();

        // Resolves the creator id to display text through the cached dictionary "YUSER"; the raw
        // id is returned alongside it.
        String creator_text = SysCachePoolUtils.getDictDataValue("YUSER", creator);

        jo.put("creator_text", creator_text);

        jo.put("creator", creator);

        // 创建时间.
        jo.put("createtime", community.getCreatetime());

        //最后修改人
        String lastmodifyer =  community.getLastmodifyer();

        // Same dictionary lookup as for the creator, applied to the last modifier.
        String lastmodifyer_text = SysCachePoolUtils.getDictDataValue("YUSER", lastmodifyer);

        jo.put("lastmodifyer_text", lastmodifyer_text);

        jo.put("lastmodifyer", lastmodifyer);

        // 最后修改时间.
        jo.put("lastmodifytime", community.getLastmodifytime());

        // The JSON is sent as a string through the base controller's success helper.
        this.operateSuccessfullyWithString(response, jo.toString());

    }

    /**
     * 图展查询
     * @param request
     * @param response
     */
    @SuppressWarnings("final-statics")
    public void _queryChart(HttpServletRequest request,
                               HttpServletResponse response){
        //TODO 该方法有待进一步完善
    }

    /**
     *图展查询的详细页面
     * @param request
     * @param response
     */
    @SuppressWarnings("final-statics")
    public void _queryChartDetail(HttpServletRequest request,
                                     HttpServletResponse response){
        //TODO 该方法有待进一步完善
    }
}
