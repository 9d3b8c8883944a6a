package com.renvedor.iflywatch.manager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvedor.iflywatch.R;

/**
 * 标题栏管理: fills the shared layout_title bar. The views are looked up once, in the
 * constructor, so the bar must already be in the view tree (after setContentView).
 * The left layout finishes the activity unless a LeftLayoutListener is set.
 */
public class TitleManager {
    private Activity activity;
    private View leftLayout;
    private ImageView leftImg;
    private TextView leftTxt;
    private TextView titleTxt;
    private View rightLayout;
    private ImageView rightImg;
    private TextView rightTxt;

    private LeftLayoutListener leftLayoutListener;
    private RightLayoutListener rightLayoutListener;

    public TitleManager(Activity activity) {
        this.activity = activity;
        leftLayout = activity.findViewById(R.id.left_layout);
        leftImg = (ImageView) activity.findViewById(R.id.left_img);
        leftTxt = (TextView) activity.findViewById(R.id.left_txt);
        titleTxt = (TextView) activity.findViewById(R.id.title_txt);
        rightLayout = activity.findViewById(R.id.right_layout);
        rightImg = (ImageView) activity.findViewById(R.id.right_img);
        rightTxt = (TextView) activity.findViewById(R.id.right_txt);
        initListener();
    }

    /**
     * For a title bar inside a view (e.g. a fragment); the activity comes from the view's context.
     */
    public TitleManager(View view) {
        this.activity = findActivity(view.getContext());
        leftLayout = view.findViewById(R.id.left_layout);
        leftImg = (ImageView) view.findViewById(R.id.left_img);
        leftTxt = (TextView) view.findViewById(R.id.left_txt);
        titleTxt = (TextView) view.findViewById(R.id.title_txt);
        rightLayout = view.findViewById(R.id.right_layout);
        rightImg = (ImageView) view.findViewById(R.id.right_img);
        rightTxt = (TextView) view.findViewById(R.id.right_txt);
        initListener();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * A screen whose layout has no title bar gets no listeners.
     */
    private void initListener() {
        if (leftLayout != null) {
            leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftLayoutListener != null) {
                        leftLayoutListener.leftOnListener();
                    } else if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }
        if (rightLayout != null) {
            rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightLayoutListener != null) {
                        rightLayoutListener.rightOnListener();
                    }
                }
            });
        }
    }

    public void setTitleTxt(String txt) {
        titleTxt.setText(txt);
    }

    public void setTitleTxt(int resId) {
        titleTxt.setText(resId);
    }

    public void setLeftImg(int imgRes) {
        leftImg.setImageResource(imgRes);
        leftImg.setVisibility(View.VISIBLE);
        setWord(leftTxt, imgRes);
    }

    /**
     * @param txtRes string resource of the left text, 0 for none
     * @param imgRes image resource of the left icon, 0 for none
     */
    public void setLeftLayout(int txtRes, int imgRes) {
        setPart(leftTxt, leftImg, txtRes, imgRes);
    }

    public void setRightImg(int imgRes) {
        rightImg.setImageResource(imgRes);
        rightImg.setVisibility(View.VISIBLE);
        setWord(rightTxt, imgRes);
    }

    /**
     * @param txtRes   string resource of the right text, 0 for none
     * @param imgRes   image resource of the right icon, 0 for none
     * @param listener called on a click on the right layout (may be null, set later)
     */
    public void setRightLayout(int txtRes, int imgRes, RightLayoutListener listener) {
        setPart(rightTxt, rightImg, txtRes, imgRes);
        this.rightLayoutListener = listener;
    }

    private void setPart(TextView txt, ImageView img, int txtRes, int imgRes) {
        if (txtRes != 0) {
            txt.setText(txtRes);
            txt.setVisibility(View.VISIBLE);
        } else {
            txt.setVisibility(View.GONE);
        }
        if (imgRes != 0) {
            img.setImageResource(imgRes);
            img.setVisibility(View.VISIBLE);
            if (txtRes == 0) setWord(txt, imgRes);
        } else {
            img.setVisibility(View.GONE);
        }
    }

    /**
     * The title icons are plain placeholders: each shows its word (string "title_" + icon name).
     */
    private void setWord(TextView txt, int imgRes) {
        Context context = txt.getContext();
        int word = context.getResources().getIdentifier("title_" + context.getResources().getResourceEntryName(imgRes),
                "string", context.getPackageName());
        if (word != 0) {
            txt.setText(word);
            txt.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftLayoutListener(LeftLayoutListener leftLayoutListener) {
        this.leftLayoutListener = leftLayoutListener;
    }

    public void setRightLayoutListener(RightLayoutListener rightLayoutListener) {
        this.rightLayoutListener = rightLayoutListener;
    }

    public interface LeftLayoutListener {
        void leftOnListener();
    }

    public interface RightLayoutListener {
        void rightOnListener();
    }
}
