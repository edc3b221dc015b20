/*
 * Maps one row of YMENUTEXT, which holds a menu's display text in one language. It is linked to
 * its menu only by the menuId string, not by an entity relation. The transient "targer" fields
 * carry a second language's text and row id beside this row for translation maintenance, and they
 * are never stored. Menu.getMenuNameByLanguage reads getMenuText from an instance that has been
 * set on the menu.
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

@Table(name = "YMENUTEXT")
@Entity
public class MenuText extends BaseObject{
    /**
     * The id is generated with uuid.hex on persist, so each language row gets its own key.
     */
    @Id
    @GeneratedValue(generator = "paymentableGenerator")
    @GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
    @Column(name = "MENUTEXTID")
    private String menuTextId;
    /**
     * A plain column with no mapped relation, so Hibernate does not check or load the menu it
     * names.
     */
    @Column(name = "MENUID")
    private String menuId;
    @Column(name = "LANGUAGE")
    private String language;
    @Column(name = "MENUTEXT")
    private String menuText;
    //国际化维护需要用到的属性
    @Transient
    private String targerLanguage;
    public String getTargerLanguageMenuTextId() {
        return targerLanguageMenuTextId;
    }
    public void setTargerLanguageMenuTextId(String targerLanguageMenuTextId) {
        this.targerLanguageMenuTextId = targerLanguageMenuTextId;
    }
    public String getTargerLanguage() {
        return targerLanguage;
    }
    public void setTargerLanguage(String targerLanguage) {
        this.targerLanguage = targerLanguage;
    }
    public String getTargerLanguageMenuText() {
        return targerLanguageMenuText;
    }
    public void setTargerLanguageMenuText(String targerLanguageMenuText) {
        this.targerLanguageMenuText = targerLanguageMenuText;
    }
    /**
     * Not persisted; holds the text in the target language while this row holds the
     * source-language text.
     */
    @Transient
    private String targerLanguageMenuText;
    @Transient
    private String targerLanguageMenuTextId;
    public String getMenuId() {
        return menuId;
    }
    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }
    public String getMenuTextId() {
        return menuTextId;
    }
    public void setMenuTextId(String menuTextId) {
        this.menuTextId = menuTextId;
    }
    public String getLanguage() {
        return language;
    }
    public void setLanguage(String language) {
        this.language = language;
    }
    public String getMenuText() {
        return menuText;
    }
    public void setMenuText(String menuText) {
        this.menuText = menuText;
    }
    
    
}
