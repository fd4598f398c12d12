package ad.polling;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's shared services by their class; AppStarter registers them at start.
 */
public class ServiceRegistry {
    public static final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
