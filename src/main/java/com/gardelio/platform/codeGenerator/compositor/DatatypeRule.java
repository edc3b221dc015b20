/*
 * Maps metadata data type codes to the values the code generator needs: a Java type name, a
 * numeric validate rule, a query condition letter, and a Java import for a type name. The three
 * code-based lookups first call isTypeOf, which accepts only seven recognised codes in any letter
 * case. Null, empty or unrecognised codes fall back to a default ("String", 9 or "S"). Known codes
 * are upper-cased and compared with the constants in a fixed order.
 */
package com.gardelio.platform.codeGenerator.compositor;

/**
 *
 * @ClassName: DatatypeRule
 * @Description: 单据数据类型的对应获取类（Matedata_dataType—>javaDataType， queryColumonType，validateRule）
 */
public class DatatypeRule
{
  //MateData数据元素的中数据类型
  //以下为SAP的数据类型
  public static final String MATEDATA_VARCHAR = "CHAR"; //VARCHAR
  public static final String MATEDATA_CHAR = ""; //CHAR
  public static final String MATEDATA_DATESTRING = "DATS";
  public static final String MATEDATA_DATETYPE = "DATE";
  public static final String MATEDATE_CLIENT = "CLNT"; //客户
  public static final String MATEDATE_LANG = "LANG"; //语言
  public static final String MATEDATE_NUMC = "NUMC"; //字符编号
  public static final String MATEDATA_DEC = "DEC"; //Number
  public static final String MATEDATA_LONG = "";
  public static final String MATEDATA_TIMESTAMP = "";

  //Java代码中的数据类型   
  public static final String JAVA_VARCHAR = "String";
  public static final String JAVA_CHAR = "String";
  public static final String JAVA_DATE = "Date";
  public static final String JAVA_NUMBER = "BigDecimal";
  public static final String JAVA_LONG = "String";
  /**
   * getDataTypeImport pairs this type name with the value of JAVA_TIMESTAMP_IMPORT.
   */
  public static final String JAVA_TIMESTAMP = "Serializable";
  //未知类型
  public static final String JAVA_UNKNOW_TYPE = "String";

  //Java代码中的import 的数据类型
  public static final String JAVA_TIMESTAMP_IMPORT = "java.io.Serializable";
  public static final String JAVA_DATE_IMPORT = "java.util.Date";
  public static final String JAVA_NUMBER_IMPORT = "java.math.BigDecimal";

  /**
   * @param dataType
   * @return
   */
  public static String getJavaDataType(String dataType)
  {
    // Example: "dec" passes the check, becomes "DEC" and yields "BigDecimal"; "DATE" yields
    // "Date"; "CHAR", "DATS", "CLNT", "LANG" and "NUMC" yield "String"; null or "XYZ" yields
    // "String" through the unknown-type default.
    String javaDateType = "";
    if (isTypeOf(dataType) == false)
    {
      javaDateType = JAVA_UNKNOW_TYPE;
      return javaDateType;
    }
    // Upper-casing after the check lets lower-case input match the upper-case constants.
    dataType = dataType.toUpperCase();
    if (dataType.equals(MATEDATA_VARCHAR))
    {
      javaDateType = JAVA_CHAR;
    }
    else if (dataType.equals(MATEDATA_DATESTRING))
    {
      javaDateType = JAVA_CHAR;
    }
    else if (dataType.equals(MATEDATA_DATETYPE))
    {
      javaDateType = JAVA_DATE;
    }
    else if (dataType.equals(MATEDATE_CLIENT))
    {
      javaDateType = JAVA_CHAR;
    }
    else if (dataType.equals(MATEDATE_LANG))
    {
      javaDateType = JAVA_CHAR;
    }
    else if (dataType.equals(MATEDATE_NUMC))
    {
      javaDateType = JAVA_CHAR;
    }
    else if (dataType.equals(MATEDATA_DEC))
    {
      javaDateType = JAVA_NUMBER;
    }
    else
    {
      javaDateType = JAVA_CHAR;
    }
    return javaDateType;
  }

