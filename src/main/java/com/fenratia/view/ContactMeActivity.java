/*
 * Shows a contact screen with three cards, for phone, email and direct message, each given a
 * listener that holds this activity. The activity registers itself in app state as
 * contactMeActivity and sets the toolbar title to the contact_us string.
 */
package com.fenratia.view;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.TextView;

public class ContactMeActivity extends BaseActivity {
    CardView phoneCard;
    CardView emailCard;
    CardView messageCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_me);
        ((Application) getApplication()).state.contactMeActivity = this;
        setupCards();
    }

    private void setupCards(){
        setupToolbar();
        phoneCard = (CardView) findViewById(R.id.cv_supportPhone);
        // Each card gets its own listener class constructed with this activity, so a tap can call
        // back into it.
        phoneCard.setOnClickListener(new ContactPhoneClickListener(this));
        emailCard = (CardView) findViewById(R.id.cv_supportEmail);
        emailCard.setOnClickListener(new ContactEmailClickListener(this));
        messageCard = (CardView) findViewById(R.id.cv_sentDirectMessage);
        messageCard.setOnClickListener(new ContactMessageClickListener(this));
    }

    private void setupToolbar(){
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setContentInsetsAbsolute(0, 0);
        ((TextView) myToolbar.findViewById(R.id.tv_toolbarTitle)).setText(getString(R.string.contact_us));
    }

    public void back(View v){
        onBackPressed();
    }
}
