/*
 * Provides an AppCompatDialog that remembers its cancel and dismiss listeners, plus a fluent
 * builder that collects content, window and per-view settings and applies them in a single build
 * step. Setters only record values, in fields and in SparseArrays keyed by view id. build checks
 * the content view, creates the dialog with the chosen theme and registers the listeners. It then
 * sets window attributes and writes texts, visibilities, backgrounds, images and click handlers
 * into views of the content. create and show both build and show. ClickBinder routes a view's
 * clicks, together with the dialog, to a caller's ViewBinder.
 */
package com.minotor.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatDialog;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.minotor.app.R;

public class BaseDialog extends AppCompatDialog {

    /**
     * Kept so that callers such as BaseDialogFragment can read the listeners back through the
     * getters.
     */
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;

    public BaseDialog(Context context) {
        // Without a theme id the dialog uses R.style.BaseDialogStyle.
        this(context, R.style.BaseDialogStyle);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DialogInterface.OnCancelListener getCancelListener() {
        return cancelListener;
    }

    public DialogInterface.OnDismissListener getDismissListener() {
        return dismissListener;
    }

    @Override
    public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
        // Recorded before being passed on, so getCancelListener returns whatever was last set,
        // including null or a listener set by other code.
        cancelListener = listener;
        super.setOnCancelListener(listener);
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        super.setOnDismissListener(listener);
    }

    /**
     * B is the concrete builder type, so setters inherited by a subclass return that subclass and
     * chained calls keep its own methods; every (B) this cast is unchecked.
     */
    public static class DialogBuilder<B extends DialogBuilder> {
        private Context context;
        private View contentView;
        /**
         * -1 means not set. For themeResId, build then uses the default theme; for animResId,
         * setGravity picks a slide animation or build uses the scale default.
         */
        private int animResId = -1;
        private int themeResId = -1;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnKeyListener keyListener;
        private BaseDialog dialog;
        private int gravity = Gravity.CENTER;
        /**
         * WRAP_CONTENT here also means not set: build then takes the content view's own layout
         * width and height if it has layout params.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int horizontalMargin;
        private int verticalMargin;
        private boolean cancelable = true;
        /**
         * Per-view settings keyed by view id, all applied in build. A later call with the same id
         * replaces the earlier value.
         */
        private SparseArray<CharSequence> texts = new SparseArray<>();
        private SparseArray<Integer> visibilities = new SparseArray<>();
        private SparseArray<Drawable> backgrounds = new SparseArray<>();
        private SparseArray<Drawable> images = new SparseArray<>();
        private SparseArray<ViewBinder> clickBinders = new SparseArray<>();


        public DialogBuilder(Context context) {
            // -1 tells build to use the default theme.
            this(context, -1);
        }

        public DialogBuilder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public B setView(@NonNull View view){
            contentView = view ;
            return (B) this ;
        }

        protected <T extends View> T findView(@IdRes int id){
            // A content view must be set first, and the cast is unchecked, so a wrong T fails at
            // the caller's assignment.
            return (T) contentView.findViewById(id);
        }

        protected Context getContext() {
            return context;
        }

        /**
         * 自定义 动画
         */
        public B setAnimRes(int animResId) {
            // Set before setGravity, this value is kept, because setGravity only picks an
            // animation while the field is still -1.
            this.animResId = animResId;
            return (B) this;
        }

        public B setAnimStyle(int animResId) {
            return setAnimRes(animResId);
        }

        public B setContentView(int contentLayout) {
            return setContentLayout(contentLayout);
        }

        protected <T extends View> T findViewById(@IdRes int id) {
            return findView(id);
        }

        public B setContentLayout(int contentLayout) {
            // Inflated with no parent, the root's XML layout params are not kept. The width and
            // height fallback in build then never applies.
            return setView(LayoutInflater.from(context).inflate(contentLayout, null));
        }

        protected boolean isCancelable() {
            return cancelable;
        }


        /**
         * Valid only after build has built the dialog.
         */
        protected void dismiss() {
            // Dismisses the dialog from the most recent build.
            dialog.dismiss();
        }


        protected BaseDialog getDialog() {
            return dialog;
        }

        public String getString(@StringRes int resId) {
            return context.getString(resId);
        }

        /**
         * 设置是否可以取消(可取消时点击外部也会取消)
         */
        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        /**
         * 取消监听
         */
        public B setOnCancelListener(DialogInterface.OnCancelListener onCanceledListener) {
            this.cancelListener = onCanceledListener;
            return (B) this;
        }

