/*
 * RelativeLayout whose height follows its width by a ratio read from the heightRatio XML
 * attribute, optionally capped through setMaxHeight, and which pins match-parent children to its
 * own height during layout.
 */
package com.app.khmerdictionary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class CustomSquareLayout extends RelativeLayout {
  private float heightRatio;
  private int maxHeight;

  public CustomSquareLayout(Context ctx, AttributeSet attr) {
    super(ctx, attr);
    // Read with no namespace and defaulting to 1.0, which makes the view square; attr must not be
    // null.
    heightRatio = attr.getAttributeFloatValue(null, "heightRatio", 1.0f);
    maxHeight = -1;
  }

  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    for (int i=0; i<getChildCount(); i++) {
      ViewGroup.LayoutParams params = getChildAt(i).getLayoutParams();
      // The child's params are overwritten with this layout's pixel height and keep it on later
      // passes.
      if (params.height == LayoutParams.MATCH_PARENT) {
        params.height = b - t;
      }
    }
    super.onLayout(changed, l, t, r, b);
  }

  protected void onMeasure(int wSpec, int hSpec) {
    super.onMeasure(wSpec, hSpec);
    int w = MeasureSpec.getSize(wSpec);
    // For example, a width of 301 with ratio 0.5 gives ceil(150.5) = 151; with a cap of 120 set,
    // the height becomes 120.
    int desiredHeight = (int) Math.ceil(heightRatio * w);

    if (maxHeight != -1 && desiredHeight > maxHeight) {
      desiredHeight = maxHeight;
    }

    setMeasuredDimension(w, desiredHeight);
  }

  public void setMaxHeight(int px) {
    maxHeight = px;
  }
}
