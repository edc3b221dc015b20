/*
 * Plain holder that pairs a business id with a business-object id, with accessors and no other
 * logic.
 */
package com.gardelio.platform.workflow.engine.dao;

public class BoInstance {

    private String businessId;
    private String boId;

    public String getBusinessId() {
        return businessId;
    }
    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
    public String getBoId() {
        return boId;
    }
    public void setBoId(String boId) {
        this.boId = boId;
    }

}
