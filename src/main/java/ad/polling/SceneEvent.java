package ad.polling;

/** What happens to a running scene, posted on the bus under KEY. */
public enum SceneEvent {
    HOME_KEY,
    RECENT_APPS;

    public static final String KEY = "key_scene_event";
}
