// Stand-in for the SimpleActionBar library's ActionBar view: a bar with a title, a subtitle, a home
// action and action buttons, each known by an id.
package de.amberhome.SimpleActionBar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionBar extends LinearLayout {
    final TextView title, subTitle;
    final LinearLayout actions;

    public ActionBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        title = new TextView(context);
        title.setTextColor(0xFFFFFFFF);
        title.setTextSize(18);
        subTitle = new TextView(context);
        subTitle.setTextColor(0xFFFFFFFF);
        texts.addView(title);
        texts.addView(subTitle);
        actions = new LinearLayout(context);
        addView(texts, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(actions, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    ImageView addAction(int id, Drawable icon, int width, boolean home) {
        ImageView v = new ImageView(getContext());
        v.setImageDrawable(icon);
        v.setTag(id);
        LayoutParams lp = new LayoutParams(width, LayoutParams.MATCH_PARENT);
        if (home)
            addView(v, 0, lp);
        else
            actions.addView(v, lp);
        return v;
    }
}
