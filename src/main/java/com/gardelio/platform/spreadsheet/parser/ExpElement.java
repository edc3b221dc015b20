/*
 * Builds expression-tree nodes that formula conversion produces, each able to serialize itself to
 * JSON and to compute a value. Static factories return anonymous subclasses: binary arithmetic,
 * unary sign, and cell references with or without a sheet name. Operands are either nested
 * ExpElement nodes or plain values; toJSON recurses into nested nodes, while getValue resolves
 * operands through SpreadSheetUtil.getExpValue. Binary and unary nodes cache their JSON after the
 * first call.
 */
package com.gardelio.platform.spreadsheet.parser;

import net.sf.json.JSON;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 表达式元素
 */

public abstract class ExpElement
{

	/**
	 * @return JSON
	 */
	public abstract JSON toJSON();

	/**
	 * @return Object
	 */
	public abstract Object getValue();

	/**
	 * Binary node for + - * /; any other sign produces JSON with only the args entry, and getValue
	 * then returns null.
	 */
	public static ExpElement createMathOpeExp(final char sign,
			final Object leftE, final Object rightE)
	{

		return new ExpElement()
		{

			// JSON is built once and reused; operands are final, so the cached object stays in
			// step with them.
			private JSONObject jsonObj;

			public JSON toJSON()
			{

				if (jsonObj == null)
				{

					jsonObj = new JSONObject();
					switch (sign)
					{
						case '+' :
							jsonObj.element(SpreadSheetUtil.KW_TYPE,
									SpreadSheetUtil.T_PLUS);
							break;
						case '-' :
							jsonObj.element(SpreadSheetUtil.KW_TYPE,
									SpreadSheetUtil.T_MINUS);
							break;
						case '*' :
							jsonObj.element(SpreadSheetUtil.KW_TYPE,
									SpreadSheetUtil.T_MULT);
							break;
						case '/' :
							jsonObj.element(SpreadSheetUtil.KW_TYPE,
									SpreadSheetUtil.T_DIVS);
							break;
					}

					// Args hold [left, right], with nested nodes replaced by their JSON, e.g. 1 +
					// A1 gives args [1, {KW_EXCEL_POS: "A1"}] under type T_PLUS.
					jsonObj.element(
							SpreadSheetUtil.KW_ARGS,
							JSONArray.fromObject(new Object[]{
									leftE instanceof ExpElement
											? ((ExpElement) leftE).toJSON()
											: leftE,
									rightE instanceof ExpElement
											? ((ExpElement) rightE).toJSON()
											: rightE}));
				}

				return jsonObj;
			}

			public Object getValue()
			{

				Object value = null;
				// Operands are resolved first, so nested nodes and references are evaluated before
				// the sign is applied.
				Object leftValue = SpreadSheetUtil.getExpValue(leftE);
				Object rightValue = SpreadSheetUtil.getExpValue(rightE);

				switch (sign)
				{
					case '+' :
						// The widest numeric type on either side, checked from Double down to
						// Byte, picks the arithmetic, e.g. Integer 2 + Double 1.5 gives Double 3.5
						// and Integer 2 + Long 3 gives Long 5; Short and Byte sums box to Integer
						// through Java promotion.
						if (leftValue instanceof Number
								&& rightValue instanceof Number)
						{

							if (leftValue instanceof Double
									|| rightValue instanceof Double)
							{
								value = ((Number) leftValue).doubleValue()
										+ ((Number) rightValue).doubleValue();
							}
							else if (leftValue instanceof Float
									|| rightValue instanceof Float)
							{
								value = ((Number) leftValue).floatValue()
										+ ((Number) rightValue).floatValue();
							}
							else if (leftValue instanceof Long
									|| rightValue instanceof Long)
							{
								value = ((Number) leftValue).longValue()
										+ ((Number) rightValue).longValue();
							}
							else if (leftValue instanceof Integer
									|| rightValue instanceof Integer)
							{
								value = ((Number) leftValue).intValue()
										+ ((Number) rightValue).intValue();
							}
							else if (leftValue instanceof Short
									|| rightValue instanceof Short)
							{
								value = ((Number) leftValue).shortValue()
										+ ((Number) rightValue).shortValue();
							}
							else if (leftValue instanceof Byte
									|| rightValue instanceof Byte)
							{
								value = ((Number) leftValue).byteValue()
										+ ((Number) rightValue).byteValue();
							}
						}
						else
						{
							// When either side is not a number, + concatenates text with null read
							// as empty, e.g. 1 and "b" give "1b", "a" and null give "a".
							value = (leftValue == null ? "" : leftValue
									.toString())
									+ (rightValue == null ? "" : rightValue
											.toString());
						}
						break;
					// Subtraction, multiplication and division need two numbers; any other operand
					// pair leaves the result null.
					case '-' :
						if (leftValue instanceof Number
								&& rightValue instanceof Number)
						{

							if (leftValue instanceof Double
									|| rightValue instanceof Double)
							{
								value = ((Number) leftValue).doubleValue()
										- ((Number) rightValue).doubleValue();
							}
							else if (leftValue instanceof Float
									|| rightValue instanceof Float)
							{
								value = ((Number) leftValue).floatValue()
										- ((Number) rightValue).floatValue();
							}
							else if (leftValue instanceof Long
									|| rightValue instanceof Long)
							{
								value = ((Number) leftValue).longValue()
										- ((Number) rightValue).longValue();
							}
							else if (leftValue instanceof Integer
									|| rightValue instanceof Integer)
							{
								value = ((Number) leftValue).intValue()
										- ((Number) rightValue).intValue();
							}
							else if (leftValue instanceof Short
									|| rightValue instanceof Short)
							{
								value = ((Number) leftValue).shortValue()
										- ((Number) rightValue).shortValue();
							}
							else if (leftValue instanceof Byte
									|| rightValue instanceof Byte)
							{
								value = ((Number) leftValue).byteValue()
										- ((Number) rightValue).byteValue();
							}
						}
						break;
					case '*' :
						if (leftValue instanceof Number
								&& rightValue instanceof Number)
						{

							if (leftValue instanceof Double
									|| rightValue instanceof Double)
							{
								value = ((Number) leftValue).doubleValue()
										* ((Number) rightValue).doubleValue();
							}
							else if (leftValue instanceof Float
									|| rightValue instanceof Float)
							{
								value = ((Number) leftValue).floatValue()
										* ((Number) rightValue).floatValue();
							}
							else if (leftValue instanceof Long
									|| rightValue instanceof Long)
							{
								value = ((Number) leftValue).longValue()
										* ((Number) rightValue).longValue();
							}
							else if (leftValue instanceof Integer
									|| rightValue instanceof Integer)
							{
								value = ((Number) leftValue).intValue()
										* ((Number) rightValue).intValue();
							}
							else if (leftValue instanceof Short
									|| rightValue instanceof Short)
							{
								value = ((Number) leftValue).shortValue()
										* ((Number) rightValue).shortValue();
							}
							else if (leftValue instanceof Byte
									|| rightValue instanceof Byte)
							{
								value = ((Number) leftValue).byteValue()
										* ((Number) rightValue).byteValue();
							}
						}
						break;
					case '/' :
						if (leftValue instanceof Number
								&& rightValue instanceof Number)
						{

							if (leftValue instanceof Double
									|| rightValue instanceof Double)
							{
								value = ((Number) leftValue).doubleValue()
										/ ((Number) rightValue).doubleValue();
							}
							else if (leftValue instanceof Float
									|| rightValue instanceof Float)
							{
								value = ((Number) leftValue).floatValue()
										/ ((Number) rightValue).floatValue();
							}
							else if (leftValue instanceof Long
									|| rightValue instanceof Long)
							{
								// Long operands divide with truncation, e.g. 7L / 2 gives 3, and a
								// zero Long divisor throws ArithmeticException.
								value = ((Number) leftValue).longValue()
										/ ((Number) rightValue).longValue();
							}
							else if (leftValue instanceof Integer
									|| rightValue instanceof Integer)
							{
								// Integer, Short and Byte operands divide as doubles, e.g. 7 / 2
								// gives 3.5, and a zero divisor yields infinity or NaN instead of
								// an exception.
								value = ((Number) leftValue).doubleValue()
										/ ((Number) rightValue).doubleValue();
							}
							else if (leftValue instanceof Short
									|| rightValue instanceof Short)
							{
								value = ((Number) leftValue).doubleValue()
										/ ((Number) rightValue).doubleValue();
							}
							else if (leftValue instanceof Byte
									|| rightValue instanceof Byte)
							{
								value = ((Number) leftValue).doubleValue()
										/ ((Number) rightValue).doubleValue();
							}
						}
						break;
				}

				return value;
			}
		};
	}

