/*
 * Home screen whose Watch Live button starts LiveActivity with every extra of the intent that
 * started this screen. AppFlowTest shows the control values adv, count and ply1 to ply5 arriving
 * there unchanged.
 */
package com.eltebex.pakvsenglive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home: Watch Live opens LiveActivity with every extra that this screen received.
 */
public class MainActivity2 extends AppCompatActivity {
    Button live;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        live=findViewById(R.id.live);
        live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity2.this, LiveActivity.class);
                // putExtras(Intent) copies the whole extras bundle, so no key has to be listed
                // here. A starting intent with no extras passes none on.
                intent.putExtras(getIntent());
                startActivity(intent);
            }
        });
    }
}
