/*
 * Shows a clear icon in the right compound drawable slot while the field is focused and not empty,
 * and empties the field when that icon is tapped. The view registers itself as its own touch,
 * focus and text listener. Focus and text changes decide whether the icon shows, and touches on
 * the icon area clear the text. Listeners set from outside are kept and called after or instead of
 * this handling.
 */
package com.minotor.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.minotor.app.R;

@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {

    private Drawable clearIcon;
    private OnTouchListener touchListener;
    private OnFocusChangeListener focusListener;

    public ClearEditText(Context context) {
       super(context,null);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = 21)
    public ClearEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRez) {
        super(context, attrs, defStyleAttr, defStyleRez);
        init(context);
    }

    /**
     * Bounds are set here because setCompoundDrawables draws with the drawable's current bounds.
     * The listeners are registered through super so they bypass the overrides below, which keep
     * outside listeners separately.
     */
    private void init(Context context) {
        Drawable targetIcon = ContextCompat.getDrawable(context, R.mipmap.login_register_clean);
        clearIcon = DrawableCompat.wrap(targetIcon);
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        super.addTextChangedListener(this);

        int color = 0x99000000;
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color));
    }

    /**
     * Returns early when the state does not change, so typing does not reset the drawables on
     * every keystroke. The left, top and bottom drawables are kept as they are.
     */
    private void setClearIconVisible(boolean visible) {
        if (clearIcon.isVisible() == visible) {
            return;
        }
        clearIcon.setVisible(visible, false);
        Drawable[] cdArray = getCompoundDrawables();
        setCompoundDrawables(cdArray[0], cdArray[1], visible ? clearIcon : null, cdArray[3]);
    }

    /**
     * The icon shows only when focus is gained with text present, and losing focus always hides
     * it. The outside listener is then called with the same arguments.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && getText() != null) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set while unfocused leaves the icon as it is; onFocusChange sets it correctly on
        // the next focus.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isVisible = false;
        int x = (int) event.getX();
        // With width 600, right padding 20 and a 48-pixel icon, touches with x above 532 hit the
        // icon. Those events are consumed, and clearing on ACTION_UP fires onTextChanged, which
        // hides the icon while focused. The outside listener only sees other touches.
        if (clearIcon.isVisible() && x > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            isVisible = true;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
        }
        if (!isVisible && touchListener != null) {
            isVisible = touchListener.onTouch(v, event);
        }
        return isVisible;
    }

    /**
     * The listener is stored, not registered, because the view is already its own focus listener
     * and forwards to this one.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.focusListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }
}
