/*
 * Formats a phone number as it is typed. When the first three digits pass isValidPrefix, the text
 * is rewritten with formatTag after the third and seventh digit. Otherwise the tags are stripped
 * and the length cap is lifted. Each constructor registers one internal TextWatcher with the
 * parent class. Its beforeTextChanged stores the edit kind and cursor target in fields, and its
 * onTextChanged reads them back to rebuild the text. Outside watchers are only forwarded to from
 * this one.
 */
package com.pelmevo.gamesdk.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 手机号格式化组件
 */
@SuppressLint("AppCompatCustomView")
public class PhoneEditText extends EditText {

    /** 格式字段 */
    String formatTag = " ";
    /** 用户自定义监听 */
    TextWatcher userWatcher;
    // 临时变量存储
    /** 是否发生删除操作 */
    boolean deleting = false;
    /** 是否发生插入操作 */
    boolean inserting = false;
    /** 为的是加入 ' ' 后不会再进入监听方法了 */
    boolean ignoreChange;
    /** 记录光标点位置 */
    int cursorPos;
    /** 记录发生改变的初始位置 */
    int changeStart;

    public PhoneEditText(Context context) {
        super(context);
        setupFormatter();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupFormatter();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupFormatter();
    }

    /**
     * 配置格式化
     */
    private void setupFormatter() {
        // 初始化内部监听
        super.addTextChangedListener(new TextWatcher() {
            // Records the kind of edit. Removing one char marks a deletion at start. Adding one
            // char overrides that to an insertion and puts the cursor just after the new char.
            // A multi-char edit by the user (a paste or setMeText) is neither, with the cursor
            // after the new text; the formatter's own setText leaves the flags alone.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 转发更改监听
                if (userWatcher != null) userWatcher.beforeTextChanged(s, start, count, after);
                if (count != 1 && after != 1 && !ignoreChange) {
                    deleting = false;
                    inserting = false;
                    cursorPos = start + after;
                }
                // 操作类型判断
                if (count == 1) {
                    changeStart = start;
                    deleting = true;
                }
                if (after == 1) {
                    inserting = true;
                    deleting = false;
                    cursorPos = start + after;
                } else if (count == 1) {
                    inserting = false;
                    cursorPos = start;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 转发更改监听
                if (userWatcher != null) userWatcher.onTextChanged(s, start, before, count);

                // 用于防止多重回调事件的发生
                if (ignoreChange) {
                    // Its own setText fires this callback again, nested inside the outer call, and
                    // clearing the flag skips just that one nested call. The user watcher is
                    // forwarded before this check, so it sees the nested call too.
                    ignoreChange = false;
                    return;
                }
                // 传入的字符串长度如果是 0
                if (s.length() <= 0) return;
                // 去除掉所有的 ' ' 字符
                String digits = s.toString().replace(formatTag, "");
                // 不足 4 位或者出现非法的号段
                if (digits.length() < 4 || !isValidPrefix(digits.substring(0, 3))) {
                    // 设置长度限制
                    setMaxLength(999);
                    // 设置新的内容直接强制填入, 不附带 ' '
                    ignoreChange = true;
                    // ignoreChange is set first so the nested callback from setText returns at
                    // once. The 999 cap set above removes the full-number limit.
                    setText(digits);
                    // 如果新填入的内容长度小于光标点
                    if (digits.length() < cursorPos) {
                        // 查看新填的内容是否长度还大于前面的内容
                        if (digits.length() >= cursorPos - 1) {
                            // 如果是就光标往回退一个
                            setSelection(cursorPos - 1);
                        } else {
                            // 如果小于就强制让光标回到末尾
                            cursorPos = digits.length();
                            // Both sub-branches leave the cursor at digits.length(), because when
                            // it overshoots by exactly one, cursorPos - 1 equals that length.
                            setSelection(cursorPos);
                        }
                    } else { // 否则就保持原位置
                        // 光标位置不变
                        setSelection(cursorPos);
                    }
                    // 结束操作 有非法的参数进入则直接限制最大插入
                    return;
                }
                // 创建包装类
                StringBuffer temp = new StringBuffer();
                // 删除分隔符时一并删除其前面的数字
                if (deleting && (changeStart == 3 || changeStart == 8)) {
                    // Positions 3 and 8 are the separators in text like 138 1234 5678 with the
                    // default one-character tag. Deleting a separator changes no digit, so the
                    // digit before it is removed instead. At position 3 that is digit index 2, and
                    // at position 8 it is digit index 6.
                    temp.append(digits);
                    if (changeStart == 3) {
                        temp.deleteCharAt(2);
                    } else if (changeStart == 8) {
                        temp.deleteCharAt(6);
                    }

                    digits = temp.toString();

                    temp.setLength(0);
                }

                // 开始遍历
                for (int i = 0; i < digits.length(); i++) {
                    // The tag goes before the fourth and eighth digit, so 13812345678 becomes 138
                    // 1234 5678.
                    if (i == 3 || i == 7) {
                        temp.append(formatTag + digits.charAt(i));
                    } else {
                        temp.append(digits.charAt(i));
                    }
                }
                // 设置忽略此次更改
                ignoreChange = true;
                // 应用
                setText(temp);
                // Typing a fourth digit into 138 gives 138 1 with cursorPos 4, which sits between
                // the separator and the new digit. The cursor therefore moves on to 5, after the
                // 1.
                if ((cursorPos == 4 || cursorPos == 9) && inserting) {
                    setSelection(cursorPos + 1);
                } else if (deleting && cursorPos == 9) {
                    setSelection(cursorPos - 1);
                } else {
                    if (cursorPos > temp.length()) {
                        cursorPos = temp.length();
                    }
                    setSelection(cursorPos);
                }
                // With the default tag a full number is 13 characters. The cap is set only when
                // exactly that length is reached.
                if (temp.length() == formatTag.length() * 2 + 11) {
                    setMaxLength(formatTag.length() * 2 + 11);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 转发更改监听
                if (userWatcher != null) userWatcher.afterTextChanged(s);
            }
        });
    }

    /**
     * 验证合法前缀
     */
    public static boolean isValidPrefix(String ph) {
        // matches() needs the whole input to match, so it is called with exactly three characters.
        // It accepts prefixes of 13 plus any digit, 145, 147, 170, or 15 and 18 followed by any
        // digit but 4.
        Pattern p = Pattern.compile("^((13[0-9])|(14[5|7])|(15([0,1,2,3,5,6,7,8,9]))|(18[0,1,2,3,5,6,7,8,9])|(17[0]))");
        Matcher m = p.matcher(ph);
        return m.matches();
    }

    /**
     * setFilters replaces every existing input filter, including any length limit set in the
     * layout.
     */
    private void setMaxLength(int num) {
        InputFilter[] content = new InputFilter[1];
        content[0] = new InputFilter.LengthFilter(num);
        setFilters(content);
    }

    /**
     * 注册监听
     *
     * @param watcher 注册原事件监听
     */
    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // Only one outside watcher is kept, so a second call replaces the first. It is never
        // registered with the parent class, so removeTextChangedListener does not detach it.
        userWatcher = watcher;
    }

    public String getFormatTag() {
        return formatTag;
    }

    /**
     * 获取去除 ' ' 的内容
     *
     * @return 数字内容
     */
    public String getPhoneText() {
        return getText().toString().replace(formatTag, "");
    }

    public final void setMeText(CharSequence tex) {
        if (tex.toString().length() >= 4 && isValidPrefix(tex.toString().substring(0, 3))) {
            // The cap is set here only for text already at full formatted length. The setText
            // below then passes through the watcher, which formats shorter valid input. A null
            // argument throws at toString.
            if (tex.length() == formatTag.length() * 2 + 11) {
                setMaxLength(formatTag.length() * 2 + 11);
            }
        } else {
            setMaxLength(999);
        }
        setText(tex);
    }
    /**
     * Set the tag before any text is entered. The watcher and getPhoneText strip only the current
     * tag, so separators left by an earlier tag would remain.
     */
    public void setFormatTag(String formatTag) {
        this.formatTag = formatTag;
    }
}
