/*
 * Watches scene events for the given activity and acts only on a home-key event, first reporting
 * the key press and then exiting the scene; every other event is ignored.
 */
package ad.polling;

import androidx.lifecycle.Observer;

import com.daldedex.cleaner.biz_optimization.OptimizationScenesActivity;

public class HomeKeyObserver implements Observer<SceneEvent> {
    public final OptimizationScenesActivity activity;

    public HomeKeyObserver(OptimizationScenesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(SceneEvent sceneEvent) {
        if (sceneEvent == SceneEvent.HOME_KEY) {
            OptimizationScenesActivity.onHomeKeyPressed(activity);
            OptimizationScenesActivity.exitScene(activity, true);
        }
    }
}
