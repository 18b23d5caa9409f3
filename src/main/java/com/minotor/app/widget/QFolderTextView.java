package com.minotor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ShowAllTextView that folds and unfolds itself: setText(text, null) gives it a text, setFoldLine
 * the number of lines it shows folded; "全文" unfolds it and "收起" folds it again.
 */
public class QFolderTextView extends ShowAllTextView {
    private int foldLine = Integer.MAX_VALUE;

    public QFolderTextView(Context context) {
        this(context, null);
    }

    public QFolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnAllSpanClickListener(new ClickableLinkSpan.OnLinkClickListener() {
            @Override
            public void onClick(View view) {
                setMaxShowLines(Integer.MAX_VALUE);
            }
        });
        setOnRetractSpanClickListener(new ClickableLinkSpan.OnLinkClickListener() {
            @Override
            public void onClick(View view) {
                setMaxShowLines(foldLine);
            }
        });
    }

    /**
     * With a null type, the form the screens use, the text is shown folded; every other call, the
     * view's own included, sets the text as it is.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (type == null) {
            setMyText(text);
        } else {
            super.setText(text, type);
        }
    }

    public void setFoldLine(int lines) {
        foldLine = lines;
        setMaxShowLines(lines);
    }
}
