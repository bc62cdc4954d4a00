/*
 * Exposes the custom attribute sets of the service description head and child views, and their
 * attribute indexes.
 */
package app;

public final class StyleableRes {
    /**
     * Pass the array to obtainStyledAttributes; each matching index field below then reads one
     * attribute from the result.
     */
    public static final int[] ServiceDescriptionChildView = R.styleable.ServiceDescriptionChildView;
    public static final int ServiceDescriptionChildView_childDescripString = R.styleable.ServiceDescriptionChildView_childDescripString;
    public static final int ServiceDescriptionChildView_childHeadString = R.styleable.ServiceDescriptionChildView_childHeadString;
    public static final int ServiceDescriptionChildView_childRefString = R.styleable.ServiceDescriptionChildView_childRefString;
    public static final int[] ServiceDescriptionHeadView = R.styleable.ServiceDescriptionHeadView;
    public static final int ServiceDescriptionHeadView_HeadString = R.styleable.ServiceDescriptionHeadView_HeadString;
}
