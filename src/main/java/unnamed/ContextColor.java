package unnamed;

import androidx.core.content.ContextCompat;

/** androidx ContextCompat (colours and permission checks) under the name the app uses. */
public class ContextColor extends ContextCompat {
}
