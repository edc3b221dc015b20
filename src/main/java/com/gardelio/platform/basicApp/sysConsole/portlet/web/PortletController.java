/*
 * Serves the portlet pages and actions in the same way as the community controller. Page handlers
 * put a Portlet into the request attribute "portlet" and forward to a view, while action handlers
 * call PortletService or LockService and report success. _createPortlet asks the service for a
 * community's portlet content and writes it back wrapped in a one-key JSON object. Unlike the
 * community handlers, _edit, _copyCreate and _view build their Portlet from the request parameters
 * rather than loading it through the service.
 */
package com.gardelio.platform.basicApp.sysConsole.portlet.web;

import com.gardelio.platform.basicApp.sysConsole.portlet.domain.Portlet;
import com.gardelio.platform.basicApp.sysConsole.portlet.service.PortletService;
import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.uicomponent.lock.LockService;
import com.gardelio.platform.dpframework.util.ExBeanUtils;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

/**
 * @Description: 门户管理控制器
 **/
public class PortletController extends BaseMultiActionController {

    /**
     * Service used for portlet content, submit, save and delete; it is filled by field injection
     * or by setPortletService.
     */
    @Autowired
    private PortletService portletService;

    /**
     * 注入门户服务管理接口bean
     * @param portletService
     */
    public void setPortletService(PortletService portletService) {
        // Lets the service be set explicitly instead of through field injection.
        this.portletService = portletService;
    }

    /**
     * 获取门户内容json对象
     * @param request
     * @param response
     * @throws SQLException
     */
    public void _createPortlet(HttpServletRequest request,
                           HttpServletResponse response) throws SQLException {

        String communityid = request.getParameter("communityid");

        // The content is produced by the service as one string for the given community id, which
        // is null if communityid is absent.
        String customerPortlet = this.portletService._getCustomerPortlet(communityid);
        // A single-key map converted by fromMap into {"portlet": ...}, so the client reads the
        // content under "portlet".
        Map map = new TreeMap();
        map.put("portlet",customerPortlet);
        JSONObject jsonList = JSONObject.fromMap(map);
        try {
            // The content type with its charset is set before getWriter, because the writer's
            // encoding is fixed when it is obtained.
            response.setContentType("text/html;charset=UTF-8");
            response.getWriter().print(jsonList);
        } catch (IOException e) {
            // A write failure is only logged and nothing is sent back, while an SQLException from
            // the service propagates to the caller.
            logger.error("输出json失败,"+e.getMessage(),e);
        }
    }

    public void _submitProcess(HttpServletRequest request,
                                   HttpServletResponse response){

        // The portlet is built from the request parameters and handed straight to the service.
        Portlet portlet = (Portlet)ExBeanUtils.bindBusinessObjectData(request.getParameterMap(),Portlet.class,true);

        this.portletService._submitProcess(portlet);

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
        return new ModelAndView("platform/basicApp/sysConsole/portlet/portletManage");

    }

    /**
     * 取消
     * @param request
     * @param response
     */
    public void _cancel(HttpServletRequest request,
                           HttpServletResponse response){

        Portlet portlet = new Portlet();

        String portletid = request.getParameter("portletid");

        // The Portlet carries only the id from the request, and no stored data is loaded before it
        // is handed to unLockBOData.
        portlet.setPortletid(portletid);

        LockService.unLockBOData(portlet);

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

        JSONObject jo = new JSONObject();

        Portlet portlet = (Portlet)
                ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), Portlet.class, true);

        // Saved first, so the fields read below reflect the portlet after the service returns.
        this.portletService._saveOrUpdate(portlet);

        // The id is taken from the portlet after the save, so the client receives whatever id it
        // holds at that point.
        jo.put("portletid", portlet.getPortletid());

        // 创建人.
        String creator = portlet.getCreator();

        // Resolves the creator id to display text through the cached dictionary "YUSER"; the raw
        // id is returned alongside it.
        String creator_text = SysCachePoolUtils.getDictDataValue("YUSER", creator);

        jo.put("creator_text", creator_text);

        jo.put("creator", creator);

        // 创建时间.
        jo.put("createtime", portlet.getCreatetime());

        //最后修改人
        String lastmodifyer =  portlet.getLastmodifyer();

        // Same dictionary lookup as for the creator, applied to the last modifier.
        String lastmodifyer_text = SysCachePoolUtils.getDictDataValue("YUSER", lastmodifyer);

        jo.put("lastmodifyer_text", lastmodifyer_text);

        jo.put("lastmodifyer", lastmodifyer);

        // 最后修改时间.
        jo.put("lastmodifytime", portlet.getLastmodifytime());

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

    /**
     *查询
     * @param request
     * @param response
     */
    public void _query(HttpServletRequest request, HttpServletResponse response) {

    }

    //跳转到修改页面
    public ModelAndView _edit(HttpServletRequest request,
                                  HttpServletResponse response){

        Portlet portlet = new Portlet();

        // The edit page is filled from the request parameters, and the request method is also
        // passed to the binder; nothing is read from the service.
        portlet = (Portlet)ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), Portlet.class, false,request.getMethod(),false);

        request.setAttribute("portlet", portlet);

        return new ModelAndView("platform/basicApp/sysConsole/portlet/portletEdit");
    }

    public ModelAndView _create(HttpServletRequest request,
                                HttpServletResponse response){

        Portlet portlet = new Portlet();

        // A newly constructed Portlet, so the add page starts from the object's defaults.
        request.setAttribute("portlet", portlet);

        return new ModelAndView("platform/basicApp/sysConsole/portlet/portletAdd");

    }

    public ModelAndView _copyCreate(HttpServletRequest request,
                                        HttpServletResponse response){

        Portlet portlet = new Portlet();

        // The copy is built from the incoming parameters and rendered on the same add page as
        // _create.
        portlet
                =(Portlet)ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), Portlet.class, false);

        request.setAttribute("portlet", portlet);

        return new ModelAndView("platform/basicApp/sysConsole/portlet/portletAdd");

    }

    public void _delete(HttpServletRequest request,
                           HttpServletResponse response){

        String portletid = request.getParameter("portletid");

        // Deletes by a single id; if the service throws, no success response is written.
        this.portletService._delete(portletid);

        this.operateSuccessfully(response);

    }

    public void _deletes(HttpServletRequest request,
                            HttpServletResponse response){

        String portletIds = request.getParameter("portletIds");

        // All ids arrive as one raw string, and how they are split is left to the service.
        this.portletService._deletes(portletIds);

        this.operateSuccessfully(response);

    }

    public ModelAndView _view(HttpServletRequest request,
                                  HttpServletResponse response){

        Portlet portlet = new Portlet();

        String taskId = request.getParameter("taskId");

        String id = request.getParameter("portletid");

        String businessId = request.getParameter("businessId");
        // The view shows the values bound from the request parameters, not a stored record.
        portlet
                =(Portlet)ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), Portlet.class, false);

        // The attribute "businessId" is set from the portletid parameter and is null when that
        // parameter is absent.
        request.setAttribute("businessId", id);

        request.setAttribute("portlet", portlet);

        request.setAttribute("taskId", taskId);

        return new ModelAndView("platform/basicApp/sysConsole/portlet/portletView");
    }

}
