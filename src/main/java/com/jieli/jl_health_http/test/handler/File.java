/*
 * Mock handler for multipart log uploads. It reads the boundary from the Content-Type header,
 * walks the parts with OkHttp's MultipartReader until it finds the form field named file that has
 * a filename, stores that part's bytes in MockStore.logFiles under the filename, and answers
 * success with the byte count. A missing boundary, a body without such a part and an unreadable
 * body each return their own error code.
 */
package com.jieli.jl_health_http.test.handler;

import com.jieli.jl_health_http.HttpConstant;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * status/v1/log/file: receives the multipart "file" part of a log upload and keeps its content.
 */
public class File implements IHandler {
    /**
     * Captures the quoted file name: form-data; name="file"; filename="a.log" yields a.log, and
     * filename="" yields an empty name.
     */
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    @Override
    public MockResponse handle(RecordedRequest request) {
        String contentType = request.getHeader("Content-Type");
        MediaType type = contentType == null ? null : MediaType.parse(contentType);
        // Null when the header is absent, cannot be parsed or has no boundary parameter; each of
        // these returns before the body is read.
        String boundary = type == null ? null : type.parameter("boundary");
        if (boundary == null) {
            return MockStore.reply(HttpConstant.ERROR_MISSING_PARAMETER, "not a multipart upload", false);
        }
        // The reader is closed on every exit; the first matching part returns at once, so any
        // later parts stay unread.
        try (MultipartReader reader = new MultipartReader(request.getBody(), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = part.headers().get("Content-Disposition");
                // Matching an empty string instead of null keeps the matcher from failing on a
                // part without Content-Disposition.
                Matcher matcher = FILE_NAME.matcher(disposition == null ? "" : disposition);
                if (disposition != null && disposition.contains("name=\"file\"") && matcher.find()) {
                    byte[] content = part.body().readByteArray();
                    // An upload under a name already stored replaces the earlier content.
                    MockStore.logFiles.put(matcher.group(1), content);
                    return MockStore.reply(HttpConstant.HTTP_OK,
                            "received " + matcher.group(1) + " (" + content.length + " bytes)", true);
                }
            }
        } catch (IOException e) {
            // A malformed body is reported as HTTP_FAILED, unlike the missing-parameter replies.
            return MockStore.reply(HttpConstant.HTTP_FAILED, "bad multipart body: " + e.getMessage(), false);
        }
        return MockStore.reply(HttpConstant.ERROR_MISSING_PARAMETER, "no file part", false);
    }
}
