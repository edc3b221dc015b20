/*
 * Reads dictionary descriptions and saves the value entries of one domain. _get loads a SapDict by
 * id. _saveOrUpdate inserts new SapDictDetail items together with a matching SapDictRow and
 * updates existing ones. It then deletes the removed items from both tables, numbering each new
 * entry after the domain's current position.
 */
package com.gardelio.platform.basicApp.sysConsole.dictionary.service;

import com.gardelio.platform.basicApp.sysConsole.dictionary.dao.SapDictDetailJdbcDao;
import com.gardelio.platform.basicApp.sysConsole.dictionary.dao.SapDictJdbcDao;
import com.gardelio.platform.basicApp.sysConsole.dictionary.dao.SapDictRowJdbcDao;
import com.gardelio.platform.basicApp.sysConsole.dictionary.domain.SapDict;
import com.gardelio.platform.basicApp.sysConsole.dictionary.domain.SapDictDetail;
import com.gardelio.platform.basicApp.sysConsole.dictionary.domain.SapDictRow;
import com.gardelio.platform.dpframework.core.service.AdvanceService;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.Iterator;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
* 类名: SapDictService <br>
* 描述: 字典描述 service层
 */
@Service
public class SapDictService extends BaseService {
	
	private Log log = LogFactory.getFactory().getLog(this.getClass());
	
	/**
	 * Each DAO is field-injected; the setters below allow wiring them by hand.
	 */
	@Autowired
    private SapDictJdbcDao sapDictJdbcDao;
	
	@Autowired
    private SapDictDetailJdbcDao sapDictDetailJdbcDao;
	
	@Autowired
    private SapDictRowJdbcDao sapDictRowJdbcDao;
	
	@Autowired
	private SapDictDetailService sapDictDetailService;
	
	public SapDictService() {
		
	}
	
    public void setSapDictJdbcDao(SapDictJdbcDao sapDictJdbcDao) {
		this.sapDictJdbcDao = sapDictJdbcDao;
	}

	public void setSapDictDetailJdbcDao(SapDictDetailJdbcDao sapDictDetailJdbcDao) {
		this.sapDictDetailJdbcDao = sapDictDetailJdbcDao;
	}

	public void setSapDictRowJdbcDao(SapDictRowJdbcDao sapDictRowJdbcDao) {
		this.sapDictRowJdbcDao = sapDictRowJdbcDao;
	}

	@Override
    @Autowired(required = false)
    public void setAdvanceService(@Qualifier("sapDictAdvanceService") AdvanceService advanceService) {
        super.setAdvanceService(advanceService);
    }
	
	public void setSapDictDetailService(SapDictDetailService sapDictDetailService) {
		this.sapDictDetailService = sapDictDetailService;
	}
	
	/**
	 * A blank id returns a fresh empty SapDict and never reaches the DAO.
	 */
	public SapDict _get(String id) {
        SapDict sapDict = new SapDict();
        if (StringUtils.isNotBlank(id)) {
        	sapDict = this.sapDictJdbcDao.get(id);
        }
        return sapDict;
    }
	
	public void _saveOrUpdate(String domName, Set<SapDictDetail> sapDictDetailmodifyItems, Set<SapDictDetail> deletedSapDictDetailSet) {
		
		//新增或修改字典明细项
		if (sapDictDetailmodifyItems != null && sapDictDetailmodifyItems.size() > 0) {
			
			//获取当前使用组件的值项
			String valPos = this.sapDictDetailJdbcDao.getValPos(domName);
			// If the stored position is null or not a decimal integer, parseInt throws
			// NumberFormatException before any item is written.
			Integer val = Integer.parseInt(valPos);
			// i counts only inserted items, so with valPos "0007" the first two new entries get
			// 0008 and 0009; the positions follow the set's iteration order.
			Integer i = 1;
			
			Iterator<SapDictDetail> it = sapDictDetailmodifyItems.iterator();
			while(it.hasNext()) {
				SapDictDetail sapDictDetail = it.next();
				
				//domValue_l 为空的行跳过
				String value_l = sapDictDetail.getDomValue_l();
				// Skipped items use up no position number.
				if (StringUtils.isNullBlank(value_l)) {
					continue;
				}
				
				//判断SAP_Dict_Detial是否存在
				boolean isExist = this.sapDictDetailJdbcDao.isExist(sapDictDetail);
				
				if(isExist != true) {
					//set值项 格式化为四位数字 ，不足四位的在前面补0
					Integer n = val + i;
					// Pads to four digits, e.g. 12 becomes 0012; values above 9999 print with five
					// digits.
					String valPosNew = String.format("%04d",n);
					
					String domNameOld = sapDictDetail.getDomName();
					// Only an item without a domain name takes the one passed in; an item naming
					// another domain keeps its own.
					if (StringUtils.isNullBlank(domNameOld)) {
						sapDictDetail.setDomName(domName);
					}
					
					sapDictDetail.setAs4Local("A");
					sapDictDetail.setAs4Vers("0000");
					sapDictDetail.setDdLanguage("1");
					sapDictDetail.setValPos(valPosNew);
					
					//新增
					this.sapDictDetailJdbcDao.insert(sapDictDetail);
					
					// The row copies the detail's key and version values and uses a single space
					// for appVal and for the high value.
					SapDictRow sapDictRow = new SapDictRow();
					sapDictRow.setDomName(sapDictDetail.getDomName());
					sapDictRow.setDomValue_l(sapDictDetail.getDomValue_l());
					sapDictRow.setAppVal(" ");
					sapDictRow.setAs4Local(sapDictDetail.getAs4Local());
					sapDictRow.setAs4Vers(sapDictDetail.getAs4Vers());
					sapDictRow.setDomValue_h(" ");
					sapDictRow.setValPos(sapDictDetail.getValPos());
					
					//新增
					this.sapDictRowJdbcDao.insert(sapDictRow);
					
					//i+1
					i++;
					
				}
				else {
					//修改
					this.sapDictDetailJdbcDao.update(sapDictDetail);
				}
			}
		}
		
		//删除字典明细项
		if (deletedSapDictDetailSet != null && deletedSapDictDetailSet.size() > 0) {
			// Deletion runs after the insert/update pass, so an item present in both sets ends up
			// removed.
			Iterator<SapDictDetail> itDeletedSapDictDetailSet = deletedSapDictDetailSet.iterator();
			while(itDeletedSapDictDetailSet.hasNext()) {
				SapDictDetail sapDictDetail = itDeletedSapDictDetailSet.next();
				
				//删除
				this.sapDictDetailJdbcDao.delete(sapDictDetail);
				// The row is deleted using the same detail object that was passed for the detail
				// delete.
				this.sapDictRowJdbcDao.delete(sapDictDetail);
			}
		}
	}
}
