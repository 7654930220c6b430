// Stand-in for rishabhharit's RoundedImageView: an image view with rounded corners (material ShapeableImageView).
package com.rishabhharit.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.imageview.ShapeableImageView;

public class RoundedImageView extends ShapeableImageView {
    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Corners are fixed at 8 dp; XML corner attributes are ignored.
        setShapeAppearanceModel(getShapeAppearanceModel().toBuilder()
                .setAllCornerSizes(8 * getResources().getDisplayMetrics().density).build());
    }
}
