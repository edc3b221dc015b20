/*
 * Handles tree component requests. getTreeData builds a Tree in one of two ways: from fixed table
 * settings when a tree name is given, or else from request parameters. It then stamps each node
 * with the parent id, level and target taken from the request. It resolves a TreeSource bean by
 * name from the Spring context, defaulting to "treeService", and prints that bean's result as the
 * response body. The two delete actions put the requested node id into a new TreeNode, call the
 * same kind of source bean, and add a localized result message to the JSON it returns.
 */
package com.gardelio.platform.dpframework.uicomponent.tree.web;

import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.language.LanguageService;
import com.gardelio.platform.dpframework.uicomponent.systemMessage.SysMsgHelper;
import com.gardelio.platform.dpframework.uicomponent.tree.TreeSource;
import com.gardelio.platform.dpframework.uicomponent.tree.domain.Tree;
import com.gardelio.platform.dpframework.uicomponent.tree.domain.TreeNode;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.dpframework.util.ParameterMapUtil;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

/**
 * 树控制类
 */
public class TreeController extends BaseMultiActionController {
    /** treeSource数据源 */
    private TreeSource treeSource;

    /**
     * Injected setter; the request handlers below look up their TreeSource per request by bean
     * name rather than reading this field.
     */
    public void setTreeService(TreeSource treeSource) {
        this.treeSource = treeSource;
    }

    /**
     * 获取树数据
     *
     * @param request  http请求
     * @param response 相应http
     * @param tree     需要展示的树对象
     * @throws java.io.IOException io异常处理
     */
    public void getTreeData(HttpServletRequest request, HttpServletResponse response, Tree tree) throws IOException {
        // Flattened request parameters; the same map supplies the build-time options and the
        // "id"/"level" values used below.
        Map<String, String> parameterMap = ParameterMapUtil.getParameterMap(request);
        // A non-blank tree name selects the fixed YTREECOMPONENT table layout; otherwise the node
        // is configured from request parameters such as text, linkUrl and onclick.
        if (StringUtils.isNotBlank(tree.getTreeName())) {
            //获取树数据从sql语句中查询
            tree = this.getTreeComponent(tree);
        } else {
            tree = this.initTree(tree, parameterMap);
        }

        // "id" is the node being expanded; when present it replaces the tree's root value and
        // becomes every node's id, so the source returns that node's children instead of the top
        // level.
        String parentId = parameterMap.get("id");
        String level = parameterMap.get("level");
        List<TreeNode> treeNodes = tree.getNodes();
        for (TreeNode node:treeNodes){
            if (!StringUtils.isBlank(parentId)) {
                tree.setRootValue(parentId);
                node.setNodeId(parentId);
            } else {
                node.setNodeId(tree.getRootValue());
            }

            // The client can send the literal text "undefined" for a missing level; it is treated
            // like a blank value and the level falls back to "0".
            if (StringUtils.isBlank(level) || "undefined".equals(level)) {
                node.setLevel("0");
            } else {
                node.setLevel(level);
            }

            // The test is on the tree's target, not the node's, so a target set on the node by
            // initTree is cleared when the tree itself has none.
            if (tree.getTarget() == null || StringUtils.isNullBlank(tree.getTarget())) {
                node.setTarget("");
            }
        }
        // Encoding must be set before getWriter is first called, or the writer would not use
        // UTF-8.
        response.setCharacterEncoding("UTF-8");
        response.setContentType("text/html; charset=UTF-8");
        if (StringUtils.isBlank(tree.getSourceClass())) {
            tree.setSourceClass("treeService");
        }
        // The bean named by sourceClass must implement TreeSource or the cast fails; the JSON or
        // markup it builds is written out unchanged.
        TreeSource treeSource = (TreeSource) EasyApplicationContextUtils.getBeanByName(tree.getSourceClass());
        response.getWriter().print(treeSource.getTreeData(tree));

    }

