/*
 * Lays out text labels in rows that wrap, lets the user toggle a selection on each one, delete the
 * selected labels after a confirmation, and add new labels by typing or through addTagView.
 * modelArrayList and textViewList are kept parallel: the first n views in textViewList belong to
 * the n models, in the same order, and the "+" and delete views come after them. The click and
 * delete handlers rely on that index match. setStringList rebuilds everything, and onMeasure and
 * onLayout apply the same wrap rule, so the measured height matches the positions.
 */
package com.talnelio.base.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalbeto.control.JKToast;
import com.talnelio.base.R;

import java.util.ArrayList;
import java.util.List;

public class LabelLayoutView extends ViewGroup {

    private String TAG = LabelLayoutView.class.getSimpleName();
    /**
     * Backing data for the labels. Index i here pairs with index i in textViewList for the label
     * views.
     */
    private List<LabelModel> modelArrayList = new ArrayList<>();
    /**
     * Holds the label views first, then the "+" and delete views in the order they were created.
     * Every path that detaches the delete view also removes it from this list.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private int tVHorizontalSpace = 10; // 左右间距
    private int tVVerticalSpace = 20; // 上下间距
    private int tViewPaddingLeft = 0;
    private int tVViewPaddingRight = 0;
    private int tVViewDefuTextColor;
    private int tVViewClickTextColor;
    /**
     * The two BackColor fields hold drawable resource ids, not colours, and are passed to
     * setBackgroundResource.
     */
    private int tVViewDefuBackColor;
    private int tVViewClickBackColor;
    private int tVViewTextSize = 0;
    private int tVViewTextHeight = 0;
    private int edTextMaxInputLength = 6;
    private int edTextWidth = 0;
    /**
     * When true, setStringList appends a "+" view that opens an input box.
     */
    private boolean isNewAdd = false;
    private int tvAddTextWidth = 0;
    private Context mContext;
    /**
     * The current input box, or null until "+" is first tapped; cleanEditFocus acts on it.
     */
    private EditText editText = null;
    /**
     * The delete-selected button. It is held while at least one label is selected. Each path that
     * detaches it sets it to null, so null means it must be built again.
     */
    TextView delete;
    /**
     * When this is null, addTagView does nothing, and typed input is discarded instead of becoming
     * a label.
     */
    private OnInputValueListener onInputValueListener;



    /**
     * Returns the live list, not a copy, so a caller's edits change the data that the click
     * handlers index into.
     */
    public List<LabelModel> getModelArrayList() {
        return modelArrayList;
    }

    public void setOnInputValueListener(OnInputValueListener onInputValueListener) {
        this.onInputValueListener = onInputValueListener;
    }

    /**
     * Builds a new list on each call, holding the selected models in display order. Its size
     * drives the count shown on the delete button.
     */
    public List<LabelModel> getChoiceModelList() {
        List<LabelModel> choiceList = new ArrayList<LabelModel>();
        for (LabelModel model : modelArrayList) {
            if(model.isClick()){
                choiceList.add(model);
            }
        }
        return choiceList;
    }

    public List<TextView> getTextViewList() {
        return textViewList;
    }


    public LabelLayoutView(Context context) {
        this(context,null);
    }

