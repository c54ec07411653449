package cn.bmob.v3.datatype.a;

import android.annotation.SuppressLint;
import android.os.Build;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UploadFileListener;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** 用户自定义的简单线程池 即时上一张文件失败也不会影响下一张的上传 */
@SuppressLint("NewApi")
public abstract class thing {

	private static final int CPU_COUNT = Runtime.getRuntime()
			.availableProcessors();
	// 定义我们需要的线程数量
	private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
	// 定义我们能够处理的最大线程数量
	private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
	/**
	 * Shared by every upload task; with an unbounded queue the pool never grows past CORE_POOL_SIZE
	 * threads, so MAXIMUM_POOL_SIZE is never reached.
	 */
	private static ThreadPoolExecutor THREAD_POOL;
	static {
		THREAD_POOL = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1L,
				TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		// allowCoreThreadTimeOut exists from API 9; idle core threads then exit after one second.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			THREAD_POOL.allowCoreThreadTimeOut(true);
	}

	protected final BmobFile Code;
	protected UploadFileListener V_2;
	private volatile boolean canceled;
	private volatile Future<?> future;

	protected thing(BmobFile file, UploadFileListener listener) {
		super();
		this.Code = file;
		this.V_2 = listener;
		this.canceled = false;
	}

	/**
	 * Each call submits a fresh task and overwrites future, so a later cancel reaches only the most
	 * recent submission.
	 */
	public final void V() {
		//创建一个Future对象，代表异步任务
		Runnable work = new Runnable() {
			@Override
			public void run() {
				Code();
			}
		};
		future = THREAD_POOL.submit(work);//将任务提交到线程池
	}

	/**
	 * 取消上传操作（总是中断正在运行的任务）
	 */
	public final boolean Code(boolean mayInterruptIfRunning) {
		// A second cancel returns false and does not call done again.
		if (canceled)//重复取消
			return false;
		this.canceled = true;//取消
		if (future != null) {//真正取消任务
			// Always interrupts, whatever mayInterruptIfRunning says.
			future.cancel(true);
		}
		// done runs on the caller's thread with error 9015, even if the task never started.
		if (V_2 != null) {
			V_2.done(new BmobException(9015,
					"your uploading task is canceled."));
		}
		return true;
	}

	abstract void Code();
}