    /**
     * 删除节点数据，包括关联数据
     */
    public void deleteTreeNode(HttpServletRequest request, HttpServletResponse response, Tree tree) {
        // The source reads the id to delete from tree.getNode(), so the id is wrapped in a fresh
        // TreeNode.
        String nodeId = request.getParameter("nodeId");
        TreeNode node = new TreeNode();
        node.setNodeId(nodeId);
        tree.setNode(node);
        if (StringUtils.isBlank(tree.getSourceClass())) {
            tree.setSourceClass("treeService");
        }
        TreeSource treeSource = (TreeSource) EasyApplicationContextUtils.getBeanByName(tree.getSourceClass());
        JSONObject jo = treeSource.deleteTreeNode(tree);
        // A null result from the source gets the plain success response; otherwise the "success"
        // flag chooses between message codes SYS0052I and SYS0053I.
        if (jo != null) {
            if (jo.getBoolean("success")) {
                jo.put("returnMessage", SysMsgHelper.getDPMessage("SYS0052I"));
            } else {
                // On failure the source's own returnMessage is kept, with the generic failure text
                // placed in front of it by textConcat.
                String returnMessage = jo.getString("returnMessage");
                jo.put("returnMessage", LanguageService.textConcat(SysMsgHelper.getDPMessage("SYS0053I"),returnMessage));
            }
            this.operateSuccessfullyWithString(response, jo.toString());
        } else {
            this.operateSuccessfully(response);
        }

    }

    /**
     * 删除节点数据，包括子节点及所有关联数据
     */
    public void deleteTreeNodeAndSubNode(HttpServletRequest request, HttpServletResponse response, Tree tree) {
        String nodeId = request.getParameter("nodeId");
        TreeNode node = new TreeNode();
        node.setNodeId(nodeId);
        tree.setNode(node);
        if (StringUtils.isBlank(tree.getSourceClass())) {
            tree.setSourceClass("treeService");
        }
        TreeSource treeSource = (TreeSource) EasyApplicationContextUtils.getBeanByName(tree.getSourceClass());
        JSONObject jo = treeSource.deleteTreeNodeAndSubNode(tree);
        if (jo != null) {
            if (jo.getBoolean("success")) {
                jo.put("returnMessage", SysMsgHelper.getDPMessage("SYS0052I"));
            } else {
                // Unlike deleteTreeNode, a failure message from the source is replaced by the
                // generic text, not appended to it.
                jo.put("returnMessage", SysMsgHelper.getDPMessage("SYS0053I"));
            }
            this.operateSuccessfullyWithString(response, jo.toString());
        } else {
            this.operateSuccessfully(response);
        }

    }

    /**
     * 树组件通过参数生成对象
     *
     * @param tree 树对象
     * @return 树对象
     */
    protected Tree getTreeComponent(Tree tree) {
        // Table-backed trees always read nodeId, parentNodeId and title from YTREECOMPONENT,
        // whatever the caller configured.
        tree.setIdColumnName("nodeId");
        tree.setParentColumnName("parentNodeId");
        tree.setTitleColumnName("title");
        tree.setTableName("YTREECOMPONENT");

        // Everything from the first lower-case " order by " onward is dropped so the tree-name
        // condition can be appended; for example "and A=1 order by B" becomes "and A=1 and
        // TREENAME='x'", and a blank filter gives just " and TREENAME='x'".
        String whereSql = StringUtils.isBlank(tree.getWhereSql()) ? "" : StringUtils.substringBefore(tree.getWhereSql(), " order by ");
        // 转义单引号，防止SQL注入
        whereSql += " and TREENAME='" + String.valueOf(tree.getTreeName()).replace("'", "''") + "'";
        tree.setWhereSql(whereSql);

        // A new empty node replaces any node the caller set, so no click handlers or text carry
        // over.
        TreeNode node = new TreeNode();
        tree.setNode(node);
        return tree;
    }

    /**
     * 初始化树数据, 简单展示树配置
     *
     * @param tree         树对象
     * @param parameterMap 相关树的过滤信息
     * @return 树对象
     */
    protected Tree initTree(Tree tree, Map<String, String> parameterMap) {
        // Each value is null when the parameter is absent, and the node is then given null for
        // that setting.
        String parentText = parameterMap.get("text");
        String linkUrl = parameterMap.get("linkUrl");
        String onclick = parameterMap.get("onclick");
        String ondbclick = parameterMap.get("ondbclick");
        String tar = parameterMap.get("target");

        TreeNode node = new TreeNode();
        node.setOnclick(onclick);
        node.setOndbclick(ondbclick);
        node.setTarget(tar);
        node.setUrl(linkUrl);
        tree.setNode(node);

        // As with level, the client's literal "undefined" counts as no text, leaving the node's
        // default text in place.
        if (!StringUtils.isBlank(parentText) && !"undefined".equals(parentText)) {
            node.setText(parentText);
        }

        return tree;
    }

    /**
     * 生成空树信息
     *
     * @param request  http请求
     * @param response 相应http
     * @throws java.io.IOException io异常处理
     */
    public void getEmptyTreeData(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // A fixed empty JSON array, written without setting a content type or encoding.
        response.getWriter().print(" []");
    }
}