  /**
   * @param dataType
   * @return
   */
  public static int getValidateRuleDataType(String dataType)
  {
    // Returns 9 for CHAR, CLNT, LANG and any null, empty or unrecognised code, 8 for both DATE and
    // DATS, and 0 for NUMC and DEC.
    int queryDataType = 9;
    if (isTypeOf(dataType) == false)
    {
      queryDataType = 9;
      return queryDataType;
    }
    dataType = dataType.toUpperCase();
    if (dataType.equals(MATEDATA_VARCHAR))
    {
      queryDataType = 9;
    }
    else if (dataType.equals(MATEDATA_DATETYPE))
    {
      queryDataType = 8;
    }
    else if (dataType.equals(MATEDATA_DATESTRING))
    {
      queryDataType = 8;
    }
    else if (dataType.equals(MATEDATE_CLIENT))
    {
      queryDataType = 9;
    }
    else if (dataType.equals(MATEDATE_LANG))
    {
      queryDataType = 9;
    }
    else if (dataType.equals(MATEDATE_NUMC)
             || dataType.equals(MATEDATA_DEC))
    {
      queryDataType = 0;
    }
    else
    {
      queryDataType = 9;
    }
    return queryDataType;
  }

  /**
   * @param dataType
   * @return
   */
  public static String getQueryConditionDataType(String dataType)
  {
    // Returns "S" for CHAR, CLNT, LANG and any null, empty or unrecognised code. DATE gives
    // "DATE", DATS gives "D", and NUMC and DEC give "N". The chart compositor stores this letter
    // on each search column.
    String queryDataType = "";
    if (isTypeOf(dataType) == false)
    {
      queryDataType = "S";
      return queryDataType;
    }
    dataType = dataType.toUpperCase();
    if (dataType.equals(MATEDATA_VARCHAR))
    {
      queryDataType = "S";
    }
    else if (dataType.equals(MATEDATA_DATETYPE))
    {
      queryDataType = "DATE";
    }
    else if (dataType.equals(MATEDATA_DATESTRING))
    {
      queryDataType = "D";
    }
    else if (dataType.equals(MATEDATE_CLIENT))
    {
      queryDataType = "S";
    }
    else if (dataType.equals(MATEDATE_LANG))
    {
      queryDataType = "S";
    }
    else if (dataType.equals(MATEDATE_NUMC)
             || dataType.equals(MATEDATA_DEC))
    {
      queryDataType = "N";
    }
    else
    {
      queryDataType = "S";
    }
    return queryDataType;
  }

  /**
   * @param dataType
   * @return
   */
  public static boolean isTypeOf(String dataType)
  {
    // Null and empty input are rejected before upper-casing, so toUpperCase is never called on
    // null.
    boolean isType = false;
    if (dataType == null || "".equals(dataType))
    {
      return isType;
    }
    dataType = dataType.toUpperCase();
    // Only these seven codes count as known; other constants of this class are not checked.
    if (dataType.equals(MATEDATA_VARCHAR)
        || dataType.equals(MATEDATA_DATETYPE)
        || dataType.equals(MATEDATA_DATESTRING)
        || dataType.equals(MATEDATE_CLIENT)
        || dataType.equals(MATEDATE_LANG)
        || dataType.equals(MATEDATA_DEC)
        || dataType.equals(MATEDATE_NUMC))
    {
      isType = true;
    }
    return isType;
  }

  /**
   * @param dataType
   * @return
   */
  public static String getDataTypeImport(String dataType)
  {
    // Matching is exact and case-sensitive against Java type names such as those from
    // getJavaDataType: "Date" gives java.util.Date, "BigDecimal" gives java.math.BigDecimal and
    // "Serializable" gives java.io.Serializable. "String", "date" or anything else returns an
    // empty string.
    if ("Date".equals(dataType))
    {
      return "java.util.Date";
    }
    if ("BigDecimal".equals(dataType))
    {
      return "java.math.BigDecimal";
    }
    if ("Serializable".equals(dataType))
    {
      return "java.io.Serializable";
    }
    return "";
  }
}
