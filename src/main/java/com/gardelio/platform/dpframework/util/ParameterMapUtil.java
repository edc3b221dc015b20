/*
 * Converts servlet request parameters into a single-valued String map, keeping only the first
 * non-empty value for each name and re-reading it from ISO-8859-1 bytes as UTF-8, with
 * URL-decoding and then the raw value as fallbacks. The request overload just hands the request's
 * parameter map to the map overload. A separate helper guesses a string's charset by finding which
 * of four candidates round-trips it unchanged.
 */
package com.gardelio.platform.dpframework.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 参数工具类
 */
public class ParameterMapUtil
{
	
	/**
	  * 获取参数
	  * @param request
	  * @return
	  */
	public static Map<String,String> getParameterMap(HttpServletRequest request)  
	{ 
		Map<String,String> parameter = new HashMap<String,String>();
		
		Map<?, ?> parameterMap = request.getParameterMap(); 
		parameter = getParameterMap(parameterMap);
 
		return parameter;  
	} 
	
	/**
	  * 获取参数
	  * @param parameterMap
	  * @return
	  */
	public static Map<String,String> getParameterMap(Map<?, ?> parameterMap)  
	{ 
		    
	    /* request的parameterMap的类型是Map类型，所以这里是Map类型。 */  
        Iterator<?> keySet = parameterMap.keySet().iterator();  
        HashMap<String,String> parameter = new HashMap<String,String>();  
  
        while (keySet.hasNext())  
        { 
           // Keys of any type are turned into strings with toString, and entries whose value is
           // null are skipped.
           String key = keySet.next().toString(); 
           if(parameterMap.get(key)!=null){
        	   String[] value = (String[]) parameterMap.get(key);
          
        	   try { 
	               
        		   // Names with no values or an empty first value are left out, so callers cannot
        		   // tell blank parameters from absent ones.
        		   if(value.length>0 && value[0].length()>0 ){ 
		        	      // For example, UTF-8 "é" read as ISO-8859-1 arrives as the two
		        	      // characters "Ã©", and this step turns them back into "é".
		        	      String parameterValue = new String(value[0].getBytes("ISO-8859-1"),"UTF-8");
		        	      parameter.put(key, parameterValue); 
        		   }
	            	 
	           } catch (Exception e) {
	        	   //使用java的URLDecoder对页面内容进行编码和解码，以防止页面中出现中文乱码
	        	   try { 
	               
	        		   String parameterValue  = java.net.URLDecoder.decode(value[0],"UTF-8");
	        		   parameter.put(key, parameterValue); 
	        	   }catch (UnsupportedEncodingException e1) {
	        		   parameter.put(key, value[0]); 
	        	   }
	            	 
	           }   
    		   
           }
        	  
        }  
 
		return parameter;  
	} 
  
   //判断编码方式  
   public static String getEncode(String text)  
   {
      // ISO-8859-1 is tried first, so any text that fits it is reported as ISO-8859-1 even if it
      // also fits the later charsets; if none fit, an empty string is returned.
      String encode = "ISO-8859-1"; 
      if (isEncode(text,encode))  
      {  
         return encode;  
      }  
  
      encode = "UTF-8";  
      if (isEncode(text,encode))  
      {  
         return encode;  
      }  
  
      encode = "GB2312";  
      if (isEncode(text,encode))  
      {  
         return encode;  
      }  
  
      encode = "GBK";  
      if (isEncode(text,encode))  
      {  
         return encode;  
      }  
  
      return "";
   } 
	
   //判断编码方式
   private static boolean isEncode(String text, String charsetName)  
   { 
      try  
      {  
         // Characters a charset cannot encode become substitutes, so the decoded string no longer
         // equals the original. Any exception, such as from null text, also counts as not
         // matching.
         if (!text.equals(new String(text.getBytes(charsetName), charsetName)))  
            return false;  
      }  
      catch (Exception e)  
      {  
         return false;  
      }
      
      return true;  
   }  

}
