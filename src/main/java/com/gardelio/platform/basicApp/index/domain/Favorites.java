package com.gardelio.platform.basicApp.index.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 
 * <pre>
 * 收藏夹
 * </pre>
 */
@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "YFAVORITES")
public class Favorites extends BaseObject {
    @Column(name = "MANDT", nullable = false)
    private String client;// 集团

    @Id
    @Column(name = "FAVORITESID")
    private String favoritesId;// 收藏夹ID

    @Column(name = "USERID")
    private String userId;// 用户ID

    @Column(name = "NODEID")
    private String nodeId;// 节点ID

    @Column(name = "NODEDESC")
    private String nodeDesc;// 节点名称

    @Column(name = "PARENTNODEID")
    private String parentNodeId;// 父节点ID

    @Column(name = "NODETYPE")
    private String nodeType;// 节点类型

    @Column(name = "ORDERNO", nullable = false)
    private String orderNo;// 排列顺序

    @Column(name = "TCODE", nullable = true)
    private String tcode;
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
     * @return the client
     */
    public String getClient() {
        return client;
    }

    /**
     * @param client
     *            the client to set
     */
    public void setClient(String client) {
        this.client = client;
    }

    /**
     * @return the favoritesId
     */
    public String getFavoritesId() {
        return favoritesId;
    }

    /**
     * @param favoritesId
     *            the favoritesId to set
     */
    public void setFavoritesId(String favoritesId) {
        this.favoritesId = favoritesId;
    }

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
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId
     *            the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return the tcode
     */
    public String getTcode() {
        return tcode;
    }

    /**
     * @param tcode
     *            the tcode to set
     */
    public void setTcode(String tcode) {
        this.tcode = tcode;
    }
    public Favorites() {
        super();
    }

    public Favorites(String client, String favoritesId, String nodeId,
            String nodeDesc, String parentNodeId, String nodeType,
            String orderNo, String userId,String tCode) {
        this.client = client;
        this.favoritesId = favoritesId;
        this.nodeId = nodeId;
        this.nodeDesc = nodeDesc;
        this.parentNodeId = parentNodeId;
        this.nodeType = nodeType;
        this.orderNo = orderNo;
        this.userId=userId;
        this.tcode=tCode;
    }

}
