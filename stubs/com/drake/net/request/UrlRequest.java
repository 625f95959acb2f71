// Stand-in for the Net library's (com.drake.net, not served) request without a body (GET).
package com.drake.net.request;

public class UrlRequest extends BaseRequest {
}
