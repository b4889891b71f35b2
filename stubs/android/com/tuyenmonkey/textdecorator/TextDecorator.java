/*
 * Replacement for the TextDecorator library (not served by the registries): only the members
 * that LoginActivity calls, with real spans.
 */
package com.tuyenmonkey.textdecorator;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.tuyenmonkey.textdecorator.callback.OnTextClickListener;

/** Colours, styles and makes clickable each occurrence of the given phrases of a TextView's text. */
public class TextDecorator {
    private final TextView textView;
    private final String content;
    private final SpannableString decorated;

    private TextDecorator(TextView textView, String content) {
        this.textView = textView;
        this.content = content;
        this.decorated = new SpannableString(content);
    }

    public static TextDecorator decorate(TextView textView, String content) {
        return new TextDecorator(textView, content);
    }

    public TextDecorator setTextColor(int colorResId, String... texts) {
        int color = ContextCompat.getColor(textView.getContext(), colorResId);
        for (String text : texts) {
            span(text, () -> new ForegroundColorSpan(color));
        }
        return this;
    }

    /** style is a Typeface style, such as Typeface.BOLD. */
    public TextDecorator setTextStyle(int style, String... texts) {
        for (String text : texts) {
            span(text, () -> new StyleSpan(style));
        }
        return this;
    }

    public TextDecorator makeTextClickable(final OnTextClickListener listener, final boolean underlineText, String... texts) {
        for (final String text : texts) {
            span(text, () -> new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClick(widget, text);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setUnderlineText(underlineText);
                }
            });
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public void build() {
        textView.setText(decorated);
    }

    private void span(String text, java.util.function.Supplier<Object> spanFactory) {
        for (int start = content.indexOf(text); start >= 0; start = content.indexOf(text, start + text.length())) {
            decorated.setSpan(spanFactory.get(), start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
