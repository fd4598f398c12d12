package adnet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in ad network: one loaded ad. It shows as a plain full-screen page (AdActivity) or as a
 * view in a container, each with a close control, and reports shown and closed.
 */
public class NetAd {
    public static final HashMap<Integer, NetAd> showing = new HashMap<>();
    public static final AtomicInteger ids = new AtomicInteger();
    public final String adId;
    public final int formatCode;
    public final int price;
    public final long loadTime = System.currentTimeMillis();
    public ShowListener listener;

    public NetAd(String adId, int formatCode, int price) {
        this.adId = adId;
        this.formatCode = formatCode;
        this.price = price;
    }

    public void show(Activity activity, ShowListener listener) {
        this.listener = listener;
        int id = ids.incrementAndGet();
        showing.put(id, this);
        activity.startActivity(new Intent(activity, AdActivity.class).putExtra("ad", id));
    }

    public void render(ViewGroup container, ShowListener listener) {
        this.listener = listener;
        container.removeAllViews();
        container.addView(view(container, () -> {
            container.removeAllViews();
            closed();
        }));
        shown();
    }

    /** The ad's content: its label and a close button. */
    public LinearLayout view(ViewGroup parent, Runnable onClose) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.rgb(255, 244, 204));
        TextView label = new TextView(parent.getContext());
        label.setText("广告 " + adId);
        label.setTextColor(Color.BLACK);
        layout.addView(label);
        Button close = new Button(parent.getContext());
        close.setText("关闭");
        close.setOnClickListener(v -> onClose.run());
        layout.addView(close);
        return layout;
    }

    public void shown() {
        if (listener != null) {
            listener.onShown();
        }
    }

    public void closed() {
        if (listener != null) {
            listener.onClosed();
        }
    }
}
