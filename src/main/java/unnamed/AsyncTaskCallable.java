package unnamed;

import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncTask;

import java.util.concurrent.Callable;

/**
 * Adapts an AsyncTask to Callable for an executor. call returns the task's own result.
 */
public final class AsyncTaskCallable implements Callable {

	public AsyncTaskCallable(AsyncExecutor _executor, AsyncTask _task) {
		executor = _executor;
		task = _task;
	}

	@Override
	public final Object call() {
		return task.call();
	}

	final AsyncExecutor executor;
	final AsyncTask task;
}
