/*
 * Stand-in for the MaterialShowcaseView library, which no registry here serves: only the members that
 * MainActivity calls. After the delay it lays the content text and a dismiss button over the activity,
 * below the target; an id given to singleUse is shown once only, remembered in shared preferences.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends LinearLayout {

    MaterialShowcaseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xCC000000);
        setClickable(true);
    }

    public static class Builder {
        private final Activity activity;
        private View target;
        private String dismissText, contentText, id;
        private long delay;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTarget(View target) { this.target = target; return this; }

        public Builder setDismissText(String text) { dismissText = text; return this; }

        public Builder setContentText(String text) { contentText = text; return this; }

        public Builder setDelay(int millis) { delay = millis; return this; }

        public Builder singleUse(String showcaseId) { id = showcaseId; return this; }

        public MaterialShowcaseView show() {
            SharedPreferences prefs = activity.getSharedPreferences("material_showcaseview_prefs", Context.MODE_PRIVATE);
            if (id != null) {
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
            view.addView(dismiss, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            new Handler().postDelayed(() -> {
                int[] at = new int[2];
                target.getLocationInWindow(at);
                view.setPadding(32, at[1] + target.getHeight() + 32, 32, 32);
                ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
            }, delay);
            return view;
        }
    }
}
