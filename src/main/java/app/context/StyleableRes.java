/*
 * Republishes the TorlaNixInputView styleable array and its attribute indices from R. A view
 * passes the array to obtainStyledAttributes, and each int constant is an index into the
 * TypedArray that call returns, so the indices only make sense with this same array.
 */
package app.context;

public final class StyleableRes {
    /**
     * Assigning an array copies the reference, so this constant and R's field name one shared
     * array.
     */
    public static final int[] TorlaNixInputView = R.styleable.TorlaNixInputView;
    public static final int TorlaNixInputView_errorBackground = R.styleable.TorlaNixInputView_errorBackground;
    public static final int TorlaNixInputView_errorIcon = R.styleable.TorlaNixInputView_errorIcon;
    public static final int TorlaNixInputView_errorMsg = R.styleable.TorlaNixInputView_errorMsg;
    public static final int TorlaNixInputView_errorMsgColor = R.styleable.TorlaNixInputView_errorMsgColor;
    public static final int TorlaNixInputView_inputTextColor = R.styleable.TorlaNixInputView_inputTextColor;
    public static final int TorlaNixInputView_inputTitle = R.styleable.TorlaNixInputView_inputTitle;
    public static final int TorlaNixInputView_normalBackground = R.styleable.TorlaNixInputView_normalBackground;
    public static final int TorlaNixInputView_normalIcon = R.styleable.TorlaNixInputView_normalIcon;
}
