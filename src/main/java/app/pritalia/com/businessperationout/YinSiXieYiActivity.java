/*
 * Shows one of two agreement texts, chosen by the "type" extra: "user" picks the user strings, and
 * any other value, or no value, picks the other pair.
 */
package app.pritalia.com.businessperationout;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class YinSiXieYiActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean user = "user".equals(getIntent().getStringExtra("type"));
        setTitle(user ? R.string.user_title : R.string.yinsi_title);
        TextView text = new TextView(this);
        // The padding is in pixels, not dp.
        text.setPadding(40, 40, 40, 40);
        text.setText(user ? R.string.user_text : R.string.yinsi_text);
        setContentView(text);
    }
}