    public LabelLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * @param mContext 上下文
     * @param attrs  属性
     * @param defStyleAttr 默认属性
     */
    public LabelLayoutView(Context mContext,AttributeSet attrs,int defStyleAttr)
    {
        super(mContext,attrs,defStyleAttr);
        this.mContext = mContext;
        // 获取自定义属性
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.LabelLayoutView);
        // Unset attributes fall back to dp defaults converted with dip2px, for example 14 dp
        // horizontal and 12 dp vertical spacing.
        tVViewDefuBackColor = ta.getResourceId(R.styleable.LabelLayoutView_tVViewDefuBackColor,R.drawable.rectanger_co50_solid_grayf7f7f7);
        tVViewClickBackColor = ta.getResourceId(R.styleable.LabelLayoutView_tVViewClickBackColor,R.drawable.rectanger_co50_solid_zie9e1f6);
        tVHorizontalSpace = ta.getDimensionPixelOffset(R.styleable.LabelLayoutView_tVHorizontalSpace,dip2px(14));
        tVVerticalSpace = ta.getDimensionPixelOffset(R.styleable.LabelLayoutView_tVVerticalSpace,dip2px(12));
        tVViewDefuTextColor = ta.getColor(R.styleable.LabelLayoutView_tVViewDefuTextColor,getResources().getColor(R.color.black));
        tVViewClickTextColor = ta.getColor(R.styleable.LabelLayoutView_tVViewDefuTextColor,getResources().getColor(R.color.zi_8C75B3));
        tViewPaddingLeft = ta.getDimensionPixelOffset(R.styleable.LabelLayoutView_tViewPaddingLeft,dip2px(12));
        tVViewPaddingRight = ta.getDimensionPixelOffset(R.styleable.LabelLayoutView_tVViewPaddingRight,dip2px(12));
        // Read in px and converted back to sp, since setTextSize applies it as sp; the fallback is 12 sp.
        tVViewTextSize = Math.round(ta.getDimension(R.styleable.LabelLayoutView_tVViewTextSize,12 * getResources().getDisplayMetrics().scaledDensity) / getResources().getDisplayMetrics().scaledDensity);
        tVViewTextHeight = ta.getDimensionPixelOffset(R.styleable.LabelLayoutView_tVViewTextHeight,dip2px(25));
        edTextWidth = ta.getDimensionPixelOffset(R.styleable.LabelLayoutView_edTextWidth,dip2px(87));
        // The default of 6 characters is enforced later by a LengthFilter on the input box.
        edTextMaxInputLength = ta.getInt(R.styleable.LabelLayoutView_edTextMaxInputLength,6);
        isNewAdd = ta.getBoolean(R.styleable.LabelLayoutView_isNewAdd,false);
        tvAddTextWidth = ta.getDimensionPixelOffset(R.styleable.LabelLayoutView_edTextWidth,dip2px(87));
        // Releases the TypedArray, so every attribute read must come before this line.
        ta.recycle();
    }


    /**
     * 设置标签集合
     */
    public void setStringList(List<LabelModel> labels) {
        // An empty list is ignored and the current labels stay. A null list throws on size().
        if(labels.size() > 0){
            // This clears every child, including an open input box and the delete view, so delete
            // is reset to match.
            removeAllViews();
            delete = null;
            textViewList.clear();
            modelArrayList.clear();
            modelArrayList.addAll(labels);
            // Each view is created with its own index, so textViewList positions line up with
            // modelArrayList.
            for (int i = 0;i < labels.size() ; i++){
                addView(createTextView(i,labels.get(i).getTextValue()));
            }
            if(isNewAdd){//判断是否有新增功能
                addView(createAddTextView());
            }
        }
    }

    /**
     * 创建TextView
     * @param text 内容
     */
    private TextView createTextView(int pennt_id, String text) {
        // Builds a label view and inserts it into textViewList at pennt_id, so the caller must
        // pass the index of its model.
        final TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,tVViewTextHeight);
        textView.setLayoutParams(params);
        textView.setPadding(tViewPaddingLeft, 0, tVViewPaddingRight, 0);
        textView.setText(text);
        textView.setTextColor(tVViewDefuTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tVViewTextSize);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.rectanger_co50_solid_grayf7f7f7);
        textView.setTag(pennt_id);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(modelArrayList == null || modelArrayList.size() == 0) return;
                // Matching is by text, not by the stored tag. Every model with the same text is
                // toggled, and the view at the same index is restyled.
                for (int i = 0; i< modelArrayList.size();i++){
                    LabelModel labelModel = modelArrayList.get(i);
                    if(labelModel != null && labelModel.getTextValue() != null && labelModel.getTextValue().equals(textView.getText().toString())){
                        if(labelModel.isClick()){//已经选择
                            labelModel.setClick(false);
                            textViewList.get(i).setBackgroundResource(tVViewDefuBackColor);
                            textViewList.get(i).setTextColor(tVViewDefuTextColor);
                        }else{//未选择
                            labelModel.setClick(true);
                            textViewList.get(i).setBackgroundResource(tVViewClickBackColor);
                            textViewList.get(i).setTextColor(tVViewClickTextColor);
                        }
                        // Counts the selection again after the toggle. The first selection creates
                        // and appends the delete view, later ones only update its count, and zero
                        // selections detach it. For example, two selected labels show "清除2个".
                        int size = getChoiceModelList().size();
                        if(size > 0) {
                            if (delete == null) {
                                delete = createDeleteTextView(size);
                                addView(delete);
                            }
                            delete.setText("清除" + size + "个");
                        }else{
                            if(delete != null){
                                removeView(delete);
                                textViewList.remove(delete);
                                delete = null;
                            }
                        }
                    }
                }
            }
        });
        // Inserts instead of appending. When a label is added after "+" already exists, this keeps
        // it before "+". For example, with 3 labels and "+" at index 3, a new label at index 3
        // pushes "+" to index 4.
        textViewList.add(pennt_id, textView);
        return textView;
    }

    /**
    * 创建新增TextView
     */
    private TextView createAddTextView() {
        // A fixed-width "+" view; tapping it replaces the view with the input box.
        final TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tvAddTextWidth,tVViewTextHeight);
        textView.setLayoutParams(params);
        textView.setPadding(tViewPaddingLeft, 0, tVViewPaddingRight, 0);
        textView.setText("+");
        textView.setTextColor(tVViewDefuTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tVViewTextSize);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.rectanger_co50_solid_grayf7f7f7);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                createEditText(textView);
            }
        });
        textViewList.add(textView);
        return textView;
    }

    /**
     * 创建删除按钮
     */
    private TextView createDeleteTextView(int size) {
        // The delete button shows the count at creation time; later changes update it through
        // setText.
        final TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tvAddTextWidth,tVViewTextHeight);
        textView.setLayoutParams(params);
        textView.setPadding(tViewPaddingLeft, 0, tVViewPaddingRight, 0);
        textView.setText("清除" + size + "个");
        textView.setTextColor(tVViewDefuTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tVViewTextSize);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.rectanger_co50_solid_grayf7f7f7);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext(),R.style.dialog_soft_input);
                builder.setTitle("确认清除");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if(modelArrayList == null || modelArrayList.size() <= 0) return;
                        // This local list shadows the field, so the field is reached through
                        // LabelLayoutView.this.
                        List<TextView> textViewList = new ArrayList<TextView>();
                        List<LabelModel> modelList = new ArrayList<LabelModel>();
                        // Views leave the layout inside the loop but leave the lists only
                        // afterwards, so index i still points at the matching view throughout the
                        // loop.
                        for (int i = 0; i< modelArrayList.size();i++){
                            LabelModel labelModel = modelArrayList.get(i);
                            if(labelModel != null && labelModel.isClick()){
                                removeView(LabelLayoutView.this.textViewList.get(i));
                                textViewList.add(LabelLayoutView.this.textViewList.get(i));
                                modelList.add(labelModel);
                            }
                        }
                        LabelLayoutView.this.textViewList.removeAll(textViewList);
                        modelArrayList.removeAll(modelList);
                        // Once the selected labels are gone, the delete button is detached and
                        // reset.
                        if(getChoiceModelList().size() == 0) {
                            if (delete != null) {
                                removeView(delete);
                                LabelLayoutView.this.textViewList.remove(delete);
                                delete = null;
                            }
                        }
                    }
                });
                builder.create().show();
            }
        });
        textViewList.add(textView);
        return textView;
    }

    /**
     * 创建编辑框
     */
    private void createEditText(final TextView textView) {
        // The "+" view is dropped from both the layout and textViewList; a fresh one is appended
        // when editing ends.
        removeView(textView);
        textViewList.remove(textView);
        editText = new EditText(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(edTextWidth, tVViewTextHeight);
        editText.setLayoutParams(lp);
        editText.setHint("请输入");
        editText.setMaxLines(1);
        // Caps the typed length at edTextMaxInputLength characters, 6 by default.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(edTextMaxInputLength)});
        editText.setPadding(tViewPaddingLeft, 0, tVViewPaddingRight, 0);
        editText.setTextColor(tVViewDefuTextColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, tVViewTextSize);
        editText.setGravity(Gravity.CENTER);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        //设置单行
        editText.setSingleLine();
        //文本输入类型
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setBackgroundResource(R.drawable.rectanger_co50_solid_grayf7f7f7);
        //焦点变化监听
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Empty text ends the handler at once, so losing focus with nothing typed leaves
                // the box in place.
                if(editText.getText().toString().length() <= 0 ) return;
                if(!hasFocus){//失去焦点将编辑框变成TextView
                    // The entry becomes a label only when a listener is set. Either way the box is
                    // cleared and removed, and a new "+" is appended at the end.
                    if(onInputValueListener != null){
                        LabelModel labelModel = new LabelModel();
                        labelModel.setTextValue(editText.getText().toString());
                        labelModel.setClick(false);
                        modelArrayList.add(labelModel);
                        // The model is added first, so size() - 1 is its index, which keeps the
                        // new view aligned with its model.
                        addView(createTextView(modelArrayList.size() - 1,editText.getText().toString()));
                        onInputValueListener.onInoutItem(editText.getText().toString());
                    }
                    editText.setText("");
                    removeView(editText);
                    addView(createAddTextView());
                }
            }
        });
        //操作完成监听
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done only clears the focus; the focus listener then does the conversion.
                // Returning false leaves the action unconsumed.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    cleanEditFocus();
                }
                return false;
            }
        });
        addView(editText);
    }

    /**
     * Adds a label from outside the view. It does nothing without a listener, and shows a toast
     * instead when a model already has the same text.
     */
    public void addTagView(String tag) {
        if(onInputValueListener != null) {
            if(modelArrayList == null) return;
            boolean isHas = false;
            for (LabelModel labelModel : modelArrayList) {
                if(labelModel != null && labelModel.getTextValue() != null && labelModel.getTextValue().equals(tag)){
                    isHas = true;
                }
            }
            if(isHas){
                JKToast.Show("标签已添加", 0);
                return;
            }
            // The delete view is detached first so the new label is placed before it. It is
            // rebuilt at the end if any label is still selected.
            if(delete != null) {
                removeView(delete);
                textViewList.remove(delete);
                delete = null;
            }
            LabelModel labelModel = new LabelModel();
            labelModel.setTextValue(tag);
            labelModel.setClick(false);
            modelArrayList.add(labelModel);
            addView(createTextView(modelArrayList.size() - 1, tag));
            onInputValueListener.onInoutItem(tag);
            int size = getChoiceModelList().size();
            if(size > 0) {
                if (delete == null) {
                    // Since any existing delete view was set to null above, a new one is always
                    // built on this path.
                    delete = createDeleteTextView(size);
                }
                addView(delete);
                delete.setText("清除" + size + "个");
            }
        }
    }

    /**
     * Clearing the focus fires the focus listener, which turns any typed text into a label.
     */
    public void cleanEditFocus(){
        if(editText != null){
            editText.clearFocus();
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public int dip2px(float dipValue) {
        // Uses the system display density, not this view's context. For example, 12 dp at density
        // 2.625 gives 31.5, and adding 0.5 then truncating gives 32.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        if (childCount <= 0) {// 如果没有孩子，则不存在需要测量的内容了，本身所占的宽高均为0
            setMeasuredDimension(0, 0);
            return;
        }
        // The width is taken straight from the spec size, whatever the spec mode.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = 0;
        int line = 1;
        int lineWidthUsed = 0;
        int heightIncrement = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            final int childWidth = child.getMeasuredWidth();
            // Every row gets the same height: the tallest child seen so far plus the vertical
            // spacing.
            heightIncrement = Math.max(heightIncrement, child.getMeasuredHeight()
                    + tVVerticalSpace);
            int remainSpace = widthSize - lineWidthUsed;
            // A child fits if the remaining width covers it; the spacing is added only when it
            // also fits. For example, with width 300, children 100 wide and spacing 14, the used
            // width goes 114, then 228, and the third child wraps.
            if (remainSpace >= childWidth) {

                if (remainSpace < childWidth + tVHorizontalSpace) {
                    lineWidthUsed = lineWidthUsed + childWidth;
                } else {
                    lineWidthUsed = lineWidthUsed + childWidth + tVHorizontalSpace;
                }
            } else {
                lineWidthUsed = childWidth + tVHorizontalSpace;
                line++;
            }
        }
        // For example, 2 rows of 25 px children with 12 px spacing give 74. The last row also
        // carries the spacing.
        heightSize = line * heightIncrement;
        setMeasuredDimension(widthSize, heightSize);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same fit test as onMeasure. A wrapped child starts at x 0, and y moves down by
        // that child's own height plus the spacing.
        int parentwidth = getMeasuredWidth();
        int childX = 0;
        int childY = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int nextX;
            int remainSpace = parentwidth - childX;
            if (remainSpace >= childWidth) {
                if (remainSpace < childWidth + tVHorizontalSpace) {
                    nextX = childX;
                    child.layout(nextX, childY, childWidth + nextX, childY + childHeight);
                    nextX += childWidth + tVHorizontalSpace;
                } else {
                    nextX = childWidth + childX;
                    child.layout(childX, childY, childWidth+childX, childY + childHeight);
                    nextX += tVHorizontalSpace;
                }
            } else {
                childY += childHeight + tVVerticalSpace;
                child.layout(0, childY, childWidth, childY + childHeight);
                nextX = 0 + childWidth + tVHorizontalSpace;
            }
            childX = nextX;
        }
    }

    /**
     * 设置EditText值监听
     */
    public interface OnInputValueListener {
        /**
         * 输入值
         * @param context
         */
        void onInoutItem(String context);
    }
}
