// Stand-in for Cronet's org.chromium.net API (cronet-api is not served): only the types and members the program uses.
package org.chromium.net;

/** Stand-in: what Cronet tells about a response; the program only passes it on. */
public abstract class UrlResponseInfo {
}
