/*
 * Spring service for the current user's recycle box: listing, purging and restoring TrashBox rows.
 * It overrides the BaseService table, where and order hooks so that listing joins messages to the
 * user's trash rows. Purge and restore branch on each row: a non-blank addresseeId is handled
 * through AddresseeService, otherwise a non-blank userMessageId is handled through
 * UserMessageService.
 */
package com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.service;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.dao.TrashBoxDao;
import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.domain.Addressee;
import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.domain.TrashBox;
import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.domain.UserMessage;
import com.gardelio.platform.dpframework.core.service.BaseService;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 回收箱管理.
 */
@Service
public class TrashBoxService extends BaseService {

    @Autowired
    private TrashBoxDao trashBoxDao;
    
    @Autowired
    private UserMessageService userMessageService;
    
    @Autowired
    private AddresseeService addresseeService;
    
    
    public void setTrashBoxDao(TrashBoxDao trashBoxDao) {
        this.trashBoxDao = trashBoxDao;
    }

    public void setUserMessageService(UserMessageService userMessageService) {
        this.userMessageService = userMessageService;
    }
    
    public void setAddresseeService(AddresseeService addresseeService) {
        this.addresseeService = addresseeService;
    }

    //~ Methods
    /**
     * 获取UserContext
     * @return the localUserContext
     */
    private static UserContext getUserContext() {
        UserContextHolder userContextHolder = UserContextHolder.getLocalUserContext();
        UserContext userContext = userContextHolder.getUserContext();
        return userContext;
    }
    
    // 查询参数覆盖父类方法
    @Override
    public String _getTableName() {
        // Aliases M and T are the ones the where and order fragments refer to.
        return  "YUSERMESSAGE M,YTRASHBOX T";
    }
    
    // 查询参数覆盖父类方法
    @Override
    public String _getWhereSql() {
        // The fragment starts with AND, so it follows other conditions. It joins the two tables on
        // USERMESSAGEID, keeps only the current user's rows that are not marked 'Y', and limits
        // messages to the current client's MANDT.
        User user = getUserContext().getUser();
        String whereSql = " AND M.USERMESSAGEID = T.USERMESSAGEID AND T.USERID = '" + user.getUserId() 
            + "' AND T.ISDELETED <> 'Y'"+" AND M.MANDT = '"+getUserContext().getClient()+"'";
        return whereSql;
    }
    
    // 查询参数覆盖父类方法
    @Override
    public String _getOrderBySql() {
        // Groups rows by message id, with the most recent deletion first within each message.
        return " T.USERMESSAGEID, T.DELETEDTIME desc";
    }
    
    /**
     * 根据主键设置回收箱信息已删除（回收箱信息的真删除）
     * @param trashBoxIds trashBoxIds
     */
    public void _deletes(String trashBoxIds) {
        // Each id in the comma-separated list must exist, because the loaded row is used without a
        // null check.
        String[] trashBoxIdArray = trashBoxIds.split(",");
        for (String trashBoxId : trashBoxIdArray) {
            TrashBox trashBox = trashBoxDao.get(trashBoxId);
            String userMessageId = trashBox.getUserMessageId();
            String addresseeId = trashBox.getAddresseeId();
            if (StringUtils.isNotBlank(addresseeId)) {
                Addressee addressee = addresseeService._get(addresseeId);
                // For addressee type "1", the addressee row is soft-deleted and the trash row
                // removed. Any other type keeps the trash row but marks it "Y", which hides it
                // from the listing. _setIsDeleted quotes the single id itself.
                if ("1".equals(addressee.getAddresseeType())) {
                    addresseeService._setIsDeleted(addresseeId);
                    //删除回收箱记录
                    trashBoxDao.remove(trashBox);
                } else {
                    trashBox.setIsDeleted("Y");
                    trashBoxDao.saveOrUpdate(trashBox);
                }
            } else if (StringUtils.isNotBlank(userMessageId)){
                // Reached only when addresseeId is blank, so the row refers to the message itself.
                UserMessage userMessage = userMessageService._get(userMessageId);
                //草稿是否真删除
                if ("N".equals(userMessage.getIsSended())) {
                    userMessageService._delete(userMessageId);
                    trashBoxDao.remove(trashBox);
                } else {
                    trashBox.setIsDeleted("Y");
                    trashBoxDao.saveOrUpdate(trashBox);
                }
            }
            
        }
    }
    
    
    /**
     * 根据主键还原回收箱信息
     * @param trashBoxIds trashBoxIds
     */
    public void _restore(String trashBoxIds) {
        String[] trashBoxIdArray = trashBoxIds.split(",");
        for (String trashBoxId : trashBoxIdArray) {
            TrashBox trashBox = trashBoxDao.get(trashBoxId);
            String userMessageId = trashBox.getUserMessageId();
            String addresseeId = trashBox.getAddresseeId();
            if (StringUtils.isNotBlank(addresseeId)) {
                Addressee addressee = addresseeService._get(addresseeId);
                // Clears the addressee's soft-delete flag so the recipient sees it again, then
                // saves it through AddresseeService.
                addressee.setIsDeleted("N");
                addresseeService._saveOrUpdate(addressee);
            } else if (StringUtils.isNotBlank(userMessageId)){
                // Loads the message itself and clears its deleted flag before saving it through
                // UserMessageService.
                UserMessage userMessage = userMessageService._get(userMessageId);
                userMessage.setIsDeleted("N");
                userMessageService._saveOrUpdate(userMessage, null, null);
            }
            // Runs for every id, even when both ids on the row are blank, so the trash row is
            // always removed on restore.
            trashBoxDao.remove(trashBox);
        }
        
    }
}
