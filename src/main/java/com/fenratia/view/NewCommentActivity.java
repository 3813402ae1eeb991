package com.fenratia.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.api.WebService;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.EditText;

/**
 * Screen for writing a comment on state.product.
 */
public class NewCommentActivity extends BaseActivity {

    private EditText commentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_comment);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        commentEdit = (EditText) findViewById(R.id.edt_comment);
    }

    public void back(View v) {
        onBackPressed();
    }

    /**
     * The text is trimmed before sending. state.product must be set before this screen
     * opens, or reading its id throws.
     */
    public void submit(View v) {
        showWaitDialog();
        WebService.newComment(this, new NewCommentResponseHandler(this), null, ((Application) getApplication()).state.product.id, commentEdit.getText().toString().trim());
    }
}
