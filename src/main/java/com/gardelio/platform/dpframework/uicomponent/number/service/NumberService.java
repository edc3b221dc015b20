/*
 * Builds document numbers for a named number object by joining segments taken from its number
 * rules: a raw property value, a year-and-month string taken from a date value, or the next value
 * of a per-client counter. Rule definitions and counters come from NumberObjectDao, and the client
 * comes from the current user context. Counters are advanced by getNextNumberValue, which locks
 * the counter through LockService, zero-pads the incremented value to the width of its upper
 * limit, saves it with NumberDao and unlocks it. Date segments come from getDateElement, which
 * falls back to the current year and month when the value does not match its date pattern.
 */
package com.gardelio.platform.dpframework.uicomponent.number.service;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.uicomponent.lock.LockService;
import com.gardelio.platform.dpframework.uicomponent.number.NumberException;
import com.gardelio.platform.dpframework.uicomponent.number.dao.NumberDao;
import com.gardelio.platform.dpframework.uicomponent.number.dao.NumberObjectDao;
import com.gardelio.platform.dpframework.uicomponent.number.domain.Number;
import com.gardelio.platform.dpframework.uicomponent.number.domain.NumberObject;
import com.gardelio.platform.dpframework.uicomponent.number.domain.NumberRule;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NumberService extends BaseService {
	private static final Log log = LogFactory.getLog(NumberService.class);
	/**
	 * 取下一个订单号的方法，即根据用户传入的对象名和属性值声称订单号
	 * 
	 * @param numberObjectName
	 *            对象值名称
	 * @param properties
	 *            属性列表
	 * @return
	 */
	public String getNextObjectNumber(String numberObjectName,
			Map<String, String> properties) {
		NumberObjectDao numberObjectDao = (NumberObjectDao) EasyApplicationContextUtils
				.getBeanByType(NumberObjectDao.class);
		NumberObject numberObject = numberObjectDao
				.getByNumberObjectName(numberObjectName);
		// An unknown number object name raises A0004 with the name as its only parameter.
		if (numberObject == null){
			List<String> list = new ArrayList<String>();
			list.add(numberObjectName);
			throw new NumberException("DP","A0004",list);
		}
		Set<NumberRule> numberRules = numberObject.getNumberRules();
		String numberInterregiona = "";
		Set<Number> numbers = numberObject.getNumbers();
		String client = UserContextHolder.getLocalUserContext().getUserContext()
		.getClient() ;
		String objectNumber = "";
		// Each non-blank property value adds a segment; date-flagged rules add year then month,
		// and other rules look for a counter of the current client whose interregional value
		// equals the property value.
		for (NumberRule numberRule : numberRules) {
			String propertyName = numberRule.getPropertyName();
			String value = properties.get(propertyName);
			String year = "";
			String month = "";
			if (StringUtils.isNotBlank(value)) {
				if ("X".equals(numberRule.getMonthClassFlag())) {
					// 取月份作为一个分配十进制的条件
					month = getMonthFromString(value);
				}
				if ("X".equals(numberRule.getYearClassFlag())) {
					// 取年分
					year = getYearFromString(value);
				}
				if (StringUtils.isNotBlank(month)
						|| StringUtils.isNotBlank(year)) {
					// 分类条件是日期的年或月
					objectNumber += year + month;
				} else {
					// 分类条件是根据区分根据某个值
					boolean matched = false;
					// The scan does not stop at a match, so every matching counter is advanced and
					// the last one's value is kept; that value is appended only at the very end,
					// after all rule segments.
					for (Number number : numbers) {
						if (client.equals(number.getClient()) == false) {
							continue;
						}
						if (value.equals(number.getInterregional())) {
							numberInterregiona = getNextNumberValue(number);
							matched = true;
						}
					}
					// An unmatched value becomes literal text in the number.
					if (!matched) {
						objectNumber += value;
					}
				}
			}
		}
		objectNumber += numberInterregiona;
		return objectNumber;
	}
 
	/**
	 * 根据BO实例，处理其中的需要添加号码段的属性，生成好号码字符串返回
	 * @param numberObjectName
	 * @param boInstance
	 * @return
	 */
	public static String getNextObjectNumber(String numberObjectName,
			Object boInstance) {
		NumberObjectDao numberObjectDao = (NumberObjectDao) EasyApplicationContextUtils
				.getBeanByType(NumberObjectDao.class);
		NumberObject numberObject = numberObjectDao
				.getByNumberObjectName(numberObjectName);
		if (numberObject == null){
			List<String> list = new ArrayList<String>();
			list.add(numberObjectName);
			throw new NumberException("DP","A0004",list);
		}
		Set<NumberRule> numberRules = numberObject.getNumberRules();
		String numberInterregiona = "";
		Set<Number> numbers = numberObject.getNumbers();
		String client = UserContextHolder.getLocalUserContext().getUserContext()
				.getClient();
		String objectNumber = "";
		// 从委托参数中取出传入对象的对象名称
		String boName = boInstance.getClass().getSimpleName();
		// The business object is resolved from the instance's simple class name, and the number
		// object's boid must equal that object's id, otherwise A0005 is raised.
		BusinessObject businessObject = BusinessObjectService
				.getBusinessObject(boName);
		if ( numberObject.getBoid() == null ) {
			List<String> list = new ArrayList<String>();
			list.add(numberObjectName);
			throw new NumberException("DP","A0004",list);
		}else if ( !numberObject.getBoid().equals(businessObject.getBoId())){  
			List<String> list = new ArrayList<String>();
			throw new NumberException("DP","A0005",list);
		}
		boolean flag = false;
		for (NumberRule numberRule : numberRules) {
			String propertyName = numberRule.getPropertyName();
			String value = "";
			try {
				// Property values are read as strings through BeanUtils; any reflection failure
				// becomes a NumberException carrying the original message.
				value = BeanUtils.getProperty(boInstance, propertyName);
			} catch (Exception e) {
				throw new NumberException(e.getMessage());
			}
			String year = "";
			String month = "";
			
			if (StringUtils.isNotBlank(value)) {
				boolean tFlag = false;
				if ("X".equals(numberRule.getMonthClassFlag())) {
					tFlag = true;
					// 取月份作为一个分配十进制的条件
					month = getMonthFromString(value);
				}
				if ("X".equals(numberRule.getYearClassFlag())) {
					tFlag = true;
					// 取年分
					year = getYearFromString(value);
				}
				String scope = "";
				// Scope is year plus month when either date flag is set, e.g. 20010901 with both
				// flags gives 200109; otherwise it is the raw value.
				if(tFlag){
					scope = year+month;
				}else{
					scope = value;
				}
				// Only interregional rules consume a counter: the first counter of the client
				// whose interregional equals scope is advanced, and a counter with a blank
				// interregional is remembered as the fallback.
				if ("X".equals(numberRule.getInterregionalFlag()) ){
					Number emptyNumber = null;
					for (Number number : numbers) {
						if (client.equals(number.getClient()) == false) {
							continue;
						}
						if (StringUtils.isBlank(number.getInterregional())) {
							emptyNumber = number;
							continue;
						}
						if (scope.equals(number.getInterregional())) {
							// 分类条件是分割条件
							numberInterregiona = getNextNumberValue(number);
							objectNumber += numberInterregiona;
							flag = true;
							break;
						}
					}
					// The blank-interregional counter is used only when no counter has been
					// advanced yet.
					if(flag == false && emptyNumber != null){
						numberInterregiona = getNextNumberValue(emptyNumber);
						objectNumber += numberInterregiona;
						flag = true;
					}
				}else {
					objectNumber += scope;
				}
			}
		}
		// At least one counter must have been advanced, otherwise A0006 is raised.
		if(flag == false){
			List<String> list = new ArrayList<String>();
			throw new NumberException("DP","A0006",list);
		}
		
		return objectNumber;
	}

	private static void lockedNumber(Number number) {
		LockService.lockNumber(number);
	}

	private static void unlockNumber(Number number) {
		LockService.unLockNumber(number);
	}

	/**
	 * The counter is locked first and released in the finally block, so it is unlocked even when a
	 * limit check, the format or the save throws.
	 */
	private static String getNextNumberValue(Number number) {
		// 在数据库取一个连续的十进制
		lockedNumber(number);
		String numberValue = "";
		try {
			numberValue = number.getCurrentNumber();
			if(numberValue==null ||"".equals(numberValue)){
				numberValue = "0";
			}
			BigDecimal currentDecimal = new BigDecimal(numberValue);
			String maxValue = number.getNumberTo();
			// An upper limit is required; without one A0007 is raised.
			if (maxValue == null || "".equals(maxValue)) {
				List<String> list = new ArrayList<String>();
				throw new NumberException("DP","A0007",list);
			}
			BigDecimal maxDecimal = new BigDecimal(maxValue);
			// The counter is exhausted when current equals the limit, e.g. current 9999 with limit
			// 9999 raises A0008 with the object's description.
			if (maxDecimal.longValue() - currentDecimal.longValue() == 0L) {
				List<String> list = new ArrayList<String>();
				list.add(number.getNumberObject().getNumberObjectDesc());
				throw new NumberException("DP","A0008",list);
			}
			String formatString = "";
			// The pattern has one zero per character of the limit, so limit "9999" and current
			// "0041" give 42, formatted as "0042".
			for (int i = 0; i < maxValue.length(); i++) {
				formatString += "0";
			}
			DecimalFormat df = new DecimalFormat(formatString);
			if(numberValue==null ||"".equals(numberValue)){
				numberValue = "0";
			}
			Long val = Long.valueOf(numberValue)+1;
			
			
			numberValue = df.format(val);

			
			// The used share is val divided by the limit, rounded to two decimals and multiplied
			// by 100, e.g. 9000/9999 gives 0.90, then 90; a warning is logged when it exceeds
			// warningPre, or exceeds 0 when warningPre is null.
			float percent = 0L;
			if(number!=null&&number.getNumberObject()!=null&&number.getNumberObject().getWarningPre()!=null){
				percent = Float.valueOf(number.getNumberObject().getWarningPre());
			}
			BigDecimal val1 = new BigDecimal(val);
			double val2 = val1.divide(maxDecimal, 2, RoundingMode.HALF_UP).multiply(new BigDecimal(100)).doubleValue();
			if(val2>percent){
				if(log.isWarnEnabled()){
					log.warn("号码："+number.getNumberObject().getNumberObjectDesc()+"已超过告警百分比!");
				}
			}

			
			// The new value is persisted while the counter is still locked.
			number.setCurrentNumber(numberValue);
			NumberDao numberDao = (NumberDao) EasyApplicationContextUtils.getBeanByType(NumberDao.class);
			numberDao.saveOrUpdate(number);
		} catch (NumberException e) {
			throw e;
		} catch (Exception e) {
			throw new NumberException(e.getMessage());
		} finally {
			unlockNumber(number);
		}
		return numberValue;
	}
	
	
	private static String getMonthFromString(String dateValue) {
		return getDateElement(dateValue, 1);
	}

	private static String getYearFromString(String dateValue) {
		return getDateElement(dateValue, 0);

	}

	/**
	 * Index 0 selects the year and index 1 the month.
	 */
	private static String getDateElement(String dateValue, int index) {
		 
		// Matches dates with the year in the first four characters, checking the day against the
		// month and allowing 29 February only in leap years.
		String regular = "^(?:([0-9]{4}(?:(?:0?[1,3-9]|1[0-2])(?:29|30)|((?:0?[13578]|1[02])-31)))|([0-9]{4}(?:0?[1-9]|1[0-2])(?:0?[1-9]|1\\d|2[0-8]))|(((?:(\\d\\d(?:0[48]|[2468][048]|[13579][26]))|(?:0[48]00|[2468][048]00|[13579][26]00))0?229)))$";
		Pattern pattern = Pattern.compile(regular);
		Matcher matcher = pattern.matcher(dateValue);
		Date now = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(now);
		// The defaults are the current year and the two-digit current month, e.g. March gives
		// "03".
		String[] dateArray = { cal.get(Calendar.YEAR) + "",
				String.format("%02d", cal.get(Calendar.MONTH) + 1) };
		// For a match such as 20010901, the month is characters 4 to 6, "09".
		if (matcher.matches()) {
			dateArray[0] = com.gardelio.platform.dpframework.util.StringUtils.substring(dateValue, 4, "");
			dateArray[1] = com.gardelio.platform.dpframework.util.StringUtils.substring(dateValue, 4, 6);
		}
		return dateArray[index];
	}

	public static void main(String[] args) {
		// "8889-01" does not match the pattern, so this prints the current year.
		System.out.println(getDateElement("8889-01", 0));
		System.out.println(getDateElement("2009-01", 1));
		System.out.println(getDateElement("20010901", 0));
		System.out.println(getDateElement("20010901", 1));
	}
}
