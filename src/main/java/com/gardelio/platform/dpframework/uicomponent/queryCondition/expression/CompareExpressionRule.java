/*
 * Builds SQL condition fragments for report queries, one Condition at a time, and each fragment
 * begins with " AND " so callers can chain several after a placeholder such as 1=1.
 * getCompareExpression first branches on whether the condition is a range, then on its DataType
 * code, and for single values on the option string matched against the constants below. Dates are
 * normalised through DateUtils. Numbers are screened by isNumber and written unquoted. All other
 * values are quoted, with embedded single quotes doubled. The class holds only constants, so calls
 * share no state, and the result is empty when no branch applies.
 */
package com.gardelio.platform.dpframework.uicomponent.queryCondition.expression;

import com.gardelio.platform.dpframework.core.dao.SqlSyntaxHeterogeneous;
import com.gardelio.platform.dpframework.util.DateUtils;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;

public class CompareExpressionRule {
	/**
	 * Option codes compared with Condition.getOption() through String.equals, so matching is exact
	 * and case-sensitive. Single-value mode acts on the first seven; IN, NOT_IN and BETWEEN, like
	 * any unknown code, reach each type's default branch. Range mode never reads option.
	 */
	public static final String EQUAL="equal";
	public static final String LESS="less";
	public static final String LESS_EQUAL = "lessequal";
	public static final String GREATER_EQUAL="greaterequal";
	public static final String GREATER="greater";
	public static final String LIKE="like";
	public static final String NOT_EQUAL="notequal";
	public static final String IN="in";
	public static final String NOT_IN="notin";
	public static final String BETWEEN="between";
	/**
	 * 根据不同的比较符Option和类型值Text生成比较表达式，报表使用，SQL语句是：select * from tab where  这样形式的。
	 * @param condition <component:condition dataType="D" name="CRT_TME" text=""
	 *            fieldValue="" maxValue="" minValue="" isRangeValue="true"
	 *            option="" fieldName="T.JHRQ" />
	 */
	public static String getCompareExpression(Condition condition,SqlSyntaxHeterogeneous sqlSyntax){
		// Every branch appends into this buffer. A null condition leaves it empty, so the method
		// returns "" rather than null.
		StringBuilder expression = new StringBuilder();
		if (null!=condition) {
			String dataType = condition.getDataType();
			condition.getFieldName();
			String option = condition.getOption();
			String text = condition.getFieldValue();
			String endDate = condition.getMaxValue();
			String startDate = condition.getMinValue();
			// Range mode builds only from the min and max values. Single mode builds only from
			// fieldValue and option. Range expressions never call sqlSyntax.
			boolean isRangeValue = condition.getIsRangeValue();
			if(isRangeValue){//范围值类型的表达式
				if(DataType.DATETYPE.equals(dataType)){
					// Each bound goes through toStoreStr first. It is reformatted to
					// DISPLAY_FORMAT only if it is non-blank and passes checkValidDate. A bound
					// that fails the check keeps its store form and is still used below.
					endDate=DateUtils.toStoreStr(endDate);
					startDate=DateUtils.toStoreStr(startDate);
					text=DateUtils.toStoreStr(text);
					if (StringUtils.isNotBlank(endDate)
							&& DateUtils.checkValidDate(endDate)) {
						endDate =DateUtils.toDisplayStr(endDate,DateUtils.DISPLAY_FORMAT);
					}
					if (StringUtils.isNotBlank(startDate)
							&& DateUtils.checkValidDate(startDate)) {
						startDate =DateUtils.toDisplayStr(startDate,DateUtils.DISPLAY_FORMAT);
					}
					// The bounds present pick the shape. Both give "F BETWEEN 'a' AND 'b'", only
					// start gives "F >= 'a'", only end gives "F <= 'b'", and neither appends
					// nothing.
					if(StringUtils.isNotBlank(startDate) && StringUtils.isNotBlank(endDate)){
						expression.append(
								new StringBuilder(" AND ").append(condition.getFieldName()).append(" BETWEEN '").append(startDate).append("'").toString()
						);
						expression.append(
								new StringBuilder(" AND '").append(endDate).append("'").toString()
								);
					}else if(StringUtils.isNotBlank(startDate) && StringUtils.isBlank(endDate)){
						expression.append(
								new StringBuilder(" AND ").append(condition.getFieldName()).append(" >= '").append(startDate).append("'").toString()
								);
					}else if(StringUtils.isBlank(startDate) && StringUtils.isNotBlank(endDate)){
						expression.append(
								new StringBuilder(" AND ").append(condition.getFieldName()).append(" <= '").append(endDate).append("'").toString()
								);
					}
				}else if(DataType.DATESTRING.equals(dataType)){
					// Date strings keep the form returned by toStoreStr, with no validity check or
					// display reformatting, and are then quoted under the same bound rules as
					// above.
					endDate=DateUtils.toStoreStr(endDate);
					startDate=DateUtils.toStoreStr(startDate);
					text=DateUtils.toStoreStr(text);
					if (StringUtils.isNotBlank(startDate) && StringUtils.isNotBlank(endDate)) {
						expression.append(
								new StringBuilder(" AND ").append(condition.getFieldName()).append(" BETWEEN '").append(startDate).append("'").toString()
								);
						expression.append(
								new StringBuilder(" AND '").append(endDate).append("'").toString()
								);
					} else if (StringUtils.isNotBlank(startDate) && StringUtils.isBlank(endDate)) {
						expression.append(
								new StringBuilder(" AND ").append(condition.getFieldName()).append(" >= '").append(startDate).append("'").toString()
								);
					} else if (StringUtils.isBlank(startDate) && StringUtils.isNotBlank(endDate)) {
						expression.append(
								new StringBuilder(" AND ").append(condition.getFieldName()).append(" <= '").append(endDate).append("'").toString()
								);
					}
				}else if(DataType.NUMBER.equals(dataType)){
					//数字类型不加单引号
					if (!isNumber(startDate)) {
						// A bound that isNumber rejects is dropped. For example, start "abc" with
						// end "100" yields only " AND F <= 100" instead of a BETWEEN.
						startDate = null;
					}
					if (!isNumber(endDate)) {
						endDate = null;
					}
					// Numeric bounds are appended unquoted and exactly as given, so start "1" and
					// end "2.5" give " AND F BETWEEN 1 AND 2.5".
					if (StringUtils.isNotBlank(startDate) && StringUtils.isNotBlank(endDate)) {
						expression.append(
								new StringBuilder(" AND ").append(condition.getFieldName()).append(" BETWEEN ").append(startDate).toString()
								);
						expression.append(
								new StringBuilder(" AND ").append(endDate).toString()
								);
					} else if (StringUtils.isNotBlank(startDate) && StringUtils.isBlank(endDate)) {
						expression.append(
								new StringBuilder(" AND ").append(condition.getFieldName()).append(" >= ").append(startDate).toString()
								);
					} else if (StringUtils.isBlank(startDate) && StringUtils.isNotBlank(endDate)) {
						expression.append(
								new StringBuilder(" AND ").append(condition.getFieldName()).append(" <= ").append(endDate).toString()
								);
					}
				}else{
					//String 类型就是增加单引号
					startDate = StringUtils.replace(startDate, "'", "''");
					// Doubling single quotes keeps the value inside its literal, so it's becomes
					// it''s. StringUtils.replace returns null for null, and the blank checks then
					// treat that bound as absent.
					endDate = StringUtils.replace(endDate, "'", "''");
					if (StringUtils.isNotBlank(startDate) && StringUtils.isNotBlank(endDate)) {
						expression.append(
								new StringBuilder(" AND ").append(condition.getFieldName()).append(" BETWEEN '").append(startDate).append("'").toString()
								);
						expression.append(
								new StringBuilder(" AND '").append(endDate).append("'").toString()
								);
					} else if (StringUtils.isNotBlank(startDate) && StringUtils.isBlank(endDate)) {
						expression.append(
								new StringBuilder(" AND ").append(condition.getFieldName()).append(" >= '").append(startDate).append("'").toString()
								);
					} else if (StringUtils.isBlank(startDate) && StringUtils.isNotBlank(endDate)) {
						expression.append(
								new StringBuilder(" AND ").append(condition.getFieldName()).append(" <= '").append(endDate).append("'").toString()
								);
					}
				}
			}else{//单个值类型的表达式
				// Single-value date strings compare fieldValue after toStoreStr, quoted, with the
				// operator chosen by option.
				if (DataType.DATESTRING.equals(dataType)) {
					endDate=DateUtils.toStoreStr(endDate);
					startDate=DateUtils.toStoreStr(startDate);
					text=DateUtils.toStoreStr(text);
					// Each recognised option appends only when text is non-blank, so an empty
					// field drops the condition rather than comparing against ''.
					if (EQUAL.equals(option)) {
						if (StringUtils.isNotBlank(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(" = '").append(text).append("'").toString()
									);
						}
					}else if (GREATER.equals(option)) {
						if (StringUtils.isNotBlank(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(" > '").append(text).append("'").toString()
									);
						}
					}else if (LESS.equals(option)) {
						if (StringUtils.isNotBlank(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(" < '").append(text).append("'").toString()
									);
						}
					}else if (GREATER_EQUAL.equals(option)) {
						if (StringUtils.isNotBlank(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(" >= '").append(text).append("'").toString()
									);
						}
					}else if (LESS_EQUAL.equals(option)) {
						if (StringUtils.isNotBlank(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(" <= '").append(text).append("'").toString()
									);
						}
					}else if (LIKE.equals(option)) {
						if (StringUtils.isNotBlank(text)) {
							// LIKE wraps the value in % on both sides to match it anywhere in the
							// column. The text from sqlSyntax.getQueryString() sits just before
							// the opening quote, e.g. " AND F LIKE " + q + "'%abc%'".
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(" LIKE ").append(sqlSyntax.getQueryString()).append("'%")
											.append(text).append("%'").toString());
						}
					}else if(NOT_EQUAL.equals(option)){
						if (StringUtils.isNotBlank(text)) {
							// The not-equal operator text comes from sqlSyntax.getNotEqual(), so
							// its spelling and spacing depend on the dialect bean.
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(sqlSyntax.getNotEqual()).append(" '").append(text).append("'").toString()
									);
						}
					}else {
						// Any other option, null included, lands here. This branch appends an
						// equality without the blank check, so a blank text still produces " AND F
						// = " + q + "''".
						expression.append(
								new StringBuilder(" AND ").append(condition.getFieldName()).append(" = ").append(sqlSyntax.getQueryString()).append("'").append(text).append("'").toString()
								);
					}
				}else if (DataType.DATETYPE.equals(dataType)) {
					// Here fieldValue gets the same toStoreStr, checkValidDate and DISPLAY_FORMAT
					// treatment as the range bounds. A value that fails validation is still
					// compared in its store form.
					endDate=DateUtils.toStoreStr(endDate);
					startDate=DateUtils.toStoreStr(startDate);
					text=DateUtils.toStoreStr(text);
					if (StringUtils.isNotBlank(endDate)
							&& DateUtils.checkValidDate(endDate)) {
						endDate =DateUtils.toDisplayStr(endDate,DateUtils.DISPLAY_FORMAT);
					}
					if (StringUtils.isNotBlank(startDate)
							&& DateUtils.checkValidDate(startDate)) {
						startDate =DateUtils.toDisplayStr(startDate,DateUtils.DISPLAY_FORMAT);
					}
					if (StringUtils.isNotBlank(text)
							&& DateUtils.checkValidDate(text)) {
						text =DateUtils.toDisplayStr(text,DateUtils.DISPLAY_FORMAT);
					}
					if (EQUAL.equals(option)) {
						if (StringUtils.isNotBlank(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(" = '").append(text).append("'").toString()
									);
						}
					}else if (GREATER.equals(option)) {
						if (StringUtils.isNotBlank(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(" > '").append(text).append("'").toString()
									);
						}
					}else if (LESS.equals(option)) {
						if (StringUtils.isNotBlank(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(" < '").append(text).append("'").toString()
									);
						}
					}else if (GREATER_EQUAL.equals(option)) {
						if (StringUtils.isNotBlank(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(" >= '").append(text).append("'").toString()
									);
						}
					}else if (LESS_EQUAL.equals(option)) {
						if (StringUtils.isNotBlank(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(" <= '").append(text).append("'").toString()
									);
						}
					}else if(LIKE.equals(option)){
						if (StringUtils.isNotBlank(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(" LIKE ").append(sqlSyntax.getQueryString()).append("'%")
											.append(text).append("%'").toString());
						}
					}else if(NOT_EQUAL.equals(option)){
						if (StringUtils.isNotBlank(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(sqlSyntax.getNotEqual()).append(" '").append(text).append("'").toString()
									);
						}
					}else {
						expression.append(
								new StringBuilder(" AND ").append(condition.getFieldName()).append(" = ").append(sqlSyntax.getQueryString()).append("'").append(text).append("'").toString()
								);
					}
				}else if (DataType.NUMBER.equals(dataType)) {
					// Non-numeric text becomes null, so "12a" yields no fragment for any option.
					// "1e3" passes because BigDecimal accepts exponents.
					if (!isNumber(text)) {
						text = null;
					}
					if (EQUAL.equals(option)) {
						if (StringUtils.isNotBlank(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(" = ").append(text).toString()
									);
						}
					}else if (GREATER.equals(option)) {
						if (StringUtils.isNotBlank(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(" > ").append(text).toString()
									);
						}
					}else if (LESS.equals(option)) {
						if (StringUtils.isNotBlank(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(" < ").append(text).toString()
									);
						}
					}else if (GREATER_EQUAL.equals(option)) {
						if (isNumber(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(" >= ").append(text).toString()
									);
						}
					}else if (LESS_EQUAL.equals(option)) {
						if (isNumber(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(" <= ").append(text).toString()
									);
						}
					}else if(LIKE.equals(option)){
						//数字类型不生成 LIKE 条件
					}else if(NOT_EQUAL.equals(option)){
						if (StringUtils.isNotBlank(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(sqlSyntax.getNotEqual()).append(text).toString()
									);
						}
					}else if (StringUtils.isNotBlank(text)) {
						// Unlike the date and string branches, the numeric fallback appends only
						// when text survived the numeric check.
						expression.append(
								new StringBuilder(" AND ").append(condition.getFieldName()).append(" = ").append(text).toString()
								);
					}
				}else{//String 类型就是增加单引号
					// Quote doubling is done once here, and every option below uses the escaped
					// text.
					text = StringUtils.replace(text, "'", "''");
					if (EQUAL.equals(option)) {
						// For strings, EQUAL, LIKE and the fallback put getQueryString() before
						// the literal. The ordering operators and NOT_EQUAL quote the value
						// directly.
						if (StringUtils.isNotBlank(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(" = ").append(sqlSyntax.getQueryString()).append("'").append(text).append("'").toString()
									);
						}
					}else if (GREATER.equals(option)) {
						if (StringUtils.isNotBlank(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(" > '").append(text).append("'").toString()
									);
						}
					}else if (LESS.equals(option)) {
						if (StringUtils.isNotBlank(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(" < '").append(text).append("'").toString()
									);
						}
					}else if (GREATER_EQUAL.equals(option)) {
						if (StringUtils.isNotBlank(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(" >= '").append(text).append("'").toString()
									);
						}
					}else if (LESS_EQUAL.equals(option)) {
						if (StringUtils.isNotBlank(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(" <= '").append(text).append("'").toString()
									);
						}
					}else if (LIKE.equals(option)) {
						if (StringUtils.isNotBlank(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(" LIKE ").append(sqlSyntax.getQueryString()).append("'%")
											.append(text).append("%'").toString());
						}
					}else if(NOT_EQUAL.equals(option)){
						if (StringUtils.isNotBlank(text)) {
							expression.append(
									new StringBuilder(" AND ").append(condition.getFieldName()).append(sqlSyntax.getNotEqual()).append("'").append(text).append("'").toString()
									);
						}
					}else {
						expression.append(
								new StringBuilder(" AND ").append(condition.getFieldName()).append(" = ").append(sqlSyntax.getQueryString()).append("'").append(text).append("'").toString()
								);
					}
				}
			}
		}
		// This is "" for a null condition, or when every value the chosen branch reads is blank or
		// rejected.
		return expression.toString();
	}

	/**
	 * Returns true only for a non-blank value whose trimmed form parses as a BigDecimal. " 42 ",
	 * "-0.5" and "1E3" pass, while "" and "12a" fail. Callers still append the untrimmed original.
	 */
	private static boolean isNumber(String value) {
		if (StringUtils.isBlank(value)) {
			return false;
		}
		try {
			new BigDecimal(value.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
