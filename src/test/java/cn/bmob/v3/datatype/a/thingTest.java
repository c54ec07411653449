/*
 * Checks how the upload task reports being stopped, using a subclass whose Code() records its
 * thread and then sleeps ten seconds unless interrupted. The tests expect Code(boolean) to return
 * true on its first call and false on a later one. They also expect the listener to get exactly
 * one BmobException with code 9015, whether or not Code() had started.
 */
package cn.bmob.v3.datatype.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UploadFileListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The subclass stands for the Bmob library's own upload task, which the library hands in. */
@RunWith(RobolectricTestRunner.class)
public class thingTest {
    /**
     * Collects every exception passed to done, so the tests can count how often the task reported.
     */
    private final List<BmobException> reported = new ArrayList<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final CountDownLatch interrupted = new CountDownLatch(1);
    /**
     * Volatile because Code() sets it on another thread and the test thread reads it.
     */
    private volatile Thread runner;

    private final thing upload = new thing(new BmobFile(), new UploadFileListener() {
        @Override
        public void done(BmobException e) {
            reported.add(e);
        }
    }) {
        @Override
        void Code() {
            runner = Thread.currentThread();
            started.countDown();
            try {
                // Ten seconds outlasts each five-second wait in the tests, so the interrupted
                // latch can only be released in time by an interrupt.
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                interrupted.countDown();
            }
        }
    };

    @Test
    public void uploadRunsOnThePoolAndCancelsOnce() throws Exception {
        upload.V();
        // Code() must have started within five seconds, and not on the test's own thread.
        assertTrue(started.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), runner);

        // The first Code(true) must return true and interrupt the sleeping thread.
        assertTrue(upload.Code(true));
        assertTrue(interrupted.await(5, TimeUnit.SECONDS));
        // A second call returns false and must not report again, so the list still holds one
        // exception.
        assertFalse(upload.Code(true));
        assertEquals(1, reported.size());
        assertEquals(9015, reported.get(0).getErrorCode());
    }

    @Test
    public void cancelBeforeStartStillReports() {
        // Code(false) on a task whose Code() never ran still returns true and reports once.
        assertTrue(upload.Code(false));
        assertEquals(1, reported.size());
        assertEquals(9015, reported.get(0).getErrorCode());
    }
}
