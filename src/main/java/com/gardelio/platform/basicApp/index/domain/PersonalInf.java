package com.gardelio.platform.basicApp.index.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name="YPERSONALINF")
public class PersonalInf extends BaseObject {

    @Column(name = "MANDT", nullable = false)
    private String client;
    
    @Id
    @Column(name = "PERSONALINFID")
    private String personalinfId;
    
    @Column(name = "USERID", nullable = false)
    private String userId;
    
    @Column(name = "STARTTCODE",nullable = true, columnDefinition = "default ' '")
    private String startTcode;
    
    @Column(name = "SKINTYPE",nullable = true, columnDefinition = "default ' '")
    private String skinType;
    
    @Column(name = "DEFAULTLANG")
    private String defaultLang;
    
    @Column(name = "STARTMENU",nullable = true, columnDefinition = "default ' '")
    private String startMenu;

    /**
     * @return the client
     */
    public String getClient() {
        return client;
    }

    /**
     * @param client the client to set
     */
    public void setClient(String client) {
        this.client = client;
    }

    /**
     * @return the personalinfId
     */
    public String getPersonalinfId() {
        return personalinfId;
    }

    /**
     * @param personalinfId the personalinfId to set
     */
    public void setPersonalinfId(String personalinfId) {
        this.personalinfId = personalinfId;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return the startTcode
     */
    public String getStartTcode() {
        return startTcode;
    }

    /**
     * @param startTcode the startTcode to set
     */
    public void setStartTcode(String startTcode) {
        this.startTcode = startTcode;
    }

    /**
     * @return the skinType
     */
    public String getSkinType() {
        return skinType;
    }

    /**
     * @param skinType the skinType to set
     */
    public void setSkinType(String skinType) {
        this.skinType = skinType;
    }

    /**
     * @return the defaultLang
     */
    public String getDefaultLang() {
        return defaultLang;
    }

    /**
     * @param defaultLang the defaultLang to set
     */
    public void setDefaultLang(String defaultLang) {
        this.defaultLang = defaultLang;
    }

    /**
     * @return the startMenu
     */
    public String getStartMenu() {
        return startMenu;
    }

    /**
     * @param startMenu the startMenu to set
     */
    public void setStartMenu(String startMenu) {
        this.startMenu = startMenu;
    }
    public PersonalInf(){
    	super();
    }
    
    
	public PersonalInf(String client, String personalinfId, String userId,
			String startTcode, String skinType, String defaultLang,
			String startMenu) {
		super();
		this.client = client;
		this.personalinfId = personalinfId;
		this.userId = userId;
		this.startTcode = startTcode;
		this.skinType = skinType;
		this.defaultLang = defaultLang;
		this.startMenu = startMenu;
	}
    
}
