/*
 * Shows one looping help animation chosen by the "position" extra and lets the user pause or
 * resume it. onCreate wires the left area to close the screen and the right area to toggle play
 * state, then loads the animation for the given position. Positions 0 to 11 select gif1 to gif12;
 * any other value leaves the view without a movie.
 */
package com.renvedor.iflywatch.ui.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.widget.GifView;

public class HelpgifActivity extends BaseActivity
{
    private GifView gifView;
    private ImageView right_img;
    /**
     * Starts true so the animation runs on open, and the first tap on the right area pauses it.
     */
    private boolean isPlay=true;//控制动画播放
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpgif);
        gifView= (GifView) findViewById(R.id.gif_view);
        right_img= (ImageView) findViewById(R.id.right_img);
        // A missing extra falls back to 0, which shows gif1; ManagegifActivity passes the tapped
        // list row index here.
        int pos=getIntent().getIntExtra("position",0);
        findViewById(R.id.left_layout).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
//        暂停播放
        findViewById(R.id.right_layout).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The flag is flipped before the branch, so the branch acts on the new state: from
                // true, the first tap gives false, shows the start_play image and pauses.
                isPlay=!isPlay;
                if(isPlay){
                    right_img.setBackground(getResources().getDrawable(R.mipmap.stop_play));
                    gifView.setPaused(false);//播放
                }else{
                    right_img.setBackground(getResources().getDrawable(R.mipmap.start_play));
                    gifView.setPaused(true);//暂停
                }
            }
        });
        // Each case maps index n to gif(n+1), e.g. 3 loads gif4; the order must match the row
        // order of ManagegifActivity's data array.
        switch (pos){
            case 0:
                gifView.setMovieResource(R.raw.gif1);
                break;
            case 1:
                gifView.setMovieResource(R.raw.gif2);
                break;
            case 2:
                gifView.setMovieResource(R.raw.gif3);
                break;
            case 3:
                gifView.setMovieResource(R.raw.gif4);
                break;
            case 4:
                gifView.setMovieResource(R.raw.gif5);
                break;
            case 5:
                gifView.setMovieResource(R.raw.gif6);
                break;
            case 6:
                gifView.setMovieResource(R.raw.gif7);
                break;
            case 7:
                gifView.setMovieResource(R.raw.gif8);
                break;
            case 8:
                gifView.setMovieResource(R.raw.gif9);
                break;
            case 9:
                gifView.setMovieResource(R.raw.gif10);
                break;
            case 10:
                gifView.setMovieResource(R.raw.gif11);
                break;
            case 11:
                gifView.setMovieResource(R.raw.gif12);
                break;
        }
    }
}
