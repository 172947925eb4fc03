package com.eltalor.kiss.util;

import com.example.tools.help.Tools;

import android.app.Activity;

import java.io.File;
import java.net.ConnectException;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class NetUtil {

    public static String getSourceByGET(String urlstr) throws ConnectException {
	urlstr = Tools.urlFormat(urlstr);
	String source = null;
	DefaultHttpClient mHttpClient = getClient();
	try {
	    HttpParams mHttpParams = new BasicHttpParams();
	    HttpConnectionParams.setConnectionTimeout(mHttpParams, 20000);
	    HttpConnectionParams.setSoTimeout(mHttpParams, 20000);
	    HttpConnectionParams.setSocketBufferSize(mHttpParams, 8192);

	    HttpGet mHttpGet = new HttpGet(urlstr);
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
	} finally {
	    // Each call has its own client; shutting it down closes its connection, read or not.
	    mHttpClient.getConnectionManager().shutdown();
	}
	// This is null for any status other than 200, so callers must check for null.
	return source;
    }

    /**
     * Posts the texts and, when files is not null, each file under fileField as one multipart
     * form; returns the reply text whatever its status. A failure throws.
     */
    public static String postMultiParams(Activity mthis, String url, Map<String, String> params,
	    Map<String, File> files, String fileField) throws Exception {
	MultipartEntityBuilder builder = MultipartEntityBuilder.create();
	builder.setMode(HttpMultipartMode.RFC6532);
	for (Map.Entry<String, String> param : params.entrySet()) {
	    builder.addTextBody(param.getKey(), param.getValue(), ContentType.create("text/plain", "UTF-8"));
	}
	if (files != null) {
	    for (Map.Entry<String, File> file : files.entrySet()) {
		builder.addBinaryBody(fileField, file.getValue(), ContentType.DEFAULT_BINARY, file.getKey());
	    }
	}
	HttpPost post = new HttpPost(url);
	post.setEntity(builder.build());
	return reply(post, "UTF-8");
    }

    /** Posts the pairs as a form in the given charset; returns the reply text. A failure throws. */
    public static String httpPost(String url, List<NameValuePair> params, String charset) throws Exception {
	HttpPost post = new HttpPost(url);
	post.setEntity(new UrlEncodedFormEntity(params, charset));
	return reply(post, charset);
    }

    /** Sends the post on a client of its own, shut down after; returns the reply text. A failure throws. */
    private static String reply(HttpPost post, String charset) throws Exception {
	DefaultHttpClient client = getClient();
	try {
	    return EntityUtils.toString(client.execute(post).getEntity(), charset);
	} finally {
	    client.getConnectionManager().shutdown();
	}
    }

    public static DefaultHttpClient getClient() {
	return new DefaultHttpClient();
    }

}
