/*
 * Plays the link in the dk extra inside this screen's VideoView, with playback starting at once.
 * The attached MediaController gives the user play, pause and seek controls.
 */
package com.eltebex.pakvsenglive;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the stream link "dk" in a VideoView with a MediaController.
 */
public class Play2 extends AppCompatActivity {
    VideoView video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play2);

        video=findViewById(R.id.video);
        MediaController mediaController=new MediaController(this);
        // Anchoring the controller to the video view places its bar over the video.
        mediaController.setAnchorView(video);
        video.setMediaController(mediaController);
        video.setVideoURI(Uri.parse(getIntent().getStringExtra("dk")));
        video.start();
    }
}
