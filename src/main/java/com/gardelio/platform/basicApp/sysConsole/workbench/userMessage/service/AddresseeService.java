/*
 * Spring service for message recipients: loading and saving Addressee rows, marking a message read
 * for the current user, soft-deleting recipients through AddresseeJdbcDao, and moving recipients
 * into the trash box. Moving to the trash writes one TrashBox row per recipient and then flags all
 * of them deleted in one JDBC call. Methods that record who acted read the user from
 * UserContextHolder, so they need a user context to be present.
 */
package com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.service;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.dao.AddresseeDao;
import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.dao.AddresseeJdbcDao;
import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.dao.ReadedMessageDao;
import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.dao.TrashBoxDao;
import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.domain.Addressee;
import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.domain.ReadedMessage;
import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.domain.TrashBox;
import com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.domain.UserMessage;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.util.DateUtils;

import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 消息接收人管理.
 */
@Service
public class AddresseeService extends BaseService {

    @Autowired
    private AddresseeDao addresseeDao;
    
    @Autowired
    private AddresseeJdbcDao addresseeJdbcDao;

    @Autowired
    private TrashBoxDao trashBoxDao;
    
    @Autowired
    private ReadedMessageDao readedMessageDao;
    
    
    public void setAddresseeDao(AddresseeDao addresseeDao) {
        this.addresseeDao = addresseeDao;
    }

    public void setAddresseeJdbcDao(AddresseeJdbcDao addresseeJdbcDao) {
        this.addresseeJdbcDao = addresseeJdbcDao;
    }

    public void setTrashBoxDao(TrashBoxDao trashBoxDao) {
        this.trashBoxDao = trashBoxDao;
    }

    public void setReadedMessageDao(ReadedMessageDao readedMessageDao) {
        this.readedMessageDao = readedMessageDao;
    }

    //~ Methods
    /**
     * 批量删除接收人信息
     * @param addressees addressees
     */
    public void _deletes(Set<Addressee> addressees) {
        // Removes each element through the ORM DAO, one call per entity. An empty set does
        // nothing.
        for (Addressee addressee : addressees) {
            addresseeDao.remove(addressee);
        }
    }
    
    /**
     * 获取UserContext
     * @return the localUserContext
     */
    private static UserContext getUserContext() {
        // Shared by _setReaded and _deletes(String, String) to obtain the acting user's id.
        UserContextHolder userContextHolder = UserContextHolder.getLocalUserContext();
        UserContext userContext = userContextHolder.getUserContext();
        return userContext;
    }

    /**
     * 根据主键获取接收人实体对象
     * @param addresseeId addresseeId
     * @return Addressee
     */
    public Addressee _get(String addresseeId) {
        Addressee addressee = addresseeDao.get(addresseeId);
        return addressee;
    }
    
    /**
     * 给接收人设置已读
     * @param addresseeId  addresseeId
     */
    public void _setReaded(String addresseeId) {
        //读取接收人信息
        Addressee addressee = this._get(addresseeId);
        // Assumes the id exists and the addressee has a linked message; both are dereferenced
        // without checks.
        UserMessage userMessage = addressee.getUserMessage();
        
        // 按消息类型和接收人类型决定记录到已读表还是直接修改接收人的已读状态
        if ("1".equals(userMessage.getMessageType()) || !"1".equals(addressee.getAddresseeType())) {
            // Reached when the message type is "1" or the addressee type is anything other than
            // "1", null included. The read is then recorded per user, so the shared addressee row
            // stays unchanged. For example, message type "2" with addressee type "1" skips this
            // branch and sets isReaded "Y" on the row instead.
            ReadedMessage readedMessage = new ReadedMessage();
            readedMessage.setUserId(getUserContext().getUser().getUserId());
            readedMessage.setUserMessageId(userMessage.getUserMessageId());
            readedMessage.setReadedTime(DateUtils.getCurrTime(DateUtils.DISPLAY_FORMAT));
            readedMessageDao.save(readedMessage);
        } else {
            //更新部分字段
            addressee.setIsReaded("Y");
            //持久化该接收人实体对象
            addresseeDao.saveOrUpdate(addressee);
        }
    }

    
    /**
     * 保存或更新接收人信息
     * @param addressee addressee
     */
    public void _saveOrUpdate(Addressee addressee) {
       
        // 持久化该接收人对象
        addresseeDao.saveOrUpdate(addressee);
    }
    
