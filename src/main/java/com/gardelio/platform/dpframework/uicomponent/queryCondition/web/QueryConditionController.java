/*
 * Turns request parameters into query conditions and into an SQL condition string for a
 * query-condition UI component. bind relies on extractFR, which decodes the raw query string into
 * a key/value map and collects each distinct key prefix before the first dot. Each prefix then
 * yields one Condition from entries such as prefix.fieldName and prefix.option. getQueryExpression
 * hands the servlet parameter map to QueryConditionService and returns the SQL as JSON.
 */
package com.gardelio.platform.dpframework.uicomponent.queryCondition.web;

import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.uicomponent.queryCondition.QueryConditionService;
import com.gardelio.platform.dpframework.uicomponent.queryCondition.expression.Condition;
import com.gardelio.platform.dpframework.uicomponent.queryCondition.expression.ConditionExpressionGenerator;
import com.gardelio.platform.dpframework.uicomponent.queryCondition.expression.QueryCondition;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;

public class QueryConditionController extends BaseMultiActionController
{
	private Log log = LogFactory.getLog(getClass());
	
	private ConditionExpressionGenerator expressionGenerator;

	/**
	 * One Condition is built per prefix, so c1.fieldName=name&c1.option=%3D&c2.fieldName=age gives
	 * two conditions; list order follows HashSet iteration, not query-string order.
	 */
	public QueryCondition bind(HttpServletRequest request, HttpServletResponse response) {
		HashSet hashSet = new HashSet();
		Map<String, String> map = extractFR(request, hashSet);
		List<Condition> list = new ArrayList<Condition>() ;
		
		Iterator it = hashSet.iterator();
		
		while (it.hasNext())
        {
			String strHead = it.next().toString();
			
			// 获取查询条件	
			String fieldName 	= "";//字段名称		
			String maxValue 	= "";//最大值
			String minValue 	= "";//最小值
			String dataType 	= "";//数据类型
			String fieldValue 	= "";//范围值或者条件值
			Boolean isRangeValue = false;//条件值还是范围值
			String option 		= "";//操作符
			
			// Missing or blank parts stay empty strings, so Condition never receives null for
			// these string arguments.
			if (StringUtils.isNotBlank(map.get(strHead + ".fieldName")))
			{
				fieldName = map.get(strHead + ".fieldName");
			}

			if (StringUtils.isNotBlank(map.get(strHead + ".maxValue")))
			{
				maxValue = map.get(strHead + ".maxValue");
			}
			
			if (StringUtils.isNotBlank(map.get(strHead + ".minValue")))
			{
				minValue = map.get(strHead + ".minValue");
			}
			
			if (StringUtils.isNotBlank(map.get(strHead + ".dataType")))
			{
				dataType = map.get(strHead + ".dataType");
			}
			
			if (StringUtils.isNotBlank(map.get(strHead + ".fieldValue")))
			{
				fieldValue = map.get(strHead + ".fieldValue");
			}
			
			// Only the exact lowercase text true enables range mode; TRUE or 1 leave it false.
			if (StringUtils.isNotBlank(map.get(strHead + ".isRangeValue")) && "true".equals(map.get(strHead + ".isRangeValue")))
			{
				isRangeValue = true;
			}
			
			if (StringUtils.isNotBlank(map.get(strHead + ".option")))
			{
				option = map.get(strHead + ".option");
			}
			
	        System.out.println("S-------------------------------------------------------");
	        System.out.println("fieldName:" + fieldName);
	        System.out.println("fieldValue:" + fieldValue);
	        System.out.println("isRangeValue:" + isRangeValue);
	        System.out.println("option:" + option);
	        System.out.println("maxValue:" + maxValue);
	        System.out.println("minValue:" + minValue);
	        System.out.println("dataType:" + dataType);
	        System.out.println("E-------------------------------------------------------");
          
        	Condition condition = new Condition(fieldName,maxValue,minValue,dataType,fieldValue,isRangeValue,option);
        	list.add(condition);				
        }
		
		// 将条件设置到对象中
		QueryCondition querycondition = new QueryCondition(list);
		
		return querycondition;
		
	}
	
	/**
	 * 生成查询条件的sql语句
	 */
	public void getQueryExpression(HttpServletRequest request, HttpServletResponse response) 
			throws SQLException, IOException
	{
        JSONObject jo = new JSONObject();
		
		// Uses the servlet's parsed parameter map rather than extractFR, so form-posted fields
		// count here too.
		String strSql = QueryConditionService.getQueryExpressionAppendWhere(request.getParameterMap());
		
		System.out.println("最后得到的SQL语句为:" + strSql);
		
		jo.put("success", true);

		jo.put("strSql", strSql);

		operateSuccessfullyWithString(response, jo.toString());
	}
	
	public ModelAndView queryConditionTest(HttpServletRequest request, HttpServletResponse response)throws IllegalAccessException,
			InvocationTargetException
	{
		return new ModelAndView("sample/queryConditionTest");
	}
	
	/**
	 * Reads only the query string and fills hashSet as a side effect: c1.fieldName adds c1, while
	 * a key without a dot enters the map but adds no prefix.
	 */
	private Map<String, String> extractFR(HttpServletRequest req, HashSet hashSet)
	{
		try 
		{
			String wait = StringUtils.defaultString(req.getQueryString());
			
			// A null query string becomes empty, which splits into one empty pair that the length
			// check below skips.
			String[] ar1 = wait.split("&");
			Map map = new HashMap();
			String str = "";
			

			for (int i = 0; i < ar1.length; i++) {
				str = ar1[i];
				// Splitting happens before decoding, so an encoded %3D stays inside the value;
				// text after a raw second = is dropped because only ar2[1] is kept.
				String[] ar2 = str.split("=");
				for (int j = 0; j < ar2.length; j++) {
					ar2[j] = URLDecoder.decode(ar2[j], "UTF-8");
				}
				// Pairs without a value (a or a=, as split drops trailing empty strings) and any
				// key equal to action in any case are kept out of both the map and the prefix set.
				if ((ar2.length == 1) || ("action".equals(ar2[0].toLowerCase()))) {
					continue;
				}
				// A repeated key keeps its last value.
				map.put(ar2[0], ar2[1]);
				
				String strHead = ar2[0]; 
				String[] ar3 = strHead.split("\\.");
				
				if (ar3.length > 1)
				{
					if (!hashSet.isEmpty())
					{
						if (!hashSet.contains(ar3[0]))
						{
							hashSet.add(ar3[0]);									
						}
					}
					else
					{
						hashSet.add(ar3[0]);	
						System.out.println(hashSet.contains(ar3[0]));
					}
				}				
			}
			
			return map;
		}
		catch (UnsupportedEncodingException e)
		{
			// If reached, prefixes gathered so far remain in hashSet while the returned map is
			// empty and immutable.
			return Collections.EMPTY_MAP;
		}
	}  
	
}
