/*
 * JPA entity for table YTRASHBOX: one row for each item a user has moved to the recycle box.
 * Message and addressee are stored as plain id strings, not entity relations, so services load
 * them separately. AddresseeService._deletes creates rows with isDeleted "N". TrashBoxService
 * either removes a row or marks it "Y", which hides it from the box listing.
 */
package com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 回收箱域对象
 * @ClassName: TrashBox
 */
@Entity
@Table(name = "YTRASHBOX")
public class TrashBox extends BaseObject {

    private static final long serialVersionUID = -1253354720449704404L;
    
    /**
     * Hibernate's uuid.hex strategy assigns a hexadecimal UUID string on first save. The field
     * name starts with a capital letter, while the accessors are still getTrashBoxId and
     * setTrashBoxId.
     */
    @Id
    @GeneratedValue(generator = "paymentableGenerator")
    @GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
    @Column(name = "TRASHBOXID")
    private String TrashBoxId;
    
    @Column(name = "MANDT")
    private String client;
    
    @Column(name = "USERID")
    private String userId;
    
    /**
     * Id of the message that was moved here. TrashBoxService uses it when addresseeId is blank.
     */
    @Column(name = "USERMESSAGEID")
    private String userMessageId;
    
    /**
     * When this is non-blank, TrashBoxService treats the row as a received copy and acts on the
     * Addressee row.
     */
    @Column(name = "ADDRESSEEID")
    private String addresseeId;
    
    /**
     * Text timestamp in DateUtils.DISPLAY_FORMAT. The listing orders by it descending within each
     * message.
     */
    @Column(name = "DELETEDTIME")
    private String deletedTime;
    
    /**
     * "N" when created and "Y" once purged but kept. The listing excludes only 'Y', and in SQL a
     * null never satisfies <>, so rows need a value here to be listed.
     */
    @Column(name = "ISDELETED")
    private String isDeleted;

    public String getTrashBoxId() {
        return TrashBoxId;
    }

    public void setTrashBoxId(String trashBoxId) {
        TrashBoxId = trashBoxId;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserMessageId() {
        return userMessageId;
    }

    public void setUserMessageId(String userMessageId) {
        this.userMessageId = userMessageId;
    }

    public String getAddresseeId() {
        return addresseeId;
    }

    public void setAddresseeId(String addresseeId) {
        this.addresseeId = addresseeId;
    }

    public String getDeletedTime() {
        return deletedTime;
    }

    public void setDeletedTime(String deletedTime) {
        this.deletedTime = deletedTime;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }
    
}
