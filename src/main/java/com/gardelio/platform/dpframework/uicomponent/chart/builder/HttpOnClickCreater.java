/*
 * Builds the click target for a chart dimension. It takes the dimension's click URL and, for each
 * parameter name paired with a record field, appends "&name=value". Each value is URL-encoded
 * encodeNum times as UTF-8. A null URL is returned as null, and if either array is null the URL
 * comes back unchanged.
 */
package com.gardelio.platform.dpframework.uicomponent.chart.builder;

import com.gardelio.platform.dpframework.uicomponent.chart.ChartException;
import com.gardelio.platform.dpframework.uicomponent.chart.datawarp.BuildContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 基本的on_click处理创建器，请求到一个URL，参数值经过encodeNum次URL编码后以&拼接到URL后
 *
 */
public class HttpOnClickCreater implements OnClickCreater {
	
	/**
	 * This is the number of URLEncoder passes applied to each value; zero leaves values as they
	 * are. The no-argument constructor uses 2.
	 */
	private int encodeNum;
	public HttpOnClickCreater(){
		this(2);
	}
	
	public HttpOnClickCreater(int encodeNum){
		this.encodeNum = encodeNum;
	}

	public String getOnClickMethod(BuildContext.Dimension dimension,Map record) {
		String onClick = dimension.getOnClickURL();
		if(onClick!=null){
			String[] paras = dimension.getOnClickParas();
			String[] paraFields = dimension.getOnClickFields();
			int i=0;
			// Pairs are taken only up to the shorter array, so 3 names and 2 fields append 2
			// pairs.
			while(paras!=null && paraFields!=null
					&& i<paras.length && i<paraFields.length){
				// The separator comes before every pair, the first one included.
				onClick += "&";
				try {
					// A missing or null field value is sent as an empty string.
					String value = record.get(paraFields[i])==null ? "" : record.get(paraFields[i]).toString();
					int n = this.encodeNum;
					// Each pass encodes the previous result. For example, "a b" becomes "a+b"
					// after one pass and "a%2Bb" after two.
					while(n-->0){
						value = URLEncoder.encode(value, "UTF-8");
					}
					onClick += paras[i]+"="+value;
					i++;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					throw new ChartException(e);
				}
			}
		}
		return onClick;
	}
	/**
	 * 
	 * @return 对参数进行编码的次数
	 */
	public int getEncodeNum() {
		return encodeNum;
	}

	
}
