package com.eltalor.kiss.util;

import java.net.ConnectException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class NetUtil {

    public static String getSourceByGET(String urlstr) throws ConnectException {
	urlstr = Tools.urlFormat(urlstr);
	String source = null;
	try {
	    HttpParams mHttpParams = new BasicHttpParams();
	    HttpConnectionParams.setConnectionTimeout(mHttpParams, 20000);
	    HttpConnectionParams.setSoTimeout(mHttpParams, 20000);
	    HttpConnectionParams.setSocketBufferSize(mHttpParams, 8192);

	    HttpGet mHttpGet = new HttpGet(urlstr);
	    DefaultHttpClient mHttpClient = getClient();
	    // These params replace the client's defaults. Connect and read each wait up to 20 seconds,
	    // so a stalled call can block for about 40 seconds.
	    mHttpClient.setParams(mHttpParams);

	    HttpResponse mHttpResponse = mHttpClient.execute(mHttpGet);
	    int code = mHttpResponse.getStatusLine().getStatusCode();
	    if (code == 200) {
		source = EntityUtils.toString(mHttpResponse.getEntity());
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    // Every failure, including timeouts, becomes a bare ConnectException, and the original
	    // cause is dropped.
	    throw new ConnectException();
	}
	// This is null for any status other than 200, so callers must check for null.
	return source;
    }

    public static DefaultHttpClient getClient() {
	return new DefaultHttpClient();
    }

}
