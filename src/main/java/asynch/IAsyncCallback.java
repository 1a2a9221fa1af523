package asynch;

/**
 * Work for AsyncTaskLoader: workToDo runs in the background, then onComplete on the main thread.
 */
public interface IAsyncCallback {

	void workToDo();

	void onComplete();
}
