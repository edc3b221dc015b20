/*
 * Maps one row of table YMENU to a Hibernate entity. Its stored columns hold the menu's name,
 * description, standard flag, creator, app model, timestamps and order number, and it has an
 * eagerly loaded, cascaded set of MenuTree nodes. The transient fields (role link, creator and
 * modifier names, menu texts) are filled in by callers and never written to the table.
 * getMenuNameByLanguage uses an attached MenuText's text before the plain menuName. Both timestamp
 * setters convert input with DateUtils.toStoreStr, and both getters convert it back with
 * toDisplayStr, so what a getter returns is not the stored string.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;
import com.gardelio.platform.dpframework.util.DateUtils;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

@Table(name = "YMENU")
@Entity
public class Menu extends BaseObject {
    
    /**
     * The key is built by Hibernate's uuid.hex strategy when the menu is persisted, so a new Menu
     * needs no id before it is saved.
     */
    @Id
    @GeneratedValue(generator = "paymentableGenerator")
    @GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
    @Column(name = "MENUID")
    private String menuId;
    /**
     * Returns the attached MenuText's text whenever a MenuText is set, even if that text is null.
     * It returns menuName only when no MenuText is attached, so the initial empty string is never
     * returned. The caller picks the language by choosing which MenuText it passes to setMenuText
     * before this is called.
     */
    public String getMenuNameByLanguage(){
        String menuName = "";
        if(this.getMenuText()!=null){
            menuName = this.getMenuText().getMenuText();
        }else{
            menuName = this.getMenuName();
        }
        return menuName;
    }
    /**
     * Not persisted; only holds a RoleMenu that a caller sets on this object.
     */
    @Transient
    private RoleMenu roleMenu;
    @Column(name = "MENUNAME")
    private String menuName;
    @Column(name = "MENUDESC")
    private String menuDesc;
    @Column(name = "ISSTANDARD")
    private String isStandard;
    @Column(name = "CREATOR")
    private String creator;
    /**
     * Not persisted; meant to carry a name alongside the stored creator value, and nothing here
     * fills it from creator.
     */
    @Transient
    private String createName;
    @Column(name = "APPMODEL")
    private String appModel;
    @Column(name = "CREATETIME")
    private String createTime;
    @Column(name = "LASTMODIFYOR")
    private String lastModifyor;
    @Transient
    private String lastModifName;
    @Column(name = "LASTMODIFYTIME")
    private String lastModifyTime;

    
    /**
     * mappedBy "menu" makes MenuTree.menu the owning side, so the MENUID foreign key is written
     * from each node, not from this set. CascadeType.ALL passes persist, merge and remove on to
     * the nodes, and EAGER loads every node whenever a menu is loaded. NotFound IGNORE makes a
     * missing related row be skipped instead of raising an error.
     */
    @OneToMany(mappedBy = "menu",cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @NotFound(action = NotFoundAction.IGNORE)
    private Set<MenuTree> menuTrees;
    
    /**
     * Not persisted; holds the menu's texts in several languages, while menuText holds the single
     * one used by getMenuNameByLanguage.
     */
    @Transient
    private Set<MenuText> menuTexts;
    @Transient
    private MenuText menuText;
    
    public MenuText getMenuText() {
        return menuText;
    }
    public void setMenuText(MenuText menuText) {
        this.menuText = menuText;
    }
    public Set<MenuText> getMenuTexts() {
        return menuTexts;
    }
    public void setMenuTexts(Set<MenuText> menuTexts) {
        this.menuTexts = menuTexts;
    }
    /**
     * Stored as text, so any ordering done on it as a string is alphabetical, for example "10"
     * sorts before "9".
     */
    @Column(name = "ORDERNO")
    private String orderNo;
    
    /**
     * @return the orderNo
     */
    public String getOrderNo() {
        return orderNo;
    }
    /**
     * @param orderNo the orderNo to set
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    /**
     * @return the menuId
     */
    public String getMenuId() {
        return menuId;
    }
    /**
     * @param menuId the menuId to set
     */
    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }
    /**
     * @return the roleMenu
     */
    public RoleMenu getRoleMenu() {
        return roleMenu;
    }
    /**
     * @param roleMenu the roleMenu to set
     */
    public void setRoleMenu(RoleMenu roleMenu) {
        this.roleMenu = roleMenu;
    }
    /**
     * @param menuTrees the menuTrees to set
     */
    public void setMenuTrees(Set<MenuTree> menuTrees) {
        this.menuTrees = menuTrees;
    }

    /**
     * @return the menuTrees
     */
    public Set<MenuTree> getMenuTrees() {
        return menuTrees;
    }

    /**
     * @return the menuName
     */
    public String getMenuName() {
        return menuName;
    }

    /**
     * @param menuName
     *            the menuName to set
     */
    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    /**
     * @return the createName
     */
    public String getCreateName() {
        return createName;
    }

    /**
     * @param createName
     *            the createName to set
     */
    public void setCreateName(String createName) {
        this.createName = createName;
    }

    /**
     * @return the lastModifName
     */
    public String getLastModifName() {
        return lastModifName;
    }

    /**
     * @param lastModifName
     *            the lastModifName to set
     */
    public void setLastModifName(String lastModifName) {
        this.lastModifName = lastModifName;
    }

    /**
     * @return the menuDesc
     */
    public String getMenuDesc() {
        return menuDesc;
    }

    /**
     * @param menuDesc
     *            the menuDesc to set
     */
    public void setMenuDesc(String menuDesc) {
        this.menuDesc = menuDesc;
    }

    /**
     * @return the isStandard
     */
    public String getIsStandard() {
        return isStandard;
    }

    /**
     * @param isStandard
     *            the isStandard to set
     */
    public void setIsStandard(String isStandard) {
        this.isStandard = isStandard;
    }

    /**
     * @return the creator
     */
    public String getCreator() {
        return creator;
    }

    /**
     * @param creator
     *            the creator to set
     */
    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * @return the createTime
     */
    public String getCreateTime() {
        // Returns the stored value converted to DateUtils.DISPLAY_FORMAT. Passing this result back
        // to setCreateTime therefore goes through toStoreStr again, not through a plain copy.
        return DateUtils.toDisplayStr(createTime, DateUtils.DISPLAY_FORMAT);
    }

    /**
     * @param createTime
     *            the createTime to set
     */
    public void setCreateTime(String createTime) {
        // Converts the parameter to the stored form before assigning it, so the field always holds
        // what toStoreStr produced from the caller's input.
        createTime = DateUtils.toStoreStr(createTime);
        this.createTime = createTime;
    }

    /**
     * @return the lastModifyor
     */
    public String getLastModifyor() {
        return lastModifyor;
    }

    /**
     * @param lastModifyor
     *            the lastModifyor to set
     */
    public void setLastModifyor(String lastModifyor) {
        this.lastModifyor = lastModifyor;
    }

    /**
     * @return the lastModifyTime
     */
    public String getLastModifyTime() {
        // Same display conversion as getCreateTime, applied to the last-modify timestamp.
        return DateUtils.toDisplayStr(lastModifyTime, DateUtils.DISPLAY_FORMAT);
    }

    /**
     * @param lastModifyTime
     *            the lastModifyTime to set
     */
    public void setLastModifyTime(String lastModifyTime) {
        // Converts to the stored form before assigning, in the same way as setCreateTime.
        lastModifyTime = DateUtils.toStoreStr(lastModifyTime);
        this.lastModifyTime = lastModifyTime;
    }

    public String getAppModel() {
        return appModel;
    }

    public void setAppModel(String appModel) {
        this.appModel = appModel;
    }

    public Menu() {
        super();
    }

    /**
     * Assigns createTime and lastModifyTime directly without calling toStoreStr, so values passed
     * here are kept exactly as given. appModel, orderNo and the transient text fields stay null.
     */
    public Menu(String menuId, RoleMenu roleMenu, String menuName,
            String menuDesc, String isStandard, String creator,
            String createTime, String lastModifyor, String lastModifyTime,
            Set<MenuTree> menuTrees) {
        super();
        this.menuId = menuId;
        this.roleMenu = roleMenu;
        this.menuName = menuName;
        this.menuDesc = menuDesc;
        this.isStandard = isStandard;
        this.creator = creator;
        this.createTime = createTime;
        this.lastModifyor = lastModifyor;
        this.lastModifyTime = lastModifyTime;
        this.menuTrees = menuTrees;
    }

}
