/*
 * Lays out six equal-width bars on construction and recolors them each time setPassword scores a
 * string by how many of three character classes it contains. updateLevel keeps the current level,
 * tells the optional listener first, and then paints the bars. Level 1 fills two bars, level 2
 * fills four, level 3 fills all six in its own color, and level 0 leaves all six in the empty
 * color.
 */
package com.pelmevo.gamesdk.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmevo.gamesdk.utils.ScreenUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 显示密码强度的view
 * 按密码中是否含有符号、字母、数字计算强度，共0-3级
 */
public class SafetyView extends LinearLayout {

    Context context;
    LayoutParams layoutParams;
    /**
     * itemHeight and itemMargin start in dp and init changes them to pixels, so after init they
     * hold pixel values.
     */
    int itemCount = 6, level = 0, itemHeight = 3, itemMargin = 3;
    LevelListener levelListener;
    /**
     * Overwritten on each setPassword call; holds the last score.
     */
    int strength;

    public SafetyView(Context context) {
        super(context);
        init(context);
    }

    public SafetyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SafetyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 更新level
     */
    private void updateLevel(int level) {
        // Skips a repeated nonzero level. Level 0 always repaints and notifies again, which is how
        // addItems paints the first state.
        if (this.level == level && level != 0) return;
        this.level = level;
        if (this.levelListener != null) {
            this.levelListener.onLevelChanged(this.level);
        }
        switch (level) {
            case 3: //强
                //当为3级时，满格的颜色全替换了
                for (int i = 0; i < getChildCount(); i++) getChildAt(i).setBackgroundColor(Color.parseColor("#01C594"));
                break;
            case 2: //中
                // Bars 0 to 3 take the medium color and bars 4 and 5 stay empty.
                for (int i = 0; i < getChildCount(); i++) getChildAt(i).setBackgroundColor(i < 4 ? Color.parseColor("#FD9B02") : Color.parseColor("#7B7B7B"));
                break;
            case 1: //弱
                for (int i = 0; i < getChildCount(); i++) getChildAt(i).setBackgroundColor(i < 2 ? Color.parseColor("#F63D3B") : Color.parseColor("#7B7B7B"));
                break;
            case 0:
                for (int i = 0; i < getChildCount(); i++) getChildAt(i).setBackgroundColor(Color.parseColor("#7B7B7B"));
                break;
        }
    }

    private void init(Context context) {
        // Converted to pixels before the shared LayoutParams below is built from them.
        itemHeight = ScreenUtil.dpToPx(context, itemHeight);
        itemMargin = ScreenUtil.dpToPx(context, itemMargin);
        this.context = context;
        this.setOrientation(HORIZONTAL);
        // Width 0 with weight 1 splits the row width equally. All six bars share this one params
        // object, each with the same left margin.
        layoutParams = new LayoutParams(0, itemHeight, 1f);
        layoutParams.leftMargin = itemMargin;
        addItems(context);
    }

    /**
     * 加载的时候根据level进行颜色的处理
     */
    private void addItems(Context context) {
        for (int i = 0; i < itemCount; i++) {
            View view = new View(context);
            view.setLayoutParams(layoutParams);
            addView(view);
        }
        // Paints the first state. Because level is 0, updateLevel's early return does not apply,
        // and no listener is set yet during construction.
        updateLevel(level);
    }

    private static boolean hasSymbol(String str) {
        // matches() needs the whole string to match, so the leading and trailing .* turn this into
        // a contains-any test. The class covers ASCII and full-width punctuation.
        String regex = ".*[\\!\\|\\#\\%\\^\\&\\￥\\*\\_\\-\\+\\=\\（\\)\\{\\}\\\\\\/\\【\\】\\、\\<\\>\\、\\《\\》\\:\\;\\：\\；\\\"\\“\\'\\‘\\,\\，\\.\\。\\@\\$\\(\\?\\~\\[\\]]+.*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    private boolean hasDigit(String str) {
        // The same contains test; by default \d matches ASCII digits only.
        String regex = ".*\\d+.*";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    private boolean hasLetter(String str) {
        // Only ASCII letters count; letters from other scripts add nothing.
        String regex = ".*[a-zA-Z]+.*";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public void setLevelListener(LevelListener levelListener) {
        this.levelListener = levelListener;
    }

    public void setPassword(String str) {
        strength = 0;
        // A null or empty string gives level 0.
        if (str == null || str.length() <= 0) {
            updateLevel(0);
            return;
        }

        if (hasSymbol(str)) strength++;
        if (hasLetter(str)) strength++;
        if (hasDigit(str)) strength++;
        // For example, "abc" scores 1, "abc123" scores 2 and "a1!" scores 3.
        updateLevel(strength);
    }

    public interface LevelListener {
        void onLevelChanged(int level);
    }

}
