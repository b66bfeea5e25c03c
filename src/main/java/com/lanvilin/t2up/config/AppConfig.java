package com.lanvilin.t2up.config;

public class AppConfig
{
  public static String apiSecret = "YOUR_API_SECRET";
  public static String baseUrl = "http://api.vendor.example:8080/";

  public static String platform = "android";
  public static String apkUrl = "http://update.vendor.example/T2Up.apk";
  /**
   * Built once at class load; reassigning baseUrl later does not change apiUrl.
   */
  public static String apiUrl = baseUrl + "api/";
  /**
   * Avatar files are fetched from here plus the photo path the server gives.
   */
  public static String IMAGE_URL = baseUrl;
}
