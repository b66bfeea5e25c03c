/*
 * Sends every request as a POST through one shared AsyncHttpClient. It sets the timeout before
 * each call and returns the request handle.
 */
package com.lanvilin.t2up.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

public class HttpUtil
{
  private static AsyncHttpClient client = new AsyncHttpClient();

  public static RequestHandle request(String url, RequestParams params, AsyncHttpResponseHandler handler)
  {
    // The timeout is in milliseconds, so 10000 means 10 seconds; it is set on the shared client,
    // so it applies to all requests.
    client.setTimeout(10000);
    return client.post(url, params, handler);
  }
}
