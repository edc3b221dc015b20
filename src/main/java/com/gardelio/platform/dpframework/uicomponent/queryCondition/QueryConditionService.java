/*
 * Turns a request-style parameter map, with keys "prefix.attribute" and String[] values, into a
 * SQL condition expression. getFieldsHasHSet collects the distinct prefixes, and bind reads each
 * prefix's fieldName, fieldValue, minValue, maxValue, dataType, option and isRangeValue into one
 * Condition. The Condition list is wrapped in a QueryCondition and handed to the generator from
 * ConditionExpressionGeneratorFactory. The two public methods differ only in which generator
 * method builds the final string. extractFR parses a raw query string into single-valued pairs and
 * adds prefixes to a caller-supplied set.
 */
package com.gardelio.platform.dpframework.uicomponent.queryCondition;

import com.gardelio.platform.dpframework.uicomponent.queryCondition.expression.Condition;
import com.gardelio.platform.dpframework.uicomponent.queryCondition.expression.ConditionExpressionGenerator;
import com.gardelio.platform.dpframework.uicomponent.queryCondition.expression.ConditionExpressionGeneratorFactory;
import com.gardelio.platform.dpframework.uicomponent.queryCondition.expression.QueryCondition;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 外观类，获取SQL语句表达式
 */
public class QueryConditionService {

    /**
     * 日志跟踪
     */
    private static final Log log = LogFactory.getLog("QueryConditionService");

    /**
     * Every looked-up value must be a String[], and only its first element is used. For example,
     * {"c1.fieldName":["name"], "c1.fieldValue":["Tom"], "c1.option":["="]} yields one Condition
     * for name with value Tom and operator "=".
     */
    private static QueryCondition bind(Map parameters) {
        if (parameters == null) {
            throw new QueryConditionCompositionException("DP", "PDP0025E");
            // 参数不能为空
        }

        // 将查询参数转换为QueryCondition
        HashSet fieldsHasHSet = getFieldsHasHSet(parameters);

        List<Condition> listCondition = new ArrayList<Condition>();

        Iterator iterator = fieldsHasHSet.iterator();

        while (iterator.hasNext()) {
            String prefix = iterator.next().toString();

            // An absent key becomes an empty string rather than null.
            String fieldName = parameters.get(prefix + ".fieldName") != null ? ((String[]) parameters
                    .get(prefix + ".fieldName"))[0]
                    : "";// 查询字段
            String maxValue = "";
            String minValue = "";
            String fieldValue = "";// 查询字段值

            String dataType = parameters.get(prefix + ".dataType") != null ? ((String[]) parameters
                    .get(prefix + ".dataType"))[0]
                    : "";

            // The three value attributes are URL-encoded through StringUtils before they reach the
            // Condition; fieldName, dataType and option are passed as given.
            maxValue = parameters.get(prefix + ".maxValue") != null ? StringUtils
                    .urlEncode(((String[]) parameters.get(prefix + ".maxValue"))[0])
                    : "";// 区间查询最大值

            minValue = parameters.get(prefix + ".minValue") != null ? StringUtils
                    .urlEncode(((String[]) parameters.get(prefix + ".minValue"))[0])
                    : "";// 区间查询最小值

            fieldValue = parameters.get(prefix + ".fieldValue") != null ? StringUtils
                    .urlEncode(((String[]) parameters.get(prefix + ".fieldValue"))[0])
                    : "";// 字段值

            Boolean isRangeValue = false;// 是否是范围区间，默认否

            String option = parameters.get(prefix + ".option") != null ? ((String[]) parameters
                    .get(prefix + ".option"))[0]
                    : "";// 操作符

            // A blank field name is rejected, and the prefix is reported because there is no name
            // to show.
            if (StringUtils.isBlank(fieldName)) {
                throw new QueryConditionCompositionException("DP", "PDP0027E", prefix);
                // 查询条件对应的查询字段名称为空
            }

            // Range mode needs the first element to equal "true" exactly. At least one bound key
            // must then exist, and a missing bound stays "".
            if (parameters.get(prefix + ".isRangeValue") != null
                    && "true".equals(((String[])parameters.get(prefix + ".isRangeValue"))[0])) {
                isRangeValue = true;
                if (parameters.get(prefix + ".maxValue") == null
                        && parameters.get(prefix + ".minValue") == null) {
                    throw new QueryConditionCompositionException("DP", "PDP0028E", fieldName);
                    // 查询字段对应的查询区间最小值和最大值都为空
                }
            }

            // Only the absence of the key is checked, so an empty fieldValue string passes.
            if (!isRangeValue && parameters.get(prefix + ".fieldValue") == null) {
                throw new QueryConditionCompositionException("DP", "PDP0029E", prefix);
                // 查询条件对应的查询字段值为空
            }

            log.debug("S-------------------------------------------------------");

            log.debug("fieldName   : " + fieldName);

            log.debug("fieldValue  : " + fieldValue);

            log.debug("isRangeValue: " + isRangeValue);

            log.debug("option      : " + option);

            log.debug("maxValue    : " + maxValue);

            log.debug("minValue    : " + minValue);

            log.debug("dataType    : " + dataType);

            log.debug("E-------------------------------------------------------");

            Condition condition = new Condition(fieldName, maxValue, minValue, dataType, fieldValue,
                    isRangeValue, option);

            // Conditions are added in HashSet iteration order, which need not match the order of
            // the request parameters.
            listCondition.add(condition);
        }

        QueryCondition querycondition = new QueryCondition(listCondition);

        return querycondition;
    }

