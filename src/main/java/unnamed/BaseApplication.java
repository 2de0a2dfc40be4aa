package unnamed;

import android.app.Application;

/** The application base class of driver.G. */
public class BaseApplication extends Application {
}
