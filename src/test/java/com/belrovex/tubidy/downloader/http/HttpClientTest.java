/*
 * Tests HttpClient's downloadFile and getFileName against a MockWebServer, using a Recorder
 * callback that logs each callback in order and whether it came on the main looper. Because the
 * callbacks are expected on the main looper, Recorder.await keeps idling that looper from the test
 * thread until enough events are in. A download must write the body, end with progress 1, send the
 * default WebView user agent, and finish with success then finish, or with fail then finish on a
 * 404. getFileName must report a single success or fail, with no finish.
 */
package com.belrovex.tubidy.downloader.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebSettings;

import com.belrovex.tubidy.downloader.TubidyApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    @Rule
    public MockWebServer server = new MockWebServer();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Records the callbacks in their order, each marked with whether it came on the main looper. */
    public static class Recorder<T> extends HttpCallback<T> {
        public final List<String> events = new ArrayList<>();
        public T result;
        /**
         * Keeps only the latest reported progress; the download test expects it to end at 1.
         */
        float progress;

        private void add(String event) {
            // A callback off the main looper is recorded with a suffix, so comparing against plain
            // names also checks the thread.
            events.add(Looper.myLooper() == Looper.getMainLooper() ? event : event + " off the main looper");
        }

        @Override
        public void onSuccess(T result) {
            this.result = result;
            add("success");
        }

        @Override
        public void onFail(Exception e) {
            add("fail");
        }

        @Override
        public void onFinish() {
            add("finish");
        }

        @Override
        public void onProgress(float progress) {
            this.progress = progress;
        }

        /** Runs the main looper until count callbacks have come, for at most ten seconds. */
        public Recorder<T> await(int count) throws InterruptedException {
            // 1000 rounds of 10 ms give the ten-second cap, and the loop stops as soon as count
            // events are in. A timeout returns without failing, leaving the mismatch to the test's
            // assertion.
            for (int i = 0; i < 1000 && events.size() < count; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    private Recorder<File> download(MockResponse response) throws Exception {
        server.enqueue(response);
        Recorder<File> recorder = new Recorder<>();
        // The music folder under the temporary root is not created here, so the download is
        // expected to create it.
        HttpClient.downloadFile(server.url("/a.mp3").toString(), folder.getRoot() + "/music", "a.mp3", recorder);
        // Two events are awaited: the outcome, then finish.
        return recorder.await(2);
    }

    @Test
    public void downloadFileSavesTheBodyWithProgressThenSucceeds() throws Exception {
        Recorder<File> recorder = download(new MockResponse().setBody("song bytes"));
        assertEquals(Arrays.asList("success", "finish"), recorder.events);
        assertEquals(new File(folder.getRoot(), "music/a.mp3"), recorder.result);
        assertEquals("song bytes", new String(Files.readAllBytes(recorder.result.toPath()), "UTF-8"));
        // Progress is bytes read over Content-Length; once the 10-byte body "song bytes" is fully
        // read it is 10/10 = 1, checked with zero tolerance.
        assertEquals(1f, recorder.progress, 0f);
        // The request must carry the WebView default user agent for the application context.
        assertEquals(WebSettings.getDefaultUserAgent(TubidyApplication.CONTEXT),
                server.takeRequest().getHeader("User-Agent"));
    }

    @Test
    public void downloadFileFailsOnAnUnsuccessfulResponse() throws Exception {
        assertEquals(Arrays.asList("fail", "finish"), download(new MockResponse().setResponseCode(404)).events);
    }

    private Recorder<String> fileName(String page) throws Exception {
        server.enqueue(new MockResponse().setBody(page));
        Recorder<String> recorder = new Recorder<>();
        HttpClient.getFileName(recorder, server.url("/page").toString());
        // getFileName reports a single event and no finish, so one is awaited.
        return recorder.await(1);
    }

    @Test
    public void getFileNameGivesTheOwnTextOfTheFirstSelectedTitle() throws Exception {
        // Only the first h4 with class video-title-selected counts, and only its own text: the
        // nested span's 3:20 is left out, giving "My Song".
        Recorder<String> recorder = fileName("<h4 class='video-title'>No</h4>"
                + "<h4 class='video-title-selected'>My Song <span>3:20</span></h4>"
                + "<h4 class='video-title-selected'>Other</h4>");
        assertEquals(Arrays.asList("success"), recorder.events);
        assertEquals("My Song", recorder.result);
    }

    @Test
    public void getFileNameFailsOnAPageWithoutTitle() throws Exception {
        // An h4 without the selected class must lead to fail.
        assertEquals(Arrays.asList("fail"), fileName("<h4>My Song</h4>").events);
    }
}
