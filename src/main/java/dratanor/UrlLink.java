/*
 * Server root that the tasks append endpoint paths to, such as "Login_apk".
 */
package dratanor;

public class UrlLink {
     public static String BaseUrl = "https://api.server.example/";
}