	/**
	 * Unary sign node; a numeric operand always comes back as a Double, e.g. - applied to Integer
	 * 3 gives -3.0, and a non-number gives null.
	 */
	public static ExpElement createMathOpeExp(final char sign, final Object e)
	{

		return new ExpElement()
		{

			private JSONObject jsonObj;

			public JSON toJSON()
			{

				if (jsonObj == null)
				{

					jsonObj = new JSONObject();
					switch (sign)
					{
						case '+' :
							jsonObj.element(SpreadSheetUtil.KW_TYPE,
									SpreadSheetUtil.T_POSITIVE);
							break;
						case '-' :
							jsonObj.element(SpreadSheetUtil.KW_TYPE,
									SpreadSheetUtil.T_NEGATIVE);
							break;
					}

					// Args hold a single element, the nested node's JSON or the plain value.
					jsonObj.element(SpreadSheetUtil.KW_ARGS, JSONArray
							.fromObject(new Object[]{e instanceof ExpElement
									? ((ExpElement) e).toJSON() : e}));
				}

				return jsonObj;
			}

			public Object getValue()
			{

				Object value = null;
				Object v = SpreadSheetUtil.getExpValue(e);

				switch (sign)
				{
					case '+' :
						if (v instanceof Number)
						{
							value = ((Number) v).doubleValue();
						}
						break;
					case '-' :
						if (v instanceof Number)
						{
							value = -((Number) v).doubleValue();
						}
						break;
				}

				return value;
			}
		};
	}

	/**
	 * Cell reference node whose JSON carries only the position; it is rebuilt on each call, and
	 * getValue always returns null.
	 */
	public static ExpElement createExcelPos(final String excelPos)
	{

		return new ExpElement()
		{

			public JSON toJSON()
			{

				JSONObject jsonObj = new JSONObject();
				jsonObj.element(SpreadSheetUtil.KW_EXCEL_POS, excelPos);
				return jsonObj;
			}

			public Object getValue()
			{

				return null;
			}
		};
	}

	/**
	 * Same as the single-argument form, with the sheet name added under KW_SHEET for references to
	 * another sheet.
	 */
	public static ExpElement createExcelPos(final String sheetName,
			final String excelPos)
	{

		return new ExpElement()
		{

			public JSON toJSON()
			{

				JSONObject jsonObj = new JSONObject();
				jsonObj.element(SpreadSheetUtil.KW_EXCEL_POS, excelPos);
				jsonObj.element(SpreadSheetUtil.KW_SHEET, sheetName);
				return jsonObj;
			}

			public Object getValue()
			{

				return null;
			}
		};
	}
}
