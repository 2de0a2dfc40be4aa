package unnamed;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okio.Timeout;

import java.io.IOException;

public interface Call2 extends Cloneable {
    Request request();

    /**
     * Only execute declares IOException; enqueue takes the callback and declares none.
     */
    Response execute() throws IOException;

    void enqueue(Callback callback);

    void cancel();

    boolean isCanceled();

    Timeout timeout();

    interface Factory {
        Call2 newCall(Request request);
    }
}