        /**
         * 消失监听
         */
        public B setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.dismissListener = onDismissListener;
            return (B) this;
        }

        /**
         * 按键监听
         */
        public B setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            this.keyListener = onKeyListener;
            return (B) this;
        }

        public B setGravity(int gravity) {
            if (Build.VERSION.SDK_INT >= 17) {
                // On API 17 and above, relative START and END flags become LEFT and RIGHT for the
                // current layout direction, so the switch below can match them.
                gravity = Gravity.getAbsoluteGravity(gravity, context.getResources().getConfiguration().getLayoutDirection()); //布局方向
            }
            this.gravity = gravity;
            if (animResId == -1) { //无动画时默认
                // Only an exact single-edge gravity gets a slide animation; for example, TOP |
                // LEFT or CENTER match no case and fall through to the scale default in build.
                // Once an animation is chosen, a later setGravity does not change it.
                switch (gravity){
                    case Gravity.TOP:
                        animResId = R.style.DialogTopAnim;
                        break;
                    case Gravity.BOTTOM:
                        animResId = R.style.DialogBottomAnim;
                        break;
                    case Gravity.LEFT:
                        animResId = R.style.DialogLeftAnim;
                        break;
                    case Gravity.RIGHT:
                        animResId = R.style.DialogRightAnim;
                        break;
                }
            }
            return (B) this;
        }

        public B setWidth(int width) {
            this.width = width;
            return (B) this;
        }

        public B setHeight(int height) {
            this.height = height;
            return (B) this;
        }

        public B setHorizontalMargin(int horizontalMargin) {
            this.horizontalMargin = horizontalMargin;
            return (B) this;
        }

        public B setVerticalMargin(int verticalMargin) {
            this.verticalMargin = verticalMargin;
            return (B) this;
        }

        @SuppressWarnings("deprecation")
        protected Drawable getDrawable(@DrawableRes int id) {
            if (Build.VERSION.SDK_INT >= 21) {
                // Context.getDrawable exists from API 21; older versions use the deprecated
                // Resources overload.
                return context.getDrawable(id);
            }
            return context.getResources().getDrawable(id);
        }

        @SuppressWarnings("deprecation")
        protected int getColor(@ColorRes int id) {
            if (Build.VERSION.SDK_INT >= 23) {
                // Context.getColor exists from API 23; older versions use the deprecated Resources
                // overload.
                return context.getColor(id);
            }
            return context.getResources().getColor(id);
        }


        protected Resources getResources(){
            return context.getResources();
        }

        public B setTextRes(@IdRes int id,@StringRes int textRes){
            // The string is resolved now, when this is called, not in build.
            return setText(id,getResources().getString(textRes));
        }

        public B setText(@IdRes int id,CharSequence text){
            texts.put(id,text);
            return (B) this;
        }

        public B setVisibility(@IdRes int id, int visibility) {
            visibilities.put(id,visibility);
            return (B) this;
        }

        public B setBackgroundRes(@IdRes int id, @DrawableRes int resId) {
            // The drawable is resolved immediately through the Resources overload on every API
            // level, and setBackgroundDrawableRes does the same.
            return setBackgroundDrawable(id, getResources().getDrawable(resId));
        }

        public B setBackgroundDrawableRes(@IdRes int id, int resId) {
            return setBackgroundDrawable(id, getResources().getDrawable(resId));
        }

        public B setBackgroundDrawable(@IdRes int id, Drawable drawable) {
            backgrounds.put(id,drawable);
            return (B) this;
        }

        public B setImageDrawable(@IdRes int id, Drawable drawable) {
            images.put(id,drawable);
            return (B) this;
        }

        public B setClickBinder(@IdRes int id, ViewBinder binder){
            clickBinders.put(id,binder);
            return (B) this;
        }

        /**
         * build only builds the dialog; showing happens here.
         */
        public BaseDialog create(){
            BaseDialog dialog = build();
            dialog.show();
            return dialog;
        }


        public BaseDialog show() {
            // show only calls create, so a subclass that overrides create changes both.
            return create();
        }

        public BaseDialog build() {
            if (contentView == null) {
                // Thrown before any dialog is created, so a failed build leaves the dialog field
                // as it was.
                throw new IllegalArgumentException("Dialog layout cannot be empty");
            }
            // On a re-show the view still sits in the previous dialog, whose layout params are not
            // the view's own, so they are not read.
            ViewGroup.LayoutParams layoutParams = contentView.getParent() == null ? contentView.getLayoutParams() : null;
            if (layoutParams != null) {
                // The content's own size is used only when the builder size is still WRAP_CONTENT.
                // For example, params of 300 by MATCH_PARENT with neither setter called give a
                // window 300 px wide at full height. The values are written into the fields, so
                // later builds keep them.
                if (width == ViewGroup.LayoutParams.WRAP_CONTENT) { //默认大小
                    width = layoutParams.width;
                }
                if (height == ViewGroup.LayoutParams.WRAP_CONTENT) { //默认高度
                    height = layoutParams.height;
                }
            }

            // -1 selects BaseDialog's one-argument constructor and its default style.
            if (themeResId == -1) { //主题
                dialog = new BaseDialog(context);
            } else {
                dialog = new BaseDialog(context, themeResId);
            }
            // A view can have only one parent, so it is detached from its old one before
            // setContentView; this lets one builder build its dialog again.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            // A cancelable dialog is also cancelled by touches outside its window.
            if (cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            if (this.cancelListener != null) {
                // These go through BaseDialog's overrides, so the dialog records the listeners for
                // later reading.
                dialog.setOnCancelListener(this.cancelListener);
            }
            if (this.dismissListener != null) {
                dialog.setOnDismissListener(this.dismissListener);
            }
            if (this.keyListener != null) {
                dialog.setOnKeyListener(this.keyListener);
            }
            if (animResId == -1) {
                // Written back into the field, so a second build on the same builder keeps this
                // default.
                animResId = R.style.DialogScaleAnim; //默认动画
            }
            // The size, gravity, animation and margins come from the builder fields and take
            // effect only once setAttributes writes them back.
            WindowManager.LayoutParams layoutParams1 = dialog.getWindow().getAttributes();
            layoutParams1.width = width;
            layoutParams1.height = height;
            layoutParams1.gravity = gravity;
            layoutParams1.windowAnimations = animResId;
            layoutParams1.horizontalMargin = horizontalMargin;
            layoutParams1.verticalMargin = verticalMargin;
            dialog.getWindow().setAttributes(layoutParams1);

            // Each key must be the id of a TextView inside the content view; entries are applied
            // in SparseArray key order.
            for (int i = 0; i < texts.size(); i++) {//文字
                ((TextView)contentView.findViewById(texts.keyAt(i))).setText(texts.valueAt(i));
            }
            for (int i = 0; i < visibilities.size(); i++){//显隐
                contentView.findViewById(visibilities.keyAt(i)).setVisibility(visibilities.valueAt(i));
            }
            for (int i = 0; i < backgrounds.size(); i++){//背景
                // View.setBackground exists from API 16; older versions use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT>=16){
                    contentView.findViewById(backgrounds.keyAt(i)).setBackground(backgrounds.valueAt(i));
                }else {
                    contentView.findViewById(backgrounds.keyAt(i)).setBackgroundDrawable(backgrounds.valueAt(i));
                }
            }
            for (int i = 0; i < images.size() ; i++) {
                ((ImageView)contentView.findViewById(images.keyAt(i))).setImageDrawable(images.valueAt(i));
            }
            for (int i = 0; i < clickBinders.size(); i++) {
                // No reference needs keeping: the constructor registers the binder as the view's
                // click listener, and the view holds it.
                new ClickBinder(dialog,contentView.findViewById(clickBinders.keyAt(i)),clickBinders.valueAt(i));
            }
            // The same dialog also stays in the dialog field for getDialog and dismiss.
            return dialog;
        }
    }

    //view绑定类
    private static class ClickBinder implements View.OnClickListener{

        private final BaseDialog dialog;
        private final ViewBinder binder;

        ClickBinder(BaseDialog dialog,View v,ViewBinder vb){
            this.dialog = dialog;
            binder = vb;
            // Registering here replaces any click listener the view already had.
            v.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // The binder gets the dialog this binder was built with, so it can dismiss the dialog
            // or reach its other views.
            binder.onBind(dialog,v);
        }
    }

    public static final class DialogStyles {

        public static final int themeBase = 2131820766;
        public static final int themeFade = 2131820763;
        public static final int themeSlide = 2131820767;
        public static final int themeScale = 2131820762;
        public static final int themeFull = 2131820764;
        public static final int themeCenter = 2131820765;


        public static final int androidDialogTheme = 16973828;



        static final int themeDefault = themeBase;

    }
    /**
     * Called on each click of a bound view with the owning dialog and that view; builders store
     * binders raw, so V is not checked.
     */
    public interface ViewBinder<V extends View>{
        void onBind(Dialog dialog,V v);
    }
}
