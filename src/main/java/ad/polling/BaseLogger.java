package ad.polling;

import java.util.HashMap;

/** A logger that writes its events under its own tag. */
public abstract class BaseLogger {
    public abstract String getTag();

    public abstract void log(HashMap<String, Object> values);
}
