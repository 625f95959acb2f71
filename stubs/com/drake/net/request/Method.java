// Stand-in for the Net library's (com.drake.net, not served) HTTP methods; okhttp sends them by name.
package com.drake.net.request;

public enum Method { GET, POST }
