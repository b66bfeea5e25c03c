package com.lanvilin.t2up.net;

import com.a.a.a.f;
import com.a.a.a.j;
import com.a.a.a.k;

public class HttpUtil
{
  /**
   * Static, so every request in the app shares this one instance.
   */
  private static com.a.a.a.a client = new com.a.a.a.a();

  public static j request(String url, k params, f handler)
  {
    // Re-applied on every call, before the request is issued.
    client.a(10000);
    return client.a(url, params, handler);
  }
}
