/*
 * Sends a form request to a url and returns the raw response body as a String, leaving JSON
 * parsing to the caller. POST sends params URL-encoded in the body and reads the reply in byte
 * chunks. GET appends params as a query string and reads the reply line by line. Failures are
 * printed and swallowed, so the caller gets either the body or whatever jsonReturn already held.
 */
package com.valvotor.kiyas_customer.Others;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;

public class JSONParser {

    InputStream inputStream = null;


    /**
     * This value is kept between calls on the same instance. A call that fails, or whose method
     * matches neither branch, returns the previous result, or null on a fresh instance.
     */
    String jsonReturn = null;


    public String makeHttpRequest(String url, String method,
                             List<NameValuePair> params) {

        try {
            if(method == "POST")
            {
                DefaultHttpClient httpClient = new DefaultHttpClient();

                HttpPost httpPost = new HttpPost(url);

                httpPost.setEntity(new UrlEncodedFormEntity(params));

                HttpResponse httpResponse = httpClient.execute(httpPost);

                StringBuffer stringBuffer = new StringBuffer();

                inputStream = httpResponse.getEntity().getContent();
                int data;

                // Each read of up to 512 bytes is turned into text with the platform default
                // charset and appended, until read returns -1 at the end of the stream.
                byte[] buffer = new byte[512];
                try {
                    while (-1 != (data = inputStream.read(buffer))) {
                        stringBuffer.append(new String(buffer, 0, data));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                jsonReturn = stringBuffer.toString();
            }else if(method == "GET")
            {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                // Params are encoded as UTF-8 form data and joined to the url with a question
                // mark, so url must not already carry a query. For example, a=1 and b=x y become
                // a=1&b=x+y.
                String paramString = URLEncodedUtils.format(params, "utf-8");
                url += "?" + paramString;
                HttpGet httpGet = new HttpGet(url);

                HttpResponse httpResponse = httpClient.execute(httpGet);

                inputStream = httpResponse.getEntity().getContent();

                try {
                    // The reply is decoded as ISO-8859-1, and each line gets a trailing newline,
                    // so any non-empty result ends with a newline.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            inputStream, "iso-8859-1"), 8);
                    StringBuilder builder = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line + "\n");
                    }
                    inputStream.close();
                    jsonReturn = builder.toString();

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonReturn;
    }
}
