package unnamed;

import java.io.IOException;

public interface Call2 extends Cloneable {
    ta1 request();

    /**
     * Only execute declares IOException; enqueue takes the ie callback and declares none.
     */
    yb1 execute() throws IOException;

    void enqueue(ie callback);

    void cancel();

    boolean isCanceled();

    zu1 timeout();

    interface Factory {
        Call2 newCall(ta1 request);
    }
}
