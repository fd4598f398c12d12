package ad.polling;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldedex.cleaner.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The result page's rows for the app's features, and the renderers that draw them. Each row is
 * keyed by its feature's route; a tap on it opens that route (ClickListener).
 */
public class RendererRegistry {
    /** Module type, route, title, summary and icon of each feature the result page offers. */
    public static final Feature[] FEATURES = {
            new Feature(3, "/cool_down/cool_down", R.string.result_feature_cool_down, R.string.result_feature_cool_down_summary, R.drawable.ic_result_feature_cool_down),
            new Feature(7, "/save_power/save_power", R.string.result_feature_power, R.string.result_feature_power_summary, R.drawable.ic_result_feature_power),
            new Feature(9, "/antivirus/scan", R.string.result_feature_virus, R.string.result_feature_virus_summary, R.drawable.ic_result_feature_virus),
            new Feature(1, "/boost/select", R.string.result_feature_boost, R.string.result_feature_boost_summary, R.drawable.ic_result_feature_boost),
            new Feature(4, "/wxclean/scan", R.string.result_feature_wx, R.string.result_feature_wx_summary, R.drawable.ic_result_feature_wx),
    };
    public static RendererRegistry instance;
    public final HashMap<String, ItemRenderer> renderers = new HashMap<>();

    public RendererRegistry() {
        ItemRenderer featureRenderer = new FeatureRenderer();
        for (Feature feature : FEATURES) {
            renderers.put(feature.route, featureRenderer);
        }
    }

    public static synchronized RendererRegistry getInstance() {
        if (instance == null) {
            instance = new RendererRegistry();
        }
        return instance;
    }

    /** The renderer registered under the row's key, when the data is a feature; else null. */
    public ItemRenderer getRenderer(Object data, String key) {
        return data instanceof Feature ? renderers.get(key) : null;
    }

    /** Puts a row for each feature but the module of the given type into the adapter, from position on. */
    public void register(JunkListAdapter adapter, int type, int position) {
        List<BaseListItem> rows = new ArrayList<>();
        for (Feature feature : FEATURES) {
            if (feature.moduleType != type) {
                BaseListItem row = createRow(feature.route);
                row.setItemData(new ItemModel(feature));
                rows.add(row);
            }
        }
        adapter.addItems(position, rows, true);
    }

    public static BaseListItem createRow(String route) {
        switch (route) {
            case "/cool_down/cool_down":
                return new CoolDownItem(route);
            case "/save_power/save_power":
                return new PowerItem(route);
            case "/antivirus/scan":
                return new CoolDownGridItem(route);
            case "/boost/select":
                return new CoolDownAltItem(route);
            default:
                return new CoolDownCompactItem(route);
        }
    }

    public static class Feature {
        public final int moduleType;
        public final String route;
        public final int title;
        public final int summary;
        public final int icon;

        public Feature(int moduleType, String route, int title, int summary, int icon) {
            this.moduleType = moduleType;
            this.route = route;
            this.title = title;
            this.summary = summary;
            this.icon = icon;
        }
    }

    /** A feature's card: icon, title, summary and the action word. */
    public static class FeatureRenderer implements ItemRenderer {
        @Override
        public int getLayoutRes() {
            return R.layout.item_clean_result_feature;
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder holder, int position, ItemModel model, BaseListItem item) {
            Feature feature = (Feature) model.data;
            ((ImageView) holder.itemView.findViewById(R.id.iv_feature_icon)).setImageResource(feature.icon);
            ((TextView) holder.itemView.findViewById(R.id.tv_feature_title)).setText(feature.title);
            ((TextView) holder.itemView.findViewById(R.id.tv_feature_summary)).setText(feature.summary);
        }
    }
}