    /**
     * 构造查询表达式
     */
    public static String getQueryExpression(Map parameters) {

        // Fails with QueryConditionCompositionException on a null map or any incomplete prefix
        // before any SQL is generated.
        QueryCondition queryCondition = bind(parameters);

        ConditionExpressionGenerator expressionGenerator = ConditionExpressionGeneratorFactory
                .getConditionExpressionGenerator();

        String strSql = expressionGenerator.generateSql(queryCondition);

        log.debug("最后得到的SQL语句为:" + strSql);

        return strSql;
    }

    /**
     * 将查询条件表达式进行转换，并且有where语句
     */
    public static String getQueryExpressionAppendWhere(Map parameters) {

        // Same binding as getQueryExpression; the generator's append-where variant shapes the
        // output.
        QueryCondition queryCondition = bind(parameters);

        ConditionExpressionGenerator expressionGenerator = ConditionExpressionGeneratorFactory
                .getConditionExpressionGenerator();

        String strSql = expressionGenerator.generateSqlAppendWhere(queryCondition);

        log.debug("最后得到的SQL语句为:" + strSql);

        return strSql;
    }

    /**
     * 提取参数名中"."之前的前缀集合（忽略action参数）
     */
    private static HashSet getFieldsHasHSet(Map parameters) {

        // Keys are split on '.', and only the first segment is kept, so "c1.fieldName" and "a.b.c"
        // give "c1" and "a". Keys with no dot add nothing.
        HashSet hashSet = new HashSet();

        Set set = parameters.entrySet();

        Iterator it = set.iterator();

        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An "action" key, in any letter case, is never treated as a condition prefix.
            if ("action".equals(key.toString().toLowerCase())) {
                continue;
            }
            String strHead = key.toString();
            String[] split = strHead.split("\\.");

            if (split.length > 1) {
                if (!hashSet.isEmpty()) {
                    if (!hashSet.contains(split[0])) {
                        hashSet.add(split[0]);
                    }
                } else {
                    hashSet.add(split[0]);
                }
            }
        }

        for (Iterator ir = hashSet.iterator(); ir.hasNext();) {
            log.debug("---------");
            log.debug(ir.next());
        }
        return hashSet;
    }

    /**
     * Fills the caller's hashSet with prefixes as a side effect and returns the name-to-value
     * pairs.
     */
    private Map<String, String> extractFR(HttpServletRequest req, HashSet hashSet) {

        String wait;
        try {
            // The whole query string is decoded as UTF-8 before it is split on '&' and '='.
            wait = URLDecoder.decode(req.getQueryString(), "UTF-8");

            String[] params = wait.split("&");

            Map<String, String> map = new HashMap();

            String str = "";

            for (int i = 0; i < params.length; i++) {
                str = params[i];
                String[] split2 = str.split("=");
                // A piece with no '=' or with the name "action" is skipped. For "a=b=c", only "b"
                // is kept as the value.
                if (split2.length != 1 && !"action".equals(split2[0].toLowerCase())) {

                    // A repeated name overwrites the earlier value, so each name keeps its last
                    // occurrence.
                    map.put(split2[0], split2[1]);

                    String strHead = split2[0];
                    String[] split = strHead.split("\\.");

                    if (split.length > 1) {
                        if (!hashSet.isEmpty()) {
                            if (!hashSet.contains(split[0])) {
                                hashSet.add(split[0]);
                            }
                        } else {
                            hashSet.add(split[0]);
                        }
                    }
                }
            }

            return map;

        } catch (UnsupportedEncodingException e) {
            // The empty map from Collections cannot be modified by callers.
            return Collections.EMPTY_MAP;
        }

    }

}// end QueryConditionService
