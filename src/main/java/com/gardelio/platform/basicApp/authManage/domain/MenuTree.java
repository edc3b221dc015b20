/*
 * Maps one node of table YMENUTREE. Nodes form a tree through the parentNodeId string and belong
 * to a Menu through the MENUID join, which is the owning side of Menu.menuTrees. The node id is
 * not generated, so callers must assign it before saving. The transient fields (menuId, tcode,
 * authResource, url, texts, move flag) carry data for display and editing.
 * getMenuTreeTextByLanguage uses an attached MenuTreeText before nodeDesc.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

@Table(name = "YMENUTREE")
@Entity
public class MenuTree extends BaseObject {

    /**
     * There is no generator on this key, so nodeId must be set before the node is persisted.
     */
    @Id
    @Column(name = "NODEID")
    private String nodeId;

    /**
     * Setting this field decides the stored MENUID. With NotFound IGNORE, a MENUID that points to
     * no menu row loads as a null menu instead of raising an error.
     */
    @ManyToOne
    @JoinColumn(name = "MENUID")
    @NotFound(action = NotFoundAction.IGNORE)
    private Menu menu;

    /**
     * Not persisted and separate from menu, so setting one does not update the other.
     */
    @Transient
    private String menuId;

    @Transient
    private Set<MenuTreeText> menuTreeTexts;

    public Set<MenuTreeText> getMenuTreeTexts() {
        return menuTreeTexts;
    }

    public void setMenuTreeTexts(Set<MenuTreeText> menuTreeTexts) {
        this.menuTreeTexts = menuTreeTexts;
    }

    public String getTcode() {
        return tcode;
    }

    public void setTcode(String tcode) {
        this.tcode = tcode;
    }

    public AuthResource getAuthResource() {
        return authResource;
    }

    public void setAuthResource(AuthResource authResource) {
        this.authResource = authResource;
    }

    /**
     * A transient object kept next to the stored authResourceId column; assigning either one does
     * not change the other.
     */
    @Transient
    private AuthResource authResource;

    @Transient
    private String tcode;

    @Column(name = "NODEDESC")
    private String nodeDesc;
    /**
     * The parent is held only as an id string, so the code here does not check that the parent
     * exists or that the links form no cycle.
     */
    @Column(name = "PARENTNODEID")
    private String parentNodeId;
    @Column(name = "NODETYPE")
    private String nodeType;
    @Column(name = "REFMENUID")
    private String refMenuId;
    @Column(name = "ORDERNO")
    private String orderNo;
    @Column(name = "AUTHRESOURCEID")
    private String authResourceId;
    @Transient
    private String isAlreddyMove;

    // 国际化维护需要用到的对象
    @Transient
    private MenuTreeText menuTreeText;

    @Transient
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public MenuTreeText getMenuTreeText() {
        return menuTreeText;
    }

    public void setMenuTreeText(MenuTreeText menuTreeText) {
        this.menuTreeText = menuTreeText;
    }

    /**
     * Returns the attached MenuTreeText's text whenever one is set, even if that text is null.
     * Otherwise it falls back to nodeDesc, so the initial empty string is never returned.
     */
    public String getMenuTreeTextByLanguage() {
        String menuTreeName = "";
        if (this.getMenuTreeText() != null) {
            menuTreeName = this.getMenuTreeText().getMenuTreeText();
        } else {
            menuTreeName = this.getNodeDesc();
        }
        return menuTreeName;
    }

    /**
     * @return the authResourceId
     */
    public String getAuthResourceId() {
        return authResourceId;
    }

    /**
     * @param authResourceId
     *            the authResourceId to set
     */
    public void setAuthResourceId(String authResourceId) {
        this.authResourceId = authResourceId;
    }

    /**
     * A stored column declared below the accessors; it is persisted like the other column fields.
     */
    @Column(name = "ICON")
    private String icon;

    /**
     * @return the nodeId
     */
    public String getNodeId() {
        return nodeId;
    }

    /**
     * @param nodeId
     *            the nodeId to set
     */
    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * @return the menu
     */
    public Menu getMenu() {
        return menu;
    }

    /**
     * @param menu
     *            the menu to set
     */
    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    /**
     * @return the nodeDesc
     */
    public String getNodeDesc() {
        return nodeDesc;
    }

    /**
     * @param nodeDesc
     *            the nodeDesc to set
     */
    public void setNodeDesc(String nodeDesc) {
        this.nodeDesc = nodeDesc;
    }

    /**
     * @return the parentNodeId
     */
    public String getParentNodeId() {
        return parentNodeId;
    }

    /**
     * @param parentNodeId
     *            the parentNodeId to set
     */
    public void setParentNodeId(String parentNodeId) {
        this.parentNodeId = parentNodeId;
    }

    /**
     * @return the nodeType
     */
    public String getNodeType() {
        return nodeType;
    }

    /**
     * @param nodeType
     *            the nodeType to set
     */
    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    /**
     * @return the refMenuId
     */
    public String getRefMenuId() {
        return refMenuId;
    }

    /**
     * @param refMenuId
     *            the refMenuId to set
     */
    public void setRefMenuId(String refMenuId) {
        this.refMenuId = refMenuId;
    }

    /**
     * @return the orderNo
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * @param orderNo
     *            the orderNo to set
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * @return the icon
     */
    public String getIcon() {
        return icon;
    }

    /**
     * @param icon
     *            the icon to set
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * @return the menuId
     */
    public String getMenuId() {
        return menuId;
    }

    /**
     * @param menuId
     *            the menuId to set
     */
    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    /**
     * @return the isAlreddyMove
     */
    public String getIsAlreddyMove() {
        return isAlreddyMove;
    }

    /**
     * @param isAlreddyMove
     *            the isAlreddyMove to set
     */
    public void setIsAlreddyMove(String isAlreddyMove) {
        this.isAlreddyMove = isAlreddyMove;
    }

}
