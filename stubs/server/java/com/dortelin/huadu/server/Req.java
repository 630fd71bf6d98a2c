package com.dortelin.huadu.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request: its query parameters, its form fields (url-encoded or the text parts of a
 * multipart body) and its file parts.
 */
class Req {
    static class Part {
        String filename;
        String type;
        byte[] body;
    }

    final String path;
    /** The Host header: the address the app reached this server on. */
    final String host;
    private final Map<String, String> params = new HashMap<>();
    final Map<String, Part> files = new HashMap<>();

    Req(HttpExchange ex) throws IOException {
        path = ex.getRequestURI().getPath();
        host = ex.getRequestHeaders().getFirst("Host");
        parse(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                multipart(body, m.group(1));
            }
        }
    }

    /** A field that must be given and not be empty. */
    String req(String name) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new StandInServer.Fail("缺少参数：" + name);
        }
        return v.trim();
    }

    /** A field that may be left out; "" then. */
    String opt(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    int num(String name, int otherwise) {
        try {
            return Integer.parseInt(opt(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    double money(String name) {
        try {
            return Double.parseDouble(req(name));
        } catch (NumberFormatException e) {
            throw new StandInServer.Fail("金额有误：" + name);
        }
    }

    Part file(String name) {
        Part p = files.get(name);
        if (p == null || p.body.length == 0) {
            throw new StandInServer.Fail("缺少文件：" + name);
        }
        return p;
    }

    private void parse(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(k, v);
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;              // after the boundary and its CRLF
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = new byte[next - 2 - (headEnd + 4)];   // the part ends with CRLF
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
            Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            if (name.find()) {
                if (file.find()) {
                    Part p = new Part();
                    p.filename = file.group(1);
                    p.type = type.find() ? type.group(1) : null;
                    p.body = content;
                    files.put(name.group(1), p);
                } else {
                    params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
