/*
 * Stand-in for the MaterialShowcaseView library, which no registry here serves: only the members that
 * MainActivity calls. After the delay it lays the content text and a dismiss button over the activity (it does
 * not spotlight the target); an id given to singleUse is shown once only, remembered in shared preferences.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import static android.view.ViewGroup.LayoutParams.*;

public class MaterialShowcaseView extends LinearLayout {

    MaterialShowcaseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xDD000000);
        setPadding(32, 32, 32, 32);
    }

    public static class Builder {
        private final Activity activity;
        private String dismissText, contentText, id;
        private long delay;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTarget(View target) { return this; }

        public Builder setDismissText(String text) { dismissText = text; return this; }

        public Builder setContentText(String text) { contentText = text; return this; }

        public Builder setDelay(int millis) { delay = millis; return this; }

        public Builder singleUse(String showcaseId) { id = showcaseId; return this; }

        public MaterialShowcaseView show() {
            SharedPreferences prefs = activity.getSharedPreferences("material_showcaseview_prefs", Context.MODE_PRIVATE);
            if (id != null) {
                // A showcase id that was already shown gives null in this stub. The library's
                // Builder.show() still returns the view and only leaves it undisplayed.
                if (prefs.getBoolean(id, false)) return null;
                prefs.edit().putBoolean(id, true).apply();
            }
            final MaterialShowcaseView view = new MaterialShowcaseView(activity);
            TextView content = new TextView(activity);
            content.setText(contentText);
            content.setTextColor(Color.WHITE);
            content.setTextSize(20);
            view.addView(content);
            Button dismiss = new Button(activity);
            dismiss.setText(dismissText);
            dismiss.setOnClickListener(v -> ((ViewGroup) view.getParent()).removeView(view));
            view.addView(dismiss, WRAP_CONTENT, WRAP_CONTENT);
            new Handler().postDelayed(() -> ((ViewGroup) activity.getWindow().getDecorView())
                    .addView(view, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.CENTER_VERTICAL)), delay);
            return view;
        }
    }
}
