/*
 * Small HTTP server thread that streams video to one client at a time on port 8888, bound to the
 * device's first site-local IPv4 address. run accepts a connection and parses its request, asks
 * the StreamProvider for a body stream and reads the range start. It then writes headers and
 * copies bytes from that offset before closing the stream and the socket. Per-connection state
 * lives in the fields mClient, mInputStream and mStartByte, which are overwritten for every
 * connection, so connections are served strictly one after another. shutdown clears the running
 * flag, closes the listening socket and waits for the thread.
 */
package oreilly.queue.video;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oreilly.queue.logging.QueueLogger;
import oreilly.queue.simplehttp.Request;
import oreilly.queue.simplehttp.Response;

public class SimpleVideoServer extends Thread {

    public static final int SERVER_PORT = 8888;
    /**
     * accept gives up after 10 s. The timeout exception is caught in run, so the loop re-checks
     * mIsRunning at least that often.
     */
    private static final int TIMEOUT = 10000;
    private static final int BUFFER_SIZE = 1024*64;
    /**
     * Optional leading whitespace (group 1) and a unit such as "bytes=", then the start digits as
     * group 2. For "bytes=1000-2000" the start is 1000, and the end is ignored.
     */
    private static final String RANGE_PATTERN = "^(\\s+)?\\w+=(\\d+)-";

    private boolean mIsRunning;

    private ServerSocket mServerSocket;
    private String mIp;
    private String mUrl;
    private StreamProvider mStreamProvider;
    private InputStream mInputStream;

    private Socket mClient;
    private long mStartByte;

    public SimpleVideoServer(StreamProvider provider) {
        mStreamProvider = provider;
        try {
            mIp = getIpAddress();
            InetAddress local = InetAddress.getByName(mIp);
            // Listens only on that address. If any step fails, mServerSocket stays null and run
            // exits at once.
            mServerSocket = new ServerSocket(SERVER_PORT, 0, local);
            mServerSocket.setSoTimeout(TIMEOUT);
        } catch (Exception ex) {
            QueueLogger.d("1276", "exception initializing server: " + ex.getMessage());
        }
    }

