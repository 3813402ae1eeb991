/*
 * Entry screen of shop registration, showing a toolbar and one register button. The button's
 * listener resets the shared registration state and opens the phone entry screen, and the static
 * instance lets the flow close this screen when registration completes.
 */
package com.fenratia.view.panel_registering;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenratia.R;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.Button;
import com.fenratia.view.components.TextView;

public class PanelRegisterStarting extends BaseActivity {

    Button registerShopButton;

    public static PanelRegisterStarting instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel_register_starting);
        instance = this;
        initViews();
    }

    private void initViews() {
        setupToolbar();
        registerShopButton = (Button) findViewById(R.id.btn_registerShop);
        registerShopButton.setOnClickListener(new RegisterShopClickListener(this));
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Zero insets let the custom title view span the toolbar's full width.
        toolbar.setContentInsetsAbsolute(0, 0);
        TextView toolbarTitle = ((TextView) toolbar.findViewById(R.id.tv_toolbarTitle));
        toolbarTitle.setText(R.string.panel_register);
    }

    public void back(View v) {
        onBackPressed();
    }
}
