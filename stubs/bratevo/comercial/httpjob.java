// Stand-in for B4A's HttpJob class (HTTP job library): sends one request on a background thread
// with java.net, then raises JobDone(job) on the module that it was given as target.
package bratevo.comercial;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class httpjob {
    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    private Object target;
    private final Request request = new Request();
    private byte[] response;

    /** The request's settings that the callers set before sending. */
    public static class Request {
        private int timeout = 30000;

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }
    }

    public String _initialize(BA _ba, String _name, Object _target) throws Exception {
        _jobname = _name;
        target = _target;
        return "";
    }

    public Request _getrequest() {
        return request;
    }

    public String _poststring(String _link, String _text) throws Exception {
        send(_link, _text.getBytes(StandardCharsets.UTF_8));
        return "";
    }

    /** A GET with the parameters given as name, value pairs, URL-encoded. */
    public String _download2(String _link, String[] _parameters) throws Exception {
        StringBuilder sb = new StringBuilder(_link);
        // A last name with no value after it is dropped here, while B4A's HttpJob reads past the
        // array's end and fails. A "?" is added only when there is at least one full pair.
        for (int i = 0; i + 1 < _parameters.length; i += 2)
            sb.append(i == 0 ? '?' : '&').append(URLEncoder.encode(_parameters[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(_parameters[i + 1], "UTF-8"));
        send(sb.toString(), null);
        return "";
    }

    private void send(final String link, final byte[] body) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
                    c.setConnectTimeout(request.timeout);
                    c.setReadTimeout(request.timeout);
                    if (body != null) {
                        c.setDoOutput(true);
                        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = c.getOutputStream()) {
                            out.write(body);
                        }
                    }
                    int code = c.getResponseCode();
                    _success = code / 100 == 2;
                    try (InputStream in = _success ? c.getInputStream() : c.getErrorStream()) {
                        response = in == null ? new byte[0] : in.readAllBytes();
                    }
                    if (!_success)
                        _errormessage = new String(response, StandardCharsets.UTF_8);
                } catch (Exception e) {
                    _success = false;
                    _errormessage = String.valueOf(e);
                }
                Common.CallSubDelayed2(null, target, "JobDone", httpjob.this);
            }
        }).start();
    }

    public String _getstring() throws Exception {
        return new String(response, StandardCharsets.UTF_8);
    }

    public File.InputStreamWrapper _getinputstream() throws Exception {
        File.InputStreamWrapper w = new File.InputStreamWrapper();
        w.setObject(new ByteArrayInputStream(response));
        return w;
    }

    /** Frees the response; calling it twice is harmless. */
    public String _release() throws Exception {
        response = null;
        return "";
    }
}
