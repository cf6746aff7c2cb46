/*
 * POST helpers built on Commons HttpClient 3. post sends j_username and j_password as form fields
 * and returns a map of the status code and the body. postForm sends a map as form fields and
 * returns the body. postJsonX sends a map as a JSON body and returns the parsed reply. Each call
 * uses a new HttpClient and a 30-second socket read timeout, and releases the connection in a
 * finally block.
 */
package me.kiwi.kit;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.kiwi.core.Const;
import me.kiwi.core.KV;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpClientKit{
	private static final Logger log = LoggerFactory.getLogger(HttpClientKit.class);
	
	/**
	 * Sent as the Accept header by post and as the Content-Type by postJsonX.
	 */
	private static final String APPLICATION_JSON = "application/json;charset=UTF-8";

	/**
	 * Throws for any status other than 200, with the code and the body in the message.
	 */
	@SuppressWarnings("deprecation")
	public static Map post( String url, String username, String password) throws Exception{

		HttpClient httpClient = new HttpClient();
		PostMethod postMethod = new PostMethod(url);
		// set parameter
		postMethod.getParams().setParameter(
			HttpMethodParams.RETRY_HANDLER,
			new DefaultHttpMethodRetryHandler(1, false));
		// The retry handler above allows one retry, and false turns off retries once the request
		// has been fully sent. SO_TIMEOUT limits each socket read to 30000 ms.
		postMethod.getParams().setParameter(HttpMethodParams.SO_TIMEOUT, new Integer(30000));
		postMethod.getParams().setContentCharset(Const.UTF_8);
		postMethod.addRequestHeader("Accept", APPLICATION_JSON);
		// Parameters added to a PostMethod are sent as an application/x-www-form-urlencoded body.
		postMethod.addParameters(new NameValuePair[]{
			new NameValuePair("j_username", username ),
			new NameValuePair("j_password", password)
		});
		try {
			int responseCode = httpClient.executeMethod(postMethod);
			String response = postMethod.getResponseBodyAsString();
			log.info("http_response:"+response);
			// Any status other than 200, other 2xx codes included, becomes a plain Exception
			// carrying the code and the body.
			if (responseCode != HttpStatus.SC_OK) throw new  Exception("code:"+responseCode+" "+response);
			return resp(responseCode,response);
		} catch (HttpException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (Exception e){
			throw e;
		} finally {
			// Runs on success and on failure, so the connection is always handed back.
			if (postMethod != null) postMethod.releaseConnection();
			httpClient =  null;
		}

	}

	/**
	 * POST REQUEST FORM
	 */
	@SuppressWarnings("deprecation")
	public static String postForm( String url, Map<String,Object> map) throws Exception{

		HttpClient httpClient = new HttpClient();
		PostMethod postMethod = new PostMethod(url);
		// set parameter
		postMethod.getParams().setParameter(
				HttpMethodParams.RETRY_HANDLER,
				new DefaultHttpMethodRetryHandler(1, false));
		postMethod.getParams().setParameter(HttpMethodParams.SO_TIMEOUT, new Integer(30000));
		postMethod.getParams().setContentCharset(Const.UTF_8);
		postMethod.addRequestHeader("Accept", "application/json");
		// The array is sized to the number of keys and filled in the map's iteration order. The
		// ""+ concatenation turns a null value into the text "null".
		NameValuePair[] value = new NameValuePair[map.keySet().size()];
		int i=0;
		for (String key : map.keySet()) {
			value[i] = new NameValuePair(key, ""+map.get(key));
			i++;
		}
		postMethod.addParameters(value);
		try {
			int responseCode = httpClient.executeMethod(postMethod);
			String response = postMethod.getResponseBodyAsString();
			if (responseCode != HttpStatus.SC_OK) throw new  Exception("code:"+responseCode+" "+response);
			return response;
		} catch (Exception e){
			throw e;
		} finally {
			if (postMethod != null) postMethod.releaseConnection();
			httpClient =  null;
		}

	}


	/**
	 * POST REQUEST JSON
	 */
	@SuppressWarnings("deprecation")
	public static Map postJsonX( String url, Map<String,Object> param ) throws Exception{

		// The map is serialized with JsonKit.toJson and sent as UTF-8 JSON.
		RequestEntity entity = new StringRequestEntity(JsonKit.toJson(param), APPLICATION_JSON, Const.UTF_8);
		PostMethod method = new PostMethod(url);
		method.setRequestHeader("Content-Type",APPLICATION_JSON);
			// set parameter
		method.getParams().setParameter(
				HttpMethodParams.RETRY_HANDLER,
				new DefaultHttpMethodRetryHandler(1, false));
		method.getParams().setParameter(HttpMethodParams.SO_TIMEOUT, new Integer(30000));
		method.setRequestEntity(entity);
		try {
			HttpClient httpClient = new HttpClient();
			// The status code is not checked here, so the caller must inspect it.
			httpClient.executeMethod(method);
			String res = method.getResponseBodyAsString();
			// Parses the body into KV and passes the numeric status to KV.add under the key
			// statusCode.
			return JsonKit.parse(res, KV.class).add("statusCode",method.getStatusCode());

		} finally {
			if (null != method)  method.releaseConnection();
		}
	}



	/**
	 * Packs the status under "code" and the raw body text under "data".
	 */
	private static Map resp(int responseCode,String response){
		Map<String,Object> rv = new HashMap<>();
		rv.put("code", responseCode);
		rv.put("data", response);
		return rv;
	}
}
