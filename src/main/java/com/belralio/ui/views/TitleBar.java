/*
 * Inflates title_bar into itself on construction and binds the logout button, so the setter works
 * as soon as the view is built. showTitleBar makes the bar visible again after it was set GONE, as
 * PlayerFragment does in landscape.
 */
package com.belralio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralio.R;

/**
 * The app's own title bar: the app's name and a logout control.
 */
public class TitleBar extends LinearLayout {

    @BindView(R.id.btnLogout)
    Button btnLogout;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.title_bar, this);
        ButterKnife.bind(this);
    }

    public void showTitleBar() {
        setVisibility(View.VISIBLE);
    }

    public void setOnLogoutClickListener(View.OnClickListener listener) {
        btnLogout.setOnClickListener(listener);
    }
}
