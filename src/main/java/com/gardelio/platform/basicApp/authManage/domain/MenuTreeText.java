/*
 * Maps one row of YMENUTREETEXT, which holds a menu tree node's text in one language. It is linked
 * to the node by the nodeId string, which matches MenuTree.nodeId, not by a mapped relation. The
 * transient "targer" fields carry a second language's text and row id for translation maintenance
 * and are never stored. MenuTree.getMenuTreeTextByLanguage reads getMenuTreeText from an instance
 * that has been set on the node.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

@Table(name="YMENUTREETEXT")
@Entity
public class MenuTreeText extends BaseObject {
    /**
     * Generated with uuid.hex on persist, independent of the node id.
     */
    @Id
    @GeneratedValue(generator = "paymentableGenerator")
    @GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
    @Column(name = "MENUTREETEXTID")
    private String menuTreeTextId;
    /**
     * A plain column, so Hibernate does not load or check the node it refers to.
     */
    @Column(name = "NODEID")
    private String nodeId;
    
    @Column(name = "LANGUAGE")
    private String language;
    
    @Column(name = "MENUTREETEXT")
    private String menuTreeText ;
    
    //国际化维护需要用到的属性
    @Transient
    private String targerLanguage;
    /**
     * Returns the transient id of the target-language row, which is only present when a caller has
     * set it.
     */
    public String getTargerLanguageMenuTreeTextId() {
        return targerLanguageMenuTreeTextId;
    }
    public void setTargerLanguageMenuTreeTextId(String targerLanguageMenuTreeTextId) {
        this.targerLanguageMenuTreeTextId = targerLanguageMenuTreeTextId;
    }
    @Transient
    private String targerLanguageMenuTreeTextId;
    public String getTargerLanguage() {
        return targerLanguage;
    }
    public void setTargerLanguage(String targerLanguage) {
        this.targerLanguage = targerLanguage;
    }
    public String getTargerLanguageMenuTreeText() {
        return targerLanguageMenuTreeText;
    }
    public void setTargerLanguageMenuTreeText(String targerLanguageMenuTreeText) {
        this.targerLanguageMenuTreeText = targerLanguageMenuTreeText;
    }
    /**
     * Not persisted; holds the target-language text while menuTreeText holds this row's own text.
     */
    @Transient
    private String targerLanguageMenuTreeText;
    
    public String getMenuTreeTextId() {
        return menuTreeTextId;
    }
    public void setMenuTreeTextId(String menuTreeTextId) {
        this.menuTreeTextId = menuTreeTextId;
    }
    public String getNodeId() {
        return nodeId;
    }
    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }
    public String getLanguage() {
        return language;
    }
    public void setLanguage(String language) {
        this.language = language;
    }
    public String getMenuTreeText() {
        return menuTreeText;
    }
    public void setMenuTreeText(String menuTreeText) {
        this.menuTreeText = menuTreeText;
    }
    
    
}