    /**
     * Returns the first site-local IPv4 address in interface enumeration order, or null when there
     * is none or enumeration fails.
     */
    public static String getIpAddress() {
        try {
            for (Enumeration<NetworkInterface> networkInterfaces =
                 NetworkInterface.getNetworkInterfaces(); networkInterfaces.hasMoreElements(); ) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                for (Enumeration<InetAddress> inetAddresses =
                     networkInterface.getInetAddresses(); inetAddresses.hasMoreElements(); ) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (inetAddress.isSiteLocalAddress() &&
                        inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    private Response getResponseFromClient() throws IOException {
        // available() is taken as the full stream length. For total 5000 and start 1000,
        // Content-Length is 4000 and Content-Range is "bytes 1000-4999/5000".
        long total = mInputStream.available();
        final Response response = new Response();
        response.setHeader("Content-Type", "video/mp4");
        response.setHeader("Accept-Ranges", "bytes");
        response.setHeader("Connection", "Keep-Alive");
        response.setHeader("Content-Length", String.valueOf(total - mStartByte));
        if (mStartByte > 0) {
            response.setStatus("206 Partial Content");
            response.setHeader("Content-Range", "bytes " + mStartByte + "-" + (total - 1) + "/" + total);
        } else {
            response.setStatus("200 OK");
        }
        return response;
    }

    private void parseRange(Request request) {
        // a request without a range header is served from the start
        mStartByte = 0;
        String range = request.getHeader("range");
        QueueLogger.d("1276", "range=" + range);
        String count = null;
        if (range != null) {
            Pattern pattern = Pattern.compile(RANGE_PATTERN);
            Matcher matcher = pattern.matcher(range);
            matcher.find();
            if (matcher.groupCount() >= 2) {
                count = matcher.group(2);
            }
            QueueLogger.d("1276", "after match, range=" + count);
            if (count != null) {
                mStartByte = Long.parseLong(count);
            }
        }
    }

    /**
     * The stream is obtained before the range is parsed. Any exception from reading the request,
     * from the provider or from parsing the range makes this return false, and no response is
     * written.
     */
    private boolean processAndValidateRequest() {
        if (mClient == null) {
            return false;
        }
        try {
            final Request request = Request.from(mClient.getInputStream());
            setupStream(request);
            parseRange(request);
        } catch (Exception ioe) {
            return false;
        }
        return true;
    }

    private void serveResponse() throws Exception {
        Response response = getResponseFromClient();

        writeResponseToOutputStream(response);
    }

    private void serveResponseOnValidRequest() throws Exception {
        if (processAndValidateRequest()) {
            serveResponse();
        }
    }

    private void setupStream(Request request) throws Exception {
        mInputStream = mStreamProvider.getInputStream(request);
    }

    private void writeResponseToOutputStream(Response response) throws IOException {
        // mIsRunning is checked again at each stage so that shutdown can stop the response before
        // or during the copy.
        if (!mIsRunning) {
            return;
        }
        BufferedOutputStream output = null;
        OutputStream outputStream = mClient.getOutputStream();
        byte[] data = new byte[BUFFER_SIZE];
        int bytesRead;
        if (!mIsRunning) {
            return;
        }
        try {
            output = new BufferedOutputStream(outputStream, BUFFER_SIZE);
            if (!mIsRunning) {
                return;
            }
            output.write(response.getBytes());

            if (!mIsRunning) {
                return;
            }
            // Drops the bytes before the requested start, so the body lines up with the
            // Content-Range header.
            mInputStream.skip(mStartByte);
            // Copies in 64 KB chunks until end of stream, until the client socket is closed, or
            // until shutdown.
            while (mIsRunning && !mClient.isClosed() && !((bytesRead = mInputStream.read(data, 0, data.length)) == -1)) {
                output.write(data, 0, bytesRead);
            }
        } catch (Exception ex) {
            QueueLogger.d("1276", "Exception thrown from streaming task: " + ex.getMessage());
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (mInputStream != null) {
                    mInputStream.close();
                }
                if (mClient != null) {
                    mClient.close();
                }
            } catch (IOException ex) {
                QueueLogger.d("1276", "IOException while cleaning up streaming task: " + ex.getMessage());
            }
        }
    }

    public String getUrl() {
        if (mUrl == null) {
            mUrl = String.format(Locale.US, "http://%s:%d/", mIp, SERVER_PORT);
        }
        return mUrl;
    }

    @Override
    public void run() {
        mIsRunning = true;
        while (mIsRunning) {
            if (mServerSocket != null) {
                try {
                    // Blocks until a client connects or the timeout fires. The request is served
                    // on this thread, so the next client waits.
                    mClient = mServerSocket.accept();
                    serveResponseOnValidRequest();
                } catch (Exception ex) {
                    QueueLogger.d("1276", "Error connecting to client: " + ex.getMessage());
                }
            } else {
                break;
            }
        }
        QueueLogger.d("1276", "shutting down");
    }

    public void shutdown() {
        mIsRunning = false;
        if (mServerSocket != null) {
            try {
                // Closing the socket makes a blocked accept throw. run catches the exception and
                // then sees the cleared flag.
                mServerSocket.close();
            } catch (IOException ex) {
                QueueLogger.d("1276", "failed to close server socket: " + ex.getMessage());
            }
        }
        try {
            // Waits at most five seconds for run to finish logging and return.
            join(5*1000);
        } catch (InterruptedException ex) {
            QueueLogger.d("1276", "failed to join thread: " + ex.getMessage());
        }
    }

    /**
     * Supplies the response body for each request and may choose it from the request's contents.
     */
    interface StreamProvider {
        InputStream getInputStream(Request request) throws Exception;
    }
}
