/*
 * Parses the head of an HTTP request from a stream into a Request and rebuilds its request line.
 * from() reads lines until it reaches a blank line or the end of the stream. The first line gives
 * the method, URI and protocol/version, and each later line is one header. Errors are logged and
 * swallowed, so the caller still gets a Request, possibly only partly filled.
 */
package oreilly.queue.simplehttp;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import oreilly.queue.logging.AppLogger;

public class Request extends Message {
	private String mMethod;

    public static Request from(InputStream is) {
        Request r = new Request();
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader reader = new BufferedReader(isr);
        String line;
        
        boolean parsingHeaders = false;
        try {
		    // reads until the blank line that ends the header block, or end of stream
		    while (!"".equals(line = reader.readLine()) && (line != null)) {
				if (parsingHeaders) {
					// The name is lowercased and leading whitespace is stripped from the value, so
					// "Range:  bytes=0-" is stored as range with the value "bytes=0-". A line with
					// no colon makes substring throw, which ends parsing.
					int colonIndex = line.indexOf(":");
					String fieldName = line.substring(0,colonIndex).toLowerCase();
					String fieldValue = line.substring(colonIndex+1).replaceFirst("^\\s+", "");
					r.setHeader(fieldName, fieldValue);
					AppLogger.d("1276", "setting header " + fieldName + " to " + fieldValue);
				} else {
					String[] tokens = line.split(" ");
					r.setMethod(tokens[0]);
					String protocolSpec = tokens[tokens.length - 1];
					// A last token starting with "/" is the URI itself, so the default protocol
					// and version are kept; a spec that does not split into exactly two parts is
					// also ignored.
					if (!protocolSpec.startsWith("/")) {
						String[] protocolParts = protocolSpec.split("/");
						if (protocolParts.length == 2) {
							r.setProtocol(protocolParts[0]);
							r.setVersion(protocolParts[1]);
						}
					}

					// For "GET /a.mp4 HTTP/1.1" (19 chars), this is substring(4, 19-8-1=10), which
					// gives "/a.mp4".
					r.setUri(line.substring(tokens[0].length() + 1, line.length() - protocolSpec.length() -1));
					AppLogger.d("1276", "setting initial line to " + r.getInitialLine());
					parsingHeaders = true;
				}
			}
        } catch (Exception e) {
        	AppLogger.d("1276", "Request.from error: " + e.getMessage());
        	e.printStackTrace();
        }
        return r;
    }
    
    @Override
    public String getInitialLine() {
    	return mMethod + " " + getUri() + " " + getProtocol() + "/" + getVersion();
    }
    
	public String getMethod() {
		return mMethod;
	}
    
    public void setMethod(String method) {
    	mMethod = method;
    }
}
