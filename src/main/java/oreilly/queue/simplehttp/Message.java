/*
 * Base for plain-text HTTP messages: it holds the protocol, version, URI and a header map, and
 * serializes them as a message head. Subclasses supply only the initial line. toString writes that
 * line, then each header as "name: value", then a closing blank line, with every line ending in
 * CRLF. getBytes encodes that text with the platform's default charset, and no body is included.
 */
package oreilly.queue.simplehttp;

import java.util.HashMap;
import java.util.Map;

public abstract class Message {
	public static final String LINE_TERMINATOR = "\r\n";
	public static final String DEFAULT_VERSION = "1.1";
	public static final String DEFAULT_PROTOCOL = "HTTP";

	/**
	 * Names are stored exactly as given, so lookups are case-sensitive. Setting a name again
	 * replaces its value, and HashMap leaves header order unspecified.
	 */
	private Map<String,String> mHeaders = new HashMap<String,String>();
	
	private String mProtocol = DEFAULT_PROTOCOL;
	private String mUri;
	private String mVersion = DEFAULT_VERSION;

    public byte[] getBytes() {
        String serializedString = toString();
        return serializedString.getBytes();
    }

    public abstract String getInitialLine();
    
    public String getHeader(String name) {
		return mHeaders.get(name);
	}

	public String getProtocol() {
		return mProtocol;
	}

	public String getUri() {
		return mUri;
	}

	public String getVersion() {
		return mVersion;
	}

	public void setHeader(String name, String value) {
		mHeaders.put(name, value);
	}

	public void setProtocol(String protocol) {
		mProtocol = protocol;
	}

	public void setUri(String uri) {
		mUri = uri;
	}

	public void setVersion(String version) {
		mVersion = version;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getInitialLine());
		sb.append(LINE_TERMINATOR);
		for(Map.Entry<String, String> header : mHeaders.entrySet()) {
			sb.append(header.getKey());
			sb.append(": ");
			sb.append(header.getValue());
			sb.append(LINE_TERMINATOR);
		}
		
		// terminate every http message with a blank line
		sb.append(LINE_TERMINATOR);
		return sb.toString();
	}	
}
