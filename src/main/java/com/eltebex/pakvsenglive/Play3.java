/*
 * Has no layout of its own: it hands the dk link to an outside player through a chooser. It then
 * finishes, so Back does not return to this empty screen.
 */
package com.eltebex.pakvsenglive;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Hands the stream link "dk" to a video app, then finishes.
 */
public class Play3 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(getIntent().getStringExtra("dk")), "video/*");
        startActivity(Intent.createChooser(intent, "Play with"));
        finish();
    }
}
