/*
 * Holds an HTTP response head whose initial line is protocol/version followed by the status, by
 * default "HTTP/1.1 200 OK". The body is kept as a separate stream and is not part of the
 * serialized head.
 */
package oreilly.queue.simplehttp;

import java.io.InputStream;

public class Response extends Message {
	public final static String STATUS_OK = "200 OK";
	public final static String STATUS_PARTIAL_CONTENT = "206 Partial Content";

	private InputStream mBody;
	private String mStatus = STATUS_OK;
	
	public InputStream getBody() {
		return mBody;
	}

	@Override
	public String getInitialLine() {
		return getProtocol() + "/" + getVersion() + " " + mStatus;
	}

	public String getStatus() {
		return mStatus;
	}

	public void setBody(InputStream body) {
		mBody = body;
	}

	public void setStatus(String status) {
		mStatus = status;
	}
}
