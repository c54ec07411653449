/*
 * Checks that starting TubidyApplication under Robolectric sets TubidyApplication.CONTEXT to the
 * app and installs the OkHttp client that HttpClient's requests go through. One getFileName call
 * against a MockWebServer page must succeed and leave exactly two HttpInterceptors log lines: the
 * GET before the request and the 200 after it.
 */
package com.belrovex.tubidy.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.belrovex.tubidy.downloader.http.HttpClient;
import com.belrovex.tubidy.downloader.http.HttpClientTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TubidyApplicationTest {
    @Rule
    public MockWebServer server = new MockWebServer();

    @Test
    public void startSetsTheContextAndTheClientThatRequestsGoThrough() throws Exception {
        TubidyApplication app = (TubidyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, TubidyApplication.CONTEXT);

        // The page holds the one element getFileName looks for, an h4 with class
        // video-title-selected, so the call can succeed.
        server.enqueue(new MockResponse().setBody("<h4 class='video-title-selected'>Song</h4>"));
        String url = server.url("/page").toString();
        HttpClientTest.Recorder<String> recorder = new HttpClientTest.Recorder<>();
        HttpClient.getFileName(recorder, url);
        assertEquals(Arrays.asList("success"), recorder.await(1).events);

        List<String> logged = new ArrayList<>();
        // Only messages logged under the interceptor's tag are compared, and in the order they
        // were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpInterceptors")) {
            logged.add(item.msg);
        }
        assertEquals(Arrays.asList("GET " + url, "200 " + url), logged);
    }
}
