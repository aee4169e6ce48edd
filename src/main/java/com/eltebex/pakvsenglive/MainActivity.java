/*
 * Splash screen: it animates seven letters, subscribes the device to a messaging topic, and after
 * a fixed delay opens `MainActivity3` with a fade. It then finishes itself, so Back does not
 * return to the splash.
 */
package com.eltebex.pakvsenglive;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class MainActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before moving on to `MainActivity3`.
     */
    private static int SPLASH_TIME_OUT=3000;
    private TextView c,i,p,ii,pp,s,t,misra1,misra2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        c=findViewById(R.id.c);
        i=findViewById(R.id.i);
        p=findViewById(R.id.p);
        ii=findViewById(R.id.ii);
        pp=findViewById(R.id.pp);
        s=findViewById(R.id.s);
        t=findViewById(R.id.t);

        // Fades from fully transparent to opaque over 1.5 seconds.
        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
        animation1.setDuration(1500);

        Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.shake);
        Animation anim2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.shake2);

        c.setAnimation(animation1);
        i.setAnimation(animation1);
        p.setAnimation(animation1);
        ii.setAnimation(animation1);
        pp.setAnimation(animation1);
        s.setAnimation(animation1);
        t.setAnimation(animation1);

        // `setAnimation` replaces the animation set earlier on a view. So c, i and p end up
        // shaking with `anim1`, pp, s and t with `anim2`, and only ii keeps the fade.
        c.setAnimation(anim1);
        i.setAnimation(anim1);
        p.setAnimation(anim1);
        pp.setAnimation(anim2);
        s.setAnimation(anim2);
        t.setAnimation(anim2);

        // The completion result is read and discarded, so whether the subscription succeeds does
        // not change the splash flow.
        FirebaseMessaging.getInstance().subscribeToTopic("weather")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        task.isSuccessful();
                    }
                });


        // A `Handler` created here is bound to the main thread's looper, so the runnable runs on
        // the UI thread after `SPLASH_TIME_OUT`.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent homeIntent  = new Intent(MainActivity.this,MainActivity3.class);
                startActivity(homeIntent);
                overridePendingTransition(R.anim.fadin,R.anim.fadout);
                // Finishing right after starting the next screen removes the splash from the back
                // stack.
                finish();
            }
        },SPLASH_TIME_OUT);
    }
}