    /**
     * 设置接收人的删除状态
     * @param addresseeIds 以逗号分隔的接收人主键
     */
    public void _setIsDeleted(String addresseeIds) {
        // Null, empty or whitespace input does nothing, so no JDBC call is made.
        if (StringUtils.isNotBlank(addresseeIds)) {
            String[] addresseeArray = addresseeIds.split(",");
            // Builds a quoted, comma-joined list: "a1,a2" becomes "'a1','a2'". The tag is empty
            // before the first item and a comma after, so the list has no leading comma.
            String _addresseeIds = "";
            String tag = "";
            for (String addressee : addresseeArray) {
                _addresseeIds += tag + "'" + addressee + "'";
                tag = ",";
            }
            addresseeJdbcDao.setIsDeleted(_addresseeIds);
        }
    }
    
    
    /**
     * 根据主键删除接收人实体对象
     * @param addresseeId addresseeId
     */
    public void _delete(String addresseeId) {
        addresseeDao.removeById(addresseeId);
    }
    
    /**
     * 将接收人信息移入回收箱
     * @param userMessageIds 以逗号分隔的消息主键
     * @param addresseeIds 以逗号分隔的接收人主键
     */
    public void _deletes(String userMessageIds, String addresseeIds) {
        // Ids are paired by position: the i-th addressee goes with the i-th message id.
        // userMessageIds needs at least as many entries as addresseeIds, or indexing throws
        // ArrayIndexOutOfBoundsException. For example, "m1,m2" with "a1,a2" saves TrashBox(m1,a1)
        // and TrashBox(m2,a2), then flags 'a1','a2' deleted.
        String[] addresseeIdArray = addresseeIds.split(",");
        String[] userMessageIdArray = userMessageIds.split(",");
        String _addresseeIds = "";
        String tag = "";
        // One timestamp is taken for the whole batch, so every row from this call has the same
        // deletedTime.
        String deleteDate = DateUtils.getCurrTime(DateUtils.DISPLAY_FORMAT);
        int userMessageIndex = 0;
        User user = getUserContext().getUser();
        
        for (String addresseeId : addresseeIdArray) {
            String userMessageId = userMessageIdArray[userMessageIndex++];
            _addresseeIds += tag + "'" + addresseeId + "'";
            tag = ",";
            //添加到回收箱表
            TrashBox trashBox = new TrashBox();
            trashBox.setUserMessageId(userMessageId);
            trashBox.setAddresseeId(addresseeId);
            trashBox.setDeletedTime(deleteDate);
            trashBox.setUserId(user.getUserId());
            // "N" keeps the row visible in TrashBoxService's listing, which excludes ISDELETED
            // 'Y'.
            trashBox.setIsDeleted("N");
            trashBoxDao.save(trashBox);
        }
        // Runs once, after all trash rows are saved, using the same quoted list format as
        // _setIsDeleted.
        addresseeJdbcDao.setIsDeleted(_addresseeIds);
    }
    
    /**
     * 根据userMessageId取得对应的接收人信息
     * @param userMessageId 
     * @return String[]
     */
    public String[] _getAddresseeByUserMessage(String userMessageId) {
        // Delegates directly to the JDBC DAO.
        return addresseeJdbcDao.getAddresseeByUserMessage(userMessageId);
    }
    
    /**
     * 根据userMessageId取得对应的接收人信息
     * @param userMessageId
     * @param isOnlyAddressee
     * @return String[]
     */
    public String[] _getAddresseeByUserMessage(String userMessageId, boolean isOnlyAddressee) {
        // Same lookup as above, with isOnlyAddressee passed through to the DAO unchanged.
        return addresseeJdbcDao.getAddresseeByUserMessage(userMessageId, isOnlyAddressee);
    }

}
